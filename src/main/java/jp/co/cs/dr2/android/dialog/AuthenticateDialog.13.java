package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.firebase.ApiUpsertDeviceNotificationSettingTask;
import jp.co.cs.dr2.android.task.order.ApiDeleteOrderTimeEditTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderSettingsTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderTimeEditTask;

public class AuthenticateDialog {

    /**
     * 呼出を行ったAPIタスクを判別するための固有番号
     */
    private final int TASK_DOWNLOAD_CONFIG = 1; // 設定取得
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2; // 打刻ボタン取得
    private final int TASK_DOWNLOAD_WORK_PLACE = 3; // 出勤打刻時の勤務地リスト取得
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4; // 勤務区分
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5; // 勤務区分カレンダー
    private final int TASK_DOWNLOAD_PROJECTS = 6; // 工程管理
    private final int TASK_DOWNLOAD_TASKS = 7; // 工程管理
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8; // 打刻時画面遷移制御
    
    private final int TASK_INSERT_ATTENDANCE_EDIT = 9; // 追加打刻

    private final int TASK_PUNCH_BTN = 10; // 打刻ボタン押下APIリクエスト

    private final int TASK_SELECT_ATTENDANCE_EDIT = 11; // 実績データ取得
    private final int TASK_SELECT_ATTENDANCE_SUMMARY = 12; // 勤怠集計情報取得
    private final int TASK_SELECT_ORDER_SETTINGS = 13; // 受注一覧取得
    private final int TASK_SELECT_ORDERTIME_EDIT = 14; // 受注別工数取得

    private final int TASK_UPDATE_ATTENDANCE_EDIT = 15; // 実績データ登録APIリクエスト
    private final int TASK_UPDATE_ORDER_SETTINGS = 16; // 受注情報登録・更新APIリクエスト
    private final int TASK_UPDATE_ORDERTIME_EDIT = 17; // 受注別工数一括登録・更新APIリクエスト

    private final int TASK_SELECT_CONFIG_LAST_UPD = 18; // 設定最終更新日取得

    private final int TASK_ATTENDANCE_CHART = 19; // 勤怠グラフ情報取得APIリクエスト

    private final int TASK_APPROVE_ATTENDANCE_SUMMARY = 20; // 勤怠サマリー情報承認登録APIリクエスト

    private final int TASK_DELETE_ATTENDANCE_EDIT = 21; // 実績データ削除APIリクエスト
    private final int TASK_DELETE_ORDER_TIME_EDIT = 22; // 受注別工数削除APIリクエスト

    private final int TASK_AUTHENTICATE = 23; // n回認証失敗時の成否確認

    // 有給
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;
    private final int TASK_INSERT_YUKYUTIME = 25;
    private final int TASK_UPDATE_YUKYUTIME = 26;
    private final int TASK_DELETE_YUKYUTIME = 27;
    // 休憩
    private final int TASK_SELECT_BREAKTIME = 28;
    private final int TASK_UPDATE_BREAKTIME = 29;
    private final int TASK_INSERT_BREAKTIME = 30;
    private final int TASK_DELETE_BREAKTIME = 31;

    // 申請情報
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;    // 申請区分プルダウン
    private final int TASK_SELECT_REQUEST_KBN = 33;         // 申請区分リスト
    private final int TASK_SELECT_REQUEST = 34;             // 申請情報
    private final int TASK_INSERT_REQUEST = 35;             // 申請登録
    private final int TASK_UPDATE_REQUEST = 36;             // 申請更新
    private final int TASK_CANCEL_REQUEST = 37;             // 申請取消
    private final int TASK_DELETE_REQUEST = 38;             // 申請削除

    /**
     * TASK_INSERT_YUKYUTIMEにて休暇が使用された場合のtaskcode
     */
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    private final int TASK_INSERT_LEAVETIME = 25;
    private final int TASK_UPDATE_LEAVETIME = 26;
    private final int TASK_DELETE_LEAVETIME = 27;

    /**
     * 休暇残日数情報
     */
    private final int TASK_YUKYUINFO = 28;
    private final int TASK_LEAVEINFO = 29;

    // 給与・賞与
    private final int TASK_REF_PAYROLL_LIST = 30;
    private final int TASK_REF_BONUS_LIST = 31;
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    private final int TASK_REF_BONUS_DETAIL = 33;

    /**
     * 34 to 38 repeat TASK_SELECT_REQUEST through TASK_DELETE_REQUEST. A new code should start
     * above 47 so that it stays distinct.
     */
    private final int TASK_SELECT_APPROVAL_COUNT = 34;    // 申請情報 未承認申請件数
    private final int TASK_SELECT_APPROVAL_LIST = 35;     // 申請情報 未承認申請リスト
    private final int TASK_SELECT_APPROVAL = 36;          // 申請情報 詳細
    private final int TASK_REQUEST_APPROVAL = 37;         // 申請情報 承認
    private final int TASK_REQUEST_DIS_APPROVAL = 38;     // 申請情報 否認

    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;    // お知らせ設定 プッシュ通知設定取得
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;    // お知らせ設定 プッシュ通知設定登録

    // 源泉徴収票一覧
    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;   // 源泉徴収票一覧取得
    private final int TASK_DL_WITHHOLDING_SLIP = 42;         // 源泉徴収票ダウンロード

    // 給与明細
    private final int TASK_DL_PAYROLL_DETAIL = 43;          // 給与明細ダウンロード

    // 賞与明細
    private final int TASK_DL_BONUS_DETAIL = 44;            // 賞与明細ダウンロード

    // 給与賞与 お知らせ
    private final int TASK_SELECT_ANNOUNCE_LIST = 45;   // 給与賞与お知らせ一覧取得
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46; // 給与賞与お知らせ詳細取得
    private final int TASK_DL_ANNOUNCE_FILE = 47;       // 給与賞与お知らせファイルダウンロード

    private Activity activity; // 呼出元のアクティビティ
    private PreferenceFragment prefsFragment;
    /**
     * This is set once by the constructor chosen for the calling task and never changes
     * afterwards. It holds one of the TASK_ constants above.
     */
    private final int iCalledTask;

    // 受注別工数リスト呼び出し
    public AuthenticateDialog(Activity calledActivity, PrefsConfigActivity.PrefsFragment fragment, ApiSelectOrderTimeEditTask calledTaskClass) {
        // The fragment type is PrefsConfigActivity.PrefsFragment in every constructor, so all four
        // callers are on that preferences screen.
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // Only the task code is kept from the third argument. The instance itself is not stored in
        // any field.
        this.iCalledTask = this.TASK_SELECT_ORDERTIME_EDIT;
    }

    // 受注リスト取得
    public AuthenticateDialog(Activity calledActivity, PrefsConfigActivity.PrefsFragment fragment, ApiSelectOrderSettingsTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // This stores 13 (受注一覧取得) for an ApiSelectOrderSettingsTask caller.
        this.iCalledTask = this.TASK_SELECT_ORDER_SETTINGS;
    }

    // 受注別工数削除
    public AuthenticateDialog(Activity calledActivity, PrefsConfigActivity.PrefsFragment fragment, ApiDeleteOrderTimeEditTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // This stores 22. That value has no duplicate among the constants, unlike many of the
        // codes from 24 to 38.
        this.iCalledTask = this.TASK_DELETE_ORDER_TIME_EDIT;
    }

    /**
     * プッシュ通知設定登録の呼出。This overload is the only one that records 40. 40 is also a code with no
     * duplicate.
     */
    public AuthenticateDialog(Activity calledActivity, PrefsConfigActivity.PrefsFragment fragment, ApiUpsertDeviceNotificationSettingTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        this.iCalledTask = this.TASK_UPSERT_DEVICE_NOTIFICATION_SETTING;
    }
}
