/*
 * Shows a sign-in dialog with user ID and password fields, and starts an ApiAuthenticateTask when
 * the entry passes a check. That task gets the stored contract ID, the user ID and the encrypted
 * password. Use is a two-step sequence: first one of the many overloaded constructors records the
 * activity, the settings fragment and an integer caller kind in iCalledTask, plus extra strings
 * for the punch, chart and summary callers; then showDialog builds and shows the dialog. The
 * caller's task object only selects the overload and is not kept. showDialog reads only the
 * activity and the fragment, and hands the fragment, cast back to its concrete type, to the new
 * authentication task.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.preference.PreferenceFragment;

import jp.co.cs.dr2.android.PrefsActivity;
import jp.co.cs.dr2.android.task.announce.ApiDlAnnounceFileTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceDetailTask;
import jp.co.cs.dr2.android.task.auth.ApiAuthenticateTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceListTask;
import jp.co.cs.dr2.android.task.attendance.ApiAttendanceChartTask;
import jp.co.cs.dr2.android.task.attendance.ApiDeleteAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiInsertAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiSelectAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.ApiUpdateAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiDeleteBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiInsertBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiSelectBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.breaktime.ApiUpdateBreaktimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiDeleteLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiInsertLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiSelectAllLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.leavetime.ApiUpdateLeavetimeTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiCancelRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiDeleteRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiInsertRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnListTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestKbnTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiSelectRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiUpdateRequestTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiRequestDisApprovalTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalDetailTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalListTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiDeleteYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiInsertYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiSelectAllYukyutimeTask;
import jp.co.cs.dr2.android.task.attendance.yukyutime.ApiUpdateYukyutimeTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiApproveAttendanceSummaryTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectAttendanceSummaryTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectLeaveInfoTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectYukyuInfoTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadAttendKbnsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadCalendarSettingsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadConfigTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadProjectsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadPunchButtonSettingTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadTasksTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorkPlaceSettingsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadWorktimeSettingsTask;
import jp.co.cs.dr2.android.task.configDownload.ApiSelectConfigLastUpdDate;
import jp.co.cs.dr2.android.task.firebase.ApiSelectDeviceNotificationSettingTask;
import jp.co.cs.dr2.android.task.firebase.ApiUpsertDeviceNotificationSettingTask;
import jp.co.cs.dr2.android.task.order.ApiDeleteOrderTimeEditTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderSettingsTask;
import jp.co.cs.dr2.android.task.order.ApiSelectOrderTimeEditTask;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderSettingsTask;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderTimeEditTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlPayrollDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiDlWithholdingSlipTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusDetailTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollDetailTask;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefWithholdingSlipListTask;
import jp.co.cs.dr2.android.task.punch.ApiPunchBtnTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.EncryptionUtil;
import jp.co.cs.dr2.android.util.LogUtility;

import java.security.NoSuchAlgorithmException;

/**
 * The OK button's listener reads the activity and prefsFragment fields at click time, so an open
 * dialog keeps this instance reachable until it is dismissed; nothing else about an instance
 * changes after construction.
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
     * Together with punchMethod above and punchId and punchVersion below, these punch fields are
     * assigned only by the ApiPunchBtnTask constructor; instances built by any other constructor
     * leave all seven null.
     */
    private String punchMemo;
    private String punchTermId;
    private String punchTermName;
    private String workPlaceId;
    private String punchId;
    /**
     * periodPoint and shiftFlag are assigned only by the attendance chart and attendance summary
     * constructors, which both take them in that order; every other constructor leaves them null.
     */
    private String periodPoint;
    private String worktimeDate;
    private String shiftFlag;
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
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefs, ApiDlAnnounceFileTask task) {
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
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefs, ApiSelectAnnounceDetailTask task) {
        //設定画面
        this.prefsFragment = prefs;
        //アクティビティ
        this.activity = activity;

        //呼び出し元のタスク種別="お知らせ詳細取得"で設定
        iCalledTask = TASK_SELECT_ANNOUNCE_DETAIL;
    }

    /**
     * Announcement-list caller: records kind 45 (TASK_SELECT_ANNOUNCE_LIST) and leaves the punch,
     * period and shift fields null.
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiSelectAnnounceListTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // iCalledTask is final, so every constructor has to assign it exactly once; a new overload
        // that forgets to set it will not compile.
        iCalledTask = TASK_SELECT_ANNOUNCE_LIST;
    }

    /**
     * Attendance-chart caller, kind 19; along with the summary constructor it is the only one that
     * keeps periodPoint and shiftFlag.
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiAttendanceChartTask task, String periodPoint, String shiftFlag) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_ATTENDANCE_CHART;
        // Both strings are stored as given with no check, so null or empty values pass through
        // unchanged.
        this.periodPoint = periodPoint;
        this.shiftFlag = shiftFlag;
    }

    /**
     * Attendance-edit delete caller, kind 21.
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiDeleteAttendanceEditTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_DELETE_ATTENDANCE_EDIT;
    }

    /**
     * Attendance-edit insert caller, kind 9.
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiInsertAttendanceEditTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        iCalledTask = TASK_INSERT_ATTENDANCE_EDIT;
    }

    /**
     * The Activity parameter is named context here; it fills the same activity field that
     * showDialog later uses as the Context for the inflater, the dialog builder and the default
     * preferences.
     */
    public AuthenticateDialog(Activity context,
                              PrefsActivity.PrefsFragment fragment, ApiSelectAttendanceEditTask task) {
        activity = context;
        prefsFragment = fragment;
        // Attendance-edit select caller, kind 11.
        iCalledTask = TASK_SELECT_ATTENDANCE_EDIT;
    }

    public AuthenticateDialog(Activity context,
                              PrefsActivity.PrefsFragment fragment, ApiUpdateAttendanceEditTask task) {
        activity = context;
        prefsFragment = fragment;
        // Attendance-edit update caller, kind 15.
        iCalledTask = TASK_UPDATE_ATTENDANCE_EDIT;
    }

    public AuthenticateDialog(Activity context,
                              PrefsActivity.PrefsFragment fragment, ApiDeleteBreaktimeTask task) {
        activity = context;
        prefsFragment = fragment;
        // Breaktime delete caller; no punch, period or shift data is taken.
        iCalledTask = TASK_DELETE_BREAKTIME;
        this.worktimeDate = this.worktimeDate;
    }

    public AuthenticateDialog(Activity context,
                              PrefsActivity.PrefsFragment fragment, ApiInsertBreaktimeTask task) {
        activity = context;
        prefsFragment = fragment;
        // Breaktime insert caller; only the activity, fragment and kind are kept.
        iCalledTask = TASK_INSERT_BREAKTIME;
    }

    public AuthenticateDialog(
            Activity activity,
            PrefsActivity.PrefsFragment prefsFragment,
            ApiSelectBreaktimeTask apiSelectBreakTimeTask) {

        // The fragment is stored under the wider PreferenceFragment type. Code that needs
        // PrefsActivity.PrefsFragment members must cast it back.
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // this.iCalledTask here and the bare iCalledTask in other constructors write the same
        // final field.
        this.iCalledTask = TASK_SELECT_BREAKTIME;
    }

    public AuthenticateDialog(
            Activity activity,
            PrefsActivity.PrefsFragment prefsFragment,
            ApiUpdateBreaktimeTask apiUpdateBreakTimeTask) {

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Breaktime update caller; the task argument is not kept.
        this.iCalledTask = TASK_UPDATE_BREAKTIME;
    }

    public AuthenticateDialog(
            Activity activity,
            PrefsActivity.PrefsFragment prefsFragment,
            ApiDeleteLeavetimeTask apiLeavetimeDeleteTask){

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Leavetime delete caller; only the three common fields are set.
        iCalledTask = TASK_DELETE_LEAVETIME;
    }

    public AuthenticateDialog(
            Activity activity,
            PrefsActivity.PrefsFragment prefsFragment,
            ApiInsertLeavetimeTask apiInsertLeavetimeTask) {

        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Leavetime insert caller; only the three common fields are set.
        this.iCalledTask = TASK_INSERT_LEAVETIME;
    }

	/**
     * コンストラクタ 休暇時間一覧取得用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment pfragment,
                              ApiSelectAllLeavetimeTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Leavetime list caller; only the three common fields are set.
        iCalledTask = TASK_SELECT_ALL_LEAVETIME;
    }

    /**
     * コンストラクタ 休暇時間更新用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment pfragment,
                              ApiUpdateLeavetimeTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Leavetime update caller; only the three common fields are set.
        iCalledTask = TASK_UPDATE_LEAVETIME;
    }

    /**
     * コンストラクタ 勤怠申請取消用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment pfragment, ApiCancelRequestTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Request cancel caller; only the three common fields are set.
        iCalledTask = TASK_CANCEL_REQUEST;
    }

    /**
     * コンストラクタ 勤怠申請削除用
     *
     * @param activity
     * @param pfragment
     * @param task
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment pfragment, ApiDeleteRequestTask task)
    {
        prefsFragment = pfragment;
        this.activity = activity;
        // Request delete caller; only the three common fields are set.
        iCalledTask = TASK_DELETE_REQUEST;
    }

    /**
     * 届出区分リストの取得で認証が失敗した場合のコンストラクタ
     * @param activity アクティビティー
     * @param fragment 設定画面フラグメント
     * @param task タスク
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiSelectRequestKbnListTask task){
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
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiSelectRequestKbnTask task){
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
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiSelectRequestTask task){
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
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiInsertRequestTask task){
        //設定画面フラグメントの設定
        this.prefsFragment = fragment;

        //アクティビティーの設定
        this.activity = activity;

        //呼び出し元のModeキーの設定
        iCalledTask = TASK_INSERT_REQUEST;
    }

  public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                            ApiUpdateRequestTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    iCalledTask = 35;
  }

  public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                            ApiRequestApprovalTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    // Approval caller; only the three common fields are set.
    iCalledTask = TASK_REQUEST_APPROVAL;
  }

  public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                            ApiRequestDisApprovalTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    // Disapproval caller; only the three common fields are set.
    iCalledTask = TASK_REQUEST_DIS_APPROVAL;
  }

  public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                            ApiSelectApprovalDetailTask task) {
    this.prefsFragment = prefsFragment;
    this.activity = activity;
    // Approval detail caller, recorded under TASK_SELECT_APPROVAL.
    iCalledTask = TASK_SELECT_APPROVAL;
  }

    /**
     * コンストラクタ
     * @param activity Activityクラス
     * @param prefsFragment プリファレンスフラグメントクラス
     */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiSelectApprovalListTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Approval list caller; only the three common fields are set.
        iCalledTask = TASK_SELECT_APPROVAL_LIST;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiDeleteYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Paid-leave delete caller; only the three common fields are set.
        iCalledTask = TASK_DELETE_YUKYUTIME;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiInsertYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Paid-leave insert caller; only the three common fields are set.
        iCalledTask = TASK_INSERT_YUKYUTIME;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiSelectAllYukyutimeTask task) {
        // タスクコード設定
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Paid-leave list caller; only the three common fields are set.
        iCalledTask = TASK_SELECT_ALL_YUKYUTIME;
    }

    public AuthenticateDialog(
            Activity _activity,
            PrefsActivity.PrefsFragment _prefsFragment,
            ApiUpdateYukyutimeTask caller) {

        prefsFragment = _prefsFragment;
        activity = _activity;
        // Paid-leave update caller; the underscore-prefixed parameters keep the field names free,
        // so no this. prefix is needed.
        iCalledTask = TASK_UPDATE_YUKYUTIME;
    
	}	    

    public AuthenticateDialog(
            Activity _activity,
            PrefsActivity.PrefsFragment _prefsFragment,
            ApiApproveAttendanceSummaryTask caller) {
        
    	prefsFragment = _prefsFragment;
        activity = _activity;
        // Attendance summary approval caller, kind 20.
        iCalledTask = TASK_APPROVE_ATTENDANCE_SUMMARY;
    
	}	    

    /**
     * Attendance summary caller; it takes the same two extra strings as the chart constructor, as
     * _periodPoint and _shiftFlag.
     */
    public AuthenticateDialog(
            Activity _activity,
            PrefsActivity.PrefsFragment _prefsFragment,
            ApiSelectAttendanceSummaryTask caller, String _periodPoint, String _shiftFlag) {
        
    	prefsFragment = _prefsFragment;
        activity = _activity;
        iCalledTask = TASK_SELECT_ATTENDANCE_SUMMARY;
        // Stored without checks, in the same order as the chart constructor stores them.
        periodPoint = _periodPoint;
        shiftFlag = _shiftFlag;
    
	}	    

    /** コンストラクタ（使える休暇一覧取得） */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                              ApiSelectLeaveInfoTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // Leave info caller; only the three common fields are set.
        this.iCalledTask = TASK_LEAVEINFO;
    }

    /** コンストラクタ（有給情報取得） */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                              ApiSelectYukyuInfoTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // Paid-leave info caller; only the three common fields are set.
        this.iCalledTask = TASK_YUKYUINFO;
    }

    /** コンストラクタ（勤怠区分ダウンロード） */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                              ApiDownloadAttendKbnsTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // Attendance kinds download caller, kind 4.
        this.iCalledTask = TASK_DOWNLOAD_ATTEND_KBNS;
    }

    /** コンストラクタ（カレンダー設定ダウンロード） */
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
                              ApiDownloadCalendarSettingsTask task) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;

        // Calendar settings download caller, kind 5.
        this.iCalledTask = TASK_DOWNLOAD_CALENDAR_SETTINGS;
    }

    public AuthenticateDialog(Activity act, PrefsActivity.PrefsFragment frag,
            ApiDownloadConfigTask configTask) {
        prefsFragment = frag;
        activity = act;
        // Same kind, 1, as the two-argument constructor, so a config download caller gets an
        // identical instance whichever one it uses.
        iCalledTask = TASK_DOWNLOAD_CONFIG;
    }

    public AuthenticateDialog(Activity act, PrefsActivity.PrefsFragment frag,
            ApiDownloadProjectsTask semProjectTask) {
        prefsFragment = frag;
        activity = act;
        // Projects download caller, kind 6.
        iCalledTask = TASK_DOWNLOAD_PROJECTS;
    }

    public AuthenticateDialog(Activity act, PrefsActivity.PrefsFragment frag,
            ApiDownloadPunchButtonSettingTask buttonSettingTask) {
        prefsFragment = frag;
        activity = act;
        // Punch button setting download caller, kind 2.
        iCalledTask = TASK_DOWNLOAD_PUNCH_BUTTON;
    }

    public AuthenticateDialog(Activity act, PrefsActivity.PrefsFragment frag,
            ApiDownloadTasksTask taskTask) {
        prefsFragment = frag;
        activity = act;
        // Tasks download caller, kind 7.
        iCalledTask = TASK_DOWNLOAD_TASKS;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiDownloadWorkPlaceSettingsTask apiDownloadWorkPlaceSettingsTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Work place settings download caller, kind 3.
        this.iCalledTask = TASK_DOWNLOAD_WORK_PLACE;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiDownloadWorktimeSettingsTask apiDownloadWorktimeSettingsTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Worktime settings download caller, kind 8.
        this.iCalledTask = TASK_DOWNLOAD_WORKTIME_SETTINGS;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiSelectConfigLastUpdDate apiSelectConfigLastUpdDateTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Config last-update check caller, kind 18.
        this.iCalledTask = TASK_SELECT_CONFIG_LAST_UPD;
    }

    //---------------------------------------------------------------------
    // メソッド：AuthenticateDialog コンストラクタ
    //---------------------------------------------------------------------
    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiSelectDeviceNotificationSettingTask apiSelectDeviceNotificationSettingTask) {
        this.prefsFragment = prefsFragment;
        this.activity = activity;
        // Notification setting select caller, kind 39.
        this.iCalledTask = TASK_SELECT_DEVICE_NOTIFICATION_SETTING;
    }

    // 受注別工数リスト呼び出し
    public AuthenticateDialog(Activity calledActivity, PrefsActivity.PrefsFragment fragment, ApiSelectOrderTimeEditTask calledTaskClass) {
        // The fragment type is PrefsActivity.PrefsFragment in every constructor, so all four
        // callers are on that preferences screen.
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // this.TASK_SELECT_ORDERTIME_EDIT reads the same instance constant as the bare name used
        // elsewhere; here the kind is 14.
        this.iCalledTask = this.TASK_SELECT_ORDERTIME_EDIT;
    }

    // 受注リスト取得
    public AuthenticateDialog(Activity calledActivity, PrefsActivity.PrefsFragment fragment, ApiSelectOrderSettingsTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // Order settings select caller, kind 13.
        this.iCalledTask = this.TASK_SELECT_ORDER_SETTINGS;
    }

    // 受注別工数削除
    public AuthenticateDialog(Activity calledActivity, PrefsActivity.PrefsFragment fragment, ApiDeleteOrderTimeEditTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // Order time edit delete caller, kind 22.
        this.iCalledTask = this.TASK_DELETE_ORDER_TIME_EDIT;
    }

    public AuthenticateDialog(Activity calledActivity, PrefsActivity.PrefsFragment fragment, ApiUpsertDeviceNotificationSettingTask calledTaskClass) {
        this.prefsFragment = fragment;
        this.activity = calledActivity;
        // Notification setting upsert caller, kind 40.
        this.iCalledTask = this.TASK_UPSERT_DEVICE_NOTIFICATION_SETTING;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiUpdateOrderSettingsTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        // Order settings update caller, kind 16.
        iCalledTask = TASK_UPDATE_ORDER_SETTINGS;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiUpdateOrderTimeEditTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        // Order time edit update caller, kind 17.
        iCalledTask = TASK_UPDATE_ORDERTIME_EDIT;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiDlBonusDetailTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        // Bonus detail PDF download caller, kind 44.
        iCalledTask = TASK_DL_BONUS_DETAIL;
    }

    public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment fragment, ApiDlPayrollDetailTask task) {
        this.prefsFragment = fragment;
        this.activity = activity;
        // Payroll detail PDF download caller, kind 43.
        iCalledTask = TASK_DL_PAYROLL_DETAIL;
    }

	//region 呼び出し元が源泉徴収票ダウンロード_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsActivity.PrefsFragment pf,
			ApiDlWithholdingSlipTask w
	) {
		// Stored as the base PreferenceFragment type, so any caller passes a
		// PrefsActivity.PrefsFragment here.
		prefsFragment = pf;
		activity = ac;
		// Withholding slip PDF download caller, kind 42.
		iCalledTask = TASK_DL_WITHHOLDING_SLIP;
	}

	//region 呼び出し元が賞与明細_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsActivity.PrefsFragment pf,
			ApiRefBonusDetailTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Bonus detail reference caller; only the three common fields are set.
		iCalledTask = TASK_REF_BONUS_DETAIL;
	}

	//region 呼び出し元が賞与一覧_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsActivity.PrefsFragment pf,
			ApiRefBonusListTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Bonus list reference caller; only the three common fields are set.
		iCalledTask = TASK_REF_BONUS_LIST;
	}

	//region 呼び出し元が給与明細_API受領の結果
	public AuthenticateDialog(
			Activity ac,
			PrefsActivity.PrefsFragment pf,
			ApiRefPayrollDetailTask w
	) {
		prefsFragment = pf;
		activity = ac;
		// Payroll detail reference caller; only the three common fields are set.
		iCalledTask = TASK_REF_PAYROLL_DETAIL;
	}

	public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
			ApiRefPayrollListTask task) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		// Payroll list reference caller; only the three common fields are set.
		this.iCalledTask = TASK_REF_PAYROLL_LIST;
	}

	public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment,
			ApiRefWithholdingSlipListTask task) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		// Withholding slip list caller, kind 41.
		this.iCalledTask = TASK_REF_WITHHOLDING_SLIP_LIST;
	}

	/**
	 * The punch values arrive as punchId, punchMethod, punchVersion, punchMemo, punchTermId,
	 * punchTermName and workPlaceId, which is not the order the fields are declared in, so callers
	 * must follow this parameter order.
	 */
	public AuthenticateDialog(Activity activity, PrefsActivity.PrefsFragment prefsFragment, ApiPunchBtnTask task,
			String punchId, String punchMethod, String punchVersion, String punchMemo, String punchTermId,
			String punchTermName, String workPlaceId) {
		this.prefsFragment = prefsFragment;
		this.activity = activity;
		// Punch caller, kind 10; periodPoint and shiftFlag stay null here.
		this.iCalledTask = TASK_PUNCH_BTN;
		// Each parameter lands in the field of the same name; because all seven are Strings,
		// swapped arguments at a call site still compile and are stored under the wrong names.
		this.punchId = punchId;
		this.punchMethod = punchMethod;
		this.punchVersion = punchVersion;
		this.punchMemo = punchMemo;
		this.punchTermId = punchTermId;
		this.punchTermName = punchTermName;
		this.workPlaceId = workPlaceId;
	}

	/**
	 * Builds and shows the dialog, then returns at once; the rest happens in the two button
	 * listeners. It creates and shows views, so it has to be called on the UI thread.
	 */
	public void showDialog() {

		// The inflater comes from the activity, so the inflated views pick up that activity's
		// theme and resources.
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, because the view is handed to the dialog through setView rather
		// than attached to a layout here.
		View auth_dialog = layoutInflater.inflate(R.layout.auth_dialog, null);
		// The builder takes the dialog theme style explicitly instead of the activity's default
		// dialog theme.
		AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity, R.style.PunchLogDialogTheme);
		dialog_builder.setTitle(activity.getString(R.string.auth_dialog_title));
		dialog_builder.setView(auth_dialog);

		// The builder's own negative button gets an empty label and a listener that does nothing;
		// cancelling goes through the layout's cancel button below.
		dialog_builder.setNegativeButton("", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// The dialog is created before the buttons are wired so that both listeners can capture it
		// and dismiss it; it is not visible until show is called at the end.
		final AlertDialog alert_dialog = dialog_builder.create();

		// The fields and buttons are looked up on the inflated view, not on the activity, because
		// they live in the dialog layout.
		final EditText et_userid = (EditText) auth_dialog.findViewById(R.id.userid_edit);
		final EditText et_password = (EditText) auth_dialog.findViewById(R.id.password_edit);
		Button button_ok = (Button) auth_dialog.findViewById(R.id.ok_button);
		// This listener replaces the usual builder positive button; closing the dialog is left to
		// the explicit dismiss calls.
		button_ok.setOnClickListener(v -> {
			// The text is read when OK is pressed, so it reflects what the user typed, including
			// an empty string when a field is left blank.
			String userid = et_userid.getText().toString();
			String password = et_password.getText().toString();
			//SubmitButtonが押されたときは、最初にテキストの確認をする
			boolean check = ApplicationUtil.checkForAuthDialog(userid, password, activity);

			// When the check fails nothing else happens here and the dialog stays open, so the
			// user can correct the entry and press OK again.
			if (check) {
				// The contract ID comes from the default shared preferences under the key held in
				// the contract_id_pref string resource; if none was ever saved, getString returns
				// the null default and that null is passed to the task as is.
				SharedPreferences intentSp = PreferenceManager.getDefaultSharedPreferences(activity);
				String contractId = intentSp.getString(activity.getString(R.string.contract_id_pref), null);
				// The cast cannot fail on a non-null value, because every constructor accepts only
				// PrefsActivity.PrefsFragment and prefsFragment is assigned nowhere else.
				ApiAuthenticateTask task = new ApiAuthenticateTask(activity, (PrefsActivity.PrefsFragment) prefsFragment);
				// Arguments go in the order contract ID, user ID, password (encrypted, so the plain
				// text is not stored).
				try {
					// The password is encrypted here before the task starts, so the task receives
					// only the encrypted form.
					task.execute(contractId, userid, EncryptionUtil.encryption(password));
				} catch (NoSuchAlgorithmException e) {
					// If the encryption algorithm is unavailable, the task is never started; only
					// a warning is logged and the user sees no message.
					LogUtility.warn(activity, e.getMessage());
				}
				// Dismissal runs after the try block, so once the check has passed the dialog
				// closes whether or not the task was started.
				alert_dialog.dismiss();
			}
		});

		Button button_cancel = (Button) auth_dialog.findViewById(R.id.cancel_button);
		// Cancel only closes the dialog; no task is started and nothing tells the caller that
		// authentication was skipped.
		button_cancel.setOnClickListener(v -> alert_dialog.dismiss());
		// show is non-blocking, so showDialog returns while the dialog is still waiting for input.
		alert_dialog.show();
	}
}
