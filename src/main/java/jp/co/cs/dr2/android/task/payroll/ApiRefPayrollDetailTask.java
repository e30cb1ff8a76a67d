/*
 * Fetches the detail of one payslip in the background and passes it to the payroll list screen.
 * onPreExecute shows a spinner that the user cannot cancel. doInBackground sends the year, month
 * and payroll setting ID to the payslip-detail endpoint. onPostExecute closes the spinner and
 * branches on the error flag and codes of the returned DTO. A missing network or any exception in
 * the request becomes an error code on the DTO instead of being thrown.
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
 * 給与明細詳細を取得する給与明細APIに接続し取得するタスククラス.
 */
public class ApiRefPayrollDetailTask extends AsyncTask<String, Void, PayslipDto> {

    /**
     * Held as Activity for dialogs and resource strings but cast back to PayrollListActivity in
     * onPostExecute; the constructor only accepts that type, so those casts hold.
     */
    private final Activity activity;

    /** ダイアログ. */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ.
     *
     * @param activity 起動元のアクティビティ
     */
    public ApiRefPayrollDetailTask(PayrollListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // setCancelable(false) keeps the user from closing the spinner while the request runs, so
        // onPostExecute is the only place it is dismissed.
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
     * Expects at least three params in the order year, month, payroll setting ID; with fewer, the
     * array access throws before the try block in doRefPayrollDetailApi is reached.
     */
    @Override
    protected PayslipDto doInBackground(String... params) {
        // 給与明細詳細APIに接続
        return doRefPayrollDetailApi(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(final PayslipDto ret) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // An error flag of 1 marks a failed call; code "0100" is handled as an authentication
        // failure, and otherwise the detail code in the error DTO selects the branch.
        if (ret.getiErrorFlag() == 1) {
            if (ret.getErrorCode().equals("0100")) {
                // 認証失敗
                Toast.makeText(this.activity, this.activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // The dialog is given this task as well as the activity.
                final AuthenticateDialog dialog = new AuthenticateDialog(this.activity, null, this);
                dialog.showDialog();
            } else if ("0001".equals(ret.getErrorDto().getErrorCodeDetail())) {
                // 給与明細オプション未契約エラー

                // 給与明細オプションをfalseに設定
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.activity);
                // Stores false under the payroll option key before the screen is finished; apply()
                // writes it asynchronously.
                sp.edit().putBoolean(this.activity.getString(R.string.payroll_option_pref), false).apply();

                // 開いているパンチ以外の画面は削除
                ((PayrollListActivity) this.activity).finish();
                // The error display is still handed the activity after finish() has been called on
                // it.
                ApiTaskUtil.checkError(ret, this.activity);
            } else if ("0002".equals(ret.getErrorDto().getErrorCodeDetail())) {
                // オプション未契約以外のエラー

                // 開いているパンチ以外の画面は削除
                ((PayrollListActivity) this.activity).finish();
                ApiTaskUtil.checkError(ret, this.activity);
            } else {
                ApiTaskUtil.checkError(ret, this.activity);
            }
        } else {
            ((PayrollListActivity) this.activity).doPayslipActivity(ret);
        }
    }

    /**
     * 給与明細詳細APIに接続する.
     *
     * @param year 対象年
     * @param month 対象月
     * @param payrollSettingId 給与設定ID
     * @return 給与明細詳細DTO
     */
    private PayslipDto doRefPayrollDetailApi(final String year, final String month,
                                             final String payrollSettingId) {
        // Starts as an empty DTO so that the early return and the catch block can set error fields
        // on it.
        PayslipDto dto = new PayslipDto();
        try {
            // ネットワーク接続可否チェック
            if (!ApplicationUtil.isEnabledNetWork(this.activity)) {
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // パラメータの設定
            final Map<String, String[]> paramMap = new HashMap<>();

            // Year and month pass through encodeParam while the setting ID is sent as given; each
            // value is wrapped in a one-element array because the map holds multi-valued
            // parameters.
            paramMap.put("year", new String[]{ApplicationUtil.encodeParam(year)});
            paramMap.put("month", new String[]{ApplicationUtil.encodeParam(month)});
            paramMap.put("payroll-setting-id", new String[]{payrollSettingId});

            // ログ出力
            LogUtility.info(activity, activity.getString(R.string.log_doRefPayrollDetailApi));
            // The response replaces dto and is cast back to the same type that was passed in.
            dto = (PayslipDto) WebServiceConnection.doWebService(this.activity, dto,
                    "/payroll/payslip/ref_payrollDetail", paramMap, null);
        } catch (Exception e) {
            LogUtility.warn(this.activity, e.getMessage());
            // Any exception from the request, including a failed cast, is logged and reported as
            // code "9800", as distinct from "9700" for no network.
            dto.setiErrorFlag(1);
            dto.setErrorCode("9800");
        }
        return dto;
    }
}
