/*
 * Downloads a withholding slip file for one year from the withholding slip list screen as an
 * AsyncTask. onPreExecute shows a blocking spinner, and doInBackground calls dl_withholdingSlip on
 * a worker thread with only the year. onPostExecute dismisses the spinner and reacts to the DTO on
 * the UI thread. A failure is carried as flag 1 plus a code and can lead to re-authentication,
 * clearing the payroll-open preference or closing the list screen. Success goes to the activity's
 * downloadFile.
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

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.WithholdingSlipListActivity;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_payroll.PayrollFileDLDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 源泉徴収票データダウンロードAPI実行用スレッドクラス。
 */
public class ApiDlWithholdingSlipTask extends AsyncTask<String, Void, PayrollFileDLDto> {
    /** アクティビティ。 */
    private final Activity activity;

    /** 進捗ダイアログ。 */
    private ProgressDialog progressDialog = null;

    /**
     * コンストラクタ。
     * 
     * @param activity
     *            源泉徴収票一覧画面を表すアクティビティ
     */
    public ApiDlWithholdingSlipTask(WithholdingSlipListActivity activity) {
        // Only a WithholdingSlipListActivity can be passed, so the casts in onPostExecute are
        // valid.
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(this.activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(this.activity.getString(R.string.msg_loading));
        progressDialog.setMessage(this.activity.getString(R.string.msg_withholding_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled and stays up until onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected PayrollFileDLDto doInBackground(String... param) {
        // Only the first execute argument, the year, is used; calling execute with no arguments
        // fails here.
        return doDlWithholdingApi(param[0]);
    }

    /**
     * 源泉徴収票データダウンロードWebAPI実行処理。
     * 
     * @param year
     *            年度
     * @return 源泉徴収票データダウンロードWebAPIの結果
     */
    private PayrollFileDLDto doDlWithholdingApi(String year) {
        PayrollFileDLDto payrollFileDLDto = new PayrollFileDLDto();
        try {
            // When offline no request is made, and flag 1 with code 9700 is returned for the UI
            // step to handle.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                payrollFileDLDto.setiErrorFlag(1);
                payrollFileDLDto.setErrorCode("9700");
                return payrollFileDLDto;
            }

            // A single year parameter, encoded and wrapped in a one-element array.
            Map<String, String[]> params = new HashMap<String, String[]>();
            // 年度
            params.put("year", new String[] { ApplicationUtil.encodeParam(year) });

            // 源泉徴収票データダウンロードAPI実行
            LogUtility.info(activity, activity.getString(R.string.log_doDlWithholdingApi));
            // The cast return value replaces the local DTO, and that value is what onPostExecute
            // receives.
            payrollFileDLDto = (PayrollFileDLDto) WebServiceConnection.doWebService(activity, payrollFileDLDto,
                    "/payroll/payslip/dl_withholdingSlip", params, null);
        } catch (Exception e) {
            // 例外発生時は通信エラーとする
            LogUtility.warn(activity, e.getMessage());
            // Any exception is turned into flag 1 with code 9800, so the result is always a DTO.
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

        // A flag of 1 means failure, and the branches below check the top-level code before the
        // detail code.
        if (payrollFileDLDto.getiErrorFlag() == 1) {
            // 異常終了時
            if (payrollFileDLDto.getErrorCode().equals("0100")) {

                // Code 0100 shows the auth-failure toast and an AuthenticateDialog that is given
                // this task, and the list screen remains.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // ログインダイアログ表示
                AuthenticateDialog dlg = new AuthenticateDialog(activity, null, this);
                dlg.showDialog();
            } else if ("0001"
                    .equals(payrollFileDLDto.getErrorDto().getErrorCodeDetail())) {

                // 給与（賞与）が開放されていないエラーを受けた場合
                // 給与開放状態取得APIの実行結果を「未開放」に変更する
                SharedPreferences sharedpreferences = PreferenceManager
                        .getDefaultSharedPreferences(activity);
                // Detail code 0001 saves false under payroll_option_pref asynchronously via apply,
                // closes the list screen, then reports through checkError.
                sharedpreferences
                        .edit()
                        .putBoolean(activity.getString(R.string.payroll_option_pref),
                                false).apply();

                // 源泉徴収票アクティビティ閉じる
                ((WithholdingSlipListActivity) activity).finish();
                // checkError runs after finish has been requested, with the same activity.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);

            } else if ("0002".equals(payrollFileDLDto
                    .getErrorDto().getErrorCodeDetail())
                    || "0003"
                            .equals(payrollFileDLDto.getErrorDto()
                                    .getErrorCodeDetail())
                    || "0004"
                            .equals(payrollFileDLDto.getErrorDto()
                                    .getErrorCodeDetail())
                    || "0005"
                            .equals(payrollFileDLDto.getErrorDto()
                            .getErrorCodeDetail())) {
                // 上記のエラーの場合、画面を閉じて戻る
                ((WithholdingSlipListActivity) activity).finish();
                // Detail codes 0002 to 0005 close the list screen and report, without changing
                // preferences.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);
            } else {
                // Other failures are reported and the screen stays open.
                ApiTaskUtil.checkError(payrollFileDLDto, activity);

            }
        } else {
            // 正常終了時
            ((WithholdingSlipListActivity) activity)
                    .downloadFile(payrollFileDLDto);
        }
    }
}
