/*
 * Shows a dialog where the user types an authentication code, then passes that code with the
 * username, password and company code to ApiTwoFactorAuthenticateTask. Either constructor stores
 * the activity, the preference fragment and an update flag, which showDialog reads when OK is
 * pressed. The two-argument form leaves the flag false. The dialog closes on OK or Cancel, and
 * only OK starts the task.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.auth.ApiTwoFactorAuthenticateTask;

/**
 * 二要素認証ダイアログクラス.
 *
 */
public class TwoFactorAuthDialog {

    // 親preferences
    private PreferenceFragment prefsFragment;
    // 親activity
    private Activity activity;

    // 更新フラグ
    private final boolean upd_flg;

    /**
     * コンストラクタ.
     *
     * @param activity Activity
     * @param prefsFragment PrefsActivity.PrefsFragment
     */
    public TwoFactorAuthDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment) {
        // upd_flg defaults to false here.
        super();
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        upd_flg = false;
    }

    /**
     * コンストラクタ.
     *
     * @param activity Activity
     * @param prefsFragment PrefsActivity.PrefsFragment
     * @param upd_flg 更新フラグ
     */
    public TwoFactorAuthDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                               boolean upd_flg) {
        super();
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // The flag is final and is handed unchanged to the authentication task each time OK is
        // pressed.
        this.upd_flg = upd_flg;
    }

    /**
     * 認証コード入力ダイアログを表示し、入力後に二要素認証を実行する.
     *
     * @param username ユーザ名
     * @param password パスワード
     * @param companycode 会社コード
     */
    public void showDialog(String username, String password, String companycode) {
        LayoutInflater inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent because the AlertDialog supplies its own container
        // once setView is called.
        View layout = inflater.inflate(R.layout.twofactor_auth_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(
            activity, R.style.PunchLogDialogTheme);
        builder.setTitle(activity.getString(R.string.two_factor_auth_dialog_title));
        builder.setView(layout);

        // The dialog is created before the listeners are attached so both button handlers can
        // capture it and dismiss it; the buttons come from the inflated layout, not from the
        // builder's own button slots.
        AlertDialog dialog = builder.create();

        final EditText authcodeEdit = layout.findViewById(R.id.authcode_edit);
        Button okButton = layout.findViewById(R.id.ok_button);
        okButton.setOnClickListener((final View view) -> {
            // The code is sent exactly as typed, including an empty string, with no check here.
            // The cast of prefsFragment below cannot fail because both constructors accept only
            // PrefsActivity.PrefsFragment.
            String authCode = authcodeEdit.getText().toString();
            // 二要素認証実行
            ApiTwoFactorAuthenticateTask task =
                    new ApiTwoFactorAuthenticateTask(activity, (PrefsActivity.PrefsFragment) prefsFragment, this.upd_flg);
            task.execute(username, password, companycode, authCode);
            // Dismissing right after execute closes the dialog without waiting for the task, so
            // the dialog takes no part in the outcome.
            dialog.dismiss();
        });
        Button cancelButton = layout.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener((final View view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

}
