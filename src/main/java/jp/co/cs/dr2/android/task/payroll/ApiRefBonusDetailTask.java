/*
 * Fetches one bonus payslip for the salary list screen as an AsyncTask and hands the result to the
 * screen that shows it. A blocking spinner is shown first, then ref_bonusDetail is called on a
 * worker thread with year, month, bonus ID and bonus setting ID. onPostExecute reacts on the UI
 * thread. Errors arrive as a DTO with flag 1 and a code, and success passes the PayslipDto to the
 * activity's doPayslipActivity.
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
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 賞与明細参照API実行用スレッドクラス。
 */
public class ApiRefBonusDetailTask extends AsyncTask<String, Void, PayslipDto> {
    /** アクティビティ。 */
    private final Activity activity;

    /** 進捗ダイアログ。 */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            給与一覧画面を表すアクティビティ
     */
    public ApiRefBonusDetailTask(PayrollListActivity activity) {
        // The constructor accepts only a PayrollListActivity, which keeps the casts in
        // onPostExecute valid.
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity,
                R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity
                .getString(R.string.msg_bonus_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled and blocks the list until onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected PayslipDto doInBackground(String... param) {
        // execute needs four strings in this order: year, month, bonus ID, bonus setting ID. A
        // shorter array fails before the try block is reached.
        return doRefPayrollDetailApi(param[0], param[1], param[2], param[3]);
    }

    /**
     * 賞与明細WebAPI参照実行処理。
     * 
     * @param year
     *            年パラメータ
     * @param month
     *            月パラメータ
     * @param bonusId
     *            賞与ID
     * @param bonusSettingId
     *            賞与設定ID
     * @return 賞与明細webAPIの結果
     */
    private PayslipDto doRefPayrollDetailApi(String year, String month,
            String bonusId, String bonusSettingId) {
        PayslipDto payslipDto = new PayslipDto();
        try {
            // When offline no request is sent, and flag 1 with code 9700 is returned for the UI
            // step.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                payslipDto.setiErrorFlag(1);
                payslipDto.setErrorCode("9700");
                return payslipDto;
            }

            // Each parameter maps to a one-element array.
            Map<String, String[]> params = new HashMap<String, String[]>();
            // 年
            params.put("year",
                    new String[] { ApplicationUtil.encodeParam(year) });
            // 月
            params.put("month",
                    new String[] { ApplicationUtil.encodeParam(month) });
            // 賞与ID
            params.put("bonus-id",
                    new String[] { bonusId });
            // 賞与設定ID
            params.put("bonus-setting-id",
                    new String[] { bonusSettingId });

            // 賞与明細WebAPI参照
            LogUtility.info(activity,
                    activity.getString(R.string.log_doRefBonusDetailApi));
            // The return value is cast to PayslipDto and replaces the empty DTO created above.
            payslipDto = (PayslipDto) WebServiceConnection
                    .doWebService(activity, payslipDto,
                            "/payroll/payslip/ref_bonusDetail", params, null);
        } catch (Exception e) {
            // 例外発生時は通信エラーとする
            LogUtility.warn(activity, e.getMessage());
            // Any exception becomes flag 1 with code 9800, so the worker never throws.
            payslipDto.setiErrorFlag(1);
            payslipDto.setErrorCode("9800");
        }
        return payslipDto;
    }

    @Override
    protected void onPostExecute(PayslipDto payslipDto) {
        if (progressDialog != null) {
            // The spinner is dismissed before any message or screen change.
            progressDialog.dismiss();
        }

        // Only a flag of exactly 1 takes the error branches; anything else opens the payslip.
        if (payslipDto.getiErrorFlag() == 1) {
            // 異常終了時
            if (payslipDto.getErrorCode().equals("0100")) {
                // Code 0100 shows the auth-failure toast and a login dialog that is given this
                // task, and the list stays open.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // ログインダイアログ表示
                AuthenticateDialog dlg = new AuthenticateDialog(activity,
                        null, this);
                dlg.showDialog();
            } else if ("0001"
                    .equals(payslipDto.getErrorDto().getErrorCodeDetail())) {

                // 給与（賞与）が開放されていないエラーを受けた場合
                // 給与開放状態取得APIの実行結果を「未開放」に変更する
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Detail code 0001 saves false under payroll_option_pref with apply, then closes
                // the salary list and reports the error.
                sharedpreferences.edit().putBoolean(activity.getString(R.string.payroll_option_pref), false).apply();

                // 給与一覧アクティビティ閉じる
                ((PayrollListActivity) activity).finish();
                ApiTaskUtil.checkError(payslipDto, activity);

            } else if ("0002"
                            .equals(payslipDto.getErrorDto().getErrorCodeDetail())) {
                // 画面を閉じ、エラーメッセージを表示する。
                ((PayrollListActivity) activity).finish();
                // Unlike the download tasks, only detail code 0002 closes the list here; other
                // detail codes fall through to a plain report.
                ApiTaskUtil.checkError(payslipDto, activity);

            } else {
                // The remaining failures are only reported, and the list stays open.
                ApiTaskUtil.checkError(payslipDto, activity);
            }
        } else {
            // 正常終了時
            ((PayrollListActivity) activity).doPayslipActivity(payslipDto);
        }
    }
}
