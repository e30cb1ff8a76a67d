package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorkPlaceSettingsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorktimeSettingsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiSelectConfigLastUpdDate;
import jp.co.cs.dr2.android.task.firebase.ApiSelectDeviceNotificationSettingTask;

/**
 * Records which task opened the dialog so the caller can be told apart later. Each constructor
 * differs only by the static type of its third argument, and that type alone picks the code stored
 * in iCalledTask. The task object itself is never kept.
 */
public class AuthenticateDialog {
    private final int TASK_DOWNLOAD_CONFIG = 1;
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;
    private final int TASK_DOWNLOAD_PROJECTS = 6;
    private final int TASK_DOWNLOAD_TASKS = 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;
    private final int TASK_INSERT_ATTENDANCE_EDIT = 9; //打刻ボタン画面の登録
    private final int TASK_PUNCH_BTN = 10;
    private final int TASK_SELECT_ATTENDANCE_EDIT = 11;  //同時打刻の編集内容をSELECT
    private final int TASK_SELECT_ATTENDANCE_SUMMARY = 12; //同時打刻の確認用
    private final int TASK_SELECT_ORDER_SETTINGS = 13;
    private final int TASK_SELECT_ORDERTIME_EDIT = 14;
    private final int TASK_UPDATE_ATTENDANCE_EDIT = 15;
    private final int TASK_UPDATE_ORDER_SETTINGS = 16;
    private final int TASK_UPDATE_ORDERTIME_EDIT = 17;
    private final int TASK_SELECT_CONFIG_LAST_UPD = 18;
    private final int TASK_ATTENDANCE_CHART = 19; //日別集計の詳細
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY = 20; //日別集計の承認
    private final int TASK_DELETE_ATTENDANCE_EDIT = 21; //同時打刻の削除処理
    private final int TASK_DELETE_ORDER_TIME_EDIT = 22; //受注打刻の削除処理
    private final int TASK_AUTHENTICATE = 23;
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;
    private final int TASK_INSERT_YUKYUTIME = 25;
    private final int TASK_UPDATE_YUKYUTIME = 26;
    private final int TASK_DELETE_YUKYUTIME = 27;
    private final int TASK_SELECT_BREAKTIME = 28;
    private final int TASK_UPDATE_BREAKTIME = 29;
    private final int TASK_INSERT_BREAKTIME = 30;
    private final int TASK_DELETE_BREAKTIME = 31;
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;
    private final int TASK_SELECT_REQUEST_KBN = 33;
    private final int TASK_SELECT_REQUEST = 34;
    private final int TASK_INSERT_REQUEST = 35;
    private final int TASK_UPDATE_REQUEST = 36;
    private final int TASK_CANCEL_REQUEST = 37;
    private final int TASK_DELETE_REQUEST = 38;

    /**
     * These values repeat those of 24 to 38 above, so one number can stand for more than one task.
     * The constructors only ever store 3, 8, 18 or 39, which no other constant here shares, so
     * iCalledTask still identifies its caller. Any new code stored in iCalledTask must be checked
     * against every constant in this list.
     */
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    private final int TASK_INSERT_LEAVETIME = 25;
    private final int TASK_UPDATE_LEAVETIME = 26;
    private final int TASK_DELETE_LEAVETIME = 27;

    private final int TASK_YUKYUINFO = 28; // 有給情報
    private final int TASK_LEAVEINFO = 29; // 残業・休出・深夜情報

    private final int TASK_REF_PAYROLL_LIST = 30;
    private final int TASK_REF_BONUS_LIST = 31;
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    private final int TASK_REF_BONUS_DETAIL = 33;

    private final int TASK_SELECT_APPROVAL_COUNT = 34;
    private final int TASK_SELECT_APPROVAL_LIST = 35;
    private final int TASK_SELECT_APPROVAL = 36;
    private final int TASK_REQUEST_APPROVAL = 37;
    private final int TASK_REQUEST_DIS_APPROVAL = 38;

    private final int TASK_SELECT_DEVICE_NOTIFICATION_SETTING = 39;
    private final int TASK_UPSERT_DEVICE_NOTIFICATION_SETTING = 40;

    private final int TASK_REF_WITHHOLDING_SLIP_LIST = 41;
    private final int TASK_DL_WITHHOLDING_SLIP = 42;
    private final int TASK_DL_PAYROLL_DETAIL = 43;
    private final int TASK_DL_BONUS_DETAIL = 44;

    private final int TASK_SELECT_ANNOUNCE_LIST = 45;
    private final int TASK_SELECT_ANNOUNCE_DETAIL = 46;
    private final int TASK_DL_ANNOUNCE_FILE = 47;

    /**
     * Set once per constructor and final, so the calling task cannot change after construction.
     */
    private final int iCalledTask;
    private Activity activity;
    /**
     * Held as the base PreferenceFragment type although each constructor takes a
     * PrefsConfigActivity.PrefsFragment.
     */
    private PreferenceFragment prefsFragment;

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiDownloadWorkPlaceSettingsTask apiDownloadWorkPlaceSettingsTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Stores 3; this is the only constructor that sets it.
        this.iCalledTask = TASK_DOWNLOAD_WORK_PLACE;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiDownloadWorktimeSettingsTask apiDownloadWorktimeSettingsTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Stores 8, the work time settings download code.
        this.iCalledTask = TASK_DOWNLOAD_WORKTIME_SETTINGS;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiSelectConfigLastUpdDate apiSelectConfigLastUpdDateTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Stores 18. This task checks the configuration's last update date.
        this.iCalledTask = TASK_SELECT_CONFIG_LAST_UPD;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment prefsFragment, ApiSelectDeviceNotificationSettingTask apiSelectDeviceNotificationSettingTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Stores 39. The upsert task (40) has no constructor here, so it can never be the stored
        // caller.
        this.iCalledTask = TASK_SELECT_DEVICE_NOTIFICATION_SETTING;
    }

}
