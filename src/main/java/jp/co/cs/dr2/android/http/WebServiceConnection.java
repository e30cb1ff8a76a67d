/*
 * Sends one POST request to a web service and turns the reply into a typed DTO chosen by the
 * endpoint path. doWebService runs three steps in a fixed order. createURI builds the full URL by
 * adding app version, terminal data and, for every path except the two version checks, stored
 * account fields to the caller's parameter map. requestWebService opens the connection, writes the
 * optional JSON body and stores the status code, and for selected codes the body text, in the DTO
 * passed in. parse then picks a DTO class for the path and fills it through parse or parseError.
 * The base URL and credentials come from the app's default SharedPreferences; the base URL is read
 * for every path, the credentials only outside the version checks.
 */
package jp.co.cs.dr2.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.api_payroll.PayrollFileDLDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipDto;
import jp.co.cs.dr2.android.dto.api_payroll.PayslipListDto;
import jp.co.cs.dr2.android.dto.api_payroll.WithholdingSlipListDto;
import jp.co.cs.dr2.android.dto.api_v2.AbstractJsonDto;
import jp.co.cs.dr2.android.dto.api_v2.VersionCheckDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceFileDto;
import jp.co.cs.dr2.android.dto.api_v2.announce.AnnounceListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceChartDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.leavetime.LeavetimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnItemsDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalCountDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDetailDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.requestApproval.RequestApprovalListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.AttendanceSummaryDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo.LeaveInfoDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo.YukyuInfoDto;
import jp.co.cs.dr2.android.dto.api_v2.auth.AuthDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadAttendKbnsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadCalendarSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadProjectDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadPunchButtonSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadTaskDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorkPlaceSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorktimeSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.SelectConfigLastUpdDateDto;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceNotificationSettingDto;
import jp.co.cs.dr2.android.dto.api_v2.fcm.DeviceTokenDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrdertimeDto;
import jp.co.cs.dr2.android.dto.api_v2.punch.PunchBtnDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * Webサービス接続クラス。
 */
public final class WebServiceConnection {

    /**
     * HTTPアクセスタイムアウト(ミリ秒)
     */
    private static final int HTTP_CON_TIMEOUT = 60000;

    /** HTTP STATUS CODE 処理不可 */
    private static final int HTTP_RESPONSE_CODE_SC_UNPROCESSABLE = 422;

    /** HTTPメソッド */
    private static final String HTTP_METHOD = "POST";

    /** インスタンス一覧 */
    private static final Map<Integer, SSLSocketFactory> socketFactories = new HashMap<>();

    /**
     * Each path below is appended to the base URL read in createURI and is also matched as a case
     * label in parse. Adding an endpoint therefore needs a constant here and a case there; a path
     * with no case makes doWebService return null after the request has already been sent.
     */
    public static final String VERSION_CHECK_MINOR = "/s2/versionCheck/minorCheck"; // バージョンチェック（マイナー）
    /**
     * This path and VERSION_CHECK_MINOR are the only ones for which createURI skips adding
     * contract-id, auth-id and pwd, and both share VersionCheckDto in parse.
     */
    public static final String VERSION_CHECK_BUILD = "/s2/versionCheck/buildCheck"; // バージョンチェック（ビルド）
    /**
     * This path and UPDATE_PUNCH_LOCATION_BTN both resolve to PunchBtnDto, so callers of either
     * receive the same response type.
     */
    public static final String PUNCH_BTN = "/s2/punch/punch_btn"; // 打刻ボタン取得
    public static final String UPDATE_PUNCH_LOCATION_BTN = "/s2/punch/updateLocation_btn"; // 打刻ボタンの位置情報の更新
    /**
     * AUTHENTICATE and TWO_FACTOR_AUTHENTICATE share AuthDto. createURI still adds the stored
     * auth-id and pwd for them unless the caller already put those keys in the parameter map with
     * non-null values.
     */
    public static final String AUTHENTICATE = "/s2/auth/authenticate"; // 認証
    public static final String TWO_FACTOR_AUTHENTICATE = "/s2/auth/twoFactorAuthenticate"; // 認証(二段階認証コード付きリクエスト)
    public static final String UPSERT_DEVICE_TOKEN = "/s2/firebase/upsertDeviceToken"; // Firebaseトークンの設定
    /**
     * Each of the seven configDownload paths maps to its own DTO class in parse, one case per
     * path.
     */
    public static final String DOWNLOAD_CALENDAR_SETTING = "/s2/configDownload/downloadCalendarSettings"; // カレンダー設定情報のダウンロード
    public static final String DOWNLOAD_ATTEND_KBNS = "/s2/configDownload/downloadAttendKbns"; // 勤怠区分設定情報のダウンロード
    public static final String DOWNLOAD_PROJECT = "/s2/configDownload/downloadProjects"; // プロジェクト設定情報のダウンロード
    public static final String DOWNLOAD_TASKS = "/s2/configDownload/downloadTasks"; // タスク設定情報のダウンロード
    public static final String DOWNLOAD_WORK_TIME_SETTING = "/s2/configDownload/downloadWorktimeSettings"; // 就労時間設定情報のダウンロード
    public static final String DOWNLOAD_PUNCH_BUTTON_SETTING = "/s2/configDownload/downloadPunchButtonSettings"; // 打刻ボタン設定情報のダウンロード
    public static final String DOWNLOAD_WORK_PLACE_SETTING = "/s2/configDownload/downloadWorkPlaceSettings"; // 作業場所設定情報のダウンロード
    /**
     * Select and update of order settings share OrderSettingDto, just as select and upsert of the
     * notification setting below share DeviceNotificationSettingDto.
     */
    public static final String SELECT_ORDERSETTINGS = "/s2/orderSettings/select"; // オーダ設定情報の取得
    public static final String UPDATE_ORDERSETTINGS = "/s2/orderSettings/update"; // オーダ設定情報の更新
    public static final String UPSERT_NOTIFICATION_SETTING = "/s2/deviceNotificationSetting/upsert"; // アプリ個別の通知設定
    public static final String SELECT_NOTIFICATION_SETTING = "/s2/deviceNotificationSetting/select"; // アプリ個別の通知設定取得
    public static final String SELECT_CONFIG_LASTUPDDATE = "/s2/updDateCheck/selectConfigLastUpdDate"; // マスタ更新日時の確認
    public static final String SELECT_YUKYU_INFO = "/s2/yukyuInfo/select"; // 有給休暇情報の取得
    public static final String SELECT_LEAVE_INFO = "/s2/leaveInfo/select"; // 休出代休情報の取得
    /**
     * Select and approve both return AttendanceSummaryDto from parse.
     */
    public static final String SELECT_ATTENDANCE_SUMMARY = "/s2/attendanceSummary/select"; // 勤怠サマリを取得
    public static final String APPROVE_ATTENDANCE_SUMMARY = "/s2/attendanceSummary/approve"; // 勤怠（日別）の承認区分を更新
    public static final String SELECT_ATTENDANCE_CHART = "/s2/attendanceChart/select"; // 勤怠グラフを取得

    /**
     * All four attendanceEdit paths are parsed into AttendanceChartDto, the same class used for
     * SELECT_ATTENDANCE_CHART, rather than into a class of their own.
     */
    public static final String SELECT_ATTENDANCE_EDIT = "/s2/attendanceEdit/select"; // 勤怠（日別）編集情報取得
    public static final String INSERT_ATTENDANCE_EDIT = "/s2/attendanceEdit/insert"; // 勤怠（日別）情報登録
    public static final String UPDATE_ATTENDANCE_EDIT = "/s2/attendanceEdit/update"; // 勤怠（日別）情報更新
    public static final String DELETE_ATTENDANCE_EDIT = "/s2/attendanceEdit/delete"; // 勤怠（日別）情報削除

    /**
     * In each CRUD group below (breaktime, leavetime, yukyutime, ordertime), parse maps every path
     * of the group to one shared DTO class.
     */
    public static final String SELECT_BREAKTIME = "/s2/breaktimeEdit/select"; // 休憩情報取得
    public static final String INSERT_BREAKTIME = "/s2/breaktimeEdit/insert"; // 休憩情報登録
    public static final String UPDATE_BREAKTIME = "/s2/breaktimeEdit/update"; // 休憩情報更新
    public static final String DELETE_BREAKTIME = "/s2/breaktimeEdit/delete"; // 休憩情報削除

    public static final String SELECT_ALL_LEAVETIME = "/s2/leavetimeEdit/selectAll"; // 休出代休情報取得
    public static final String INSERT_LEAVETIME = "/s2/leavetimeEdit/insert"; // 休出代休情報登録
    public static final String UPDATE_LEAVETIME = "/s2/leavetimeEdit/update"; // 休出代休情報更新
    public static final String DELETE_LEAVETIME = "/s2/leavetimeEdit/delete"; // 休出代休情報削除

    public static final String SELECT_ALL_YUKYUTIME = "/s2/yukyutimeEdit/selectAll"; // 有給休暇情報取得
    public static final String INSERT_YUKYUTIME = "/s2/yukyutimeEdit/insert"; // 有給休暇情報登録
    public static final String UPDATE_YUKYUTIME = "/s2/yukyutimeEdit/update"; // 有給休暇情報更新
    public static final String DELETE_YUKYUTIME = "/s2/yukyutimeEdit/delete"; // 有給休暇情報削除

    public static final String SELECT_ORDERTIME = "/s2/ordertimeEdit/select"; // オーダ時間情報取得
    public static final String UPDATE_ORDERTIME = "/s2/ordertimeEdit/update"; // オーダ時間情報更新
    public static final String DELETE_ORDERTIME = "/s2/ordertimeEdit/delete"; // オーダ時間情報削除

    /**
     * Unlike the other CRUD groups, the request paths split: selectRequest yields RequestDto,
     * while insert, update, delete and cancel yield RequestResultDto, and the two KBN paths each
     * get their own class.
     */
    public static final String SELECT_REQUEST = "/s2/attendanceRequest/selectRequest"; // 申請情報取得
    public static final String INSERT_REQUEST = "/s2/attendanceRequest/insertRequest"; // 申請情報登録
    public static final String UPDATE_REQUEST = "/s2/attendanceRequest/updateRequest"; // 申請情報更新
    public static final String DELETE_REQUEST = "/s2/attendanceRequest/deleteRequest"; // 申請情報削除
    public static final String CANCEL_REQUEST = "/s2/attendanceRequest/cancelRequest"; // 申請情報取り消し
    public static final String SELECT_REQUEST_KBN = "/s2/attendanceRequest/selectRequestKbn"; // 申請区分取得
    public static final String SELECT_REQUEST_KBN_LIST = "/s2/attendanceRequest/selectRequestKbnList"; // 申請区分リスト取得

    public static final String DL_ANNOUNCE_FILE = "/s2/announce/downloadFile"; // お知らせファイル取得
    public static final String SELECT_ANNOUNCE_LIST = "/s2/announce/selectList";  // お知らせ通知リスト取得
    public static final String SELECT_ANNOUNCE_DETAIL = "/s2/announce/selectDetail";  // お知らせ詳細取得

    /**
     * The payroll paths start with /payroll rather than /s2 but are appended to the same stored
     * base URL. The list paths share PayslipListDto, the detail paths share PayslipDto, and all
     * three dl_ paths share PayrollFileDLDto.
     */
    public static final String REF_PAYROLL_LIST = "/payroll/payslip/ref_payrollList";  // 給与明細書リスト取得
    public static final String REF_PAYROLL_DETAIL = "/payroll/payslip/ref_payrollDetail";  // 給与明細書取得
    public static final String REF_BONUS_LIST = "/payroll/payslip/ref_bonusList";  // 賞与明細書リスト取得
    public static final String REF_BONUS_DETAIL = "/payroll/payslip/ref_bonusDetail";  // 賞与明細書取得
    public static final String DL_PAYROLL_DETAIL = "/payroll/payslip/dl_payrollDetail";  // 給与明細書PDFダウンロード
    public static final String DL_BONUS_DETAIL = "/payroll/payslip/dl_bonusDetail";  // 賞与明細書PDFダウンロード
    public static final String REF_WITHHOLDING_SLIP_LIST = "/payroll/payslip/ref_withholdingSlipList";  // 源泉徴収票リスト取得
    public static final String DL_WITHHOLDING = "/payroll/payslip/dl_withholdingSlip";  // 源泉徴収票ダウンロード

    /**
     * Approve and disapprove share RequestApprovalDto; the list, count and detail paths each have
     * their own class.
     */
    public static final String SELECT_APPROVAL_LIST = "/s2/attendanceRequestApproval/selectApprovalList";  // 申請承認リスト取得
    public static final String SELECT_APPROVAL_COUNT = "/s2/attendanceRequestApproval/selectApprovalCount";  // 申請承認件数取得
    public static final String SELECT_APPROVAL = "/s2/attendanceRequestApproval/selectApproval";  // 申請承認取得
    public static final String APPROVAL = "/s2/attendanceRequestApproval/approval";  // 申請承認
    public static final String DIS_APPROVAL = "/s2/attendanceRequestApproval/disApproval";  // 申請不承認

    /** チェック区分01：Android */
    public static final String CHECK_TYPE_ANDROID = "01";

    /**
     * WebServiceリクエスト実行メソッド。
     *
     * @param context コンテキスト
     * @param abstractJsonDto DTO
     * @param methodOfWebService Webサービスメソッド
     * @param params queryパラメータ
     * @param jsonRequest json形式パラメータ
     */
    public static AbstractJsonDto doWebService(final Context context,
                                               final AbstractJsonDto abstractJsonDto,
                                               final String methodOfWebService,
                                               final Map<String, String[]> params,
                                               final String jsonRequest) throws Exception {

        // URIを生成
        final String uri = createURI(context, methodOfWebService, params);

        // WebService実行
        LogUtility.info(context, maskPassword(uri));
        // requestWebService writes the status code and body into the DTO the caller passed and
        // returns that same object. parse then builds a new DTO from it, so doWebService returns a
        // fresh object chosen by path (or null for an unmatched path), not the one passed in.
        final AbstractJsonDto response = requestWebService(abstractJsonDto, context, uri, jsonRequest);

        // レスポンスを設定
        return parse(context, response, methodOfWebService);
    }

    /**
     * URI作成。
     * 
     * @param context コンテキスト
     * @param methodOfWebService リクエストメソッド
     * @param params パラメータ
     * @return URI
     */
    private static String createURI(final Context context,
                                    final String methodOfWebService,
                                    final Map<String, String[]> params)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // A preference key that is missing here yields null, and the matching query parameter is
        // then left out rather than sent empty.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // バージョン
        final String version = ApplicationUtil.getVersionName(context);
        // These entries go into the caller's map, so params must be mutable and still holds the
        // added keys after the call. put also overwrites any value the caller supplied for
        // version-name, version-code, punch-term-id, punch-term-name or check-type.
        if (version != null) {
            params.put("version-name", new String[]{version});
        }

        // バージョンコード
        final Integer versionCode = ApplicationUtil.getVersionCode(context);
        // A null version code skips the parameter; a present one is sent in decimal through
        // String.valueOf.
        if (versionCode != null) {
            params.put("version-code", new String[]{String.valueOf(versionCode)});
        }

        // 打刻端末ID
        final String punchTermId = sharedPreferences.getString(context.getString(R.string.punch_term_id_pref), null);
        // Only null is checked for the terminal ID, so a stored empty string is still sent as an
        // empty punch-term-id value.
        if (punchTermId != null) {
            params.put("punch-term-id", new String[]{punchTermId});
        }
        // 打刻端末名
        final String termName = sharedPreferences.getString(context.getString(R.string.punch_term_name_pref), null);
        // Unlike the ID above, a blank name is skipped as well, and among the terminal fields only
        // the name goes through encodeParam.
        if (!ApplicationUtil.isNullOrBlank(termName)) {
            params.put("punch-term-name", new String[]{ApplicationUtil.encodeParam(termName)});
        }

        // チェック区分
        params.put("check-type", new String[]{CHECK_TYPE_ANDROID});

        //バージョンチェック時は下記チェックを行わない
        if (!methodOfWebService.equals(VERSION_CHECK_MINOR) && !methodOfWebService.equals(VERSION_CHECK_BUILD)) {

            // 企業ID
            if (params.get("contract-id") == null) {
                // The stored contract ID is used only when the caller gave no contract-id entry or
                // mapped it to null. A caller-supplied value takes precedence and is used without
                // passing through encodeParam here.
                final String contractId = sharedPreferences.getString(context.getString(R.string.contract_id_pref), null);
                if (contractId != null) {
                    params.put("contract-id", new String[]{ApplicationUtil.encodeParam(contractId)});
                }
            }

            // ログインID
            if (params.get("auth-id") == null) {
                // Same rule as contract-id: a non-null auth-id from the caller takes precedence
                // over the stored login ID.
                final String loginId = sharedPreferences.getString(context.getString(R.string.login_id_pref), null);
                if (loginId != null) {
                    params.put("auth-id", new String[]{ApplicationUtil.encodeParam(loginId)});
                }
            }

            // パスワード
            if (params.get("pwd") == null) {
                // ログイン時に暗号化して保存したもの
                String password = sharedPreferences.getString(context.getString(R.string.password_pref), null);
                // When neither the caller nor the preferences provide a password, no pwd parameter
                // is sent at all.
                if (password != null) {
                    params.put("pwd", new String[]{ApplicationUtil.encodeParam(password)});
            	}
            }
        }
        // ベースURI（WebサービスURL）
        final String uri = sharedPreferences.getString(context.getString(R.string.webservice_url_pref), null);
        // The path is appended directly to the stored base URL. Because every path constant starts
        // with a slash, a base ending in one would produce a double slash. Parameters follow as a
        // query string.
        final StringBuilder sb = new StringBuilder(uri + methodOfWebService);

        // パラメータが存在する場合
        if (!params.isEmpty()) {

            // パラメータ分繰り返す
            int i = 0;
            // Query order follows the map's iteration order, which depends on the Map
            // implementation the caller passes. Example: {a=[1,2], b=[x]} with a iterated first
            // becomes base+path?a=1&a=2&b=x; an entry mapped to null is skipped without using up a
            // separator.
            for (final Map.Entry<String, String[]> p : params.entrySet()) {

                // キー値を取得
                final String key = p.getKey();

                // パラメータ値を取得
                final String[] value = p.getValue();

                // パラメータが存在する場合
                if (value != null) {
                    // 接続文字をセット
                    if (i == 0) {
                        // i counts only entries with a non-null array, so the first such entry
                        // opens the query with ? and later ones are joined with &.
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }
                    // 値がある場合のみ差し込む
                    boolean added = false;
                    // An array holds repeated values for one key. Each non-null element becomes
                    // its own key=value pair and null elements are skipped, so {k=[null,2]} yields
                    // k=2.
                    for (final String v : value) {
                        if (v != null) {
                            // added records whether this key has already written a pair, so the &
                            // between repeated values appears only between pairs that were
                            // actually written.
                            if (added) {
                                sb.append("&");
                            }
                            // Keys and values are appended verbatim. Only the values wrapped with
                            // encodeParam above went through that helper; any other value reaches
                            // the URL exactly as it sits in the map.
                            sb.append(key).append("=").append(v);
                            added = true;
                        }
                    }
                    i++;
                }
            }
        }
        // The returned string carries the password as a query parameter, which is why doWebService
        // logs it only through maskPassword.
        return sb.toString();
    }

    /**
     * ログ出力用にURI中のパスワードを伏せ字にする。
     *
     * @param uri URI
     * @return ログ出力用URI
     */
    private static String maskPassword(final String uri) {
        // Group 1 keeps the ?pwd= or &pwd= prefix, and everything up to the next & or the end is
        // replaced. Example: base/s2/x?auth-id=u&pwd=abc&x=1 becomes
        // base/s2/x?auth-id=u&pwd=***&x=1. A key that merely ends in pwd, like xpwd=, is not
        // masked, because the match needs ? or & directly before pwd.
        return uri.replaceAll("([?&]pwd=)[^&]*", "$1***");
    }

    /**
     * WebServiceリクエスト実行。
     * 
     * @param context コンテキスト
     * @param uri URI
     * @param jsonRequest json形式文字列
     * @param abstractJsonDto DTO
     * @return DTO
     */
    private static AbstractJsonDto requestWebService(final AbstractJsonDto abstractJsonDto,
                                                     final Context context,
                                                     final String uri,
                                                     final String jsonRequest) throws IOException {

        // This is the reader charset when the response has no Content-Encoding header. The
        // http.keepAlive system property set on the next line applies JVM-wide, so it also affects
        // every later HttpURLConnection in the process.
        final String charset = "UTF-8";

        // リクエストに Connection: Keep-Alive を含めない
        System.setProperty("http.keepAlive", "false");

        // 戻されたjson文字列
        final StringBuffer sbJson = new StringBuffer();

        // 接続
        final HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        // Output is enabled even when jsonRequest is null. Every request uses POST, with the
        // parameters in the query string and the optional JSON in the body.
        conn.setDoOutput(true);
        conn.setRequestMethod(HTTP_METHOD);

        // タイムアウト
        conn.setConnectTimeout(HTTP_CON_TIMEOUT);
        // Connect and each read may wait up to 60000 ms. A timeout is thrown as an IOException, is
        // not caught here, and propagates out of doWebService. Because Android forbids network
        // access on the main thread, callers must run this on a background thread.
        conn.setReadTimeout(HTTP_CON_TIMEOUT);

        // リクエストデータが存在する場合
        if (jsonRequest != null) {
            // The content type is set only when a body exists, and before getOutputStream, because
            // request headers cannot be changed once the connection has been opened for output.
            conn.setRequestProperty("Content-Type", "application/json");
            // OutputStreamWriter is built without a charset, so the body is encoded with the
            // platform default charset. Closing it flushes the JSON before the response code is
            // read.
            final OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(jsonRequest);
            writer.close();
        }

        // レスポンスコード
        final int httpStatusCode = conn.getResponseCode();
        // The status is stored for every code, including codes whose body is not read below, so
        // checkIfIsError and parse can always see it.
        abstractJsonDto.setResponseStatusCode(httpStatusCode);

        // レスポンス処理
        if (httpStatusCode == HttpURLConnection.HTTP_OK
                || httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST
                || httpStatusCode == HTTP_RESPONSE_CODE_SC_UNPROCESSABLE
                || httpStatusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
            // レスポンスデータを取得
            InputStream in = null;
            // HttpURLConnection throws IOException from getInputStream for status codes of 400 and
            // above. For 400, 422 and 503 the body therefore comes from getErrorStream; for 200
            // the normal stream is used.
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                // エラー時はエラー文字列格納
                in = conn.getErrorStream();
            }

            // When present, the value of the Content-Encoding header is used as the charset name
            // for decoding; otherwise UTF-8 is used.
            final String enc = conn.getContentEncoding() == null ? charset : conn.getContentEncoding();
            final InputStreamReader streamReader = new InputStreamReader(in, enc);
            final BufferedReader bufferedReader = new BufferedReader(streamReader);
            // readLine strips line breaks, so the stored JSON is the body with its lines joined.
            // The JSON meaning is unchanged, because raw newlines in valid JSON can only sit
            // between tokens.
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                sbJson.append(line);
            }
            bufferedReader.close();
            streamReader.close();
            in.close();

            // レスポンスの文字列を取得
            abstractJsonDto.setJsonString(sbJson.toString());
        } else {
            // For any other code, such as 401, 404 or 500, no JSON is stored and only the status
            // code stays set. checkIfIsError will then flag the response as an error.
            LogUtility.warn(context, String.format("HTTP response: [%d] %s", httpStatusCode, conn.getResponseMessage()));
        }
        conn.disconnect();
        // Returns the same DTO the caller passed in, now holding the status code and, for the four
        // handled codes, the body text.
        return abstractJsonDto;
    }

    /**
     * 各Webserviceから取得した情報をセット。
     *
     * @param context コンテキスト
     * @param responseDto DTO
     * @param methodOfWebService Webサービスメソッド
     * @return 各DTO
     */
    private static AbstractJsonDto parse(final Context context,
                                         final AbstractJsonDto responseDto,
                                         final String methodOfWebService)
            throws Exception {

        // JSONからエラーレスポンスかチェック
        final boolean isError = checkIfIsError(responseDto);
        // Only the log level and message differ here. The same isError value also decides whether
        // parseError or parse runs in the case below.
        if (isError) {
            LogUtility.warn(context, context.getString(R.string.log_webService_json_error));
        } else {
            LogUtility.info(context, context.getString(R.string.log_webService_json_normal));
        }

        // 各WebServiceから仕向け先を判断
        switch (methodOfWebService) {
            // Each case builds a new DTO of the class tied to the path and copies the status code
            // across. On error it fills the DTO from the raw JSON string with parseError;
            // otherwise it passes the whole response DTO to parse. Example: AUTHENTICATE answered
            // with 422 and a JSON body yields an AuthDto whose parseError received that body.
            case VERSION_CHECK_MINOR:
            case VERSION_CHECK_BUILD: {
                final VersionCheckDto dto = new VersionCheckDto();
                // The status code is copied before either parse method runs, so it is set on the
                // returned DTO whichever branch is taken.
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case PUNCH_BTN:
            case UPDATE_PUNCH_LOCATION_BTN: {
                final PunchBtnDto dto = new PunchBtnDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case AUTHENTICATE:
            case TWO_FACTOR_AUTHENTICATE: {
                final AuthDto dto = new AuthDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // Single-path cases like this one differ from the shared cases only in which DTO class
            // they build.
            case UPSERT_DEVICE_TOKEN: {
                final DeviceTokenDto dto = new DeviceTokenDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_CALENDAR_SETTING: {
                final DownloadCalendarSettingsDto dto = new DownloadCalendarSettingsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_ATTEND_KBNS: {
                final DownloadAttendKbnsDto dto = new DownloadAttendKbnsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_PROJECT: {
                final DownloadProjectDto dto = new DownloadProjectDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_TASKS: {
                final DownloadTaskDto dto = new DownloadTaskDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_WORK_TIME_SETTING: {
                final DownloadWorktimeSettingsDto dto = new DownloadWorktimeSettingsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_PUNCH_BUTTON_SETTING: {
                final DownloadPunchButtonSettingsDto dto = new DownloadPunchButtonSettingsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DOWNLOAD_WORK_PLACE_SETTING: {
                final DownloadWorkPlaceSettingsDto dto = new DownloadWorkPlaceSettingsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ORDERSETTINGS:
            case UPDATE_ORDERSETTINGS: {
                final OrderSettingDto dto = new OrderSettingDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_NOTIFICATION_SETTING:
            case UPSERT_NOTIFICATION_SETTING:  {
                final DeviceNotificationSettingDto dto = new DeviceNotificationSettingDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_CONFIG_LASTUPDDATE:  {
                final SelectConfigLastUpdDateDto dto = new SelectConfigLastUpdDateDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_YUKYU_INFO:  {
                final YukyuInfoDto dto = new YukyuInfoDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_LEAVE_INFO:  {
                final LeaveInfoDto dto = new LeaveInfoDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ATTENDANCE_SUMMARY:
            case APPROVE_ATTENDANCE_SUMMARY: {
                final AttendanceSummaryDto dto = new AttendanceSummaryDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // SELECT_ATTENDANCE_CHART and the attendanceEdit paths below build the same class but
            // sit in separate cases.
            case SELECT_ATTENDANCE_CHART: {
                final AttendanceChartDto dto = new AttendanceChartDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // The four attendance edit paths reuse AttendanceChartDto, so their replies go through
            // the same parse logic as the chart endpoint.
            case SELECT_ATTENDANCE_EDIT:
            case INSERT_ATTENDANCE_EDIT:
            case UPDATE_ATTENDANCE_EDIT:
            case DELETE_ATTENDANCE_EDIT: {
                final AttendanceChartDto dto = new AttendanceChartDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_BREAKTIME:
            case INSERT_BREAKTIME:
            case UPDATE_BREAKTIME:
            case DELETE_BREAKTIME: {
                final BreaktimeDto dto = new BreaktimeDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ALL_LEAVETIME:
            case INSERT_LEAVETIME:
            case UPDATE_LEAVETIME:
            case DELETE_LEAVETIME: {
                final LeavetimeDto dto = new LeavetimeDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ALL_YUKYUTIME:
            case INSERT_YUKYUTIME:
            case UPDATE_YUKYUTIME:
            case DELETE_YUKYUTIME: {
                final YukyutimeDto dto = new YukyutimeDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ORDERTIME:
            case UPDATE_ORDERTIME:
            case DELETE_ORDERTIME: {
                final OrdertimeDto dto = new OrdertimeDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // selectRequest is handled apart from the write operations that follow: its reply goes
            // into RequestDto, while insert, update, delete and cancel all produce
            // RequestResultDto.
            case SELECT_REQUEST: {
                final RequestDto dto = new RequestDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case INSERT_REQUEST:
            case UPDATE_REQUEST:
            case DELETE_REQUEST:
            case CANCEL_REQUEST: {
                final RequestResultDto dto = new RequestResultDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // The KBN list path and the single KBN path build different classes,
            // RequestKbnItemsDto and RequestKbnDto. Swapping these cases would hand callers a type
            // other than the one they cast to.
            case SELECT_REQUEST_KBN_LIST: {
                final RequestKbnItemsDto dto = new RequestKbnItemsDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_REQUEST_KBN: {
                final RequestKbnDto dto = new RequestKbnDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // The announcement list, detail and file download each get their own class. Like every
            // other reply, the file download reply is read as text into jsonString by
            // requestWebService.
            case SELECT_ANNOUNCE_LIST: {
                final AnnounceListDto dto = new AnnounceListDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_ANNOUNCE_DETAIL: {
                final AnnounceDetailDto dto = new AnnounceDetailDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case DL_ANNOUNCE_FILE: {
                final AnnounceFileDto dto = new AnnounceFileDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case REF_PAYROLL_LIST:
            case REF_BONUS_LIST: {
                final PayslipListDto dto = new PayslipListDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case REF_PAYROLL_DETAIL:
            case REF_BONUS_DETAIL: {
                final PayslipDto dto = new PayslipDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // All three download paths, including the withholding slip, share PayrollFileDLDto,
            // while the withholding slip list has its own case at the end of the switch.
            case DL_PAYROLL_DETAIL:
            case DL_BONUS_DETAIL:
            case DL_WITHHOLDING: {
                final PayrollFileDLDto dto = new PayrollFileDLDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_APPROVAL_LIST:
            {
                final RequestApprovalListDto dto = new RequestApprovalListDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_APPROVAL_COUNT:
            {
                final RequestApprovalCountDto dto = new RequestApprovalCountDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case SELECT_APPROVAL:
            {
                final RequestApprovalDetailDto dto = new RequestApprovalDetailDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            case APPROVAL:
            case DIS_APPROVAL:
            {
                final RequestApprovalDto dto = new RequestApprovalDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
            // Case order has no effect for string cases, and Java rejects a duplicate case label
            // at compile time, so each path can appear in only one case.
            case REF_WITHHOLDING_SLIP_LIST: {
                final WithholdingSlipListDto dto = new WithholdingSlipListDto();
                dto.setResponseStatusCode(responseDto.getResponseStatusCode());
                if (isError) {
                    dto.parseError(responseDto.getJsonString());
                } else {
                    dto.parse(responseDto);
                }
                return dto;
            }
        }
        // Reached for any path without a case. The request has already been sent and the response
        // is dropped, so callers of doWebService must handle a null result for such paths.
        return null;
    }

    /**
     * エラーチェック。
     *
     * @param response レスポンスDTO
     * @return エラーの場合trueを返却
     */
    private static boolean checkIfIsError(final AbstractJsonDto response) throws Exception {
        // The No Response exception is thrown only when the body is null or blank and the status
        // code is null. A blank body with any status code passes on to the status check.
        if (ApplicationUtil.isNullOrBlank(response.getJsonString()) && response.getResponseStatusCode() == null) {
            throw new Exception("No Response");
        }
        // A null status counts as no error, and any status other than 200 counts as an error,
        // including other 2xx codes such as 201 or 204. Example: 200 gives false, 422 gives true,
        // 503 gives true.
        return response.getResponseStatusCode() != null && (response.getResponseStatusCode() != HttpURLConnection.HTTP_OK);
    }

}
