/*
 * Requests the payslip list for an optional year and routes the result to whichever screen started
 * the task. Three constructors record the caller in iExecutedActivity as either the punch screen
 * or the payroll list screen. They also store the year and, for the punch screen, optional
 * push-notification data. doInBackground calls the list endpoint and turns a missing network or an
 * exception into error codes on the DTO. onPostExecute closes the spinner, then handles the error,
 * shows a not-open message when the year list is empty, or opens or refreshes the list screen
 * depending on the caller.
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
 * 給与明細リストを取得する給与明細APIに接続し取得するタスククラス.
 */
public class ApiRefPayrollListTask extends AsyncTask<String, Void, PayslipListDto> {

    /** PunchActivity実行の場合. */
    private static final int ACTIVITY_PUNCH = 1;

    /** PayrollListActivity実行の場合. */
    private static final int ACTIVITY_PAYROLL = 2;

    /**
     * Typed as Activity and cast in onPostExecute according to iExecutedActivity; each constructor
     * sets both fields together, so the cast always matches the recorded caller.
     */
    private final Activity activity;

    /** ダイアログ. */
    private ProgressDialog progressDialog = null;

    /** どちらのActivityから実行されたかを保持する変数. */
    private final int iExecutedActivity;

    /** 年度情報. */
    private final String year;

    /** プッシュ通知から遷移かどうかを判断させるname-value情報. */
    private final HashMap<String, String> pushData;

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ(PayrollListActivity)
     * @param year     選択された年
     */
    public ApiRefPayrollListTask(final PayrollListActivity activity, final String year) {
        this.activity = activity;
        // This value decides every switch in onPostExecute.
        iExecutedActivity = ACTIVITY_PAYROLL;
        this.year = year;
        // pushData is read only in the punch branch, so it is null for this caller.
        this.pushData = null;
    }

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ(PunchActivity)
     * @param year     選択された年
     */
    public ApiRefPayrollListTask(final PunchActivity activity, final String year) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_PUNCH;
        this.year = year;
        // The two-argument punch constructor leaves pushData null, and doPayslipListActivity then
        // receives null.
        this.pushData = null;
    }

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ(PunchActivity)
     * @param year     選択された年
     * @param pushData プッシュ通知から送られて来た情報
     */
    public ApiRefPayrollListTask(final PunchActivity activity, final String year,
                                 final HashMap<String, String> pushData) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_PUNCH;
        this.year = year;
        this.pushData = pushData;
    }

    @Override
    protected void onPreExecute() {
        // プログレスダイアログの表示開始
        progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        // タイトルの設定
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        // メッセージの設定
        progressDialog.setMessage(this.activity.getString(R.string.msg_payslip_run));
        // 進捗ダイアログのスタイル
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // キャンセル可否
        progressDialog.setCancelable(false);
        // ダイアログの表示
        progressDialog.show();
    }

    /**
     * Only params[0] is read, as the request year; the year field used in onPostExecute comes from
     * the constructor, so the two are independent and a caller should pass the same year to both.
     */
    @Override
    protected PayslipListDto doInBackground(final String... params) {
        // 給与明細リストAPIに接続する
        return doRefPayrollListTaskApi(params[0]);
    }

    /**
     * 給与明細リストAPIに接続する.
     *
     * @param year 選択された年
     * @return 給与明細リスト
     */
    private PayslipListDto doRefPayrollListTaskApi(final String year) {
        PayslipListDto dto = new PayslipListDto();
        try {
            // ネットワーク接続可否チェック
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // パラメータの設定
            final Map<String, String[]> paramMap = new HashMap<>();

            // A null or blank year leaves the parameter out entirely, so the request carries no
            // year at all.
            if (!ApplicationUtil.isNullOrBlank(year)) {
                paramMap.put("year", new String[]{
                        ApplicationUtil.encodeParam(year)});
            }

            // ログ出力
            LogUtility.info(activity, activity.getString(R.string.log_doRefPayrollListApi));
            // The response replaces dto and is cast back to the type that was passed in.
            dto = (PayslipListDto) WebServiceConnection.doWebService(this.activity, dto,
                    "/payroll/payslip/ref_payrollList", paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(this.activity, e.getMessage());
            dto.setiErrorFlag(1);
            // An exception here becomes code "9800", while a missing network returns early with
            // "9700".
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(final PayslipListDto ret) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (ret.getiErrorFlag() == 1) {
            // Code "0100" is treated as an authentication failure; the dialog also receives this
            // task.
            if (ret.getErrorCode().equals("0100")) {
                // 認証失敗
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                final AuthenticateDialog dialog = new AuthenticateDialog(this.activity, null, this);
                dialog.showDialog();
            } else if ("0001".equals(ret.getErrorDto().getErrorCodeDetail())) {
                // 給与明細オプション未契約エラー

                // 給与明細オプションをfalseに設定
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
                sp.edit().putBoolean(this.activity.getString(R.string.payroll_option_pref), false).apply();

                // Runs after the preference is written, so the punch screen rebuilds its side menu
                // with the option already false; the payroll list screen is closed instead.
                switch (iExecutedActivity) {
                    case ACTIVITY_PUNCH:
                        ((PunchActivity) this.activity).setSideMenu();
                        break;
                    case ACTIVITY_PAYROLL:
                        // 開いているパンチ以外の画面は削除
                        ((PayrollListActivity) this.activity).finish();
                        break;
                    default:
                        break;
                }

                ApiTaskUtil.checkError(ret, this.activity);
            } else {
                ApiTaskUtil.checkError(ret, this.activity);
            }
        } else {
            // A successful call with an empty year list shows the not-open message on whichever
            // screen started the task.
            if (ret.getYearListItems().isEmpty()) {
                // 年の情報が無いメッセージを表示.
                switch (iExecutedActivity) {
                    case ACTIVITY_PUNCH:
                        ((PunchActivity) this.activity).showPayslipNotOpenMsg();
                        break;
                    case ACTIVITY_PAYROLL:
                        ((PayrollListActivity) this.activity).showPayslipNotOpenMsg();
                        break;
                    default:
                        break;
                }
            } else {
                // 画面遷移.
                switch (iExecutedActivity) {
                    case ACTIVITY_PUNCH:
                        // The punch screen opens the list with the month fixed at 1, and "%02d"
                        // formats it as "01"; a value of 12 would give "12".
                        final int defaultMonth = 1;
                        ((PunchActivity) this.activity).doPayslipListActivity(ret, year,
                                String.format("%02d", defaultMonth), pushData);
                        break;
                    // The payroll list screen refreshes in place using the constructor's year, and
                    // no month is passed.
                    case ACTIVITY_PAYROLL:
                        ((PayrollListActivity) this.activity).refreshPayslipListActivity(ret, year);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
