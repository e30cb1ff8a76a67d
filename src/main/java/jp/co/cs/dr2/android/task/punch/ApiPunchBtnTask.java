/*
 * Runs a punch request in the background and turns the server's reply into a stored punch log or a
 * message for the user. onPreExecute shows a spinner that cannot be cancelled. doInBackground
 * passes its nine strings to doPunchBtnApi, which checks the network and reads the timezone and
 * login id from the default shared preferences. It then fills the local punch log record and posts
 * the URL-encoded values to the punch endpoint. onPostExecute closes the spinner and either sends
 * an error code to a toast or dialog, or completes and inserts the log, saves the punch time, asks
 * the activity for a location update and refreshes its home view.
 */
package jp.co.cs.dr2.android.task.punch;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.net.SocketTimeoutException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dialog.PunchButtonSettingDownloadDialog;
import jp.co.cs.dr2.android.dialog.VersionUpgradeDialog;
import jp.co.cs.dr2.android.dialog.WorkPlaceSettingDownloadDialog;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;
import jp.co.cs.dr2.android.dto.api_v2.punch.PunchBtnDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.sqlite.PunchlogManager;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 打刻タスクです。
 * 
 */
public class ApiPunchBtnTask extends AsyncTask<String, Void, PunchBtnDto> {

    /** プログレスダイアログ */
    private ProgressDialog progressDialog = null;
    /** コンテキスト */
    private final PunchActivity activity;
    /**  打刻ログマネージャ */
    private final PunchlogManager punchlogManager;
    /** 打刻ログのDTO */
    private PunchlogDto punchlogdto;
    /** 打刻ボタンID */
    private String punchId;
    /** 打刻方法*/
    private String punchMethod;
    /** 打刻ボタンバージョン*/
    private String punchVersion;
    /** 打刻メモ*/
    private String punchMemo;
    /** 打刻期ID*/
    private String punchTermId;
    /** 打刻期名*/
    private String punchTermName;
    /** 勤務地ID*/
    private String workPlaceId;

    /**
     * コンストラクタ
     */
    public ApiPunchBtnTask(PunchActivity activity) {
        this.activity = activity;
        // The manager is built from the activity and used only on success in onPostExecute, where
        // it inserts the finished punch log row.
        this.punchlogManager = new PunchlogManager(activity);
        // This record is filled in two stages: request fields in doInBackground and server fields
        // in onPostExecute. AsyncTask runs these in order, so the second stage sees the first.
        this.punchlogdto = new PunchlogDto();
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
        progressDialog.setTitle(activity.getString(R.string.msg_punch));
        progressDialog.setMessage(activity.getString(R.string.msg_pucnh_run));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The user cannot dismiss the spinner during the request; it is closed only at the start
        // of onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected PunchBtnDto doInBackground(String... params) {
        // The array order must be punchId, authId, password, punchMethod, punchVersion, punchMemo,
        // punchTermId, punchTermName, workPlaceId. With fewer than nine values this line throws
        // ArrayIndexOutOfBoundsException, which nothing catches.
        PunchBtnDto resultDto = doPunchBtnApi(params[0], params[1], params[2],
                params[3], params[4], params[5], params[6], params[7], params[8]);
        return resultDto;
    }

    /**
     * 打刻APIの呼び出しを行います。
     * 
     * @param punchId 打刻ボタンID
     * @param authId 認証ID
     * @param password パスワード
     * @param punchMethod 打刻方法
     * @param punchVersion 打刻ボタンバージョン
     * @param punchMemo 打刻メモ
     * @param punchTermId 打刻期ID
     * @param punchTermName 打刻期名
     * @param workPlaceId 勤務地ID
     * @return 打刻APIの結果
     */
    private PunchBtnDto doPunchBtnApi(String punchId, String authId, String password,
                                        String punchMethod, String punchVersion, String punchMemo,
                                      String punchTermId, String punchTermName, String workPlaceId) {
        
        PunchBtnDto webResult = new PunchBtnDto();
        try {
            // This returns before any field or log value is set. The 9700 code is handled in
            // onPostExecute as a connection-error toast.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                webResult.setiErrorFlag(1);
                webResult.setErrorCode("9700");
                return webResult;
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
            // Both lookups fall back to null when the preference is missing, and a null timezone
            // is still logged and sent.
            String timezone =
                    pref.getString(activity.getString(R.string.timezone_pref), null);
            String loginId =
                    pref.getString(activity.getString(R.string.login_id_pref), null);
            // These values are kept on the task so onPostExecute can hand them, with the task
            // itself, to the authentication dialog on error 0100.
            this.punchId = punchId;
            this.punchMethod = punchMethod;
            this.punchVersion = punchVersion;
            this.punchMemo = punchMemo;
            this.punchTermId = punchTermId;
            this.punchTermName = punchTermName;
            this.workPlaceId = workPlaceId;

            // Local device time is saved as Timestamp.toString text (yyyy-mm-dd
            // hh:mm:ss.fffffffff). The server's own time is added later as a separate field.
            punchlogdto.setPunchDatetimeLocal(String.valueOf(new Timestamp(System.currentTimeMillis())));
            punchlogdto.setPunchButtonId(punchId);
            punchlogdto.setLoginId(loginId);
            punchlogdto.setPunchMethod(punchMethod);
            punchlogdto.setWorkPlaceId(workPlaceId);
            punchlogdto.setPunchMemo(punchMemo);
            punchlogdto.setPunchTermId(punchTermId);
            punchlogdto.setPunchTermName(punchTermName);
            punchlogdto.setTimezone(timezone);

            Map<String, String[]> params = new HashMap<String, String[]>();
            params.put("auth-id", new String[]{ApplicationUtil.encodeParam(authId)});
            // The password is already encrypted by EncryptionUtil (as stored at login); both are
            // sent only URL-encoded.
            params.put("pwd", new String[]{ApplicationUtil.encodeParam(password)});
            params.put("punch-button-id", new String[]{ApplicationUtil.encodeParam(punchId)});
            params.put("punch-button-version", new String[]{ApplicationUtil.encodeParam(punchVersion)});
            params.put("punch-memo", new String[]{ApplicationUtil.encodeParam(punchMemo)});
            params.put("punch-term-id", new String[]{ApplicationUtil.encodeParam(punchTermId)});
            params.put("punch-term-name", new String[]{ApplicationUtil.encodeParam(punchTermName)});
            params.put("work-place-id", new String[]{ApplicationUtil.encodeParam(workPlaceId)});
            params.put("timezone", new String[]{ApplicationUtil.encodeParam(timezone)});
            // This is true only when the location preference is on (off by default) and fine
            // location permission is granted. It is sent as the text "true" or "false".
            boolean locationCollectionOption = pref.getBoolean(this.activity.getString(R.string.location_pref), false)
                                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            params.put("punch_location_permissions", new String[]{ApplicationUtil.encodeParam(String.valueOf(locationCollectionOption))});
            LogUtility.info(this.activity, this.activity.getString(R.string.log_doPunchBtnApi));

            // Only the path is given here. The location task later posts to
            // "/s2/punch/updateLocation_btn".
            String functionPath = "/s2/punch/punch_btn";
            // doWebService receives the empty result object and its return value replaces
            // webResult, cast to PunchBtnDto.
            webResult =
                    (PunchBtnDto) WebServiceConnection.doWebService(activity, webResult,
                            functionPath, params, null);
        } catch (java.net.SocketTimeoutException e){
            LogUtility.warn(this.activity, e.getMessage());
            webResult.setiErrorFlag(1);
            webResult.setErrorCode("9800");
            webResult.getErrorDto().setErrorMessage("タイムアウトエラーが発生しました");
        } catch (Exception e) {
            LogUtility.warn(this.activity, e.getMessage());
            webResult.setiErrorFlag(1);
            webResult.setErrorCode("9800");
        }
        return webResult;

    }

    @Override
    protected void onPostExecute(PunchBtnDto webResult) {
        // The spinner is closed before any toast or dialog appears, on both the error and success
        // paths.
        progressDialog.dismiss();

        if (webResult.getiErrorFlag() == 1) {
            String errorCode = webResult.getErrorCode();
            // 0300 and 9800 give the same short toast. 9800 comes from the exception handlers in
            // doPunchBtnApi.
            if (errorCode.equals("0300") || errorCode.equals("9800")) {
                Toast.makeText(activity,
                        activity.getString(R.string.msg_invalid_code), Toast.LENGTH_SHORT).show();
            } else if (errorCode.equals("9700")) {
                Toast.makeText(activity,
                        activity.getString(R.string.msg_connection_error), Toast.LENGTH_LONG).show();
            } else if (errorCode.equals("0100")) {
                Toast.makeText(activity,
                        activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // The dialog receives this task and the request values saved in doPunchBtnApi. The
                // second argument is passed as null.
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(activity, null,
                        this, punchId, punchMethod, punchVersion, punchMemo, punchTermId, punchTermName,
                        workPlaceId);
                authenticateDialog.showDialog();

            } else if (errorCode.equals("0600")) {
                // For 0600 the error DTO is wrapped as version information for the upgrade dialog.
                VersionCheckDto versionCheckDto = new VersionCheckDto(webResult.getErrorDto());
                VersionUpgradeDialog versionUpgradeDialog = new VersionUpgradeDialog(this.activity, versionCheckDto);
                versionUpgradeDialog.showUpgradeDialog();
            } else if (errorCode.equals("0500")) {
                // For 0500 the detail code picks a dialog. A null detail would make the String
                // switch throw NullPointerException.
                String errorDetail = webResult.getErrorDto().getErrorCodeDetail();

                switch (errorDetail) {
                    // 0001 and 0002 fall through to the same punch button settings download
                    // dialog.
                    case "0001":
                    case "0002":
                        PunchButtonSettingDownloadDialog punchButtonSettingDialog
                                = new PunchButtonSettingDownloadDialog(this.activity);
                        punchButtonSettingDialog.showDialog();
                        break;
                    case "0004":
                        WorkPlaceSettingDownloadDialog workPlaceSettingDialog
                                = new WorkPlaceSettingDownloadDialog(this.activity);
                        workPlaceSettingDialog.showDialog();
                        break;
                    // Any other 0500 detail shows the server's error message under the punch error
                    // title.
                    default:
                        ApplicationUtil.showErrorMessageDialog(this.activity,
                                this.activity.getString(R.string.msg_punch_error_title),
                                webResult.getErrorDto().getErrorMessage());
                }
            } else {
                // When the server message is null or empty, the generic invalid-code text is shown
                // instead.
                if(webResult.getErrorDto().getErrorMessage() == null ||
                        webResult.getErrorDto().getErrorMessage().equals("")){
                    ApplicationUtil.showErrorMessageDialog(this.activity,
                            this.activity.getString(R.string.msg_punch_error_title),
                            this.activity.getString(R.string.msg_invalid_code));
                }else{
                    ApplicationUtil.showErrorMessageDialog(this.activity,
                            this.activity.getString(R.string.msg_punch_error_title),
                            webResult.getErrorDto().getErrorMessage());
                }
            }
        } else {
            // 打刻ログの登録
            punchlogdto.setPunchDatetimeServer(webResult.getPunchDatetime());
            // These values come only from the server reply. getUserId().toString() throws
            // NullPointerException if the reply has no user id.
            punchlogdto.setPunchButtonCode(webResult.getPunchButtonCode());
            punchlogdto.setPunchButtonName(webResult.getPunchButtonName());
            punchlogdto.setPunchButtonTextColor(webResult.getPunchButtonTextColor());
            punchlogdto.setPunchButtonBackColor(webResult.getPunchButtonBackColor());
            punchlogdto.setUserId(webResult.getUserId().toString());
            punchlogdto.setUserName(webResult.getUserName());
            punchlogdto.setUserNameKana(webResult.getUserKana());
            punchlogdto.setPunchMethodName(webResult.getPunchMethodName());
            punchlogdto.setWorkPlaceCode(webResult.getWorkPlaceCode());
            punchlogdto.setWorkPlaceName(webResult.getWorkPlaceName());
            // The row is inserted only once every field is set. The same record object is passed
            // on for the later location update.
            punchlogManager.insertRow(punchlogdto);

            // 打刻日時を保存
            long punchDate = System.currentTimeMillis();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
            // Device time in milliseconds is saved here, not the server punch time, and is stored
            // as a string.
            pref.edit().putString(this.activity.getString(R.string.api_punch_date_pref), String.valueOf(punchDate)).apply();

            // 打刻結果をトースト表示
            String hour = ApplicationUtil.getTime(
                    Timestamp.valueOf(webResult.getPunchDatetime()), "H:mm");
            // The hour is read from the server punch datetime, which Timestamp.valueOf needs in
            // JDBC format. For example, a 09:05 punch gives "9:05", and the toast shows the button
            // name, "しました", five spaces, then "9:05".
            Toast.makeText(activity,
                    webResult.getPunchButtonName() + "しました" + "     " + hour,
                    Toast.LENGTH_LONG).show();

            //位置情報更新
            String contractId = pref.getString(activity.getString(R.string.contract_id_pref), null);
            // Stored already encrypted by EncryptionUtil at login; left null when none is stored.
            String password = pref.getString(activity.getString(R.string.password_pref), null);
            // The activity receives the same punchlogdto instance. Its server datetime lets the
            // location task skip a punch that was already sent.
            this.activity.doUpdatePunchLocationTask(contractId, password, punchlogdto, "/s2/punch/updateLocation_btn");

            // 打刻メモ保持がチェックされていなかったら打刻メモをクリア
            if (!pref.getBoolean(
                    activity.getString(R.string.punch_memo_hold_option_pref), true)) {
                // The memo is cleared only when the hold option is explicitly false, since it
                // defaults to true. Storing null removes the key.
                pref.edit().putString(activity.getString(R.string.punch_memo_pref), null).apply();
            }

            // The home view is refreshed last, after the log row and preferences are written.
            this.activity.refreshViewHome();

        }
    }
}
