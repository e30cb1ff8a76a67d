/*
 * Downloads a bonus detail file for the payslip screen as an AsyncTask. onPreExecute shows a
 * spinner that cannot be cancelled, and doInBackground calls the dl_bonusDetail endpoint on a
 * worker thread. onPostExecute then runs on the UI thread, dismisses the spinner and branches on
 * the returned DTO. Failures come back as a DTO with error flag 1 and a code instead of as
 * exceptions, so the UI step can choose to re-authenticate, clear the payroll-open preference,
 * close the screen or pass the file to downloadFile.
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

import jp.co.cs.dr2.android.PayslipActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_payroll.PayrollFileDLDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 賞与明細データダウンロードAPI実行用スレッドクラス。
 */
public class ApiDlBonusDetailTask extends AsyncTask<String, Void, PayrollFileDLDto> {
    /** アクティビティ。 */
    private final Activity activity;

    /** 進捗ダイアログ。 */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            明細画面を表すアクティビティ
     */
    public ApiDlBonusDetailTask(PayslipActivity activity) {
        // Stored as a plain Activity, but the constructor only accepts a PayslipActivity, which is
        // what keeps the casts in onPostExecute valid.
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        this.progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        this.progressDialog.setMessage(this.activity.getString(R.string.msg_bonus_run));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner; it stays until onPostExecute
        // closes it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected PayrollFileDLDto doInBackground(String... param) {
        // execute must receive at least four strings, in the order year, month, bonus ID, bonus
        // setting ID. Fewer fails here with an index error, outside the called method's try block,
        // and extra strings are ignored.
        return doDlWithholdingApi(param[0], param[1], param[2], param[3]);
    }

    /**
     * 賞与明細WebAPI実行処理。
     * 
     * @param year
     *            年度パラメータ
     * @param month
     *            月パラメータ
     * @param bonusId
     *            賞与ID
     * @param bonusSettingId
     *            賞与設定ID
     * @return 賞与明細webAPIデータダウンロードAPIの結果
     */
    private PayrollFileDLDto doDlWithholdingApi(String year, String month, String bonusId, String bonusSettingId) {
        PayrollFileDLDto payrollFileDLDto = new PayrollFileDLDto();
        try {
            // When the device is offline no request is sent, and the result carries flag 1 with
            // code 9700 so that it goes through the same error branches as a server error.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                payrollFileDLDto.setiErrorFlag(1);
                payrollFileDLDto.setErrorCode("9700");
                return payrollFileDLDto;
            }

            Map<String, String[]> params = new HashMap<String, String[]>();
            // 年度
            params.put("year", new String[] { ApplicationUtil.encodeParam(year) });
            // 月
            params.put("month", new String[] { ApplicationUtil.encodeParam(month) });
            // 賞与ID
            params.put("bonus-id", new String[] { ApplicationUtil.encodeParam(bonusId) });
            // 賞与設定ID
            params.put("bonus-setting-id", new String[] { ApplicationUtil.encodeParam(bonusSettingId) });

            // 賞与明細データダウンロードAPI実行
            LogUtility.info(activity, activity.getString(R.string.log_doDlWithholdingApi));
            // The object returned by doWebService is cast and replaces the local DTO, so the flag
            // and codes read later come from the call's result.
            payrollFileDLDto = (PayrollFileDLDto) WebServiceConnection.doWebService(activity, payrollFileDLDto,
                    "/payroll/payslip/dl_bonusDetail", params, null);
        } catch (Exception e) {
            // 例外発生時は通信エラーとする
            LogUtility.warn(activity, e.getMessage());
            // Any exception is turned into flag 1 with code 9800, so onPostExecute always gets a
            // DTO rather than an exception.
            payrollFileDLDto.setiErrorFlag(1);
            payrollFileDLDto.setErrorCode("9800");
        }
        return payrollFileDLDto;
    }

    @Override
    protected void onPostExecute(PayrollFileDLDto payrollFileDLDto) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only a flag of exactly 1 counts as failure; any other value goes to the success path.
        if (payrollFileDLDto.getiErrorFlag() == 1) {
            // 異常終了時
            if (payrollFileDLDto.getErrorCode().equals("0100")) {

                // For code 0100 the auth-failure toast is shown and an AuthenticateDialog is
                // opened with this task, and the payslip screen stays open.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // ログインダイアログ表示
                AuthenticateDialog dlg = new AuthenticateDialog(activity, null, this);
                dlg.showDialog();
            } else if ("0001".equals(payrollFileDLDto.getErrorDto().getErrorCodeDetail())) {

                // 給与（賞与）が開放されていないエラーを受けた場合
                // 給与開放状態取得APIの実行結果を「未開放」に変更する
                SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                // Detail code 0001 writes false to payroll_option_pref with apply, which saves
                // asynchronously, then finishes the screen and reports the error.
                sharedpreferences.edit().putBoolean(activity.getString(R.string.payroll_option_pref), false).apply();

                // 給与アクティビティ閉じる
                ((PayslipActivity) activity).finish();
                // finish only requests closing, so checkError still runs with this activity.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);

            } else if ("0002".equals(payrollFileDLDto.getErrorDto().getErrorCodeDetail())
                    || "0003".equals(payrollFileDLDto.getErrorDto()
                            .getErrorCodeDetail())
                    || "0004".equals(payrollFileDLDto.getErrorDto()
                            .getErrorCodeDetail())
                    || "0005".equals(payrollFileDLDto.getErrorDto()
                            .getErrorCodeDetail())) {
                // 上記のエラーの場合、画面を閉じて一覧画面に戻る
                ((PayslipActivity) activity).finish();
                // Detail codes 0002 through 0005 close the screen without touching preferences,
                // then report the error.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);
            } else {
                // Any other failure is only reported, and the screen stays open.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);

            }
        } else {
            // 正常終了時
            ((PayslipActivity) activity).downloadFile(payrollFileDLDto);

        }

    }
}
