/*
 * Shows a custom logout dialog. Its logout button clears the default SharedPreferences, deletes
 * the local database, opens LoginActivity and finishes the current activity; its cancel button
 * only closes the dialog. showDialog must run before any click, because setListener finds the
 * buttons in the layout inflated there and dismisses the dialog created there.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import jp.co.cs.dr2.android.LoginActivity;
import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.sqlite.MyDBHelper;

/**
 * ログアウトダイアログ
 */
public class LogoutDialog {
    private final Activity activity;
    /**
     * Created once in the constructor; showDialog sets its title, view and button, then builds the
     * dialog from it.
     */
    private final AlertDialog.Builder dialogbuilder;
    private AlertDialog dialog;
    private View dialogLayout;
    private LayoutInflater inflater;
    private String param_userCd;
    private String param_pwd;

    public LogoutDialog(PunchActivity activity) {
        this.activity = activity;
        dialogbuilder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
    }
    public LogoutDialog(Activity activity) {
        this.activity = activity;
        dialogbuilder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
    }
    public void showDialog() {
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent; setListener looks up both buttons in this layout.
        this.dialogLayout = this.inflater.inflate(R.layout.logout_dialog, null);
        this.dialogbuilder.setTitle(this.activity.getString(R.string.logout_title));
        this.dialogbuilder.setView(dialogLayout);
        // The builder's negative button gets an empty label and a no-op listener.
        this.dialogbuilder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
            }
        });
        this.dialog = this.dialogbuilder.create();
        // Listeners are attached after create so that dialog is already assigned when a button
        // click dismisses it.
        this.setListener();
        this.dialog.show();
    }
    private void setListener() {
        Button login_dialog_ok = this.dialogLayout.findViewById(R.id.logout_button);
        login_dialog_ok.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ダイアログのOKボタン押下 処理

                // 設定の削除
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor pEditor = preferences.edit();
                // clear removes every key in the default preferences, and apply writes the change
                // in the background.
                pEditor.clear();
                pEditor.apply();

                // ローカルデータベースの削除
                activity.deleteDatabase(MyDBHelper.getDBName());

                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);

                // Finishing removes the current screen from the back stack, so Back from the login
                // screen does not return to it.
                activity.finish();

                dialog.dismiss();
            }
        });

        Button cancel_button = this.dialogLayout.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ダイアログのキャンセルボタン押下 処理
                dialog.dismiss();
            }
        });
    }
}
