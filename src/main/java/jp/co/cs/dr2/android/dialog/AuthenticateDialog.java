package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;

import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.announce.ApiDlAnnounceFileTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceDetailTask;
import jp.co.cs.dr2.android.task.auth.ApiAuthenticateTask;

/**
 * Dialog state shared by callers that need authentication: the caller's activity, its preference
 * fragment, and the kind of task that opened it. The kind is chosen by which constructor is
 * called. The two-argument form means config download, and the three-argument forms are picked by
 * the task parameter's type. The kind is final, so one instance always serves one task kind. To
 * resume a different task, create a new dialog rather than reusing this one.
 */
public class AuthenticateDialog {

    //タスク種別：config取得
    private final int TASK_DOWNLOAD_CONFIG = 1;
    //タスク種別：打刻ボタン取得
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;
    //タスク種別：勤務場所一覧取得
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;
    //タスク種別：勤務区分取得
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;
    //タスク種別：カレンダ設定取得
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;
    //タスク種別：案件取得
    private final int TASK_DOWNLOAD_PROJECTS = 6;
    //タスク種別：作業取得
    private final int TASK_DOWNLOAD_TASKS = 7;
    //タスク種別：勤務時間設定情報取得
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;
    //タスク種別：勤怠編集登録
    private final int TASK_INSERT_ATTENDANCE_EDIT = 9;
    //タスク種別：打刻
    private final int TASK_PUNCH_BTN = 10;
    //タスク種別：勤怠編集取得
    private final int TASK_SELECT_ATTENDANCE_EDIT = 11;
    //タスク種別：サマリ取得
    private final int TASK_SELECT_ATTENDANCE_SUMMARY = 12;
    //タスク種別：指示書時間設定情報取得
    private final int TASK_SELECT_ORDER_SETTINGS = 13;
    //タスク種別：指示書勤怠編集取得
    private final int TASK_SELECT_ORDERTIME_EDIT = 14;
    //タスク種別：勤怠編集更新
    private final int TASK_UPDATE_ATTENDANCE_EDIT = 15;
    //タスク種別：指示書時間設定情報更新
    private final int TASK_UPDATE_ORDER_SETTINGS = 16;
    //タスク種別：指示書勤怠編集更新
    private final int TASK_UPDATE_ORDERTIME_EDIT = 17;
    //タスク種別：更新確認取得
    private final int TASK_SELECT_CONFIG_LAST_UPD = 18;
    //タスク種別：勤務時間グラフ
    private final int TASK_ATTENDANCE_CHART = 19;
    //タスク種別：勤怠集計承認
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY = 20;
    //タスク種別：勤怠編集削除
    private final int TASK_DELETE_ATTENDANCE_EDIT = 21;
    //タスク種別：指示書勤怠編集削除
    private final int TASK_DELETE_ORDER_TIME_EDIT = 22;
    //タスク種別：認証
    private final int TASK_AUTHENTICATE = 23;
    //タスク種別：有給一覧取得
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;
    //タスク種別：有給新規申請
    private final int TASK_INSERT_YUKYUTIME = 25;
    //タスク種別：有給申請変更
    private final int TASK_UPDATE_YUKYUTIME = 26;
    //タスク種別：有給申請削除
    private final int TASK_DELETE_YUKYUTIME = 27;
    //タスク種別：休憩時間申請情報取得
    private final int TASK_SELECT_BREAKTIME = 28;
    //タスク種別：休憩時間申請更新
    private final int TASK_UPDATE_BREAKTIME = 29;
    //タスク種別：休憩時間申請新規登録
    private final int TASK_INSERT_BREAKTIME = 30;
    //タスク種別：休憩時間申請削除
    private final int TASK_DELETE_BREAKTIME = 31;
    //タスク種別：申請区分一覧取得
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;
    //タスク種別：申請区分取得
    private final int TASK_SELECT_REQUEST_KBN = 33;
    //タスク種別：申請取得
    private final int TASK_SELECT_REQUEST = 34;
    //タスク種別：申請登録
    private final int TASK_INSERT_REQUEST = 35;
    //タスク種別：申請更新
    private final int TASK_UPDATE_REQUEST = 36;
    //タスク種別：申請取消
    private final int TASK_CANCEL_REQUEST = 37;
    //タスク種別：申請削除
    private final int TASK_DELETE_REQUEST = 38;
    //タスク種別：遅刻早退一覧申請
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    //タスク種別：遅刻早退申請新規申請
    private final int TASK_INSERT_LEAVETIME = 25;
    //タスク種別：遅刻早退申請変更
    private final int TASK_UPDATE_LEAVETIME = 26;
    //タスク種別：遅刻早退申請削除
    private final int TASK_DELETE_LEAVETIME = 27;
    //タスク種別：有給情報取得
    private final int TASK_YUKYUINFO = 28;
    //タスク種別：遅刻早退情報取得
    private final int TASK_LEAVEINFO = 29;
    //タスク種別：給与明細書情報取得
    private final int TASK_REF_PAYROLL_LIST = 30;
    //タスク種別：賞与明細書情報取得
    private final int TASK_REF_BONUS_LIST = 31;
    //タスク種別：給与明細詳細情報取得
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    //タスク種別：賞与明細詳細情報取得
    private final int TASK_REF_BONUS_DETAIL = 33;
    //タスク種別：承認件数取得
    private final int TASK_SELECT_APPROVAL_COUNT = 34;
    //タスク種別：承認一覧取得
    private final int TASK_SELECT_APPROVAL_LIST = 35;
    //タスク種別：承認取得
    private final int TASK_SELECT_APPROVAL = 36;
    //タスク種別：承認
    private final int TASK_REQUEST_APPROVAL = 37;
    //タスク種別：否認
    private final int TASK_REQUEST_DIS_APPROVAL = 38;
    //タスク種別：通知設定取得
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;
    //タスク種別：通知設定更新
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;
    //タスク種別：源泉徴収票一覧取得
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;
    //タスク種別：源泉徴収票PDFダウンロード
    private final int TASK_DL_WITHHOLDING_SLIP = 42;
    //タスク種別：給与明細PDFダウンロード
    private final int TASK_DL_PAYROLL_DETAIL = 43;
    //タスク種別：賞与明細PDFダウンロード
    private final int TASK_DL_BONUS_DETAIL = 44;
    //タスク種別：お知らせ一覧取得
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    //タスク種別：お知らせ詳細取得
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    //タスク種別：お知らせファイルダウンロード
    private final int TASK_DL_ANNOUNCE_FILE = 47;

    //設定画面
    private PreferenceFragment prefsFragment;
    //アクティビティ
    private Activity activity;

    //呼び出し元タスクの種別
    private final int iCalledTask;

    //打刻送信時パラメータ用
    private String punchMethod;
    /**
     * Memo sent with a punch. None of the constructors assign this or the following punch fields,
     * so they are null right after construction. Code that builds punch parameters from them must
     * set them first or handle null.
     */
    private String punchMemo;
    /**
     * Terminal id sent with a punch; null until assigned.
     */
    private String punchTermId;
    /**
     * Terminal name sent with a punch; null until assigned.
     */
    private String punchTermName;
    /**
     * Work place id sent with a punch; null until assigned.
     */
    private String workPlaceId;
    /**
     * Punch id sent with a punch; null until assigned.
     */
    private String punchId;
    /**
     * Period point sent with a punch; null until assigned. It is kept as a string, so no format is
     * enforced here.
     */
    private String periodPoint;
    /**
     * Work date sent with a punch. It is held as a string, so its format is whatever the code that
     * assigns it supplies.
     */
    private String worktimeDate;
    /**
     * Shift flag sent with a punch. It is a string, not a boolean, so an unset value is null
     * rather than false.
     */
    private String shiftFlag;
    /**
     * Punch version sent with a punch; null until assigned.
     */
    private String punchVersion;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param prefs 設定画面
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefs) {
        //設定画面
        this.prefsFragment = prefs;
        //アクティビティ
        this.activity = activity;

        //呼び出し元のタスク種別="config設定取得"で設定
        iCalledTask = TASK_DOWNLOAD_CONFIG;

    }

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param prefs 設定画面
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefs, ApiAuthenticateTask task) {
        //設定画面
        this.prefsFragment = prefs;
        //アクティビティ
        this.activity = activity;

        //呼び出し元のタスク種別="認証"で設定
        iCalledTask = TASK_AUTHENTICATE;
    }

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param prefs 設定画面
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefs, ApiDlAnnounceFileTask task) {
        //設定画面
        this.prefsFragment = prefs;
        //アクティビティ
        this.activity = activity;

        //呼び出し元のタスク種別="お知らせファイルダウンロード"で設定
        iCalledTask = TASK_DL_ANNOUNCE_FILE;
    }

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param prefs 設定画面
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefs, ApiSelectAnnounceDetailTask task) {
        //設定画面
        this.prefsFragment = prefs;
        //アクティビティ
        this.activity = activity;

        //呼び出し元のタスク種別="お知らせ詳細取得"で設定
        iCalledTask = TASK_SELECT_ANNOUNCE_DETAIL;
    }

}
