/*
 * Runs a server version check in the background and reacts to the result on the UI thread. The
 * constructor used records which screen started the task. That value decides whether a spinner is
 * shown, whether the minor-check or the build-check endpoint is called, and how a successful
 * result is presented. A missing network and any exception are turned into error codes on the
 * returned DTO rather than thrown, so onPostExecute gets a DTO to inspect.
 */
package jp.co.cs.dr2.android.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.VersionUpgradeDialog;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiVersionCheckTask extends AsyncTask<String, Void, VersionCheckDto> {

    private static final int ACTIVITY_PUNCH = 1;
    private static final int ACTIVITY_LOGIN = 3;
    private static final int ACTIVITY_PREFS = 4;

    private final Activity activity;
    /**
     * Holds one of the ACTIVITY_ constants and is set only by the constructors.
     */
    private final int iExecutedActivity;    //何Activityから実行したか判断

    private ProgressDialog progressDialog = null;

    public ApiVersionCheckTask(PunchActivity activity) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_PUNCH;
    }

    public ApiVersionCheckTask(LoginActivity activity) {
        this.activity = activity;
        iExecutedActivity = ACTIVITY_LOGIN;
    }

    /**
     * Tags the task with the settings-screen origin, which turns on the progress dialog and
     * selects the build check.
     */
    public ApiVersionCheckTask(Activity activity, int iExecutedActivity) {
        this.activity = activity;

        this.iExecutedActivity = ACTIVITY_PREFS;
    }

    @Override
    protected void onPreExecute() {
        // Only the settings-screen origin gets a blocking, non-cancelable spinner; login and punch
        // origins run without one, and progressDialog stays null.
        if (iExecutedActivity == ACTIVITY_PREFS) {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_software));
            progressDialog.setMessage(activity.getString(R.string.msg_software_checking));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected VersionCheckDto doInBackground(String... params) {
        return doVersionCheck();
    }

    /**
     * バージョンチェック（マイナーバージョンチェック、ビルドチェック）を実行する
     */
    private VersionCheckDto doVersionCheck() {
        VersionCheckDto dto = new VersionCheckDto();
        try {

            // Checked before the request is built, so an offline device gets error 9700 without
            // any connection attempt.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {   //ネットワークが無効の場合
                // 通信エラー 9700
                dto.setiErrorFlag(1);
                dto.setErrorCode("9700");
                return dto;
            }

            // リクエストパラメータ
            Map<String, String[]> request = new HashMap<>();

            // スマートドロッパーSmart2 サーバーにWebサービスリクエスト送信
            LogUtility.info(activity, activity.getString(R.string.log_doVersionCheckApi));
            // Login and punch origins ask for the minor check and the settings origin asks for the
            // build check; the DTO passed in is replaced by the one the web service returns.
            if (iExecutedActivity == ACTIVITY_LOGIN || iExecutedActivity == ACTIVITY_PUNCH) {
                LogUtility.info(activity, "VERSION_CHECK_MINORを実行");
                dto = (VersionCheckDto) WebServiceConnection.doWebService(activity, dto, "/s2/versionCheck/minorCheck", request, null);
            } else if (iExecutedActivity == ACTIVITY_PREFS) {
                LogUtility.info(activity, "VERSION_CHECK_BUILDを実行");
                dto = (VersionCheckDto) WebServiceConnection.doWebService(activity, dto, "/s2/versionCheck/buildCheck", request, null);
            }

        } catch (Exception e) {
            // Any exception becomes error 9800 on the DTO instead of reaching the UI thread.
            LogUtility.warn(activity, e.getMessage());
            dto.setiErrorFlag(1);
            //予期せぬエラー 9800
            dto.setErrorCode("9800");
        }
        return dto;
    }

    @Override
    protected void onPostExecute(VersionCheckDto dto) {
        //プログレスダイアログを閉じる
        if (progressDialog != null) {
            // Closed first because onPreExecute may have shown it; it is null for login and punch
            // origins.
            progressDialog.dismiss();
        }

        // The error branch only shows toasts. On success, login and punch origins may open an
        // upgrade dialog, and the settings origin passes the DTO to
        // PrefsActivity.showUpgradeDialog whatever the updatable value is.
        if (dto.getiErrorFlag() == 1) {   //エラー発生時

            // Codes 0300 and 9800 both end in the generic invalid-code toast and 9700 shows the
            // connection-error toast. Any other code shows the server's error message when it is
            // non-empty and otherwise falls back to the same generic toast.
            if (!dto.getErrorCode().equals("0300") && !dto.getErrorCode().equals("9800")) {

                if (dto.getErrorCode().equals("9700")) {
                    Toast.makeText(activity, activity.getString(R.string.msg_connection_error), Toast.LENGTH_LONG).show();
                } else if (dto.getErrorDto().getErrorMessage() != null && !dto.getErrorDto().getErrorMessage().equals("")) { //API(v2)からのエラーメッセージ
                    Toast.makeText(activity, dto.getErrorDto().getErrorMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
                }
            } else {
                //Toast表示して終了
                Toast.makeText(activity, activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
            }

        } else {
            //成功した場合

            if (iExecutedActivity == ACTIVITY_PUNCH || iExecutedActivity == ACTIVITY_LOGIN) {
                // An updatable value of "00" shows nothing; any other value opens
                // VersionUpgradeDialog with the returned DTO.
                if (!dto.getUpdatable().equals("00")) {
                    final VersionUpgradeDialog versionUpgradeDialog = new VersionUpgradeDialog(activity, dto);
                    versionUpgradeDialog.showUpgradeDialog();
                }
            } else if (iExecutedActivity == ACTIVITY_PREFS) {
                ((PrefsActivity) activity).showUpgradeDialog(dto);
            }
        }
    }
}
