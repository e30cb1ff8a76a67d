package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectLeaveInfoTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectYukyuInfoTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadAttendKbnsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadCalendarSettingsTask;

/**
 * Records which of its callers built this dialog, fixed in iCalledTask by the constructor overload
 * chosen. The activity and preference fragment that opened it are stored next to that key.
 */
public class AuthenticateDialog {

    /**
     * This is assigned exactly once, in whichever constructor runs, and is final after that. Each
     * constructor stores a different key, so the overload picked at compile time decides the
     * value.
     */
    private final int iCalledTask;  // 呼出元のタスクキータスクID

    private Activity activity;
    private PreferenceFragment prefsFragment;

    /* 呼出元タスクキー(タスクの判別に使用) **************************************/
    // 各タスク IDの定義
    private final int TASK_DOWNLOAD_CONFIG = 1;                                 // 設定ファイルダウンロード
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;                           // 打刻ボタン設定ダウンロード
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;                             // 現場情報ダウンロード
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;                            // 勤怠区分ダウンロード
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;                      // カレンダー設定ダウンロード
    private final int TASK_DOWNLOAD_PROJECTS = 6;                               // 工程リストダウンロード
    private final int TASK_DOWNLOAD_TASKS = 7;                                  // 作業リストダウンロード
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;                      // 就業時間設定ダウンロード

    /* 呼出元タスクキー(タスクの判別に使用) **************************************/
    // 各タスク IDの定義
    private final int TASK_INSERT_ATTENDANCE_EDIT =9;                           // 勤怠情報登録
    private final int TASK_PUNCH_BTN = 10;                                      // 打刻
    private final int TASK_SELECT_ATTENDANCE_EDIT =11;                          // 勤怠情報取得
    private final int TASK_SELECT_ATTENDANCE_SUMMARY =12;                       // 月度情報取得
    private final int TASK_SELECT_ORDER_SETTINGS = 13;                          // 工程設定取得
    private final int TASK_SELECT_ORDERTIME_EDIT =14;                           // 工程情報取得
    private final int TASK_UPDATE_ATTENDANCE_EDIT =15;                          // 勤怠情報更新
    private final int TASK_UPDATE_ORDER_SETTINGS = 16;                          // 工程設定更新
    private final int TASK_UPDATE_ORDERTIME_EDIT =17;                           // 工程情報更新
    private final int TASK_SELECT_CONFIG_LAST_UPD = 18;                         // 設定テーブル最終更新日時取得
    private final int TASK_ATTENDANCE_CHART =19;                                // 勤怠グラフ取得
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY =20;                      // 勤怠集計承認
    private final int TASK_DELETE_ATTENDANCE_EDIT =21;                          // 勤怠情報削除
    private final int TASK_DELETE_ORDER_TIME_EDIT =22;                          // 工程情報削除


    /* 呼出元タスクキー(タスクの判別に使用) **************************************/
    // 認証処理
    private final int TASK_AUTHENTICATE = 23;                                      // 認証処理

    /* 各申請ごとの呼出元タスクキー ***********************************************/
    // 有給
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;                           // 有給申請一覧
    private final int TASK_INSERT_YUKYUTIME = 25;                               // 有給申請登録
    private final int TASK_UPDATE_YUKYUTIME = 26;                               // 有給申請更新
    private final int TASK_DELETE_YUKYUTIME = 27;                               // 有給申請削除

    // 休憩
    private final int TASK_SELECT_BREAKTIME = 28;                               // 休憩申請一覧
    private final int TASK_UPDATE_BREAKTIME = 29;                               // 休憩申請更新
    private final int TASK_INSERT_BREAKTIME = 30;                               // 休憩申請登録
    private final int TASK_DELETE_BREAKTIME = 31;                               // 休憩申請削除

    // 申請
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;                        // 申請区分一覧
    private final int TASK_SELECT_REQUEST_KBN = 33;                             // 申請区分取得
    private final int TASK_SELECT_REQUEST = 34;                                 // 申請取得
    private final int TASK_INSERT_REQUEST = 35;                                 // 申請登録
    private final int TASK_UPDATE_REQUEST = 36;                                 // 申請更新
    private final int TASK_CANCEL_REQUEST = 37;                                 // 申請取消
    private final int TASK_DELETE_REQUEST = 38;                                 // 申請削除

    // 遅刻・早退
    private final int TASK_SELECT_ALL_LEAVETIME = 24;                           // 遅刻・早退申請一覧
    private final int TASK_INSERT_LEAVETIME = 25;                               // 遅刻・早退申請登録
    private final int TASK_UPDATE_LEAVETIME = 26;                               // 遅刻・早退申請更新
    private final int TASK_DELETE_LEAVETIME = 27;                               // 遅刻・早退申請削除

    /**
     * TASK_YUKYUINFO is 28, the same value as TASK_SELECT_BREAKTIME. This is one of the keys a
     * constructor actually stores, so any branch on 28 would treat a break-time caller and a
     * paid-leave-info caller alike.
     */
    private final int TASK_YUKYUINFO = 28;                                      // 有給情報

    /**
     * TASK_LEAVEINFO is 29, the same value as TASK_UPDATE_BREAKTIME. A check against 29 matches
     * both callers.
     */
    private final int TASK_LEAVEINFO = 29;                                      // 使える休暇一覧

    // 帳票一覧
    private final int TASK_REF_PAYROLL_LIST = 30;                               // 給与一覧
    private final int TASK_REF_BONUS_LIST = 31;                                 // 賞与一覧
    private final int TASK_REF_PAYROLL_DETAIL = 32;                             // 給与詳細
    private final int TASK_REF_BONUS_DETAIL = 33;                               // 賞与詳細

    // 承認一覧
    private final int TASK_SELECT_APPROVAL_COUNT = 34;                          // 承認件数取得
    private final int TASK_SELECT_APPROVAL_LIST = 35;                           // 承認一覧取得
    private final int TASK_SELECT_APPROVAL = 36;                                // 承認画面取得
    private final int TASK_REQUEST_APPROVAL = 37;                               // 申請承認
    private final int TASK_REQUEST_DIS_APPROVAL = 38;                           // 申請不承認

    // 通知設定
    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;             // 通知設定取得
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;             // 通知設定更新

    // 源泉徴収票
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;

    // 各ダウンロード
    private final int TASK_DL_WITHHOLDING_SLIP = 42;                             // 源泉徴収票ダウンロード
    private final int TASK_DL_PAYROLL_DETAIL = 43;                             // 給与詳細ダウンロード
    private final int TASK_DL_BONUS_DETAIL = 44;                             // 賞与詳細ダウンロード


    // 会社だより
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;                           // お知らせ一覧
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;                         // お知らせ詳細
    private final int TASK_DL_ANNOUNCE_FILE = 47;                               // 添付ファイルのダウンロード

    /** コンストラクタ（使える休暇一覧取得） */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                              ApiSelectLeaveInfoTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // The value 29 here is also TASK_UPDATE_BREAKTIME, so this key alone does not identify the
        // caller uniquely.
        this.iCalledTask = TASK_LEAVEINFO;
    }

    /** コンストラクタ（有給情報取得） */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                              ApiSelectYukyuInfoTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // The value 28 here is also TASK_SELECT_BREAKTIME.
        this.iCalledTask = TASK_YUKYUINFO;
    }

    /** コンストラクタ（勤怠区分ダウンロード） */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                              ApiDownloadAttendKbnsTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        this.iCalledTask = TASK_DOWNLOAD_ATTEND_KBNS;
    }

    /** コンストラクタ（カレンダー設定ダウンロード） */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment,
                              ApiDownloadCalendarSettingsTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        this.iCalledTask = TASK_DOWNLOAD_CALENDAR_SETTINGS;
    }

}
