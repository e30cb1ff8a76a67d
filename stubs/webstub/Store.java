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
 * 代役の状態。初期値は stubs/data の JSON(契約、ユーザー、設定、休暇、お知らせ、申請区分)。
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
        /** 承認された申請で決まった出勤・退勤(0:00からの分、null なら打刻から) */
        public Integer worktimeStart;
        public Integer worktimeEnd;
        /** 承認された申請で決まった休憩(分、null なら打刻と所定から) */
        public Integer breakMinutes;

        Day(LocalDate date) {
            this.date = date;
        }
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
        /** 申請値(propertyName → 値。時刻は HHmm、選択はID) */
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
    public final List<RequestKbn> requestKbns;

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

    private Store(Contract contract, List<User> userList, SettingsFile settings, LeaveFile leave, List<Announce> announces,
            RequestsFile requestsFile) {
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
        this.requestKbns = requestsFile.requestKbns;
    }

    /** dir の contract.json, users.json, settings.json, leave.json, announces.json, requests.json から作る */
    public static Store load(Path dir) throws IOException {
        Contract contract = read(dir.resolve("contract.json"), Contract.class);
        List<User> users = read(dir.resolve("users.json"), new TypeToken<List<User>>() { }.getType());
        SettingsFile settings = read(dir.resolve("settings.json"), SettingsFile.class);
        LeaveFile leave = read(dir.resolve("leave.json"), LeaveFile.class);
        List<Announce> announces = read(dir.resolve("announces.json"), new TypeToken<List<Announce>>() { }.getType());
        RequestsFile requestsFile = read(dir.resolve("requests.json"), RequestsFile.class);
        return new Store(contract, users, settings, leave, announces, requestsFile);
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
