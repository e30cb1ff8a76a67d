/*
 * Downloads the punch button settings from the web service in an AsyncTask and replaces the local
 * punch button table with the response. The constructor reads the stored view position once.
 * Position 0 adds a progress dialog and a completion toast, while any other position runs
 * silently. On success the download date is saved and the punch screen rebuilds its view through
 * initView. Authentication failures open an authentication dialog, and other errors go to
 * ApiTaskUtil.checkError.
 */
package jp.co.cs.dr2.android.task.configDownload;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadPunchButtonSettingsDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.PunchButtonSettingsManager;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

public class ApiDownloadPunchButtonSettingTask extends AsyncTask<String, Void, DownloadPunchButtonSettingsDto> {

    private final PunchActivity activity;
    private ProgressDialog progressDialog = null;
    private final PunchButtonSettingsManager punchButtonSettingManager;
    private SharedPreferences sp;
    /**
     * Read once in the constructor from the view position preference, which defaults to 0. Later
     * changes to that preference do not affect a running task.
     */
    private int position;

    public ApiDownloadPunchButtonSettingTask(final PunchActivity activity) {
        this.activity = activity;
        this.punchButtonSettingManager = new PunchButtonSettingsManager(activity);
        this.sp = PreferenceManager.getDefaultSharedPreferences(activity);
        this.position = sp.getInt(activity.getString(R.string.view_position_pref), 0);
    }

    @Override
    protected void onPreExecute() {
        // 表示位置が0の場合
        if(position == 0) {
            // The dialog is created only at position 0. Otherwise it stays null, and onPostExecute
            // checks for that before dismissing.
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected DownloadPunchButtonSettingsDto doInBackground(final String... params) {

        // The first argument must be the user name and the second the password.
        return doDownloadPunchBtnSettingApi(params[0], params[1]);
    }

    private DownloadPunchButtonSettingsDto doDownloadPunchBtnSettingApi(final String userName,final String password) {
        // The same object is the request passed to doWebService and the error result returned for
        // no network (code 9700) or an exception (code 9800).
        DownloadPunchButtonSettingsDto apiResult = new DownloadPunchButtonSettingsDto();
        DownloadPunchButtonSettingsDto result;

        try {
            // インターネット未接続の場合はエラーを返す
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                apiResult.setiErrorFlag(1);
                apiResult.setErrorCode("9700");

                return apiResult;
            }
            // リクエストにユーザ情報を詰める
            final Map<String, String[]> params = new HashMap<>();
            ApiTaskUtil.setAuthInfo(params, userName,password);

            LogUtility.info(activity, activity.getString(R.string.log_doDownloadPunchButtonSettingApi));
            // The same endpoint path is used by the full configuration download.
            final String COMMAND = "/s2/configDownload/downloadPunchButtonSettings";
            // web serviceを呼び出す(パンチボタン設定)
            result = (DownloadPunchButtonSettingsDto) WebServiceConnection.doWebService(activity, apiResult, COMMAND, params, null);

        } catch (Exception e) {
            LogUtility.warn(activity, e.getMessage());
            apiResult.setiErrorFlag(1);
            apiResult.setErrorCode("9800");

            return apiResult;
        }

        // The local table is cleared and refilled only when the response's error flag is not 1.
        if(result.getiErrorFlag() != 1) {
            // 更新
            punchButtonSettingManager.deleteAll();
            punchButtonSettingManager.insertRows(result);
        }

        return (result);
    }

    @Override
    protected void onPostExecute(DownloadPunchButtonSettingsDto result) {
        // ダイアログがあれば消す
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (result.getiErrorFlag() == 1) {
            // Code 0100 shows a toast and an AuthenticateDialog with no fragment. Any other error
            // is handled by ApiTaskUtil.checkError.
            if (result.getErrorCode().equals("0100")) {
                // 認証エラー
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng),
                        Toast.LENGTH_LONG).show();
                // 認証ダイアログを表示
                new AuthenticateDialog(activity, null, this).showDialog();
            } else {
                ApiTaskUtil.checkError(result, activity);
            }
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            // 最終ダウンロード日を保存
            sp.edit().putString(activity.getString(R.string.punch_button_download_date_pref), result.getDownloadDate()).apply();
            // The toast follows the same position-0 rule as the dialog. initView runs after every
            // successful download, whatever the position.
            if(position == 0) {
                Toast.makeText(activity, activity.getString(R.string.msg_punchbtnsetting_done), Toast.LENGTH_SHORT).show();
            }
            // 初期化
            activity.initView();
        }
    }

}
