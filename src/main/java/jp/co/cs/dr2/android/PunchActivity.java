/*
 * Runs the main screen: a three-page ViewPager (punch panel with the current period's log,
 * attendance chart, attendance summary) with a toolbar and a side drawer that opens payroll,
 * approval and announcement screens. Most state lives in default SharedPreferences (page, period
 * offset, memo, work place, fetch timestamps, cached chart JSON), shared with background API tasks
 * that call back into the public do…, refresh… and show… methods. onCreate starts the startup
 * tasks, applies push-notification extras and queues unread announcements; onResume calls
 * initView, which rebuilds the whole layout. When a page settles, stored timestamps decide between
 * redrawing the held DTO and fetching again.
 */
package jp.co.cs.dr2.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.cs.dr2.android.adapter.AttendanceChartListAdapter;
import jp.co.cs.dr2.android.adapter.PunchlogListAdapter;
import jp.co.cs.dr2.android.dto.AttendanceChartViewDto;
import jp.co.cs.dr2.android.dto.PunchButtonSettingsDto;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.dto.WorkPlaceSettingsDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipListDto;
import jp.co.cs.dr2.android.dto.api_payroll.WithholdingSlipListDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.AttendanceSummaryDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo.LeaveInfoDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo.YukyuInfoDto;
import jp.co.cs.dr2.android.sqlite.PunchButtonSettingsManager;
import jp.co.cs.dr2.android.sqlite.PunchlogManager;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.task.ApiVersionCheckTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceDetailTask;
import jp.co.cs.dr2.android.task.announce.ApiSelectAnnounceListTask;
import jp.co.cs.dr2.android.task.attendance.ApiAttendanceChartTask;
import jp.co.cs.dr2.android.task.attendance.ApiSelectAttendanceEditTask;
import jp.co.cs.dr2.android.task.attendance.requestApproval.ApiSelectApprovalListTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiApproveAttendanceSummaryTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectAttendanceSummaryTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectLeaveInfoTask;
import jp.co.cs.dr2.android.task.attendanceSummary.ApiSelectYukyuInfoTask;
import jp.co.cs.dr2.android.task.configDownload.ApiSelectConfigLastUpdDate;
import jp.co.cs.dr2.android.task.payroll.ApiRefBonusListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefPayrollListTask;
import jp.co.cs.dr2.android.task.payroll.ApiRefWithholdingSlipListTask;
import jp.co.cs.dr2.android.task.punch.ApiUpdatePunchLocationBtnTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.AttendanceChartUtil;
import jp.co.cs.dr2.android.util.AuthorityUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;
import jp.co.cs.dr2.android.util.MyDigitalClock;
import jp.co.cs.dr2.android.util.NewLocationUtil;
import jp.co.cs.dr2.android.util.NotificationUtil;
import jp.co.cs.dr2.android.util.PunchManager;
import jp.co.cs.dr2.android.util.PunchPanelUtil;
import jp.co.cs.dr2.android.util.PunchUtil;

/**
 * トップ画面
 *
 */
@SuppressLint("ShowToast")
public class PunchActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    // 押下ボタンデータベース
    private PunchButtonSettingsManager mPunchButtonSettingManager;
    /**
     * Button definitions reloaded from the local database on every initView call; createPunchPanel
     * lays them out two per table row, and doPunchBtnTask looks a single one up again by id.
     */
    private List<PunchButtonSettingsDto> mPunchButtonSettingDtos;
    // 打刻ログデータベース
    private PunchlogManager mPunchlogManager;
    /**
     * Log rows shown on the home page; setListenerPunchLog reads this list by the clicked
     * position, so it has to be the same list handed to the adapter in refreshViewHome.
     */
    private List<PunchlogDto> mPunchlogDtos;
    // 場所データベース
    private WorkPlaceSettingsManager mWorkPlaceSettingsManager;
    /**
     * Work places reloaded in initView; spinner positions index straight into this list, so the
     * spinner items are built from it in the same order.
     */
    private List<WorkPlaceSettingsDto> mWorkPlaceSettingDtos;

    /**
     * These and the other view references are looked up again after every setContentView in
     * initView, so they point only at the views of the latest layout.
     */
    private ImageButton mNextButton,mBackButton,mSummaryBackButton,mSummaryNextButton;
    private Button mThisMonthButton,mSummaryThisMonthButton;
    private EditText mEditTextPunchMemo;
    private TextView emptyTextView, mWorkPlaceText, toolbar_chart_tv,toolbar_summary_tv;
    private Spinner mWorkPlaceSpinner;
    private Button button;
    /**
     * Index of the visible page: 0 home, 1 attendance chart, 2 attendance summary, matching the
     * bottom navigation items and the MyPagerAdapter positions. It is persisted under
     * view_position_pref, which push handling in onCreate writes so that the next initView opens
     * on the wanted page.
     */
    private int mPosition;
    private Toolbar toolbar;
    private LinearLayout toolbar_top, toolbar_chart, toolbar_summary;
    private View mViewForTop, mViewForAttendanceChart,mViewForAttendanceSummary;
    /**
     * First visible row of the chart list, saved just before the edit screen opens and restored
     * when the chart list is rebuilt; the period buttons reset it to 0 so a new period starts at
     * the top.
     */
    private int scroll_y;
    private ViewPager mViewPager;

    //プッシュ通知用パラメータ
    private String requestIdForPush; // リクエストID
    /**
     * Set from push data in onCreate; the next chart render that finds both this and
     * worktimeNoForPush non-blank opens the matching day's edit screen and then clears both,
     * whether or not a match was found.
     */
    private String worktimeDateForPush; // 出勤日
    /**
     * Compared as text with AttendanceChartViewDto.getWorktimeNo(), which holds the number
     * converted by toString, so "3" matches but "03" would not.
     */
    private String worktimeNoForPush; // 出勤番号

    /**
     * Default SharedPreferences, the main state store of this screen; the API tasks and the other
     * activities read and write the same file, so key meanings must stay in step with them.
     */
    private SharedPreferences sp;
    /**
     * REQUEST_CODE_PERMISSIONS_FIRST marks the very first prompt, whose grant also switches the
     * location preference on; REQUEST_CODE_PERMISSIONS marks later prompts;
     * REQUEST_CODE_PERMISSIONS_PUNCH is public so callers of requestPermissionsWithRetry can have
     * their action replayed.
     */
    private static final int REQUEST_CODE_PERMISSIONS_FIRST = 1001;
    private static final int REQUEST_CODE_PERMISSIONS = 1002;
    public static final int REQUEST_CODE_PERMISSIONS_PUNCH = 1003;

    /**
     * Copy of punch_memo_display_option_pref taken by refreshViewHome to decide whether the memo
     * box is shown.
     */
    private Boolean mPunchMemoOption;

    /**
     * periodPoint is the offset of the shown period from the current one (0 current, -1 previous,
     * 1 next) and is mirrored into period_point_pref, so chart and summary share it.
     * periodPointChart and periodPointSummary hold the offset each page last fetched; a difference
     * from periodPoint means that page must fetch again.
     */
    private int periodPoint, periodPointChart;
    private int periodPointSummary;
    /**
     * Filled from whichever DTO was rendered last, chart or summary, and used for both toolbar
     * headers; the summary page treats a null or empty start as nothing loaded yet.
     */
    private String periodStart, periodEnd;

    /**
     * Last chart rendered; null means no chart has been drawn on this activity instance. The chart
     * row click handler searches it to hand the full AttendanceDto to the edit screen.
     */
    private AttendanceChartDto mChartDto;
    private AttendanceSummaryDto mSummaryDto;
    /**
     * Pull-to-refresh widgets of the chart and summary pages; both report to onRefresh, which
     * picks the page by mPosition, and the refresh methods stop the spinner after drawing.
     */
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private SwipeRefreshLayout mSwipeRefreshWidgetForSummary;
    /**
     * Approval flags as received in the last summary render; both approve methods compare the
     * checkboxes against these and stop with a toast when nothing changed.
     */
    private boolean approved1Tmp;
    private boolean approved2Tmp;
    private boolean approved3Tmp;
    /**
     * Set when a location error arrives while the screen is not resumed, so onResume can show the
     * alert later and reset the flag.
     */
    private boolean mPendingLocationError = false;
    /**
     * Action to run after a REQUEST_CODE_PERMISSIONS_PUNCH prompt ends with fine location granted;
     * only one is kept, and a newer request replaces it.
     */
    private Runnable mPendingAction;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, and the
     * settings screen's code 0 has no case there.
     */
    private final int REQUEST_CODE_ANNOUNCE_DETAIL = 0x2;
    private final int REQUEST_CODE_ATTENDANCE_EDIT = 0x1;

    /**
     * Does one-time work only: managers, version and config checks, permission prompts, old log
     * cleanup, cache cleanup and push handling. The layout itself is built later in initView from
     * onResume, which is why push handling only stores the wanted page and defers opening the
     * chart's edit screen to the first chart render.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 設定読み込み
        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // 各種マネージャ生成
        mPunchlogManager = new PunchlogManager(getApplicationContext());
        mPunchButtonSettingManager = new PunchButtonSettingsManager(getApplicationContext());
        mWorkPlaceSettingsManager = new WorkPlaceSettingsManager(getApplicationContext());

        // records update confirmation
        int oldversionCode = sp.getInt(getString(R.string.version_code_pref), 0);
        int newversionCode = ApplicationUtil.getVersionCode(getApplicationContext());
        // The stored version code is only bumped when one is already stored and is lower than the
        // installed one; with no stored value (0) nothing is written here.
        if (oldversionCode > 0 && oldversionCode < newversionCode) {
            sp.edit().putInt(getString(R.string.version_code_pref),newversionCode).apply();
        }

        // Started without waiting for its result; nothing else in onCreate depends on it.
        new ApiVersionCheckTask(this).execute();

        // マスタダウンロード有無
        String nullCheck_contract = sp.getString(getString(R.string.login_id_pref), "");
        // Reads the stored login values with "" defaults, so the config-date task gets empty
        // strings rather than null when nothing is saved yet.
        String nullCheck_userId = sp.getString(getString(R.string.password_pref), "");
        new ApiSelectConfigLastUpdDate(this).execute(nullCheck_contract, nullCheck_userId);

        // Runs before log cleanup and push handling; when every permission is already held and the
        // location preference is on, it starts a location fetch straight away.
        checkAndRequestPermissions();

        // 古いログを削除
        mPunchlogManager.deleteOldPunchlog();

        // 期間ごとにキャッシュしたレスポンスを削除する
        for(int i = -60 ; i < 36 ; i++) {
            // Drops cached chart and summary responses stored under the pref key plus a period
            // offset, for offsets -60 through 35 (96 values); e.g. offset -3 removes the keys
            // ending in "-3". Entries outside that range are not touched.
            sp.edit().remove(getString(R.string.response_attendancechart_pref) + i).apply();
            sp.edit().remove(getString(R.string.response_attendancesummary_pref) + i).apply();
        }

        // 期間取得
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        // 99 only has to differ from any offset actually shown. The chart page checks mChartDto
        // first, but the summary page checks periodStart, which a chart render may already have
        // set; the differing 99 then still makes the summary fetch on its first visit.
        periodPointChart = 99;
        periodPointSummary = 99;

        // プッシュ通知起動処理(詳細画面より前に実施すること)
        String notificationKbn = getIntent().getStringExtra("notificationKbn");
        // The kind code is read as three two-character parts, so a non-blank value shorter than
        // six characters makes substring throw; e.g. "010203" gives "01", "02" and "03".
        if (!ApplicationUtil.isNullOrBlank(notificationKbn)) {
            String kbn1 = notificationKbn.substring(0, 2);
            String kbn2 = notificationKbn.substring(2, 4);
            String kbn3 = notificationKbn.substring(4, 6);
            // The push payload is cast unchecked to a String map; when it is missing an empty map
            // stands in, so the get calls below return null instead of throwing.
            @SuppressWarnings("unchecked")
            HashMap<String, String> pushData = (HashMap<String, String>) getIntent().getSerializableExtra("pushData");
            if (pushData == null) {
                pushData = new HashMap<>();
            }

            // Only the listed code combinations do anything; any other value falls through every
            // switch and the screen opens normally.
            switch (kbn1) {
                case "01":
                    // 勤怠
                    switch (kbn2) {
                        // Only stores the page; initView, run from onResume after onCreate, opens
                        // the summary page from this value.
                        case "01":
                            // 勤怠サマリ
                            sp.edit().putInt(getString(R.string.view_position_pref), 2).apply();
                            break;
                        case "02":
                            // 勤怠チャート
                            sp.edit().putInt(getString(R.string.view_position_pref), 1).apply();
                            // Page 1 plus the date and number lets the first chart render open
                            // that day's edit screen through ApiSelectAttendanceEditTask.
                            worktimeDateForPush = pushData.get("worktime_date");
                            worktimeNoForPush = pushData.get("worktime_no");
                            break;
                        case "03":
                            // ワークフロー
                            int workflowDetail = 0;
                            // Maps the third part to an index 0–4; unknown values become -1, which
                            // no case below handles, so that push only opens the screen.
                            switch (kbn3) {
                                case "01":
                                    workflowDetail = 0;
                                    break;
                                case "02":
                                    workflowDetail = 1;
                                    break;
                                case "03":
                                    workflowDetail = 2;
                                    break;
                                case "04":
                                    workflowDetail = 3;
                                    break;
                                case "05":
                                    workflowDetail = 4;
                                    break;
                                default:
                                    workflowDetail = -1;
                                    break;
                            }
                            switch (workflowDetail) {
                                // For these cases the authority code from the payload and two menu
                                // flags are stored before the approval list task starts, so
                                // setSideMenu shows the approval entry afterwards.
                                case 0: // 依頼
                                case 1: // 差戻
                                case 3: // 承認待ち
                                    // 共通
                                    sp.edit().putString(getString(R.string.authority_cd_pref), pushData.get("authority_cd")).apply();
                                    sp.edit().putBoolean(getString(R.string.request_option_pref), true).apply();
                                    sp.edit().putBoolean(getString(R.string.display_menu_attendance_management_pref), true).apply();
                                    doSelectApprovalListTask(pushData); // 承認依頼一覧へ
                                    break;
                                case 2: // 承認
                                    // Like the disapproval case, but also keeps the request id,
                                    // which doWorktimeFragment hands to the edit screen once and
                                    // then clears.
                                    sp.edit().putInt(getString(R.string.view_position_pref), 1).apply();
                                    worktimeDateForPush = pushData.get("worktime_date");
                                    worktimeNoForPush = pushData.get("worktime_no");
                                    requestIdForPush = pushData.get("request_id");
                                    break;
                                case 4: // 否認
                                    sp.edit().putInt(getString(R.string.view_position_pref), 1).apply();
                                    worktimeDateForPush = pushData.get("worktime_date");
                                    worktimeNoForPush = pushData.get("worktime_no");
                                    break;
                            }
                            break;
                    }
                    break;
                case "02":
                    // 給与
                    sp.edit().putBoolean(getString(R.string.payroll_option_pref), true).apply();
                    // The payroll flag is stored before the inner switch, so the payroll drawer
                    // entries show even if the sub-code matches no case.
                    switch (kbn2) {
                        case "01":
                            // 給与(給与)
                            String year = pushData.get("year");
                            switch (kbn3) {
                                case "01":
                                    // 月次給与
                                    doRefPayrollListTask(year, pushData);
                                    break;
                                case "02":
                                    // 賞与給与
                                    doRefBonusListTask(year, pushData);
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }

        // アナウンスの自動表示処理
        String announceIds = sp.getString(getString(R.string.announce_auto_and_not_read_ids_pref), "");
        // Unread auto-display announcement ids are stored as one comma-separated string; e.g.
        // "a,b" gives two ids shown one after the other.
        if (!ApplicationUtil.isNullOrBlank(announceIds)) {
            String[] authorityCds = announceIds.split(",");
            // Wrapped in an ArrayList because doSelectAnnounceDetailTask removes the head, and the
            // fixed-size list from Arrays.asList would throw on remove.
            List<String> authorityCdList = new ArrayList<>(Arrays.asList(authorityCds));
            doSelectAnnounceDetailTask(authorityCdList);
        }
        // Cleared once read, so a given stored list is queued only on this launch even if the
        // detail screens are left early.
        sp.edit().putString(getString(R.string.announce_auto_and_not_read_ids_pref),"").apply();
    }

    /**
     * 位置情報取得、パーミッションをリクエストする
     */
    private void checkAndRequestPermissions() {
        // Collects only the permissions not yet held; an empty list means nothing to ask and leads
        // to an immediate location fetch when the preference allows it.
        List<String> permissionsToRequest = new ArrayList<>();
        // 位置情報の権限を確認
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // 通知権限の確認 (Android 13 以上の場合のみ)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && // 33
                !NotificationUtil.checkNotificationFlg(getApplicationContext())) {
            // POST_NOTIFICATIONS exists from API 33; older releases skip it, and NotificationUtil
            // decides whether notifications count as allowed.
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // 権限が全て許可されている場合は、位置情報取得を実行
        if (permissionsToRequest.isEmpty()) {
            // All permissions held: the fetch still depends on the user's location preference, and
            // the method returns without touching the consent flags.
            if (sp.getBoolean(getString(R.string.location_pref), false)) {
                NewLocationUtil.fetchCurrentLocation(this, 60000L);
            }
            return;
        }
        // 権限許可画面の呼び出し
        if (sp.getBoolean(getString(R.string.confirmation_of_consent_pref), false)) {
            // 許可を求めるダイアログの送出を重複して行わないように2回目以降は利用者の選択を尊重
            for (Iterator<String> iter = permissionsToRequest.iterator(); iter.hasNext();) {
                String permission = iter.next();
                // On later launches a permission for which the system suggests a rationale is
                // dropped instead of asked again; if all are dropped the method returns before the
                // consent flags below are written.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    iter.remove();     // 許可を求めない
                }
            }
            // これで許可を求めるものがなければ何もしない
            if (permissionsToRequest.isEmpty()) {
                return;
            }
            // 権限リクエスト
            requestPermissionsList(permissionsToRequest, REQUEST_CODE_PERMISSIONS);
        } else {
            // 権限リクエスト
            requestPermissionsList(permissionsToRequest, REQUEST_CODE_PERMISSIONS_FIRST);
        }
        // Reached only after a request was sent; from then on the rationale-filtered branch above
        // is taken and results arrive with REQUEST_CODE_PERMISSIONS.
        sp.edit().putBoolean(getString(R.string.confirmation_of_consent_pref), true).apply();
        sp.edit().putBoolean(getString(R.string.confirmation_of_consent_for_push_notifications_pref), true).apply();
    }

    /**
     * Thin wrapper shared by the first, later and retry prompts; the result comes back to
     * onRequestPermissionsResult with the given code.
     */
    public void requestPermissionsList(List<String> permissionsToRequest, int requestCode) {
        ActivityCompat.requestPermissions(
                this,
                permissionsToRequest.toArray(new String[0]),
                requestCode
        );
    }

    /**
     * Stores the action before prompting; it only runs if the result arrives with
     * REQUEST_CODE_PERMISSIONS_PUNCH and fine location is granted, otherwise it stays stored until
     * replaced.
     */
    public void requestPermissionsWithRetry(List<String> permissionsToRequest, int requestCode, Runnable action) {
        mPendingAction = action;
        requestPermissionsList(permissionsToRequest, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Decides from the current location permission rather than grantResults, so a denied
        // location ends here even if the notification permission was granted, and a pending punch
        // action is kept.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_PERMISSIONS_FIRST) {
                // The first grant turns the location preference on, so the check right after it
                // passes and a fetch starts.
                sp.edit().putBoolean(getString(R.string.location_pref), true).apply();

                // 位置情報の取得
                if (sp.getBoolean(getString(R.string.location_pref), false)) {
                    NewLocationUtil.fetchCurrentLocation(this, 60000L);
                }
            } else if (requestCode == REQUEST_CODE_PERMISSIONS) {
                // 位置情報の取得
                if (sp.getBoolean(getString(R.string.location_pref), false)) {
                    NewLocationUtil.fetchCurrentLocation(this, 60000L);
                }
            } else if (requestCode == REQUEST_CODE_PERMISSIONS_PUNCH) {
                // Runs the stored action once and drops it, so a later grant with the same code
                // does not repeat it.
                if (mPendingAction != null) {
                    mPendingAction.run();
                    mPendingAction = null;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // The whole layout, listeners and page content are rebuilt on each resume, so changes made
        // in settings or other screens show up here.
        super.onResume();
        // レイアウトを再設定
        initView();

        // バックグラウンド中に発生した位置情報取得エラーをここで表示する
        if (mPendingLocationError) {
            // Shows the alert deferred by checkBackgroundForLocationFetch and resets the flag so
            // it appears once.
            showLocationErrorAlert();
            mPendingLocationError = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // onConfigurationChanged is only delivered for changes the activity declares it handles
        // itself; initView then rebuilds the layout for the new configuration.
        super.onConfigurationChanged(newConfig);
        // 表示の再設定
        initView();
    }

    @Override
    public void onRefresh() {
        // 期間取得
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        // Re-reads the shared period offset and fetches the same period again for the visible
        // page; the home page has no refresh widget, so position 0 does nothing.
        if (mPosition == 1) {
            // 勤怠チャート
            doAttendanceChartTask(periodPoint);
        } else if (mPosition == 2) {
            // 勤怠サマリ
            doSelectAttendanceSummaryTask(periodPoint);
        }
    }

    /**
     * Builds the whole screen from scratch: sets the content view, inflates the three pages, wires
     * bottom navigation, pager, toolbar and drawer, then fills the home page and lets the chart or
     * summary page decide whether to fetch. Because setContentView replaces every view, all
     * lookups and listeners below are redone on each call.
     */
    public void initView() {
        // キーボードが表示されないオプションを加える
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // ポジション取得
        mPosition = sp.getInt(getString(R.string.view_position_pref), 0);

        // 各種設定データ取得
        mPunchButtonSettingDtos = mPunchButtonSettingManager.queryPunchButtonSettings();
        // Reloaded here so buttons and work places edited elsewhere appear after each resume.
        mWorkPlaceSettingDtos = mWorkPlaceSettingsManager.queryWorkPlaceSettings();

        // レイアウトの設定
        setContentView(R.layout.main);
        // After this call earlier view references are stale; everything below looks views up
        // again.
        mViewPager = findViewById(R.id.viewpager);

        //各Viewをlayout_mainに追加
        mViewForTop = getLayoutInflater().inflate(R.layout.punch_personal, null);
        // The three pages are inflated without a parent; MyPagerAdapter attaches them to the pager
        // when it instantiates each page.
        mViewForAttendanceChart = getLayoutInflater().inflate(R.layout.attendance_chart, null);
        mViewForAttendanceSummary = getLayoutInflater().inflate(R.layout.attendance_summary, null);

        // toolbar
        toolbar_chart_tv = findViewById(R.id.toolbar_text);
        toolbar_summary_tv = findViewById(R.id.toolbar_text_summary);
        // Three toolbar variants; setToolbar shows only the one for mPosition.
        toolbar_top = (LinearLayout) findViewById(R.id.toolbar_top); // ホーム
        toolbar_chart = (LinearLayout) findViewById(R.id.toolbar_chart); // 勤怠チャート
        toolbar_summary = (LinearLayout) findViewById(R.id.toolbar_summary); // 勤怠サマリ

        // Chart period buttons; their listeners are set in setListenerForAttendanceChart, which
        // initView calls further down.
        mBackButton = (ImageButton) findViewById(R.id.back_button);
        mNextButton = (ImageButton) findViewById(R.id.next_button);
        mThisMonthButton = (Button) findViewById(R.id.this_month_button);

        // Summary period buttons, wired in setListenerForAttendanceSummary.
        mSummaryBackButton = (ImageButton) findViewById(R.id.back_button_summary);
        mSummaryNextButton = (ImageButton) findViewById(R.id.next_button_summary);
        mSummaryThisMonthButton = (Button) findViewById(R.id.this_month_button_summary);

        // ボトムメニュー設定
        BottomNavigationView bottomNavi = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        BottomNavigationMenuView menu = (BottomNavigationMenuView) bottomNavi.getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menu.getChildAt(i);
        }
        // Only moves the pager; the page bookkeeping (saving the position, toolbar, drawer,
        // refresh) happens in the pager's scroll-state listener when the move settles.
        bottomNavi.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.home) {
                    mViewPager.setCurrentItem(0);
                } else if (item.getItemId() == R.id.attendance_chart) {
                    mViewPager.setCurrentItem(1);
                } else if (item.getItemId() == R.id.attendance_summary) {
                    mViewPager.setCurrentItem(2);
                }
                return true;
            }
        });
        // 初回のボトムメニュー状態設定
        bottomNavi.getMenu().getItem(mPosition).setChecked(true);

        // 時計表示
        setDgClock();
        // 場所プルダウン設定
        setmWorkPlaceSpinner();
        // 押下ボタンパネル設定
        createPunchPanel();
        // リスナー設定
        setListener();
        // HOME画面を再表示
        refreshViewHome();

        // The adapter holds the same three view objects, so content drawn into them later shows on
        // the pages.
        MyPagerAdapter pagerAdapter =
                new MyPagerAdapter(mViewForTop, mViewForAttendanceChart,mViewForAttendanceSummary);
        mViewPager.setAdapter(pagerAdapter);
        // Set before the page listener is added, so restoring the saved page does not go through
        // the listener's refresh path; the chart and summary init calls below handle the initial
        // page instead.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 2 is ViewPager.SCROLL_STATE_SETTLING, reported when the pager heads for its
                // final page after a swipe or a bottom-navigation tap, so each move is handled
                // once.
                if (state == 2) {
                    mPosition = mViewPager.getCurrentItem();
                    Menu menu = bottomNavi.getMenu();
                    // The new position is saved before the refresh helpers run, so setToolbar and
                    // setSideMenu see it and a later initView reopens the same page.
                    sp.edit().putInt(getString(R.string.view_position_pref), mPosition).apply();
                    setToolbar();
                    setSideMenu();
                    if (mPosition == 0) {
                        // ホーム画面が選択されました
                        mEditTextPunchMemo.setText(sp.getString(getString(R.string.punch_memo_pref), null));
                        refreshViewHome();
                        menu.getItem(0).setChecked(true);

                    } else if (mPosition == 1) {
                        // 勤怠チャートが選択されました
                        menu.getItem(1).setChecked(true);
                        // Decides between redrawing the held chart and fetching; see
                        // changePositionAttendanceChart.
                        changePositionAttendanceChart();
                    } else if (mPosition == 2) {
                        // 勤怠サマリが選択されました
                        menu.getItem(2).setChecked(true);
                        changePositionAttendanceSummary();
                    }
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });

        // ツールバー
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the settings item is handled; it opens PrefsActivity with request code 0, which
        // onActivityResult ignores, and changed settings take effect in the initView that runs on
        // resume.
        toolbar.inflateMenu(R.menu.toolbar);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.settings) {
                    Intent intent = new Intent(PunchActivity.this, PrefsActivity.class);
                    startActivityForResult(intent, 0);
                }
                return true;
            }
        });
        // 勤怠チャート画面表示
        initViewAttendanceChart();
        // 勤怠サマリ画面表示
        initViewAttendanceSummary();

        // Called after the chart and summary init so the toolbar shows the container for mPosition
        // even when those pages only started an asynchronous fetch.
        setToolbar();
        setSideMenu();

        // Passes the toolbar and the drawer header's status-bar spacer to ApplicationUtil's inset
        // helpers; both views are new after setContentView, so this is repeated on each rebuild.
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.toolbar), true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(((NavigationView) findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.status_bar_spacer), true, false);
    }

    /**
     * Chooses between fetching and redrawing the chart. No chart yet: fetch the current period.
     * Period changed since the last fetch: fetch that period. Otherwise the chart is reused only
     * if it was fetched after the last punch, is under an hour old and no approval was saved after
     * it; a later approval refetches the same period, and a later punch or an older cache jumps
     * back to the current period.
     */
    public void changePositionAttendanceChart(){
        // Times are stored as strings of milliseconds with "0" as default, so a missing value
        // counts as older than any fetch; a non-numeric string would make Long.valueOf throw.
        Long punchTime = Long.valueOf(sp.getString(getString(R.string.api_punch_date_pref),"0"));
        Long chartUpdateTime = Long.valueOf(sp.getString(getString(R.string.api_attendancechart_date_pref),"0"));
        Long approveUpdateTime = Long.valueOf(sp.getString(getString(R.string.api_approveattendance_date_pref),"0"));
        long punchTimeMili = System.currentTimeMillis();
        // Age of the cached chart in milliseconds, compared with 3,600,000 (one hour) below.
        long cacheTime = System.currentTimeMillis() - chartUpdateTime;
        if(mChartDto == null){
            // 未取得のため当月を取得
            periodPoint = 0;
            // Both offsets go to 0 and the preference is written, so the summary page and the next
            // initView also see the current period.
            periodPointChart = 0;
            sp.edit().putInt(getString(R.string.period_point_pref), 0).apply();
            doAttendanceChartTask(0);
        } else {
            // E.g. the user moved the summary to offset -1: periodPoint is -1 but periodPointChart
            // is 0, so the chart records -1 and fetches that period.
            if (periodPoint != periodPointChart) {
                // 期間が変更された場合、再取得
                periodPointChart = periodPoint;
                doAttendanceChartTask(periodPoint);
            } else {
                // 取得後に打刻した場合、または1時間以上経過した場合、再取得
                if (chartUpdateTime.compareTo(punchTime) >= 0 && 3600000L > cacheTime) {
                    // 他の画面で勤怠情報が更新されたか
                    if (chartUpdateTime.compareTo(approveUpdateTime) < 0) {
                        // 承認していたら再取得
                        doAttendanceChartTask(periodPoint);
                    } else {
                        // 勤怠チャート画面
                        refreshViewForAttendanceChart(mChartDto);
                    }
                } else {
                    // 当月を再取得
                    periodPoint = 0;
                    // Stale case: e.g. fetched at 9:00 and punched at 9:10, or fetched at 9:00 and
                    // viewed at 10:05; the chart returns to the current period even if an older
                    // one was on screen.
                    periodPointChart = 0;
                    sp.edit().putInt(getString(R.string.period_point_pref), 0).apply();
                    doAttendanceChartTask(0);
                }
            }
        }
    }

    /**
     * Same decision as the chart page, with two differences: nothing loaded is judged from
     * periodStart, and the held summary is redrawn only when it is newer than the last worktime
     * update, delete and insert times; otherwise the same period is fetched again.
     */
    public void changePositionAttendanceSummary(){
        Long punchTime = Long.valueOf(sp.getString(getString(R.string.api_punch_date_pref),"0"));
        Long summaryUpdateTime = Long.valueOf(sp.getString(getString(R.string.api_attendancesummary_date_pref),"0"));
        Long updateWorktimeDate = Long.valueOf(sp.getString(getString(R.string.api_updateworktime_date_pref),"0"));
        Long deleteWorktimeDate = Long.valueOf(sp.getString(getString(R.string.api_deleteworktime_date_pref),"0"));
        Long insertWorktimeDate = Long.valueOf(sp.getString(getString(R.string.api_insertworktime_date_pref),"0"));
        long punchTimeMili = System.currentTimeMillis();
        // Age of the last summary fetch; under 3,600,000 ms and newer than the last punch counts
        // as fresh.
        long cacheTime = System.currentTimeMillis() - summaryUpdateTime;
        if (periodStart == null || periodStart.isEmpty()) {
            // 未取得のため当月を取得
            periodPoint = 0;
            periodPointSummary = 0;
            sp.edit().putInt(getString(R.string.period_point_pref), 0).apply();
            doSelectAttendanceSummaryTask(0);
        } else {
            // 期間が変更された場合、再取得
            if (periodPoint != periodPointSummary) {
                // Records the fetched offset first, so the next visit with the same periodPoint
                // takes the timestamp path.
                periodPointSummary = periodPoint;
                doSelectAttendanceSummaryTask(periodPoint);
            } else {
                // 取得後に打刻した場合、または1時間以上経過した場合、再取得
                if (summaryUpdateTime.compareTo(punchTime) >= 0 && 3600000L > cacheTime) {
                    // 他の画面で勤怠情報が更新されていなければ再表示
                    if (((summaryUpdateTime.compareTo(updateWorktimeDate) >= 0)
                            && (summaryUpdateTime.compareTo(deleteWorktimeDate) >= 0)
                            && (summaryUpdateTime.compareTo(insertWorktimeDate) >= 0))) {
                        // 勤怠サマリ画面
                        refreshViewForAttendanceSummary(mSummaryDto);
                    } else {
                        // 他の画面で勤怠情報が更新されたら再取得
                        doSelectAttendanceSummaryTask(periodPoint);
                    }
                } else {
                    // 当月を再取得
                    periodPoint = 0;
                    periodPointChart = 0;
                    // Stale or punched-after-fetch case: the stored offset is reset to 0 and the
                    // current period's summary is fetched.
                    sp.edit().putInt(getString(R.string.period_point_pref), 0).apply();
                    doSelectAttendanceSummaryTask(0);
                }
            }
        }
    }
    /**
     * Hides all three toolbar variants, then shows the one for mPosition; also toggles the
     * this-month buttons and refreshes both period headers from the last rendered DTO.
     */
    public void setToolbar(){
        toolbar_top.setVisibility(View.GONE);		// ホーム
        toolbar_chart.setVisibility(View.GONE);		// 勤怠チャート
        toolbar_summary.setVisibility(View.GONE);		// 勤怠サマリ

        // The this-month buttons are only needed away from the current period, so offset 0 hides
        // both pages' buttons.
        if(this.periodPoint == 0 ){
            mThisMonthButton.setVisibility(View.GONE);
            mSummaryThisMonthButton.setVisibility(View.GONE);
        } else {
            mThisMonthButton.setVisibility(View.VISIBLE);
            mSummaryThisMonthButton.setVisibility(View.VISIBLE);
        }

        // Before any chart or summary has rendered both dates are null and the headers keep their
        // layout text.
        if (periodStart != null && periodEnd != null) {
            toolbar_chart_tv.setText(CalendarUtil.createHeaderForPeriod(periodStart, periodEnd));
            toolbar_summary_tv.setText(CalendarUtil.createHeaderForPeriod(periodStart, periodEnd));
        }

        if (mPosition == 1) {
            // 勤怠チャート
            toolbar_chart.setVisibility(View.VISIBLE);
        } else if (mPosition == 2) {
            // 勤怠サマリ
            toolbar_summary.setVisibility(View.VISIBLE);
        } else {
            // ホーム
            toolbar_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the drawer and navigation icon for the current page. The drawer starts locked and
     * without indicator; the chart and summary pages stay that way with no navigation icon, while
     * the home page unlocks it, chooses which entries show and draws unread or pending badges.
     */
    public void setSideMenu(){
        // DrawerLayout
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // いったんドロワーをロックする
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // ToolbarとDrawerの状態を同期させるtoggleの設置
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        // 明示的に無効にする
        toggle.setDrawerIndicatorEnabled(false);

        // ホーム以外の画面ではサイドメニューを表示しないようにする
        if (mPosition == 1 || mPosition == 2) {
            // 勤怠
            toolbar.setNavigationIcon(null);
        } else {
            // 利用可能な機能
            Boolean payrollDisplayOption = sp.getBoolean(getString(R.string.payroll_option_pref), false);
            // The approval list entry needs an authority code at admin level or above plus both
            // the request option and the attendance-management menu flag.
            boolean isDisplayAttendanceManagement = AuthorityUtil.checkAdminAbove(sp.getString(getString(R.string.authority_cd_pref), ""))
                    && sp.getBoolean(getString(R.string.request_option_pref), false)
                    && sp.getBoolean(getString(R.string.display_menu_attendance_management_pref), false);

            // 有効化
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // A new toggle is created and added as drawer listener on each call; the drawer layout
            // itself is new after each setContentView.
            toggle.setDrawerIndicatorEnabled(true);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
            // NavigationViewの設定
            NavigationView navigationView = findViewById(R.id.navigation_view);
            // NavigationViewのメニューを取得
            Menu menu = navigationView.getMenu();
            // 利用可能な機能
            if (payrollDisplayOption) {
                // Payroll, bonus and withholding slip entries show or hide together on the payroll
                // option.
                menu.findItem(R.id.sm_payroll).setVisible(true);
                menu.findItem(R.id.sm_bonus).setVisible(true);
                menu.findItem(R.id.sm_withholding_slip).setVisible(true);
            } else {
                menu.findItem(R.id.sm_payroll).setVisible(false);
                menu.findItem(R.id.sm_bonus).setVisible(false);
                menu.findItem(R.id.sm_withholding_slip).setVisible(false);
            }
            if (isDisplayAttendanceManagement) {
                menu.findItem(R.id.sm_request_approval_list).setVisible(true);
                // The badge shows the stored pending-approval count when above zero and is hidden
                // otherwise; the action view may be missing, so each access is guarded.
                long requestApprovalCount = sp.getLong(getString(R.string.request_approval_count_pref), 0);
                if (requestApprovalCount > 0) {
                    View actionViewRequestApproval = menu.findItem(R.id.sm_request_approval_list).getActionView();
                    if (actionViewRequestApproval != null) {
                        TextView tvRequestApproval = actionViewRequestApproval.findViewById(R.id.cart_badge);
                        tvRequestApproval.setText(String.valueOf(requestApprovalCount));
                        tvRequestApproval.setVisibility(View.VISIBLE);
                    }
                } else {
                    View actionViewRequestApproval = menu.findItem(R.id.sm_request_approval_list).getActionView();
                    if (actionViewRequestApproval != null) {
                        TextView tvRequestApproval = actionViewRequestApproval.findViewById(R.id.cart_badge);
                        tvRequestApproval.setVisibility(View.GONE);
                    }
                }
            } else {
                menu.findItem(R.id.sm_request_approval_list).setVisible(false);
            }
            menu.findItem(R.id.sm_announce).setVisible(true);
            // The unread announcement count drives the announcement badge the same way; the
            // announcement entry itself is always visible on the home page.
            long notReadAnnounceCount = sp.getLong(getString(R.string.announce_not_read_count_pref), 0);
            View actionView = menu.findItem(R.id.sm_announce).getActionView();
            if (notReadAnnounceCount > 0) {
                if (actionView != null) {
                    TextView announceCount = actionView.findViewById(R.id.cart_badge);
                    announceCount.setText(String.valueOf(notReadAnnounceCount));
                    announceCount.setVisibility(View.VISIBLE);
                }
            } else {
                if (actionView != null) {
                    TextView announceCount = actionView.findViewById(R.id.cart_badge);
                    announceCount.setVisibility(View.GONE);
                }
            }

            // Pending approvals only count toward the toolbar dot when the approval entry is
            // shown, so a stored count does not mark the icon for users without that menu.
            long requestApproval = 0;
            if (isDisplayAttendanceManagement) {
                requestApproval = sp.getLong(getString(R.string.request_approval_count_pref), 0);
            }
            if (notReadAnnounceCount > 0 || requestApproval > 0) {
                Drawable navigationMenuDrawable = getDrawable(R.drawable.ic_menu_18dp);
                Drawable dotDrawable = getDrawable(R.drawable.badge_background);
                LayerDrawable navigationMenuLayerDrawable = new LayerDrawable(new Drawable[]{navigationMenuDrawable, dotDrawable});
                // Insets the dot layer by the icon width minus 20 from the left and bottom,
                // pinning it to the top-right; e.g. an icon 48 px wide gives an inset of 28 px on
                // both sides. With no unread or pending items the toggle's own icon stays.
                int padding = navigationMenuDrawable.getIntrinsicWidth() - 20;
                navigationMenuLayerDrawable.setLayerInset(1, padding, 0, 0, padding);
                toolbar.setNavigationIcon(navigationMenuLayerDrawable);
            }

            // Drawer entries start list tasks without a year or push data; results come back
            // through the do…Activity methods or the not-open and not-exist toasts.
            navigationView.setNavigationItemSelectedListener(item -> {
                if (item.getItemId() == R.id.sm_payroll) {
                    doRefPayrollListTask(null, null);
                } else if (item.getItemId() == R.id.sm_bonus) {
                    doRefBonusListTask(null, null);
                } else if (item.getItemId() == R.id.sm_withholding_slip) {
                    doRefWithholdingSlipListTask(null, null);
                } else if (item.getItemId() == R.id.sm_request_approval_list) {
                    doSelectApprovalListTask(null);
                } else if (item.getItemId() == R.id.sm_announce) {
                    doSelectAnnounceListTask();
                }
                // クリックしたらサイドメニューを閉じる
                drawerLayout.closeDrawers();
                return true;
            });
        }
    }

    /**
     * 時計ウィジットの表示
     */
    @SuppressLint("RtlHardcoded")
    private void setDgClock() {
        // Adds two MyDigitalClock views (date and time) to the home page's clock area, copying the
        // sizes of the placeholder text views.
        LinearLayout clocksLayout = (LinearLayout) mViewForTop.findViewById(R.id.clocks);
        TextView dateText = (TextView) mViewForTop.findViewById(R.id.dgcalendar_text);
        TextView clockText = (TextView) mViewForTop.findViewById(R.id.dgclock_text);
        // getTextSize returns pixels and setTextSize(float) takes sp, so the pixel size is divided
        // by density; e.g. 48 px at density 3.0 becomes 16.
        float scaledDensity = getResources().getDisplayMetrics().density;

        MyDigitalClock digitalClockDate = new MyDigitalClock(this, "yyyy/M/d (EEE)");
        digitalClockDate.setTextColor(ContextCompat.getColor(this, R.color.white));
        digitalClockDate.setTextSize(dateText.getTextSize() / scaledDensity);
        digitalClockDate.setGravity(Gravity.CENTER);
        MyDigitalClock digitalClockTime = new MyDigitalClock(this, "H:mm:ss");
        digitalClockTime.setTextColor(ContextCompat.getColor(this, R.color.white));
        digitalClockTime.setTextSize(clockText.getTextSize() / scaledDensity);
        digitalClockTime.setGravity(Gravity.CENTER);

        // Both are inserted at index 0, so the date added second ends up above the time, ahead of
        // any children already in the layout.
        clocksLayout.addView(digitalClockTime, 0);
        clocksLayout.addView(digitalClockDate, 0);
    }

    private void setmWorkPlaceSpinner() {
        // Stored work place id; null means no choice saved yet.
        String punchWorkPlaceId = sp.getString(getString(R.string.punch_work_place_id_pref), null);
        Integer spinnerDefaultPosition = null;
        LinearLayout layout = (LinearLayout) mViewForTop.findViewById(R.id.work_place_layout);
        // With no stored id or no work places the row is hidden and the preference is written as
        // null, so doPunchBtnTask sends no work place.
        if (punchWorkPlaceId == null || mWorkPlaceSettingDtos.size() == 0) {
            // 保存データなし
            sp.edit().putString(getString(R.string.punch_work_place_id_pref), null).apply();
            layout.setVisibility(View.GONE);
        } else {
            mWorkPlaceText  = (TextView) mViewForTop.findViewById(R.id.work_place_text);
            mWorkPlaceSpinner = (Spinner) mViewForTop.findViewById(R.id.work_place_spinner);
            List<String> spinnerItemList = new ArrayList<>();
            for (int i = 0; i < mWorkPlaceSettingDtos.size(); i++) {
                spinnerItemList.add(mWorkPlaceSettingDtos.get(i).getWorkPlaceName());
                // Selects the stored place and shows its id beside the spinner.
                if (punchWorkPlaceId.equals(mWorkPlaceSettingDtos.get(i).getWorkPlaceId())) {
                    spinnerDefaultPosition = i;
                    mWorkPlaceText.setText(punchWorkPlaceId);
                }
            }
            // A stored id that no longer exists falls back to the first place, which is also saved
            // so punches use it.
            if (spinnerDefaultPosition == null) {
                spinnerDefaultPosition = 0;
                mWorkPlaceText.setText(mWorkPlaceSettingDtos.get(0).getWorkPlaceId());
                sp.edit().putString(getString(R.string.punch_work_place_id_pref), mWorkPlaceSettingDtos.get(0).getWorkPlaceId()).apply();
            }
            // スピナーにアダプタを設定する
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                    this, R.layout.spinner_item,spinnerItemList.toArray(new String[0]));
            // 選択肢のリストをセットする
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            // 選択肢のリストを設定する
            mWorkPlaceSpinner.setAdapter(adapter);

            // Applied before the selection listener is attached.
            mWorkPlaceSpinner.setSelection(spinnerDefaultPosition, true);
            mWorkPlaceSpinner.setEnabled(true);
            mWorkPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For an ArrayAdapter the item id equals the position, so this indexes
                    // mWorkPlaceSettingDtos in spinner order.
                    int index = (int) ((Spinner) parent).getSelectedItemId();
                    TextView currentWorkPlaceText = (TextView) findViewById(R.id.work_place_text);

                    sp.edit().putString(getString(R.string.punch_work_place_id_pref), mWorkPlaceSettingDtos.get(index).getWorkPlaceId()).apply();
                    currentWorkPlaceText.setText(mWorkPlaceSettingDtos.get(index).getWorkPlaceId());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    @SuppressLint("RtlHardcoded")
    private void createPunchPanel() {
        // PunchUtil groups the buttons into rows of two; the code uses each row's first slot
        // directly and treats a null second slot as an empty right cell.
        List<PunchButtonSettingsDto[]> putArray = PunchUtil.putArray(mPunchButtonSettingDtos);
        TextView tvButtonSize = (TextView) mViewForTop.findViewById(R.id.punch_button_size);
		// Size and font size come from a template view in the layout: its layout width in pixels
		// and its text.
		int buttonSize = tvButtonSize.getLayoutParams().width;
        String buttonFontSize = tvButtonSize.getText().toString();
        TableLayout tableLayout = (TableLayout) mViewForTop.findViewById(R.id.panel_table);
        for (PunchButtonSettingsDto[] row : putArray) {
            // テーブル行の設定
            TableRow tableRow = PunchPanelUtil.createTableRow(getApplicationContext());
            // レイアウトの作成(横に２つ作成)
            LinearLayout layoutForPanel = PunchPanelUtil.createBaseLayout(getApplicationContext());
            // レイアウトの作成（左ボタン用）
            LinearLayout layoutForPanel1 = PunchPanelUtil.createButtonLayout(getApplicationContext(), null);
            // ボタンの作成(サイズや色などを設定)
            Button button = PunchPanelUtil.createButton(getApplicationContext(),buttonSize,row[0].getPunchButtonName(),row[0].getPunchButtonTextColor(),row[0].getPunchButtonBackColor(),buttonFontSize);
            // リスナーの設定
            setListenerPunchButton(button, row[0].getPunchButtonId());
            layoutForPanel1.addView(button);

            LinearLayout layoutForPanel2;
            // An odd number of buttons leaves the last row's right slot null; an empty layout
            // still fills that slot so every row gets two cells.
            if (row[1] != null) {
                // レイアウトの作成（右ボタン用）
                layoutForPanel2 = PunchPanelUtil.createButtonLayout(getApplicationContext(), null);
                // ボタンの作成(サイズや色などを設定)
                button = PunchPanelUtil.createButton(getApplicationContext(),buttonSize,row[1].getPunchButtonName(),row[1].getPunchButtonTextColor(),row[1].getPunchButtonBackColor(),buttonFontSize);
                // リスナーの設定
                setListenerPunchButton(button, row[1].getPunchButtonId());
                layoutForPanel2.addView(button);

            } else {
                // レイアウトの作成（右ボタン用）
                layoutForPanel2 = PunchPanelUtil.createButtonLayout(getApplicationContext(), null);
            }

            // 配置
            layoutForPanel.addView(layoutForPanel1);
            // Left cell then right cell; the pair is wrapped in one layout per table row.
            layoutForPanel.addView(layoutForPanel2);

            tableRow.addView(layoutForPanel);
            // 行の追加
            tableLayout.addView(tableRow);
        }
    }

    private void setListener() {
        // Every text change writes the memo to the preference, which doPunchBtnTask reads; the
        // field itself keeps nothing between rebuilds.
        mEditTextPunchMemo = (EditText) mViewForTop.findViewById(R.id.punch_memo_edit);
        mEditTextPunchMemo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                sp.edit().putString(getString(R.string.punch_memo_pref), s.toString()).apply();
            }
        });

        ImageView clear = (ImageView) mViewForTop.findViewById(R.id.punch_memo_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing goes through setPunchMemo, which empties both the field and the stored
                // memo.
                setPunchMemo(null);
            }
        });
    }
    /**
     * Public so the memo can be set or cleared from outside; when the field does not exist yet
     * only the preference changes, and null removes the stored text.
     */
    public void setPunchMemo(String st) {
        if (mEditTextPunchMemo != null) {
            mEditTextPunchMemo.setText(st);
        }
        sp.edit().putString(getString(R.string.punch_memo_pref), st).apply();
    }

    @SuppressLint("SimpleDateFormat")
    public void refreshViewHome() {
        // TOP画面部品再描画

        // メモオプション表示確認
        mPunchMemoOption = sp.getBoolean(getString(R.string.punch_memo_display_option_pref), false);
        // With the memo option off the box is hidden and the stored memo cleared, so
        // doPunchBtnTask reads null and no hidden text goes with a punch.
        LinearLayout ll = (LinearLayout) mViewForTop.findViewById(R.id.punch_memo_layout);
        if (mPunchMemoOption) {
            ll.setVisibility(View.VISIBLE);
            mEditTextPunchMemo.setText(sp.getString(getString(R.string.punch_memo_pref), null));
        } else {
            ll.setVisibility(View.GONE);
            sp.edit().putString(getString(R.string.punch_memo_pref), null).apply();
        }

        // 実績一覧
        mPunchlogDtos = new ArrayList<>();
        // Without a stored user id the list stays empty and the empty-state text shows.
        String userId = sp.getString(getString(R.string.userid_pref), null);
        if (userId != null) {
            // 表示する期間を求める
            Timestamp now = new Timestamp(System.currentTimeMillis());
            // Period containing now, found from the day of month with offset 0; the log query is
            // limited to that period's bounds.
            String[] period = CalendarUtil.getPeriod(now, ApplicationUtil.getTime(now, "dd"), 0);
            // 表示準備
            mPunchlogDtos = mPunchlogManager.queryPunchlogForTop(userId, period[0], period[1]);
        }
        // リストに追加
        PunchlogListAdapter adapter = new PunchlogListAdapter(PunchActivity.this, mPunchlogDtos);
        ListView listView = (ListView) mViewForTop.findViewById(R.id.lv_nonscroll_list);
        listView.setAdapter(adapter);

        emptyTextView = (TextView) mViewForTop.findViewById(R.id.emptyTextView);
        if (mPunchlogDtos.size() > 0) {
            emptyTextView.setVisibility(View.GONE);
        } else {
            emptyTextView.setVisibility(View.VISIBLE);
        }
        // リスナーの設定
        setListenerPunchLog(listView);
    }


    /**
     * Punching needs a long press: it vibrates for 100 ms, stores the button id as punch mode and
     * starts doPunchBtnTask. A plain tap only shows a toast asking for a long press.
     */
    private void setListenerPunchButton(final Button button, final String punchBtnId) {
        button.setOnLongClickListener(new Button.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // バイブレーションON
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);

                // 打刻ボタンID設定
                sp.edit().putString(getString(R.string.punch_mode_pref), punchBtnId).apply();

                // 打刻処理を行う
                doPunchBtnTask(punchBtnId);
                return false;
            }
        });
        button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                button.setFocusable(true);
                Toast.makeText(PunchActivity.this, getString(R.string.msg_longclick), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setListenerPunchLog(ListView listView) {
        // リスト項目が選択された時のイベントを追加
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes mPunchlogDtos, the list given to this list's adapter in
            // refreshViewHome.
            final PunchlogDto punchlogDto = mPunchlogDtos.get(position);

            AlertDialog.Builder dialog  = new AlertDialog.Builder(PunchActivity.this,R.style.PunchLogDialogTheme);
            dialog.setTitle(R.string.punch_log);
            StringBuilder stringForMessage = new StringBuilder("");
            // Message: date, time, button name, then place if any; memo and address follow after
            // blank lines only when non-empty.
            Timestamp punchTimestamp = PunchUtil.getTimestampByPunchDatetime(punchlogDto);
            String getTime = ApplicationUtil.getTime(punchTimestamp,"yyyy年M月d日(EEE)");
            stringForMessage.append(getTime);
            stringForMessage.append(" ");
            stringForMessage.append(ApplicationUtil.getTime(punchTimestamp,"H:mm"));
            stringForMessage.append(" ");
            stringForMessage.append(ApplicationUtil.convertNullToBlank(punchlogDto.getPunchButtonName()));
            if (punchlogDto.getWorkPlaceName() != null) {
                stringForMessage.append(" ");
                stringForMessage.append(ApplicationUtil.convertNullToBlank(punchlogDto.getWorkPlaceName()));
            }
            if (punchlogDto.getPunchMemo() != null && ! punchlogDto.getPunchMemo().isEmpty()) {
                stringForMessage.append("\n");
                stringForMessage.append("\n");
                stringForMessage.append(punchlogDto.getPunchMemo());
            }
            if (punchlogDto.getPunchLocationAddress() != null && ! punchlogDto.getPunchLocationAddress().isEmpty()) {
                stringForMessage.append("\n");
                stringForMessage.append("\n");
                stringForMessage.append(punchlogDto.getPunchLocationAddress());
            }
            dialog.setMessage(stringForMessage);

            dialog.setPositiveButton(R.string.button_close,null);
            // The map button is offered only when both coordinates are non-zero; a point with
            // latitude or longitude exactly 0 is treated as having no location.
            if(punchlogDto.getLatitude() != 0.0 && punchlogDto.getLongitude() != 0.0) {
                dialog.setNegativeButton(getString(R.string.location_check),(dialog1, which) -> {
                    // 位置情報を表示できるか確認し、地図を表示
                    Uri uri = Uri.parse("http://maps.google.co.jp/maps?ll=" + punchlogDto.getLatitude() + "," +punchlogDto.getLongitude() + "&q=" + punchlogDto.getLatitude() + "," +punchlogDto.getLongitude());
                    // Opens a map web URL for the point in whatever app handles ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        // A failure to start it, such as no app for the URL, shows a toast instead
                        // of ending the activity.
                        Toast.makeText(getApplicationContext(), getString(R.string.msg_location_view_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            AlertDialog alertDialog = dialog.show();
            // The message view exists only after show(), so centering is done afterwards and
            // skipped when it is not found.
            TextView textView = alertDialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * 打刻ボタンタスクを起動する
     * @param punchBtnId
     */
    public void doPunchBtnTask(String punchBtnId) {
        // 必要パラメータを取得
        String contract = sp.getString(getString(R.string.login_id_pref), null);
        // Gathers everything the punch needs from preferences; any missing value is passed as
        // null. The memo and work place are the ones the home page stored.
        String userId = sp.getString(getString(R.string.password_pref), null);
        String memo = sp.getString(getString(R.string.punch_memo_pref), null);
        // Secure.ANDROID_ID is used as the terminal id.
        String terminalId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        String termNm = sp.getString(getString(R.string.punch_term_name_pref), null);
        String workPlaceId = sp.getString(getString(R.string.punch_work_place_id_pref), null);

        // 押下ボタン日更新
        PunchButtonSettingsDto punchButtonSetting = mPunchButtonSettingManager.queryPunchButtonSettings(punchBtnId);
        String masterDate = null;
        // The button's version number is sent as masterDate; an id missing from the local table
        // leaves it null.
        if (punchButtonSetting != null) {
            masterDate = punchButtonSetting.getVersionNo();
        }

        // 打刻ボタンタスク起動(打刻実績テーブルに記録)
        PunchManager pushLocationGet = new PunchManager(this, sp, punchBtnId, masterDate, memo,"11", terminalId, termNm, workPlaceId, 3);
        // Credentials are set separately from the constructor values, before execute starts the
        // work; the literal arguments are passed through unchanged.
        pushLocationGet.setPunchPswParams(contract, userId);
        pushLocationGet.execute();
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity; every key event, back included, returns false from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // 契約IDがなければ終了する
        if (sp.getString(getString(R.string.contract_id_pref), null) == null) {
            // Coming back to this screen with no contract id stored closes it.
            finish();
        }
    }

    /**
     * 現在位置を打刻実績テーブルに更新する
     *
     * @param punchDate
     * @param punchDatetime
     * @param punchlogDto
     * @param punchMode
     */
    public void doUpdatePunchLocationTask(String punchDate, String punchDatetime, PunchlogDto punchlogDto, String punchMode) {
        //　仮位置設定が許可されている場合に、チェックを実施する
        if (ApplicationUtil.isMockLocationAllowed(this) &&
                ! ApplicationUtil.getDebuggable(this)) {
            // When mock locations are allowed on a non-debuggable build the location update is
            // skipped entirely; otherwise it runs only if the location preference is on.
            return;
        }

        // 位置情報の取得
        if (sp.getBoolean(getString(R.string.location_pref), false)) {
            // 打刻ボタンタスク起動（位置現在位置を打刻実績テーブルに更新）
            NewLocationUtil.fetchLastLocation(this, 180000L, punchDate, punchDatetime, punchlogDto);
        }
    }

    /**
     * バックグラウンド時はエラーアラートを画面再開時に表示するよう予約する
     */
    public void checkBackgroundForLocationFetch() {
        // Shows the location error now if the screen is resumed; otherwise flags it for onResume,
        // so no dialog is opened over a hidden activity.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            showLocationErrorAlert();
        } else {
            mPendingLocationError = true;
        }
    }

    /**
     * Plain message dialog with a single close button.
     */
    private void showLocationErrorAlert() {
        new AlertDialog.Builder(this, R.style.PunchLogDialogTheme)
                .setMessage(getString(R.string.msg_location_not_receive))
                .setNegativeButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * 現在位置を打刻実績テーブルに更新する
     * @param punchDate
     * @param punchDatetime
     * @param punchMode
     * @param punchlogDto
     * @param loc
     * @param locationGetPlace
     */
    public void doUpdatePunchLocationBtnTask(String punchDate, String punchDatetime, String punchMode, PunchlogDto punchlogDto, Location loc, String locationGetPlace) {
        // 打刻ボタンタスク起動（位置現在位置を打刻実績テーブルに更新）
        new ApiUpdatePunchLocationBtnTask(this, punchlogDto)
                .execute(punchDatetime,
                        punchMode,
                        String.valueOf(loc.getLatitude()),
                        String.valueOf(loc.getLongitude()),
                        String.valueOf(loc.getAltitude()),
                        String.valueOf(loc.getAccuracy()),
                        punchDate, locationGetPlace);
    }

    /**
     * 給与明細取得タスクを起動する
     * @param year
     * @param pushData
     */
    public void doRefPayrollListTask(String year, HashMap<String, String> pushData) {
        // 給与明細リスト取得API実行
        new ApiRefPayrollListTask(this, year, pushData).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year);
    }

    /**
     * Same as the payroll starter but for bonus slips; a null or blank year is sent as "".
     */
    public void doRefBonusListTask(String year, HashMap<String, String> pushData) {
        // 賞与明細リスト取得API実行
        new ApiRefBonusListTask(this, year, pushData).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year);
    }

    /**
     * Shows a short toast with the fixed payslip-not-open message; the other show… methods below
     * work the same way with their own messages.
     */
    public void showPayslipNotOpenMsg() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_payslip_not_open), Toast.LENGTH_SHORT).show();
    }

    public void showBonusNotOpenMsg() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_bonus_not_open), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the payroll list screen with the fetched list, year, kind and push payload as extras.
     */
    public void doPayslipListActivity(PayslipListDto payslipListDto, String year, String payrollKbn, HashMap<String, String> pushData) {
        //表示処理
        Intent intent = new Intent(PunchActivity.this , PayrollListActivity.class);
        intent.putExtra("payroll_kbn",payrollKbn);
        intent.putExtra("year",year);
        intent.putExtra("result", payslipListDto);
        intent.putExtra("pushData", pushData);
        startActivity(intent);
    }

    /**
     * Same pattern for withholding slips: a blank or null year becomes "".
     */
    public void doRefWithholdingSlipListTask(String year, HashMap<String, String> pushData) {
        // 源泉徴収票リスト取得タスク
        new ApiRefWithholdingSlipListTask(this, year, pushData).execute(ApplicationUtil.isNullOrBlank(year) ? "" : year);
    }

    public void showWithholdingSlipNotOpenMsg() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_withholding_slip_not_open), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the withholding slip list screen with the result, year and push payload.
     */
    public void doWithholdingSlipActivity(WithholdingSlipListDto withholdingSlipListDto, String year, HashMap<String, String> pushData) {
        // 源泉徴収票リスト取得結果画面表示処理
        Intent intent = new Intent(PunchActivity.this , WithholdingSlipListActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("result", withholdingSlipListDto);
        intent.putExtra("pushData", pushData);
        startActivity(intent);
    }

    /**
     * pushData is null when opened from the drawer and the notification payload when started from
     * onCreate.
     */
    public void doSelectApprovalListTask(HashMap<String, String> pushData) {
        // 申請承認一覧取得タスク
        new ApiSelectApprovalListTask(this, pushData).execute();
    }

    /**
     * Opens the approval list screen with the fetched list and the push payload, which may be
     * null.
     */
    public void doApprovalListActivity(RequestApprovalListDto requestApprovalListDto, HashMap<String, String> pushData) {
        // 申請承認一覧取得結果画面表示処理
        Intent intent = new Intent(PunchActivity.this , RequestApprovalListActivity.class);
        intent.putExtra("result", requestApprovalListDto);
        intent.putExtra("pushData", pushData);
        startActivity(intent);
    }

    public void showApprovalListNotExistMsg() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_approval_list_not_exist), Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the announcement list fetch; it takes no arguments.
     */
    public void doSelectAnnounceListTask() {
        // アナウンス一覧取得タスク起動
        new ApiSelectAnnounceListTask(this).execute();
    }

    public void doAnnounceListActivity(AnnounceListDto announceListDto) {
        // アナウンス一覧取得結果画面表示処理
        Intent intent = new Intent(PunchActivity.this , AnnounceListActivity.class);
        intent.putExtra("result", announceListDto);
        startActivity(intent);
    }

    public void showAnnounceListNotExistMsg() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_announce_list_not_exist), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows queued announcements one at a time: the head id is fetched and the rest travels
     * through the task and the detail screen, after which onActivityResult calls this again with
     * the list that screen returns. An empty list ends the chain; e.g. ["a","b"] fetches "a" now
     * and "b" after the first detail screen returns.
     */
    public void doSelectAnnounceDetailTask(List<String> authorityCds) {
        // アナウンス詳細取得タスク起動
        // 先頭のアナウンスIDを取得し、残りのアナウンスIDはタスクに渡す。詳細画面から戻った後、残りを続けて表示する
        if (authorityCds.isEmpty()) {
            // 終了
            return;
        }
        // remove(0) changes the caller's list, so it has to be modifiable.
        String authorityCd = authorityCds.remove(0);
        new ApiSelectAnnounceDetailTask(this, authorityCds).execute(authorityCd);
    }

    public void doAnnounceDetailActivity(AnnounceDetailDto announceDetailDto, List<String> authorityCdList) {
        // アナウンス詳細取得結果画面表示処理
        Intent intent = new Intent(PunchActivity.this , AnnounceDetailActivity.class);
        intent.putExtra("result", announceDetailDto);
        // The remaining ids are copied into a new ArrayList, which putStringArrayListExtra
        // requires.
        intent.putStringArrayListExtra("announceIds", new ArrayList<>(authorityCdList));
        // This request code makes onActivityResult continue with the remaining ids.
        startActivityForResult(intent, this.REQUEST_CODE_ANNOUNCE_DETAIL);
    }

    /**
     * 勤怠チャート画面表示
     */
    private void initViewAttendanceChart() {
        // 期間取得
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);

        // 勤怠チャート画面リスナー設定
        setListenerForAttendanceChart();
        // 表示
        if (mPosition == 1) {
            //勤怠チャートを選択されている場合は勤怠チャートの表示処理
            changePositionAttendanceChart();
        }
    }

    /**
     * 勤怠チャートから勤怠編集画面に遷移
     * @param attendanceDto
     */
    public void doWorktimeFragment(AttendanceDto attendanceDto) {
        // 勤怠編集画面表示処理
        Intent intent = new Intent(PunchActivity.this , AttendanceEditActivity.class);
        // Starts the edit screen for one day; onActivityResult redraws the chart from the cached
        // JSON when it returns. attendanceDto may be null if the click handler found no match.
        intent.putExtra("attendanceDto", attendanceDto);
        //プッシュ通知からの遷移時は勤怠申請IDを渡す
        if (!ApplicationUtil.isNullOrBlank(requestIdForPush)) {
            // The push request id is passed once and cleared, so a later manual edit does not
            // carry it.
            intent.putExtra("requestId", requestIdForPush);
            requestIdForPush = null;
        }
        startActivityForResult(intent, REQUEST_CODE_ATTENDANCE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled codes ignore resultCode: the chart is redrawn and the announcement chain
        // continues however the screen was left.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ATTENDANCE_EDIT:
                // 勤怠編集画面から戻ったら保存済みのJSONから勤怠チャートを再表示する
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplication());
                Gson gson = new Gson();
                // Reads the chart JSON cached under the pref key plus periodPointChart; Gson
                // returns null for a null string, and refreshViewForAttendanceChart then returns
                // without drawing.
                String chartStr = preference.getString(getString(R.string.response_attendancechart_pref) + periodPointChart, null);
                mChartDto = gson.fromJson(chartStr, AttendanceChartDto.class);
                refreshViewForAttendanceChart(mChartDto);
                break;
            case REQUEST_CODE_ANNOUNCE_DETAIL:
                // 未読が存在すれば続けて表示
                ArrayList<String> authorityCds = data.getStringArrayListExtra("announceIds");
                // The returned id list is copied so doSelectAnnounceDetailTask can remove from it.
                doSelectAnnounceDetailTask(new ArrayList<>(authorityCds));
                break;
        }
    }

    private void createSwipeRefreshLayout() {
        // Hooks the chart page's refresh gesture to onRefresh, which fetches by mPosition.
        mSwipeRefreshWidget = (SwipeRefreshLayout) mViewForAttendanceChart.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshWidget.setOnRefreshListener(this);
    }

    /**
     * スクロール位置の取得
     */
    private void saveScrollPosition(){
        // Saves the first visible row, not a pixel offset; setSelection restores it after the next
        // chart render.
        ListView listView = (ListView) mViewForAttendanceChart.findViewById(R.id.list);
        scroll_y = listView.getFirstVisiblePosition();
    }

    /**
     * 下部でリスナーの設定
     */
    private void setListenerForAttendanceChart() {
        //前のボタンを押した場合の処理
        mBackButton.setOnClickListener((View view) -> {
            //スクロール位置の初期化
            scroll_y = 0;
            //前の期間の取得と期間の表示
            periodPoint--;
            // Both offsets move together, so changePositionAttendanceChart sees no change of
            // period and does not fetch it twice. The summary offset is left alone, so the summary
            // fetches the new period on its next visit.
            periodPointChart--;
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            //更新
            doAttendanceChartTask(periodPoint);
        });

        //次のボタンを押した場合の処理
        mNextButton.setOnClickListener((View view) -> {
            //スクロール位置の初期化
            scroll_y = 0;
            //後の期間の取得と期間の表示
            periodPoint++;
            // E.g. from offset 0 one tap gives 1, which is stored in the preference and fetched.
            periodPointChart++;
            //内容を保存
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            //更新
            doAttendanceChartTask(periodPoint);
        });

        //今月ボタンを押した場合の処理
        mThisMonthButton.setOnClickListener((View view) -> {
            //スクロール位置の初期化
            scroll_y = 0;
            //当月の期間の取得と期間の表示
            periodPoint = 0;
            // Back to offset 0; setToolbar hides this button again after the new chart renders.
            periodPointChart = 0;
            //内容を保存
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            //更新
            doAttendanceChartTask(periodPoint);
        });

        // Created inside the listener setup, which runs before any fetch, so doAttendanceChartTask
        // already has the widget to hand to ApiAttendanceChartTask.
        createSwipeRefreshLayout();
    }

    /**
     * Draws a chart DTO into the chart page and makes it the held chart; a null DTO leaves
     * everything as is. Each AttendanceDto is turned into a flat view DTO, column titles are set,
     * the list and its click-through to the edit screen are bound, the refresh spinner stops and,
     * after a push, the pushed day is opened.
     */
    public void refreshViewForAttendanceChart(AttendanceChartDto chartDto) {
        if (chartDto == null){
            return;
        }
        // Dtoを保存
        mChartDto = chartDto;
        // 期間取得
        periodStart = chartDto.getPeriodStartDate();
        periodEnd = chartDto.getPeriodEndDate();
        // Re-read from the preference so setToolbar's this-month button matches the stored offset.
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        setToolbar();

        //シフトチェックボックス設定
        boolean useShiftOption = chartDto.getBudgetControlOption();
        // Shift display state lives in one preference shared with the summary page.
        boolean shiftChecked = sp.getBoolean(getString(R.string.shift_option_pref), false);
        LinearLayout shiftLinear = (LinearLayout) mViewForAttendanceChart.findViewById(R.id.shiftOption_area);
        if (useShiftOption) {
            shiftLinear.setVisibility(View.VISIBLE);
            CheckBox shiftCheckBox = (CheckBox) mViewForAttendanceChart.findViewById(R.id.shiftOpiton_checkbox);
            // The stored state is applied before the listener is replaced, so this does not
            // trigger a refetch; a later toggle saves the state and fetches the same period.
            shiftCheckBox.setChecked(shiftChecked);
            shiftCheckBox.setOnCheckedChangeListener((compoundButton, _boolean) -> {
                sp.edit().putBoolean(getString(R.string.shift_option_pref), _boolean).apply();
                doAttendanceChartTask(periodPoint);
            });
        } else {
            shiftLinear.setVisibility(View.GONE);
        }

        // View用Dtoに変換
        List<AttendanceChartViewDto> chartViewDtos = new ArrayList<>();
        // Becomes true if any day has an attendKbn item; it controls the attendance-kind column
        // title and is passed to the adapter.
        boolean isAttendanceKbn = false;

        // Null entries in the server list are skipped.
        for (AttendanceDto attendanceDto : chartDto.getAttendanceDatas()) {
            if (attendanceDto == null) {
                continue;
            }
            AttendanceChartViewDto attendanceChartViewDto = new AttendanceChartViewDto();
            attendanceChartViewDto.setWorktimeDate(attendanceDto.getWorktimeDate());
            attendanceChartViewDto.setDayType(attendanceDto.getDayType());
            // getWorktimeNo is an Integer turned into text; the click and push handlers compare
            // against this text.
            attendanceChartViewDto.setWorktimeNo(attendanceDto.getWorktimeNo().toString());

            attendanceChartViewDto.setApproved(attendanceDto.getApproved());

            // Boolean flags become "1" or "0" strings for the view DTO.
            attendanceChartViewDto.setRequestingFlag(attendanceDto.getRequesting() ? "1" : "0");
            attendanceChartViewDto.setRequestDisApprovedFlag(attendanceDto.getRequestDisApproved() ? "1" : "0");
            attendanceChartViewDto.setRequestApprovedFlag(attendanceDto.getRequestApproved() ? "1" : "0");

            // 勤怠情報詳細
            for (AttendanceItemDto attendanceItemDto : attendanceDto.getAttendanceItemDatas()) {
                // Items without a property name are skipped; names other than the three below are
                // ignored.
                if (attendanceItemDto.getPropertyName() == null) {
                    continue;
                }

                switch (attendanceItemDto.getPropertyName()) {
                    case "worktimeStart":
                        attendanceChartViewDto.setWorktimeStart(attendanceItemDto.getDbValue());
                        attendanceChartViewDto.setWorktimeStartStatus(attendanceItemDto.getEditStatus());
                        attendanceChartViewDto.setWorktimeStartErrorFlag(attendanceItemDto.getHasError() ? "1" : "0");
                        break;
                    case "worktimeEnd":
                        attendanceChartViewDto.setWorktimeEnd(attendanceItemDto.getDbValue());
                        attendanceChartViewDto.setWorktimeEndStatus(attendanceItemDto.getEditStatus());
                        attendanceChartViewDto.setWorktimeEndErrorFlag(attendanceItemDto.getHasError() ? "1" : "0");
                        break;
                    case "attendKbn":
                        attendanceChartViewDto.setAttendId(attendanceItemDto.getDbValue());
                        attendanceChartViewDto.setAttendId_2(attendanceItemDto.getDbValue_2());
                        attendanceChartViewDto.setAttendId_3(attendanceItemDto.getDbValue_3());
                        attendanceChartViewDto.setAttendName(attendanceItemDto.getDisplayValue());
                        attendanceChartViewDto.setAttendName_2(attendanceItemDto.getDisplayValue_2());
                        attendanceChartViewDto.setAttendName_3(attendanceItemDto.getDisplayValue_3());
                        attendanceChartViewDto.setAttendErrorFlag(attendanceItemDto.getHasError() ? "1" : "0");
                        attendanceChartViewDto.setAttendErrorFlag_2(attendanceItemDto.getHasError_2() ? "1" : "0");
                        attendanceChartViewDto.setAttendErrorFlag_3(attendanceItemDto.getHasError_3() ? "1" : "0");
                        isAttendanceKbn = true;
                        break;
                }
            }

            chartViewDtos.add(attendanceChartViewDto);
        }

        // 表示用の編集
        AttendanceChartUtil.convertView(chartViewDtos);

        // 申請状況の表示有無を判断
        // ※ 予実ありの場合で、かつシフト表示をしている場合、非表示とする
        boolean isDisplayRequestOption = sp.getBoolean(getString(R.string.request_option_pref), false);
        // The request status column is hidden while shifts are displayed, even if the request
        // option is on.
        TextView tvStatusTitle = (TextView) mViewForAttendanceChart.findViewById(R.id.request_status_title);
        if (useShiftOption && shiftChecked) {
            tvStatusTitle.setVisibility(View.GONE);
        } else if (isDisplayRequestOption) {
            tvStatusTitle.setVisibility(View.VISIBLE);
        } else {
            tvStatusTitle.setVisibility(View.GONE);
        }

        // 勤務区分/形態の表示有無を判断
        TextView attendanceKbnTitle = (TextView) mViewForAttendanceChart.findViewById(R.id.attendance_kbn_title);
        if (isAttendanceKbn) {
            attendanceKbnTitle.setVisibility(View.VISIBLE);
        } else {
            attendanceKbnTitle.setVisibility(View.GONE);
        }

        // リストに追加
        if (chartViewDtos.size() > 0) {
            // シフト利用かを判断
            boolean isUseShiftControl = false;
            if (useShiftOption && shiftChecked) {
                isUseShiftControl = true;
            }

            AttendanceChartListAdapter adapter;
            // Shift control is on only when the DTO allows shifts and the checkbox preference is
            // set.
            adapter =  new AttendanceChartListAdapter(getApplicationContext(), chartViewDtos, isAttendanceKbn,isUseShiftControl,isDisplayRequestOption);
            ListView listView = (ListView) mViewForAttendanceChart.findViewById(R.id.list);
            listView.setAdapter(adapter);
            //スクロール位置を戻す
            listView.setSelection(scroll_y);
            // Clicking a row stores its date and number for the edit screen, finds the matching
            // AttendanceDto in mChartDto, saves the scroll position and opens the editor.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // タッチ時(勤務表詳細画面の表示)
                AttendanceChartViewDto viewDto = (AttendanceChartViewDto) ((ListView) parent).getItemAtPosition(position);

                // 勤怠日・出勤番号をShared Preferencesに保存（勤務表詳細で利用）
                sp.edit().putString(getString(R.string.chart_yearmonthday_pref), viewDto.getWorktimeDate()).apply();
                sp.edit().putString(getString(R.string.chart_worktimeno_pref), viewDto.getWorktimeNo()).apply();

                // 選択した日付の勤怠情報を取得
                AttendanceDto attendanceDto = null;
                // If several entries match, the last one wins; with none, null goes to
                // doWorktimeFragment.
                for (AttendanceDto dto : mChartDto.getAttendanceDatas()) {
                    if (dto != null && dto.getWorktimeDate().equals(viewDto.getWorktimeDate())
                            && dto.getWorktimeNo().intValue() == Integer.parseInt(viewDto.getWorktimeNo())) {
                        // 対象データ設定
                        attendanceDto = dto;
                    }
                }

                // スクロール位置を保持する
                saveScrollPosition();
                // 勤怠編集画面表示処理
                doWorktimeFragment(attendanceDto);
            });
        }

        // Stops the pull-to-refresh spinner after drawing.
        if (mSwipeRefreshWidget != null) {
            mSwipeRefreshWidget.setRefreshing(false);
        }

        //プッシュ通知からの遷移
        if (!ApplicationUtil.isNullOrBlank(worktimeDateForPush) && !ApplicationUtil.isNullOrBlank(worktimeNoForPush)) {
            // Only a day in the rendered period can match; the push fields are cleared after the
            // loop even with no match, so a push for another period is dropped.
            for (AttendanceChartViewDto dto : chartViewDtos) {
                if (dto.getWorktimeDate().equals(worktimeDateForPush) && dto.getWorktimeNo().equals(worktimeNoForPush)) {
                    // 勤怠日・出勤番号をShared Preferencesに保存（勤務表詳細で利用）
                    sp.edit().putString(getString(R.string.chart_yearmonthday_pref), dto.getWorktimeDate()).apply();
                    sp.edit().putString(getString(R.string.chart_worktimeno_pref), dto.getWorktimeNo()).apply();
                    // 遷移先表示
                    new ApiSelectAttendanceEditTask(PunchActivity.this, false, null).execute(worktimeDateForPush, worktimeNoForPush, "0");
                    // ApiSelectAttendanceEditTask gets the pushed date and number directly; only
                    // the first match is used.
                    break;
                }
            }
            // プッシュ通知からの遷移情報をクリア
            worktimeDateForPush = null;
            worktimeNoForPush = null;
        }
    }
    /**
     * 勤怠チャート表示処理
     */
    public void doAttendanceChartTask(int periodPoint) {
        // パラメータ設定
        // 予実ありオプション、シフト表示オプションがtrueの場合、パラメータを1にする
        boolean budgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        // The shift flag is "1" only when both the budget-control option and the shift checkbox
        // preference are set; e.g. budget on and shift off gives "0".
        boolean shiftSwitchOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        String isDisplayShift = "0";
        if (budgetControlOption && shiftSwitchOption) {
            isDisplayShift = "1";
        }

        // 勤怠チャート取得処理実行
        new ApiAttendanceChartTask(this,mSwipeRefreshWidget).execute(String.valueOf(periodPoint), isDisplayShift);
    }

    /**
     * Full display size in pixels, used for the summary grid column counts.
     */
    private Point getDisplaySize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * Pixels to dp by dividing by density; e.g. 1080 px at density 3.0 gives 360 dp.
     */
    private float px2dp(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    private float dp2px(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 勤怠サマリ画面表示
     */
    private void initViewAttendanceSummary() {
        // 期間取得
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);

        // 勤怠サマリ画面リスナー設定
        setListenerForAttendanceSummary();

        // 表示
        if (mPosition == 2) {
            // Only fetches or redraws when the summary page is the one shown; otherwise its first
            // visit does it.
            changePositionAttendanceSummary();
        }
    }

    private void setListenerForAttendanceSummary() {
        // 前のボタンを押した場合の処理
        mSummaryBackButton.setOnClickListener((View view) -> {
            // 前の期間の取得と期間の表示
            periodPoint--;
            // Same as the chart buttons: both offsets move, so the visible page fetches once and
            // the chart sees the change on its next visit.
            periodPointSummary--;
            // periodPointを保存
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            // サマリ取得処理
            doSelectAttendanceSummaryTask(periodPoint);
        });
        // 次のボタンを押した場合の処理
        mSummaryNextButton.setOnClickListener((View view) -> {
            periodPoint++;
            periodPointSummary++;
            // periodPointを保存
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            // サマリ取得処理
            doSelectAttendanceSummaryTask(periodPoint);
        });
        // 今月ボタンを押した場合の処理
        mSummaryThisMonthButton.setOnClickListener((View view) -> {
            // Back to the current period.
            periodPoint = 0;
            periodPointSummary = 0;
            sp.edit().putInt(getString(R.string.period_point_pref), periodPoint).apply();
            doSelectAttendanceSummaryTask(periodPoint);
        });

        // Created inside the listener setup so doSelectAttendanceSummaryTask already has the
        // widget when the first fetch starts.
        createSwipeRefreshLayoutForSummary();
    }

    private void createSwipeRefreshLayoutForSummary() {
        // Same id as the chart widget, found inside the summary page's own view tree.
        mSwipeRefreshWidgetForSummary = (SwipeRefreshLayout) mViewForAttendanceSummary.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshWidgetForSummary.setOnRefreshListener(this);
    }

    /**
     * Draws a summary DTO into the summary page: shift option, background and approver rows,
     * approve button, then three grids whose column counts come from the screen width. summaryDto
     * must not be null. It also stores the approval flags later compared by the approve methods.
     */
    public void refreshViewForAttendanceSummary(AttendanceSummaryDto summaryDto) {
        // Dtoを保存
        mSummaryDto = summaryDto;

        // 期間取得
        periodStart = summaryDto.getPeriodStartDate();
        periodEnd = summaryDto.getPeriodEndDate();
        // Re-read so setToolbar shows the this-month button for the stored offset.
        periodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        setToolbar();

        // 予実ありオプション状態を取得
        boolean useShiftOption = summaryDto.getBudgetControlOption();
        // シフト表示オプション状態を取得
        boolean shiftChecked = sp.getBoolean(getString(R.string.shift_option_pref), false);
        // Checkbox handling as on the chart page, but a toggle refetches the summary.
        LinearLayout shiftLinear = (LinearLayout) mViewForAttendanceSummary.findViewById(R.id.shiftOption_area);
        if (useShiftOption) {
            shiftLinear.setVisibility(View.VISIBLE);
            CheckBox shiftCheckBox = (CheckBox) mViewForAttendanceSummary.findViewById(R.id.shiftOpiton_checkbox);
            shiftCheckBox.setChecked(shiftChecked);
            shiftCheckBox.setOnCheckedChangeListener((compoundButton, _boolean) -> {
                sp.edit().putBoolean(getString(R.string.shift_option_pref), _boolean).apply();
                doSelectAttendanceSummaryTask(periodPoint);
            });
        } else {
            shiftLinear.setVisibility(View.GONE);
        }

        // シフト表示時は値の文字色を変える
        boolean isDisplayShift = AttendanceChartUtil.getIsDisplayShift(getApplicationContext(), sp);
        // Any one approval switches the background to the approved color; otherwise it is white.
        LinearLayout ll = (LinearLayout) mViewForAttendanceSummary.findViewById(R.id.attendance_summary_layout);
        // 承認フラグが一つでもtrueの場合、背景色を緑へ変更する
        if (summaryDto.getApproved1() || summaryDto.getApproved2() || summaryDto.getApproved3()) {
            // 薄緑（承認済み）
            ll.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));
        } else {
            // 白
            ll.setBackgroundColor(Color.WHITE);
        }
        // Snapshot compared in doApproveAttendanceSummaryTask to detect a change.
        approved1Tmp = summaryDto.getApproved1();
        approved2Tmp = summaryDto.getApproved2();
        approved3Tmp = summaryDto.getApproved3();

        // 承認者1
        View line1 = mViewForAttendanceSummary.findViewById(R.id.approval1_linear);
        // Each approver row shows only when the DTO says so; the checkbox shows the server state
        // and is editable only when that approval is enabled. The blocks for approvers 2 and 3
        // repeat the same steps.
        if (summaryDto.getDisplayApproval1()) {
            CheckBox checkBox1 = (CheckBox) mViewForAttendanceSummary.findViewById(R.id.approval1);
            checkBox1.setChecked(summaryDto.getApproved1());
            checkBox1.setEnabled(summaryDto.getEnableApproval1());

            TextView tvName1 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalUserName1);
            tvName1.setText(summaryDto.getApprovalUserName1());
            if (isDisplayShift) {
                // Shift display uses the edited text color, otherwise the fixed one; the same
                // choice is applied to every value below.
                tvName1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvName1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            TextView tvDate1 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalDate1);
            tvDate1.setText(summaryDto.getApprovalDate1());
            if (isDisplayShift) {
                tvDate1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvDate1.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            line1.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.GONE);
        }

        // 承認者2
        View line2 = mViewForAttendanceSummary.findViewById(R.id.approval2_linear);
        if (summaryDto.getDisplayApproval2()) {
            CheckBox checkBox2 = (CheckBox) mViewForAttendanceSummary.findViewById(R.id.approval2);
            checkBox2.setChecked(summaryDto.getApproved2());
            checkBox2.setEnabled(summaryDto.getEnableApproval2());

            TextView tvName2 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalUserName2);
            tvName2.setText(summaryDto.getApprovalUserName2());
            if (isDisplayShift) {
                tvName2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvName2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            TextView tvDate2 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalDate2);
            tvDate2.setText(summaryDto.getApprovalDate2());
            if (isDisplayShift) {
                tvDate2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvDate2.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            line2.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
        }

        // 承認者3
        View line3 = mViewForAttendanceSummary.findViewById(R.id.approval3_linear);
        if (summaryDto.getDisplayApproval3()) {
            CheckBox checkBox3 = (CheckBox) mViewForAttendanceSummary.findViewById(R.id.approval3);
            checkBox3.setChecked(summaryDto.getApproved3());
            checkBox3.setEnabled(summaryDto.getEnableApproval3());

            TextView tvName3 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalUserName3);
            tvName3.setText(summaryDto.getApprovalUserName3());
            if (isDisplayShift) {
                tvName3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvName3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            TextView tvDate3 = (TextView) mViewForAttendanceSummary.findViewById(R.id.approvalDate3);
            tvDate3.setText(summaryDto.getApprovalDate3());
            if (isDisplayShift) {
                tvDate3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
            } else {
                tvDate3.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
            }
            line3.setVisibility(View.VISIBLE);
        } else {
            line3.setVisibility(View.GONE);
        }

        // 承認ボタン
        LinearLayout approvalLinear = (LinearLayout) mViewForAttendanceSummary.findViewById(R.id.approval_linear);
        // Without any approver row the approve area is hidden.
        if (!summaryDto.getDisplayApproval1() && !summaryDto.getDisplayApproval2()
                && !summaryDto.getDisplayApproval3()) {
            approvalLinear.setVisibility(View.GONE);
        } else {
            // Captured when the summary is drawn; a click with no enabled approval only shows a
            // toast.
            boolean isEnableApproval = summaryDto.getEnableApproval1() || summaryDto.getEnableApproval2()
                    || summaryDto.getEnableApproval3();
            button = (Button) mViewForAttendanceSummary.findViewById(R.id.approve_button);
            button.setOnClickListener(view -> {
                if (isEnableApproval) {
                    doApproveAttendanceSummaryTask();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
                }
            });
            approvalLinear.setVisibility(View.VISIBLE);
        }

        // 画面幅から列数を求める
        float dpWidth = px2dp(getDisplaySize(PunchActivity.this).x, PunchActivity.this);
        float dpHeight = px2dp(getDisplaySize(PunchActivity.this).y, PunchActivity.this);
        float margin = 20;
        float timeWidth = dpWidth - margin;
        final float COLUMN_WIDTH_TIME = 90f;
        // Integer division picks the column count; e.g. 360 dp wide minus the 20 margin gives 340,
        // so 3 time columns (340/90) and 2 columns (340/130) for the other two grids.
        int numColumnsTime = (int) (timeWidth / COLUMN_WIDTH_TIME);
        final float COLUMN_WIDTH_DAY_AND_LEAVE = 130f;
        int numColumnsDayAndLeave = (int) (timeWidth / COLUMN_WIDTH_DAY_AND_LEAVE);
        int numColumnsKbn = numColumnsDayAndLeave;

        // 各種時間
        LinearLayout timeLinear = mViewForAttendanceSummary.findViewById(R.id.attendance_time_linear);
        GridLayout timeGridLayout = mViewForAttendanceSummary.findViewById(R.id.attendance_time_gridlayout);
        // 列数を設定
        timeGridLayout.setColumnCount(numColumnsTime);
        // Children are removed before refilling, so redraws do not pile up items.
        timeGridLayout.removeAllViews();
        if (summaryDto.getAttendanceTimes().size() > 0) {
            timeLinear.setVisibility(View.VISIBLE);
            for (AttendanceItemDto item : summaryDto.getAttendanceTimes()) {
                View displayView = getLayoutInflater().inflate(R.layout.attendance_summary_item, null);

                TextView itemNameTextView = displayView.findViewById(R.id.item_name);
                TextView itemValueTextView = displayView.findViewById(R.id.item_value);

                itemNameTextView.setText(item.getItemName());
                itemValueTextView.setText(item.getDisplayValue());

                if (isDisplayShift) {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                } else {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                }

                timeGridLayout.addView(displayView);
            }
        } else {
            timeLinear.setVisibility(View.GONE);
        }
        // 休暇・休日
        LinearLayout dayAndLeaveLinear = mViewForAttendanceSummary.findViewById(R.id.attendance_day_and_leave_linear);
        GridLayout dayAndLeaveGridLayout = mViewForAttendanceSummary.findViewById(R.id.attendance_day_and_leave_gridlayout);
        // 列数を設定
        dayAndLeaveGridLayout.setColumnCount(numColumnsDayAndLeave);
        dayAndLeaveGridLayout.removeAllViews();

        if (summaryDto.getAttendanceDayAndLeaves().size() > 0) {
            dayAndLeaveLinear.setVisibility(View.VISIBLE);

            for (AttendanceItemDto item : summaryDto.getAttendanceDayAndLeaves()) {
                View displayView = getLayoutInflater().inflate(R.layout.attendance_summary_item2, null);

                ImageView infoIconImageView = displayView.findViewById(R.id.info_icon);
                // The info icon keeps its space while hidden; it is shown only for the tappable
                // paid-leave and leave items.
                infoIconImageView.setVisibility(View.INVISIBLE);

                TextView itemNameTextView = displayView.findViewById(R.id.item_name);
                TextView itemValueTextView = displayView.findViewById(R.id.item_value);

                // シフト表示時はタップは使用不可
                if (!isDisplayShift) {
                    // 有給
                    if (item.getPropertyName().equals("yukyuRemainingDays")) {
                        // 有給表示
                        infoIconImageView.setVisibility(View.VISIBLE);
                        // Tapping the paid-leave remaining-days item opens paid-leave details;
                        // while shifts are shown no item is tappable.
                        displayView.setOnClickListener(view -> doYukyuInfoTask());
                    }
                    // 休暇
                    if (item.getPropertyName().startsWith("leaveRemainingDays")) {
                        // Leave items are named leaveRemainingDays plus a number; e.g.
                        // leaveRemainingDays2 opens leave 2. The suffix has to be numeric or
                        // parseInt throws.
                        infoIconImageView.setVisibility(View.VISIBLE);
                        // プロパティ名末尾の番号を休暇Noとする
                        int leaveNo = Integer.parseInt(item.getPropertyName().replace("leaveRemainingDays", ""));
                        displayView.setOnClickListener(view -> doLeaveInfoTask(leaveNo));
                    }
                }

                itemNameTextView.setText(item.getItemName());
                itemValueTextView.setText(item.getDisplayValue());

                if (isDisplayShift) {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                } else {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                }

                dayAndLeaveGridLayout.addView(displayView);
            }
        } else {
            dayAndLeaveLinear.setVisibility(View.GONE);
        }
        // 勤務区分等
        LinearLayout kbnLinear = mViewForAttendanceSummary.findViewById(R.id.attendance_kbn_linear);
        GridLayout kbnGridLayout = mViewForAttendanceSummary.findViewById(R.id.attendance_kbn_gridlayout);
        // 列数を設定
        kbnGridLayout.setColumnCount(numColumnsKbn);
        kbnGridLayout.removeAllViews();
        if (summaryDto.getAttendanceKbns().size() > 0) {
            kbnLinear.setVisibility(View.VISIBLE);
            for (AttendanceItemDto item : summaryDto.getAttendanceKbns()) {
                View displayView = getLayoutInflater().inflate(R.layout.attendance_summary_item2, null);

                ImageView infoIconImageView = displayView.findViewById(R.id.info_icon);
                infoIconImageView.setVisibility(View.INVISIBLE);

                TextView itemNameTextView = displayView.findViewById(R.id.item_name);
                TextView itemValueTextView = displayView.findViewById(R.id.item_value);

                itemNameTextView.setText(item.getItemName());
                itemValueTextView.setText(item.getDisplayValue());

                if (isDisplayShift) {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_edied));
                } else {
                    itemValueTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                }

                kbnGridLayout.addView(displayView);
            }
        } else {
            kbnLinear.setVisibility(View.GONE);
        }
        // Stops the summary's refresh spinner.
        if (mSwipeRefreshWidgetForSummary != null) {
            mSwipeRefreshWidgetForSummary.setRefreshing(false);
        }
    }

    /**
     * 勤怠サマリ表示処理
     */
    public void doSelectAttendanceSummaryTask(int periodPoint) {
        // パラメータ設定
        // 予実ありオプション、シフト表示オプションがtrueの場合、パラメータを1にする
        boolean budgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        // Same shift flag rule as the chart fetch.
        boolean shiftSwitchOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        String isDisplayShift = "0";
        if (budgetControlOption && shiftSwitchOption) {
            isDisplayShift = "1";
        }

        // 勤怠サマリ取得処理実行
        new ApiSelectAttendanceSummaryTask(this, mSwipeRefreshWidgetForSummary).execute(String.valueOf(periodPoint), isDisplayShift);
    }

    /**
     * Sends the summary approval checkboxes after a confirmation dialog. If all three match the
     * flags from the last render it only shows a toast. The task gets the stored period offset
     * with the shift flag and each box as "1" or "0".
     */
    public void doApproveAttendanceSummaryTask() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this,R.style.PunchLogDialogTheme);
        // 承認者1
        CheckBox checkBox1 = mViewForAttendanceSummary.findViewById(R.id.approval1);
        boolean approval1Checked = checkBox1.isChecked();

        // 承認者2
        CheckBox checkBox2 = mViewForAttendanceSummary.findViewById(R.id.approval2);
        boolean approval2Checked = checkBox2.isChecked();

        // 承認者3
        CheckBox checkBox3 = mViewForAttendanceSummary.findViewById(R.id.approval3);
        boolean approval3Checked = checkBox3.isChecked();

        if (approval1Checked == approved1Tmp && approval2Checked == approved2Tmp && approval3Checked == approved3Tmp) {
            // 承認チェック状態が前回と変わらなければ終了
            Toast.makeText(getApplicationContext(), getString(R.string.msg_update_not_change), Toast.LENGTH_SHORT).show();
            return;
        }

        // 確認ダイアログを表示する
        dialog.setTitle(getString(R.string.msg_attendancesummary));
        dialog.setMessage(getString(R.string.msg_update_attendancesummary_confirm));
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Read when Yes is tapped, so the offset stored at that moment is the one sent.
                int currentPeriodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
                // パラメータ設定
                // 予実ありオプション、シフト表示オプションがtrueの場合、パラメータを1にする
                boolean budgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
                boolean shiftSwitchOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
                String isDisplayShift = "0";
                if (budgetControlOption && shiftSwitchOption) {
                    isDisplayShift = "1";
                }
                // The last argument is the slot doApproveAttendanceSummaryTaskForWarning fills
                // with its warningFlag; this first attempt passes "1".
                new ApiApproveAttendanceSummaryTask(PunchActivity.this).execute(String.valueOf(currentPeriodPoint), isDisplayShift,
                        (approval1Checked ? "1" : "0"),
                        (approval2Checked ? "1" : "0"),
                        (approval3Checked ? "1" : "0"),
                        "1");
            }
        });
        // Close only dismisses the dialog.
        dialog.setNegativeButton(getString(R.string.button_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 特になにもしない（Dialogを閉じたいだけなので）
            }
        });
        dialog.create().show();
    }

    // 警告メッセージで「はい」が選択された場合の承認登録処理
    public void doApproveAttendanceSummaryTaskForWarning(String warningFlag) {
        // 承認者1
        CheckBox checkBox1 = mViewForAttendanceSummary.findViewById(R.id.approval1);
        // Re-runs the approval without the confirmation dialog, sending the given warning flag; it
        // reads the checkboxes again and still stops with a toast when nothing changed.
        boolean approval1Checked = checkBox1.isChecked();

        // 承認者2
        CheckBox checkBox2 = mViewForAttendanceSummary.findViewById(R.id.approval2);
        boolean approval2Checked = checkBox2.isChecked();

        // 承認者3
        CheckBox checkBox3 = mViewForAttendanceSummary.findViewById(R.id.approval3);
        boolean approval3Checked = checkBox3.isChecked();

        if (approval1Checked == approved1Tmp && approval2Checked == approved2Tmp && approval3Checked == approved3Tmp) {
            // 承認チェック状態が前回と変わらなければ終了
            Toast.makeText(getApplicationContext(), getString(R.string.msg_update_not_change), Toast.LENGTH_SHORT).show();
            return;
        }

        int currentPeriodPoint = sp.getInt(getString(R.string.period_point_pref), 0);
        // パラメータ設定
        // 予実ありオプション、シフト表示オプションがtrueの場合、パラメータを1にする
        boolean budgetControlOption = sp.getBoolean(getString(R.string.budget_control_option_pref), false);
        boolean shiftSwitchOption = sp.getBoolean(getString(R.string.shift_option_pref), false);
        String isDisplayShift = "0";
        if (budgetControlOption && shiftSwitchOption) {
            isDisplayShift = "1";
        }
        new ApiApproveAttendanceSummaryTask(PunchActivity.this).execute(String.valueOf(currentPeriodPoint), isDisplayShift,
                (approval1Checked ? "1" : "0"),
                (approval2Checked ? "1" : "0"),
                (approval3Checked ? "1" : "0"),
                warningFlag);
    }

    /**
     * Serves the three page views built in initView as pager pages 0–2, using each view itself as
     * the page key.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public static final int POSITION_TOP = 0;
        public static final int POSITION_ATTENDANCE_CHART = 1;
        public static final int POSITION_ATTENDANCE_SUMMARY = 2;
        private final View viewForTop;
        private final View viewForAttendanceChart;
        private final View viewForAttendanceSummary;
        private final int numOfViews;

        public MyPagerAdapter(View viewForTop, View viewForAttendanceChart, View viewForAttendanceSummary) {
            super();
            this.viewForTop = viewForTop;
            this.viewForAttendanceChart = viewForAttendanceChart;
            this.viewForAttendanceSummary = viewForAttendanceSummary;
            // The page count is fixed at three; positions match mPosition and the bottom
            // navigation order.
            this.numOfViews = 3;
        }

        @Override
        public int getCount() {
            return numOfViews;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions outside 0–2 leave the view null.
            View viewForPage = null;
            switch (position) {
                case POSITION_TOP:
                    viewForPage = viewForTop;
                    break;
                case POSITION_ATTENDANCE_CHART:
                    viewForPage = viewForAttendanceChart;
                    break;
                case POSITION_ATTENDANCE_SUMMARY:
                    viewForPage = viewForAttendanceSummary;
                    break;
            }
            ViewPager pager = (ViewPager) container;
            // The view itself is returned as the key, which isViewFromObject matches by identity.
            pager.addView(viewForPage, 0);
            return viewForPage;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View)object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each of the three positions removes its own view from the pager.
            switch (position) {
                case POSITION_TOP:
                    ((ViewPager)container).removeView((View) object);
                    break;
                case POSITION_ATTENDANCE_CHART:
                    ((ViewPager)container).removeView((View) object);
                    break;
                case POSITION_ATTENDANCE_SUMMARY:
                    ((ViewPager)container).removeView((View) object);
                    break;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // PagerAdapter の notifyDataSetChanged()時に更新処理を行うためにPOSITION_NONEを返す
            return POSITION_NONE;
        }
    }

    /**
     * 有給情報取得処理
     */
    public void doYukyuInfoTask() {
        // 有給情報取得処理実行
        new ApiSelectYukyuInfoTask(this).execute();
    }

    /**
     * 休暇情報取得処理
     */
    public void doLeaveInfoTask(int leaveNo) {
        // 休暇Noを文字列に変換
        String holidayWorkDaysStr = String.valueOf(leaveNo);

        // 休暇情報取得処理実行
        new ApiSelectLeaveInfoTask(this).execute(holidayWorkDaysStr);
    }

    /**
     * 有給情報画面表示処理
     */
    public void doYukyuInfoActivity(YukyuInfoDto yukyuInfoDto) {
        // Opens the paid-leave details screen with the fetched DTO.
        Intent intent = new Intent(PunchActivity.this, YukyuInfoActivity.class);
        intent.putExtra("yukyuInfoDto", yukyuInfoDto);
        startActivity(intent);
    }

    /**
     * 休暇情報画面表示処理
     */
    public void doLeaveInfoActivity(LeaveInfoDto leaveInfoDto) {
        // Opens the leave details screen with the fetched DTO.
        Intent intent = new Intent(PunchActivity.this, LeaveInfoActivity.class);
        intent.putExtra("leaveInfoDto", leaveInfoDto);
        startActivity(intent);
    }
}
