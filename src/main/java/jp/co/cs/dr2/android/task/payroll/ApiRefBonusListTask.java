/*
 * Fetches the list of bonus payslips, optionally filtered by year, from either the punch screen or
 * the salary list screen, as an AsyncTask. The constructor overload decides which screen receives
 * the result, and that choice is kept in iExecutedActivity. A blocking spinner covers
 * doInBackground's call to ref_bonusList on a worker thread. onPostExecute then uses the stored
 * screen type to pick the callback for errors, for an empty year list and for a non-empty list.
 */
package jp.co.cs.dr2.android.task.payroll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PayrollListActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipListDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 賞与明細一覧参照API実行用スレッドクラス。
 */
public class ApiRefBonusListTask extends AsyncTask<String, Void, PayslipListDto> {
    /** 打刻アクティビティ実行の場合の値。 */
    private static final int ACTIVITY_PUNCH = 1;

    /** 給与一覧アクティビティ実行の場合の値。 */
    private static final int ACTIVITY_PAYROLL = 2;

    /** アクティビティ。 */
    private final Activity activity;

    /** 呼び出し元アクティビティ。 */
    private final int iExecutedActivity;

    /** プッシュ通知データ。 */
    private final HashMap<String, String> pushData;

    /** 進捗ダイアログ。 */
    private ProgressDialog progressDialog = null;

    /** 年。 */
    private final String year;

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            打刻アクティビティ
     * @param year
     *            検索用の年
     */
    public ApiRefBonusListTask(PunchActivity activity, String year) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_PUNCH;
        this.year = year;
        // No push data in this overload, so doPayslipListActivity receives null.
        this.pushData = null;
    }

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            打刻アクティビティ
     * @param year
     *            検索用の年
     * @param pushData
     *            プッシュ通知データ
     */
    public ApiRefBonusListTask(PunchActivity activity, String year,
            HashMap<String, String> pushData) {
        this.activity = activity;
        this.iExecutedActivity = ACTIVITY_PUNCH;
        this.year = year;
        // The only constructor that keeps push data; the reference is stored as given.
        this.pushData = pushData;
    }

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            給与アクティビティ
     * @param year
     *            年
     */
    public ApiRefBonusListTask(PayrollListActivity activity, String year) {
        this.activity = activity;
        // A salary list caller never carries push data.
        this.iExecutedActivity = ACTIVITY_PAYROLL;
        this.year = year;
        this.pushData = null;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity,
                R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity
                .getString(R.string.msg_bonus_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled and stays until onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected PayslipListDto doInBackground(String... param) {
        // Only the first execute argument is read, so execute needs at least one string, which may
        // be null or blank.
        return doRefPayrollListTaskApi(param[0]);
    }

    /**
     * 賞与明細一覧参照WebAPI実行処理。
     * 
     * @param year
     *            年
     * @return 賞与明細一覧参照webAPIの結果
     */
    private PayslipListDto doRefPayrollListTaskApi(String year) {
        PayslipListDto payslipListDto = new PayslipListDto();
        try {
            // When offline no request is made, and flag 1 with code 9700 is returned.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                payslipListDto.setiErrorFlag(1);
                payslipListDto.setErrorCode("9700");
                return payslipListDto;
            }

            Map<String, String[]> params = new HashMap<String, String[]>();

            // 年
            if (!ApplicationUtil.isNullOrBlank(year)) {
                params.put("year",
                        new String[] { ApplicationUtil.encodeParam(year) });
            }

            // 賞与明細一覧WebAPI参照
            LogUtility.info(activity,
                    activity.getString(R.string.log_doRefBonusListApi));
            // The cast return value replaces the local DTO that onPostExecute inspects.
            payslipListDto = (PayslipListDto) WebServiceConnection.doWebService(activity,
                    payslipListDto, "/payroll/payslip/ref_bonusList", params,
                    null);
        } catch (Exception e) {
            // 例外発生時は通信エラーとする
            LogUtility.warn(activity, e.getMessage());
            // Exceptions become flag 1 with code 9800, so the worker always returns a DTO.
            payslipListDto.setiErrorFlag(1);
            payslipListDto.setErrorCode("9800");
        }
        return payslipListDto;
    }

    @Override
    protected void onPostExecute(PayslipListDto payslipListDto) {
        if (progressDialog != null) {
            // The spinner is dismissed before any message, menu refresh or screen change.
            progressDialog.dismiss();
        }

        if (payslipListDto.getiErrorFlag() == 1) {
            // 異常終了時
            if (payslipListDto.getErrorCode().equals(
                    "0100")) {
                // Code 0100 shows the auth-failure toast and a login dialog that is given this
                // task; neither screen is closed.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // ログインダイアログ表示
                AuthenticateDialog dlg = new AuthenticateDialog(
                        activity, null, this);
                dlg.showDialog();
            } else if ("0001".equals(payslipListDto
                    .getErrorDto().getErrorCodeDetail())) {
                // 給与（賞与）が開放されていないエラーを受けた場合
                // 給与開放状態取得APIの実行結果を「未開放」に変更する
                SharedPreferences sharedpreferences = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                // Detail code 0001 writes false to payroll_option_pref with apply before the
                // screen-specific step, so the punch screen's setSideMenu can read the new value.
                sharedpreferences
                        .edit()
                        .putBoolean(activity.getString(R.string.payroll_option_pref),
                                false).apply();

                // The punch screen stays open and only rebuilds its side menu, while the salary
                // list is closed; both then report the error.
                if (this.iExecutedActivity == ACTIVITY_PUNCH) {
                    // 打刻画面の場合
                    ((PunchActivity) activity).setSideMenu();

                } else if (this.iExecutedActivity == ACTIVITY_PAYROLL) {
                    // 給与画面の場合
                    ((PayrollListActivity) activity).finish();
                }
                ApiTaskUtil.checkError(payslipListDto, activity);
            } else {
                // Any other failure is only reported, with no screen change.
                ApiTaskUtil.checkError(payslipListDto, activity);

            }
        } else {
            // 正常終了の場合で、年リストが空の場合
            if (payslipListDto.getYearListItems().isEmpty()) {
                // The punch screen uses its bonus-specific message, while the salary list uses its
                // payslip not-open message.
                if (this.iExecutedActivity == ACTIVITY_PUNCH) {
                    // 打刻画面からの実行の場合
                    ((PunchActivity) activity).showBonusNotOpenMsg();
                } else if (this.iExecutedActivity == ACTIVITY_PAYROLL) {
                    // 給与画面からの実行の場合
                    ((PayrollListActivity) activity).showPayslipNotOpenMsg();
                }
            } else {
                // With a non-empty list, the punch screen opens the list activity with the DTO,
                // the stored year, the literal "02" and the push data. The salary list refreshes
                // itself with the DTO and year.
                if (this.iExecutedActivity == ACTIVITY_PUNCH) {
                    // 打刻画面からの実行の場合
                    ((PunchActivity) activity).doPayslipListActivity(
                            payslipListDto, this.year, "02", pushData);
                } else if (this.iExecutedActivity == ACTIVITY_PAYROLL) {
                    // 給与画面からの実行の場合
                    ((PayrollListActivity) activity).refreshPayslipListActivity(
                            payslipListDto, this.year);
                }
            }
        }
    }
}
