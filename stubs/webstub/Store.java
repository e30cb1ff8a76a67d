// Web-service stand-in (for tests and the start command): its state in memory, seeded from the files in stubs/data.
package webstub;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 代役の状態。初期値は stubs/data の JSON(契約、ユーザー、設定、休暇、お知らせ、給与、申請区分)。
 * 打刻・勤怠・承認・端末トークン・二段階認証コードは呼び出しで変わる。
 * テストから読むときはこのオブジェクトで同期する(公開メソッドは同期済み)。
 */
public final class Store {

    /** 設定の最終更新日時・ダウンロード日時の形式 */
    public static final DateTimeFormatter UPD_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /** 設定の種類(selectConfigLastUpdDate の各キーは種類 + "LastUpdDate") */
    public static final String PUNCH_BUTTON = "punchButtonSetting";
    public static final String WORK_PLACE = "workPlaceSetting";
    public static final String WORKTIME = "worktimeSetting";
    public static final String ATTEND_KBN = "attendKbn";
    public static final String CALENDAR = "calendarSetting";
    public static final String PROJECT = "project";
    public static final String TASK = "task";

    // ---- 初期データの形 ----

    public static final class Contract {
        public String contractId;
        public String contractName;
        public String usePlanKbn;
        /** 締め日(0は月末) */
        public int closingDay;
        public boolean displayMenuAttendanceManagement;
        public boolean requestOption;
        public boolean multipleAttendanceOption;
        public boolean budgetControlOption;
        public boolean shiftOption;
        public boolean attendKbnAddButtonHiddenOption;
        public boolean enabledYukyutime;
        public boolean enabledLeavetime;
        /** オーダー設定をユーザーが編集できるか */
        public boolean enableUserSettingEdit;
        /** 任意項目(propertyName → 項目名。customItemTime_01〜05, customItemNumber_01〜05, customItemText_01〜03) */
        public Map<String, String> customItems = new LinkedHashMap<>();
        public Version version;
    }

    public static final class Version {
        public String latestVerName;
        public int latestVerCode;
        /** 最新のマイナーバージョン(x.y)を出したときのバージョンコード */
        public int latestMinorVerCode;
        /** これより古いコードは使用不可 */
        public int minVerCode;
        public String downloadPage;
    }

    public static final class User {
        public long userId;
        public String loginId;
        public String password;
        public String userName;
        public String userKana;
        /** 01:システム管理者 02:管理者 03:一般 */
        public String authorityCd;
        public boolean twoFactor;
        /** 入社日(yyyy-MM-dd)。有給の自動付与の起点 */
        public String hireDate;
        public long worktimeSettingId;
        public long calendarSettingId;

        public boolean isAdmin() {
            return "01".equals(authorityCd) || "02".equals(authorityCd);
        }
    }

    public static final class PunchButton {
        public long punchButtonId;
        public String punchButtonCode;
        public String punchButtonName;
        public String punchButtonTextColor;
        public String punchButtonBackColor;
        public int displayOrder;
        public long versionNo;
        /** start / end / breakStart / breakEnd */
        public String punchType;
    }

    public static final class WorkPlace {
        public long workPlaceId;
        public String workPlaceCode;
        public String workPlaceName;
        public int displayOrder;
        public long versionNo;
    }

    public static final class AttendKbn {
        public long attendId;
        public String attendCode;
        public String attendName;
        public boolean disabledSelect;
        public int displayOrder;
        public long versionNo;
        /** work / holidayWork / yukyu / leave / absence */
        public String usage;
        /** 休暇の消化日数(1.0, 0.5) */
        public double days;
        /** usage=leave のときの休暇設定ID */
        public Long leaveConfigId;
    }

    public static final class WorktimeSetting {
        public long worktimeSettingId;
        public String worktimeSettingCode;
        public String worktimeSettingName;
        public int displayOrder;
        public long versionNo;
        /** 所定の始業・終業(HHmm)と休憩(分) */
        public String startTime;
        public String endTime;
        public int breakMinutes;
    }

    public static final class CalendarSetting {
        public long calendarSettingId;
        public String calendarSettingCode;
        public String calendarSettingName;
        public int displayOrder;
        public long versionNo;
        /** 土曜・日曜の日区分(11:所定休日 13:法定休日、null は平日) */
        public String saturday;
        public String sunday;
        /** 会社休日(MM-dd)。日区分 12 */
        public List<String> holidays = new ArrayList<>();
    }

    public static final class Project {
        public String projectId;
        public String projectName;
        public String projectStartDate;
        public String projectEndDate;
    }

    public static final class Task {
        public String taskId;
        public String taskName;
    }

    public static final class YukyuRule {
        /** 入社から初回付与までの月数 */
        public int firstGrantMonths;
        /** 付与回ごとの日数(最後の値がその後も続く) */
        public List<Double> grantDays = new ArrayList<>();
        /** 有効月数 */
        public int validMonths;
    }

    public static final class LeaveConfig {
        public long leaveConfigId;
        public String leaveConfigCode;
        public String leaveConfigName;
        /** 毎年の付与日(MM-dd) */
        public String grantMonthDay;
        public double grantDays;
        public int validMonths;
    }

    public static final class Announce {
        public long announceId;
        public String announceTitle;
        public String announceBody;
        /** 公開開始日(yyyy/MM/dd) */
        public String publicStartDate;
        public boolean autoDisplay;
        /** 添付ファイル(1〜5番)。中身は stubs/data/announce_files の同名ファイル */
        public List<AnnounceFile> files = new ArrayList<>();
    }

    public static final class AnnounceFile {
        public String fileName;
        public String contentType;
    }

    /** 給与・賞与明細の1項目。name は画面用、label はPDF用(英字) */
    public static final class PayrollItem {
        public String name;
        public String label;
        /** 金額(支給・控除) */
        public Long amount;
        /** 値(勤怠) */
        public String value;
    }

    /** 給与明細(payrollSettingId)または賞与明細(bonusId, bonusSettingId, bonusName)1件 */
    public static final class Slip {
        public String loginId;
        public String year;
        public String month;
        public Long payrollSettingId;
        public Long bonusId;
        public Long bonusSettingId;
        public String bonusName;
        /** 支給日(yyyy-MM-dd) */
        public String paymentDate;
        public String department;
        public List<PayrollItem> attendance = new ArrayList<>();
        public List<PayrollItem> payment = new ArrayList<>();
        public List<PayrollItem> deduction = new ArrayList<>();
        public String memo;
    }

    /** 発行済みの源泉徴収票(金額はその年の明細から求める) */
    public static final class WithholdingSlip {
        public String loginId;
        public String year;
    }

    /** 申請区分(申請の種類)と、その入力項目・承認者 */
    public static final class RequestKbn {
        public long requestKbnId;
        public String requestKbnCode;
        public String requestKbnName;
        public String requestKbnDiscription;
        /** 1:1日 2:期間 */
        public String requestPeriodKbn;
        /** 区分の設定を変えるたびに上がる */
        public long versionNo;
        public boolean requiredRequestReason;
        /** 申請者が承認者を選べる */
        public boolean requestApprovalUserSelectOption;
        public List<RequestItem> items = new ArrayList<>();
        public List<Long> firstApprovalUserIds = new ArrayList<>();
        /** 空なら二次承認なし */
        public List<Long> secondApprovalUserIds = new ArrayList<>();
    }

    /** 申請区分の入力項目1つ(propertyName は勤怠項目の名前: worktimeStart, breaktime, attendKbn, customItemText_01 ...) */
    public static final class RequestItem {
        public String propertyName;
        /** text / label / select */
        public String itemType;
        public String itemName;
        public boolean required;
        /** attendKbn の選択肢(空なら全部) */
        public List<Long> attendIds = new ArrayList<>();
    }

    // ---- 呼び出しで変わる状態の形 ----

    /** 1回の打刻 */
    public static final class Punch {
        /** サーバー打刻日時(yyyy-MM-dd HH:mm:ss、打刻のタイムゾーンでの時刻) */
        public String punchDatetime;
        public LocalDateTime at;
        public PunchButton button;
        public WorkPlace workPlace;
        public String memo;
        public String termId;
        public String termName;
        public String timezone;
        public Double latitude;
        public Double longitude;
        public Double altitude;
        public Double accuracy;
        public String address;
        public String locationMethod;
    }

    /** ユーザーの1日(打刻と、記録された勤務区分) */
    public static final class Day {
        public final LocalDate date;
        public final List<Punch> punches = new ArrayList<>();
        /** 記録された勤務区分(null なら打刻と暦から決める) */
        public Long attendId;
        /** 実績番号 → 手入力(番号1は直したときにでき、2以降は追加した勤務) */
        public final TreeMap<Integer, Work> works = new TreeMap<>();
        /** この日だけの就業時間設定・カレンダー(null ならユーザーの設定) */
        public Long worktimeSettingId;
        public Long calendarSettingId;

        Day(LocalDate date) {
            this.date = date;
        }
    }

    /** 1回の勤務の手入力。番号1は打刻に重ね、直していない時刻・休憩は打刻から */
    public static final class Work {
        public int worktimeNo;
        /** 出勤・退勤(0:00 からの分、null は空)。Edited でなければ打刻から */
        public boolean startEdited;
        public boolean endEdited;
        public Integer start;
        public Integer end;
        /** 勤務区分(1番目は番号1なら Day.attendId を使う) */
        public Long attendId;
        public Long attendId2;
        public Long attendId3;
        public Long workPlaceId;
        public String memo;
        /** 直した休憩(null なら打刻から) */
        public List<Span> breaks;
        /** 就業時間設定の休憩を当てない */
        public boolean excludeBreaktimeSettings;
        /** 時間単位の有給・休暇 */
        public final List<Span> yukyutimes = new ArrayList<>();
        public final List<Span> leavetimes = new ArrayList<>();
        /** 工数 */
        public final List<Ordertime> ordertimes = new ArrayList<>();
        /** 任意項目の値(propertyName → 値。時刻は HHmm) */
        public final Map<String, String> customItemValues = new HashMap<>();

        public Work(int worktimeNo) {
            this.worktimeNo = worktimeNo;
        }
    }

    /** 時間帯(休憩・時間単位の有給や休暇)。分、null は未入力。番号は並び順 */
    public static final class Span {
        public Integer start;
        public Integer end;
        public String memo;
        /** 時間単位の休暇の休暇設定 */
        public Long leaveConfigId;
        public long versionNo = 1;

        /** 開始・終了がそろっていれば分数、それ以外は 0 */
        public int minutes() {
            return start != null && end != null && end > start ? end - start : 0;
        }
    }

    /** 工数1件 */
    public static final class Ordertime {
        /** 画面の行番号 */
        public int ordertimeNo;
        public String projectId;
        public String taskId;
        public int minutes;
    }

    /** 勤怠サマリの承認欄1つ */
    public static final class Approval {
        public boolean approved;
        public Long userId;
        public String userName;
        /** 承認日(yyyy/MM/dd) */
        public String date;
    }

    /** 勤怠の申請 */
    public static final class Request {
        public long requestId;
        public long userId;
        /** 対象期間の初日と末日(1日の申請は同じ日) */
        public LocalDate worktimeDate;
        public LocalDate worktimeEndDate;
        /** 01,12:一次承認待ち 02:二次承認待ち 11:差戻 99:承認済 */
        public String requestStatus;
        public long requestKbnId;
        public String requestKbnName;
        /** 申請したときの申請区分のバージョン */
        public long requestKbnVersionNo;
        /** 申請の更新ごとに上がる(取消・承認・否認・再申請で古い画面からの操作を断る) */
        public long versionNo = 1;
        /** 申請値(propertyName → 値。時刻は HHmm、選択はID。時間有給・時間休暇は yukyutimeStart/End, leavetimeStart/End, leaveConfig) */
        public final Map<String, String> values = new LinkedHashMap<>();
        /** 休憩 {開始, 終了}(HHmm) */
        public final List<String[]> breaks = new ArrayList<>();
        public String requestReason;
        public List<Long> firstApprovalUserIds = new ArrayList<>();
        public List<Long> secondApprovalUserIds = new ArrayList<>();
        /** 一次・二次の承認(承認者と承認日) */
        public Approval firstApproval;
        public Approval secondApproval;
        /** 最後の取消・承認・否認のコメント */
        public String lastComment;
        public final List<History> histories = new ArrayList<>();

        public boolean isPending() {
            return "01".equals(requestStatus) || "02".equals(requestStatus) || "12".equals(requestStatus);
        }

        /** 今の段階で承認できる人(承認待ちでなければ空) */
        public List<Long> currentApprovers() {
            if ("02".equals(requestStatus)) {
                return secondApprovalUserIds;
            }
            return isPending() ? firstApprovalUserIds : new ArrayList<>();
        }
    }

    /** 申請の履歴1件 */
    public static final class History {
        public LocalDateTime processDatetime;
        /** 申請 / 取消 / 再申請 / 承認 / 否認 */
        public String processKbnName;
        public String processUserName;
        public String comment;
    }

    /** 端末(ログインID・打刻端末ID)ごとの通知設定 */
    public static final class NotificationSetting {
        public boolean enabledAttendanceAlert = true;
        public boolean enabledRequest = true;
        public boolean enabledPayroll = true;
        public boolean enabledAttendanceAnalytics = true;
    }

    /** ユーザーのオーダー設定の1行(日付は yyyy/MM/dd、未設定は 0000/00/00 と 9999/99/99) */
    public static final class OrderSetting {
        public int ordertimeNo;
        public boolean defaultOrder;
        public String projectId;
        public String taskId;
        public String orderStartDate;
        public String orderEndDate;
    }

    private static final class Section<T> {
        String lastUpdDate;
        List<T> datas = new ArrayList<>();
    }

    private static final class SettingsFile {
        Section<PunchButton> punchButtonSetting;
        Section<WorkPlace> workPlaceSetting;
        Section<AttendKbn> attendKbn;
        Section<WorktimeSetting> worktimeSetting;
        Section<CalendarSetting> calendarSetting;
        Section<Project> project;
        Section<Task> task;
    }

    private static final class PayrollFile {
        List<Slip> payslips = new ArrayList<>();
        List<Slip> bonuses = new ArrayList<>();
        List<WithholdingSlip> withholdingSlips = new ArrayList<>();
    }

    private static final class RequestsFile {
        List<RequestKbn> requestKbns = new ArrayList<>();
    }

    private static final class LeaveFile {
        YukyuRule yukyuRule;
        List<LeaveConfig> leaveConfigs = new ArrayList<>();
    }

    // ---- 状態 ----

    public final Contract contract;
    /** ログインID → ユーザー */
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<PunchButton> punchButtons;
    public final List<WorkPlace> workPlaces;
    public final List<AttendKbn> attendKbns;
    public final List<WorktimeSetting> worktimeSettings;
    public final List<CalendarSetting> calendarSettings;
    public final List<Project> projects;
    public final List<Task> tasks;
    /** 設定の種類 → 最終更新日時(UPD_DATE) */
    public final Map<String, String> lastUpdDates = new HashMap<>();
    public final YukyuRule yukyuRule;
    public final List<LeaveConfig> leaveConfigs;
    public final List<Announce> announces;
    public final List<Slip> payslips = new ArrayList<>();
    public final List<Slip> bonuses = new ArrayList<>();
    public final List<WithholdingSlip> withholdingSlips = new ArrayList<>();
    public final List<RequestKbn> requestKbns = new ArrayList<>();

    /** ログインID → 発行中の二段階認証コード */
    public final Map<String, String> twoFactorCodes = new HashMap<>();
    /** ログインID → 端末トークン */
    public final Map<String, String> deviceTokens = new HashMap<>();
    /** ユーザーID → 日付 → 日 */
    private final Map<Long, TreeMap<LocalDate, Day>> days = new HashMap<>();
    /** "ユーザーID:期間開始(yyyyMMdd)" → 承認欄1〜3 */
    private final Map<String, Approval[]> approvals = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();
    private long lastRequestId;
    /** ユーザーID → 既読のお知らせID */
    public final Map<Long, Set<Long>> readAnnounces = new HashMap<>();
    /** "ログインID:打刻端末ID" → 通知設定 */
    public final Map<String, NotificationSetting> notificationSettings = new HashMap<>();
    /** ユーザーID → オーダー設定(順番号順) */
    public final Map<Long, List<OrderSetting>> orderSettings = new HashMap<>();

    private Store(Contract contract, List<User> userList, SettingsFile settings, LeaveFile leave, List<Announce> announces) {
        this.contract = contract;
        for (User u : userList) {
            users.put(u.loginId, u);
        }
        punchButtons = settings.punchButtonSetting.datas;
        workPlaces = settings.workPlaceSetting.datas;
        attendKbns = settings.attendKbn.datas;
        worktimeSettings = settings.worktimeSetting.datas;
        calendarSettings = settings.calendarSetting.datas;
        projects = settings.project.datas;
        tasks = settings.task.datas;
        lastUpdDates.put(PUNCH_BUTTON, settings.punchButtonSetting.lastUpdDate);
        lastUpdDates.put(WORK_PLACE, settings.workPlaceSetting.lastUpdDate);
        lastUpdDates.put(ATTEND_KBN, settings.attendKbn.lastUpdDate);
        lastUpdDates.put(WORKTIME, settings.worktimeSetting.lastUpdDate);
        lastUpdDates.put(CALENDAR, settings.calendarSetting.lastUpdDate);
        lastUpdDates.put(PROJECT, settings.project.lastUpdDate);
        lastUpdDates.put(TASK, settings.task.lastUpdDate);
        this.yukyuRule = leave.yukyuRule;
        this.leaveConfigs = leave.leaveConfigs;
        this.announces = announces;
    }

    /** dir の contract.json, users.json, settings.json, leave.json, announces.json, payroll.json, requests.json から作る */
    public static Store load(Path dir) throws IOException {
        Contract contract = read(dir.resolve("contract.json"), Contract.class);
        List<User> users = read(dir.resolve("users.json"), new TypeToken<List<User>>() { }.getType());
        SettingsFile settings = read(dir.resolve("settings.json"), SettingsFile.class);
        LeaveFile leave = read(dir.resolve("leave.json"), LeaveFile.class);
        List<Announce> announces = read(dir.resolve("announces.json"), new TypeToken<List<Announce>>() { }.getType());
        Store store = new Store(contract, users, settings, leave, announces);
        PayrollFile payroll = read(dir.resolve("payroll.json"), PayrollFile.class);
        store.payslips.addAll(payroll.payslips);
        store.bonuses.addAll(payroll.bonuses);
        store.withholdingSlips.addAll(payroll.withholdingSlips);
        RequestsFile requestsFile = read(dir.resolve("requests.json"), RequestsFile.class);
        store.requestKbns.addAll(requestsFile.requestKbns);
        return store;
    }

    private static <T> T read(Path file, Type type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return WebServiceStub.GSON.fromJson(reader, type);
        }
    }

    /** アプリの EncryptionUtil.encryption と同じ一方向ダイジェスト(UTF-8 の SHA-256、小文字16進) */
    public static String digest(String plain) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return LocalDateTime.now().format(UPD_DATE);
    }

    // ---- 参照・更新(代役の処理とテストから) ----

    public synchronized User user(String loginId) {
        return loginId == null ? null : users.get(loginId);
    }

    public synchronized String twoFactorCode(String loginId) {
        return twoFactorCodes.get(loginId);
    }

    public synchronized String deviceToken(String loginId) {
        return deviceTokens.get(loginId);
    }

    /** 設定を変えたときに呼ぶ: その種類の最終更新日時を今にする */
    public synchronized void changed(String kind) {
        lastUpdDates.put(kind, now());
    }

    /** その日(無ければ作る) */
    public synchronized Day day(long userId, LocalDate date) {
        return days.computeIfAbsent(userId, k -> new TreeMap<>()).computeIfAbsent(date, Day::new);
    }

    /** その日(無ければ null) */
    public synchronized Day findDay(long userId, LocalDate date) {
        TreeMap<LocalDate, Day> userDays = days.get(userId);
        return userDays == null ? null : userDays.get(date);
    }

    /** 記録のある日(日付順) */
    public synchronized List<Day> days(long userId) {
        return new ArrayList<>(days.getOrDefault(userId, new TreeMap<>()).values());
    }

    /** ユーザーの全打刻(日付・時刻順) */
    public synchronized List<Punch> punches(String loginId) {
        List<Punch> list = new ArrayList<>();
        for (Day d : days(user(loginId).userId)) {
            list.addAll(d.punches);
        }
        return list;
    }

    /** その日の勤務区分を記録する(休暇の記録など) */
    public synchronized void setAttendKbn(String loginId, LocalDate date, Long attendId) {
        day(user(loginId).userId, date).attendId = attendId;
    }

    /** 期間(開始日で識別)の承認欄1〜3 */
    public synchronized Approval[] approvals(long userId, LocalDate periodStart) {
        return approvals.computeIfAbsent(userId + ":" + periodStart, k -> new Approval[] {new Approval(), new Approval(), new Approval()});
    }

    public synchronized Set<Long> readAnnounces(long userId) {
        return readAnnounces.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /** その端末の通知設定(無ければ null) */
    public synchronized NotificationSetting notificationSetting(String loginId, String termId) {
        return notificationSettings.get(loginId + ":" + termId);
    }

    public synchronized List<OrderSetting> orderSettings(long userId) {
        return orderSettings.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public synchronized User userById(long userId) {
        for (User u : users.values()) {
            if (u.userId == userId) {
                return u;
            }
        }
        return null;
    }

    public synchronized PunchButton punchButton(long id) {
        for (PunchButton b : punchButtons) {
            if (b.punchButtonId == id) {
                return b;
            }
        }
        return null;
    }

    public synchronized WorkPlace workPlace(long id) {
        for (WorkPlace w : workPlaces) {
            if (w.workPlaceId == id) {
                return w;
            }
        }
        return null;
    }

    public synchronized AttendKbn attendKbn(long id) {
        for (AttendKbn k : attendKbns) {
            if (k.attendId == id) {
                return k;
            }
        }
        return null;
    }

    /** 用途で最初の勤務区分(表示順) */
    public synchronized AttendKbn attendKbnFor(String usage) {
        AttendKbn found = null;
        for (AttendKbn k : attendKbns) {
            if (usage.equals(k.usage) && (found == null || k.displayOrder < found.displayOrder)) {
                found = k;
            }
        }
        return found;
    }

    public synchronized WorktimeSetting worktimeSetting(long id) {
        for (WorktimeSetting w : worktimeSettings) {
            if (w.worktimeSettingId == id) {
                return w;
            }
        }
        return null;
    }

    public synchronized CalendarSetting calendarSetting(long id) {
        for (CalendarSetting c : calendarSettings) {
            if (c.calendarSettingId == id) {
                return c;
            }
        }
        return null;
    }

    public synchronized RequestKbn requestKbn(long id) {
        for (RequestKbn k : requestKbns) {
            if (k.requestKbnId == id) {
                return k;
            }
        }
        return null;
    }

    /** 申請(無ければ null) */
    public synchronized Request request(long requestId) {
        for (Request r : requests) {
            if (r.requestId == requestId) {
                return r;
            }
        }
        return null;
    }

    public synchronized long newRequestId() {
        return ++lastRequestId;
    }

    public synchronized LeaveConfig leaveConfig(long id) {
        for (LeaveConfig c : leaveConfigs) {
            if (c.leaveConfigId == id) {
                return c;
            }
        }
        return null;
    }
}
