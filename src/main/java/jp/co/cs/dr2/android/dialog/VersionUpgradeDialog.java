/*
 * Builds and shows a yes/no dialog from a version-check result. The icon, title and message all
 * come from the VersionCheckDto given to the constructor, and choosing yes opens that result's
 * download page.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;

/**
 * バージョンアップチェックダイアログクラス.
 *  
 */
public class VersionUpgradeDialog {
    
    // 親画面
    private Activity context;
    // 結果データ
    private VersionCheckDto result;
    
    /**
     * コンストラクタ.
     * 
     * @param context
     * @param result
     */
    public VersionUpgradeDialog(Activity context, VersionCheckDto result) {
        this.context = context;
        this.result = result;
    }

    /**
     * バージョンアップダイアログを表示する.
     */
    public void showUpgradeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.PunchLogDialogTheme);
        builder.setIcon(result.getIcon4Dialog(context));
        builder.setTitle(result.getVerchecktitle());
        builder.setMessage(result.getVercheckmessage());
        builder.setPositiveButton(context.getString(R.string.yes),
                (final DialogInterface dialog, int which) -> {
                    // The download page string is parsed as-is into a URI and opened with
                    // ACTION_VIEW; FLAG_ACTIVITY_NEW_DOCUMENT lets the viewer open as its own
                    // document rather than inside this app's task.
                    Uri uri = Uri.parse(result.getDownloadPage());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    context.startActivity(intent);
                });
        // The empty handler only gives the no button a label; AlertDialog closes itself after
        // either button.
        builder.setNegativeButton(context.getString(R.string.no),
                (final DialogInterface dialog, int which) -> {
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
