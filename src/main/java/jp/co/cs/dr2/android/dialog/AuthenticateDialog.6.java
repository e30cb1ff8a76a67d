package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;
import jp.co.cs.dr2.android.PrefsConfigActivity;
import jp.co.cs.dr2.android.task.attendance.request.ApiInsertRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnListTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestTask;

/**
 * 認証ダイアログ
 */
public class AuthenticateDialog {

    /**
     * ダイアログのタスクキー
     */
    private final int TASK_DOWNLOAD_CONFIG = 1;
    /**
     * Each task has its own int key, counting up by one from the config download above.
     */
    private final int TASK_DOWNLOAD_PUNCH_BUTTON = 2;
    private final int TASK_DOWNLOAD_WORK_PLACE = 3;
    private final int TASK_DOWNLOAD_ATTEND_KBNS = 4;
    private final int TASK_DOWNLOAD_CALENDAR_SETTINGS = 5;
    private final int TASK_DOWNLOAD_PROJECTS = 6;
    private final int TASK_DOWNLOAD_TASKS = 7;
    private final int TASK_DOWNLOAD_WORKTIME_SETTINGS = 8;
    private final int TASK_INSERT_ATTENDANCE_EDIT = 9;
    private final int TASK_PUNCH_BTN = 10;
    private final int TASK_SELECT_ATTENDANCE_EDIT = 11;
    private final int TASK_SELECT_ATTENDANCE_SUMMARY = 12;
    private final int TASK_SELECT_ORDER_SETTINGS = 13;
    private final int TASK_SELECT_ORDERTIME_EDIT = 14;
    private final int TASK_UPDATE_ATTENDANCE_EDIT = 15;
    private final int TASK_UPDATE_ORDER_SETTINGS = 16;
    private final int TASK_UPDATE_ORDERTIME_EDIT = 17;
    private final int TASK_SELECT_CONFIG_LAST_UPD = 18;
    private final int TASK_ATTENDANCE_CHART = 19;
    private final int TASK_APPROVE_ATTENDANCE_SUMMARY = 20;
    private final int TASK_DELETE_ATTENDANCE_EDIT = 21;
    private final int TASK_DELETE_ORDER_TIME_EDIT = 22;
    private final int TASK_AUTHENTICATE = 23;
    private final int TASK_SELECT_ALL_YUKYUTIME = 24;
    private final int TASK_INSERT_YUKYUTIME = 25;
    private final int TASK_UPDATE_YUKYUTIME = 26;
    private final int TASK_DELETE_YUKYUTIME = 27;
    private final int TASK_SELECT_BREAKTIME = 28;
    private final int TASK_UPDATE_BREAKTIME = 29;
    private final int TASK_INSERT_BREAKTIME = 30;
    private final int TASK_DELETE_BREAKTIME = 31;
    /**
     * The request (届出) keys 32 to 38 follow the break-time keys. Only 32 to 35 are assigned by the
     * constructors shown here.
     */
    private final int TASK_SELECT_REQUEST_KBN_LIST = 32;
    private final int TASK_SELECT_REQUEST_KBN = 33;
    private final int TASK_SELECT_REQUEST = 34;
    private final int TASK_INSERT_REQUEST = 35;
    private final int TASK_UPDATE_REQUEST = 36;
    private final int TASK_CANCEL_REQUEST = 37;
    private final int TASK_DELETE_REQUEST = 38;
    /**
     * These names reuse the values 24 to 38 already given to the names above. Code that compares
     * only the stored int cannot tell, for example, TASK_SELECT_ALL_LEAVETIME from
     * TASK_SELECT_ALL_YUKYUTIME.
     */
    private final int TASK_SELECT_ALL_LEAVETIME = 24;
    private final int TASK_INSERT_LEAVETIME = 25;
    private final int TASK_UPDATE_LEAVETIME = 26;
    private final int TASK_DELETE_LEAVETIME = 27;
    private final int TASK_YUKYUINFO = 28;
    private final int TASK_LEAVEINFO = 29;
    private final int TASK_REF_PAYROLL_LIST = 30;
    private final int TASK_REF_BONUS_LIST = 31;
    private final int TASK_REF_PAYROLL_DETAIL = 32;
    private final int TASK_REF_BONUS_DETAIL = 33;
    private final int TASK_SELECT_APPROVAL_COUNT = 34;
    private final int TASK_SELECT_APPROVAL_LIST = 35;
    private final int TASK_SELECT_APPROVAL = 36;
    private final int TASK_REQUEST_APPROVAL = 37;
    private final int TASK_REQUEST_DIS_APPROVAL = 38;
    /**
     * The keys from 39 on are used by no earlier name.
     */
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
     * Set once by each constructor to the key of the task whose authentication failed. The four
     * shown constructors store 32, 33, 34 or 35, depending only on the static type of the task
     * argument.
     */
    private final int iCalledTask;
    /**
     * Stored from the fragment argument. Every shown constructor takes a
     * PrefsConfigActivity.PrefsFragment, so this field always holds that subtype here.
     */
    private PreferenceFragment prefsFragment;
    /**
     * The activity the dialog belongs to, kept as given by the caller.
     */
    private Activity activity;

    /**
     * 届出区分リストの取得で認証が失敗した場合のコンストラクタ
     * @param activity アクティビティー
     * @param fragment 設定画面フラグメント
     * @param task タスク
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiSelectRequestKbnListTask task){
        //設定画面フラグメントの設定
        this.prefsFragment = fragment;

        //アクティビティーの設定
        this.activity = activity;

        //呼び出し元のModeキーの設定
        iCalledTask = TASK_SELECT_REQUEST_KBN_LIST;
    }

    /**
     * 届出申請の区分選択で認証が失敗した場合のコンストラクタ
     * @param activity アクティビティー
     * @param fragment 設定画面フラグメント
     * @param task タスク
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiSelectRequestKbnTask task){
        //設定画面フラグメントの設定
        this.prefsFragment = fragment;

        //アクティビティーの設定
        this.activity = activity;

        //呼び出し元のModeキーの設定
        iCalledTask = TASK_SELECT_REQUEST_KBN;
    }

    /**
     * 届出申請の取得で認証が失敗した場合のコンストラクタ
     * @param activity アクティビティー
     * @param fragment 設定画面フラグメント
     * @param task タスク
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiSelectRequestTask task){
        //設定画面フラグメントの設定
        this.prefsFragment = fragment;

        //アクティビティーの設定
        this.activity = activity;

        //呼び出し元のModeキーの設定
        iCalledTask = TASK_SELECT_REQUEST;
    }

    /**
     * 届出申請の登録で認証が失敗した場合のコンストラクタ
     * @param activity アクティビティー
     * @param fragment 設定画面フラグメント
     * @param task タスク
     */
    public AuthenticateDialog(Activity activity, PrefsConfigActivity.PrefsFragment fragment, ApiInsertRequestTask task){
        //設定画面フラグメントの設定
        this.prefsFragment = fragment;

        //アクティビティーの設定
        this.activity = activity;

        //呼び出し元のModeキーの設定
        iCalledTask = TASK_INSERT_REQUEST;
    }
}
