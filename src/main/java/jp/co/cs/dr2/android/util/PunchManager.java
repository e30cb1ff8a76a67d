/*
 * Holds everything one punch-button press needs and hands it to ApiPunchBtnTask, which runs with
 * the calling PunchActivity. The constructor fixes the button, its version, memo, method, terminal
 * and work place. setPunchPswParams adds the login ID and password afterwards. It must be called
 * before execute, or both reach the task as null. execute starts a new task each time it is
 * called, passing the nine values in one fixed order.
 */
package jp.co.cs.dr2.android.util;

import android.content.SharedPreferences;

import jp.co.cs.dr2.android.PunchActivity;
import jp.co.cs.dr2.android.task.punch.ApiPunchBtnTask;

/**
 * 打刻ボタン押下時の打刻処理を起動する.<br>
 *
 */
public class PunchManager {

    /** 呼び出し元画面 */
    private final PunchActivity activity;
    /** 打刻ボタンID */
    private final String punchBtnId;
    /** 打刻ボタンバージョン */
    private final String versionNo;
    /** 打刻メモ */
    private final String memo;
    /** 打刻方法 */
    private final String method;
    /** 打刻端末ID */
    private final String termId;
    /** 打刻端末名 */
    private final String termName;
    /** 勤務場所ID */
    private final String workPlaceId;
    /** 認証ID */
    private String loginId;
    /** パスワード */
    private String password;

    /**
     * コンストラクタ. sp と option（PunchActivity は 3）は打刻処理では使わない
     */
    public PunchManager(PunchActivity activity, SharedPreferences sp, String punchBtnId, String versionNo,
                        String memo, String method, String termId, String termName, String workPlaceId, int option) {
        this.activity = activity;
        this.punchBtnId = punchBtnId;
        this.versionNo = versionNo;
        this.memo = memo;
        this.method = method;
        this.termId = termId;
        this.termName = termName;
        this.workPlaceId = workPlaceId;
    }

    /**
     * 認証情報を設定する.
     *
     * @param loginId 認証ID
     * @param password パスワード（ログイン時に暗号化して保存したもの）
     */
    public void setPunchPswParams(String loginId, String password) {
        // Unlike the other fields, these two are not final because they are set after
        // construction. execute sends whatever values were set last.
        this.loginId = loginId;
        this.password = password;
    }

    /**
     * 打刻タスクを起動する.
     */
    public void execute() {
        // ApiPunchBtnTask.doPunchBtnApi の引数順
        new ApiPunchBtnTask(activity).execute(punchBtnId, loginId, password, method, versionNo, memo,
                termId, termName, workPlaceId);
    }
}
