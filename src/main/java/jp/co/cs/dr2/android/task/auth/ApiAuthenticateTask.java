/*
 * Runs the password login against the server on a background thread and applies the reply on the
 * UI thread. onPreExecute shows a non-cancelable spinner. doInBackground sends the contract ID,
 * auth ID and password from params[0..2] to /s2/auth/authenticate. onPostExecute dismisses the
 * spinner and branches on the returned AuthDto. If the reply asks for two-factor authentication,
 * the IDs and the password kept in tmpPwd go to TwoFactorAuthDialog. Otherwise the account data
 * goes into default SharedPreferences and control continues in the settings fragment or in
 * LoginActivity. A failure comes back as an AuthDto whose error flag is 1 plus an error code, not
 * as an exception.
 */
package jp.co.cs.dr2.android.task.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dialog.AuthenticateDialog;
import jp.co.cs.dr2.android.dialog.TwoFactorAuthDialog;
import jp.co.cs.dr2.android.dto.api_v2.auth.AuthDto;
import jp.co.cs.dr2.android.http.WebServiceConnection;
import jp.co.cs.dr2.android.util.ApiTaskUtil;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.AuthorityUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 認証に関するタスク.
 */
public class ApiAuthenticateTask extends AsyncTask<String, Void, AuthDto> {

    /**
     * Set in onPreExecute on every run, so in normal AsyncTask order it is non-null when
     * onPostExecute dismisses it.
     */
    private ProgressDialog progressDialog = null;

    private final Activity activity;        // 画面(Activity)
    /**
     * Non-null only through the first constructor. It selects the settings-screen texts in
     * onPreExecute, the refresh path after success and the re-entry dialog on error code 0100.
     */
    private final PrefsActivity.PrefsFragment prefsFragment;  // 設定画面(Fragment)
    /**
     * True only when the third constructor is given true. After a successful login from
     * LoginActivity it fetches the approval count and opens the punch screen instead of running
     * the announcement and device-token steps.
     */
    private final boolean upd_flg;

    // 契約プラン区分_勤怠管理
    private final String USE_PLAN_ATTENDANCE = "02";

    // 契約プラン区分_文書管理
    private final String USE_PLAN_ORDER = "03";

    // 契約プラン区分_給与支給
    private final String USE_PLAN_PAYROLL = "04";

    // 契約プラン区分_給与文書管理
    private final String USE_PLAN_PAYROLL_ORDER = "05";

    // 一時的なパスワード
    private String tmpPwd = "";

    /**
     * コンストラクタ.
     *
     * @param activity      画面(Activity)
     * @param prefsFragment 設定画面(Fragment)
     */
    public ApiAuthenticateTask(final Activity activity, final PrefsActivity.PrefsFragment prefsFragment) {
        this.activity = activity;
        this.prefsFragment = prefsFragment;
        this.upd_flg = false;
    }

    /**
     * コンストラクタ.
     *
     * @param activity 画面(Activity)
     */
    public ApiAuthenticateTask(final LoginActivity activity) {
        // Login-screen entry point. With no fragment, onPreExecute shows the login texts and
        // success continues in the LoginActivity branch.
        this.activity = activity;
        this.prefsFragment = null;
        this.upd_flg = false;
    }

    /**
     * コンストラクタ.
     *
     * @param activity 画面(Activity)
     */
    public ApiAuthenticateTask(final LoginActivity activity, boolean upd_flg) {
        // Same as the login-screen constructor, but lets the caller pick the post-login path
        // through upd_flg.
        this.activity = activity;
        this.prefsFragment = null;
        this.upd_flg = upd_flg;
    }

    @Override
    protected void onPreExecute() {
        // The two branches differ only in title and message: the settings screen gets the
        // latest-info texts and every other caller gets the login texts.
        if (prefsFragment != null) {
            // 設定画面
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_loading));
            progressDialog.setMessage(activity.getString(R.string.msg_latest_info_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog = new ProgressDialog(activity, R.style.PunchLogDialogTheme);
            progressDialog.setTitle(activity.getString(R.string.msg_login));
            progressDialog.setMessage(activity.getString(R.string.msg_login_run));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected AuthDto doInBackground(String... params) {
        return doAuthenticate(params);
    }

    @SuppressLint("CommitPrefEdits")
    private AuthDto doAuthenticate(String... params) {
        // Created before the try so that both the offline return and the catch block have an
        // object to mark as failed.
        AuthDto errorDto = new AuthDto();
        try {
            // Checked before any parameter is read. An offline call therefore returns code 9700
            // with tmpPwd unchanged, while every later failure becomes 9800.
            if (!ApplicationUtil.isEnabledNetWork(activity)) {
                // ネットワークに接続出来ない場合
                errorDto.setiErrorFlag(1);
                // エラーコードを設定
                errorDto.setErrorCode("9700");

                return errorDto;
            }

            // パラメータの設定
            Map<String, String[]> requestMap = new HashMap<>();

            // If fewer than three params are passed, this throws ArrayIndexOutOfBoundsException,
            // which the catch turns into code 9800.
            requestMap.put("contract-id", new String[]{ApplicationUtil.encodeParam(params[0])});
            requestMap.put("auth-id", new String[]{ApplicationUtil.encodeParam(params[1])});
            requestMap.put("pwd", new String[]{ApplicationUtil.encodeParam(params[2])});

            // 一時的なパスワードの設定
            this.tmpPwd = params[2];

            // WebServiceの実行
            LogUtility.info(activity, activity.getString(R.string.log_doAuthenticateApi));
            // errorDto is passed in as the result object, and the returned value, cast to AuthDto,
            // replaces it. The raw password, not the encoded one, is then copied onto the reply
            // for onPostExecute to store. If the call or the cast throws, the catch marks the
            // original empty object instead.
            errorDto = (AuthDto) WebServiceConnection.doWebService(activity,
                                                                   errorDto,
                                                                   "/s2/auth/authenticate",
                                                                   requestMap,
                                                                   null);

            // パスワード
            errorDto.setPwd(params[2]);

        } catch (Exception ex) {
            // Logging and then flagging means this method never throws, and onPostExecute relies
            // on getiErrorFlag() alone to pick its branch.
            LogUtility.warn(activity, ex.getMessage());
            errorDto.setiErrorFlag(1);
            // エラーコードを設定
            errorDto.setErrorCode("9800");
        }

        return errorDto;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onPostExecute(AuthDto dto) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Only the value 1 means failure; any other flag value is handled as success.
        if (dto.getiErrorFlag() != 1) {
            // A null flag counts as false. When it is true, nothing is stored yet, and the dialog
            // receives tmpPwd, the unencoded password captured in doAuthenticate.
            if (dto.getIsTwoFactorAuthentication() != null && dto.getIsTwoFactorAuthentication()) {
                // 認証要求のフラグがtrueの場合
                new TwoFactorAuthDialog(activity, prefsFragment, upd_flg).showDialog(dto.getContractId(), dto.getLoginId(), tmpPwd);

            } else {
                // 認証要求のフラグがfalseの場合、ログイン処理を実行

                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

                // Each put uses its own editor and apply(), so the values are written one by one
                // in this order. apply() updates the in-memory preferences at once, which the
                // read-backs further down depend on.
                pref.edit().putString(activity.getString(R.string.contract_id_pref), dto.getContractId()).apply();
                pref.edit().putString(activity.getString(R.string.contract_name_pref), dto.getContractName()).apply();
                pref.edit().putString(activity.getString(R.string.login_id_pref), dto.getLoginId()).apply();
                pref.edit().putString(activity.getString(R.string.userid_pref), dto.getUserId().toString()).apply();
                pref.edit().putString(activity.getString(R.string.username_pref), dto.getUserName()).apply();
                pref.edit().putString(activity.getString(R.string.password_pref), dto.getPwd()).apply();
                pref.edit().putString(activity.getString(R.string.authority_cd_pref), dto.getAuthorityCd()).apply();
                // A null Boolean from the reply is stored as false, here and for the
                // attendance-menu flag.
                pref.edit().putBoolean(activity.getString(R.string.request_option_pref),
                                       dto.getRequestOption() != null && dto.getRequestOption()).apply();
                pref.edit().putBoolean(activity.getString(R.string.display_menu_attendance_management_pref),
                                       dto.getDisplayMenuAttendanceManagement() != null && dto.getDisplayMenuAttendanceManagement()).apply();
                pref.edit().putBoolean(activity.getString(R.string.after_update_flg_pref), true).apply();

                // 契約プラン区分が「文書管理」の場合、オプション区分を設定する
                if (USE_PLAN_ORDER.equals(dto.getUsePlanKbn())) {
                    // The four plan checks compare distinct constants, so at most one of them
                    // runs. For example, usePlanKbn "04" stores payroll true and order false. A
                    // null or unlisted code leaves both option flags at whatever an earlier login
                    // stored.
                    pref.edit().putBoolean(activity.getString(R.string.payroll_option_pref), false).apply();
                    pref.edit().putBoolean(activity.getString(R.string.order_option_pref), true).apply();
                }

                // 契約プラン区分が「勤怠管理」の場合、オプション区分を設定しない
                if (USE_PLAN_ATTENDANCE.equals(dto.getUsePlanKbn())) {
                    pref.edit().putBoolean(activity.getString(R.string.payroll_option_pref), false).apply();
                    pref.edit().putBoolean(activity.getString(R.string.order_option_pref), false).apply();
                }

                // 契約プラン区分が「給与支給」の場合、給与オプションを設定し、給与文書オプションは設定しない
                if (USE_PLAN_PAYROLL.equals(dto.getUsePlanKbn())) {
                    pref.edit().putBoolean(activity.getString(R.string.payroll_option_pref), true).apply();
                    pref.edit().putBoolean(activity.getString(R.string.order_option_pref), false).apply();
                }

                // 契約プラン区分が「給与文書管理」の場合
                if (USE_PLAN_PAYROLL_ORDER.equals(dto.getUsePlanKbn())) {
                    // 給与オプションと給与文書オプションを設定する
                    pref.edit().putBoolean(activity.getString(R.string.payroll_option_pref), true).apply();
                    pref.edit().putBoolean(activity.getString(R.string.order_option_pref), true).apply();
                }

                // A fragment takes priority, so the LoginActivity steps never run when one is
                // present. With no fragment and an activity that is not a LoginActivity, there is
                // no follow-up action at all.
                if (prefsFragment != null) {
                    Toast.makeText(activity, activity.getString(R.string.msg_latest_info_done), Toast.LENGTH_SHORT).show();
                    // 設定画面の再描写
                    prefsFragment.refreshView();
                } else if (activity instanceof LoginActivity) {
                    // With upd_flg set, the approval count is fetched without the authority and
                    // option checks, and then the punch screen opens.
                    if (upd_flg) {
                        ((LoginActivity) activity).doSelectApprovalCountTask();
                        ((LoginActivity) activity).doPunchActivity();

                    } else {
                        // Reads back the values just stored, with an empty string if no authority
                        // code is present. All three conditions must hold. For example, an
                        // admin-level account with the request option true but the attendance menu
                        // false skips the approval count. The announcement and device-token steps
                        // run either way.
                        if (AuthorityUtil.checkAdminAbove(pref.getString(activity.getString(R.string.authority_cd_pref), "")) &&
                                pref.getBoolean(activity.getString(R.string.request_option_pref), false) &&
                                pref.getBoolean(activity.getString(R.string.display_menu_attendance_management_pref), false)) {
                            // 権限が管理者以上かつ、勤怠機能利用可能かつ、申請処理利用可能な場合、申請情報を取得する
                            ((LoginActivity) activity).doSelectApprovalCountTask();
                        }
                        // アナウンス一覧情報（ログイン後）取得処理
                        ((LoginActivity) activity).doSelectAnnounceListTaskForAfterLogin();
                        // デバイストークン登録
                        ((LoginActivity) activity).execUpsertDeviceTokenTask(pref);

                    }
                }
            }
        } else {
            // API利用時に発生したエラーをチェック
            if (prefsFragment != null && dto.getErrorCode().equals("0100")) {
                // Only code 0100 on the settings screen gets this toast and the ID/password
                // dialog, which is given this task. Every other error, including 0100 from the
                // login screen, goes to ApiTaskUtil.checkError.
                Toast.makeText(activity, activity.getString(R.string.msg_auth_ng), Toast.LENGTH_LONG).show();
                // ID、PW再入力ダイアログの表示
                new AuthenticateDialog(activity, prefsFragment, this).showDialog();
            } else {
                ApiTaskUtil.checkError(dto, activity);
            }
        }

    }
}
