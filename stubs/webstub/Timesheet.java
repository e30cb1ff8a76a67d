// Web-service stand-in (for tests and the start command): works out periods, a user's days and leave grants from the state.
package webstub;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 勤怠の計算。チャート・サマリ・有給/休暇情報が同じ計算を使う。
 * 時刻は 0:00 からの分、日付の受け渡しは yyyyMMdd。
 */
final class Timesheet {

    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

    private Timesheet() {
    }

    /** 今日を含む期間から offset 期ずらした期間 {開始, 終了}。締め日 0 は月末締め */
    static LocalDate[] period(int closingDay, LocalDate today, int offset) {
        if (closingDay <= 0) {
            LocalDate first = today.withDayOfMonth(1).plusMonths(offset);
            return new LocalDate[] {first, first.plusMonths(1).minusDays(1)};
        }
        YearMonth endMonth = YearMonth.from(today.getDayOfMonth() <= closingDay ? today : today.plusMonths(1)).plusMonths(offset);
        YearMonth startMonth = endMonth.minusMonths(1);
        LocalDate end = endMonth.atDay(Math.min(closingDay, endMonth.lengthOfMonth()));
        LocalDate start = startMonth.atDay(Math.min(closingDay, startMonth.lengthOfMonth())).plusDays(1);
        return new LocalDate[] {start, end};
    }

    /** 1日(または1回の勤務)の計算結果 */
    static final class DayResult {
        LocalDate date;
        /** 実績番号(日の合計では1) */
        int worktimeNo = 1;
        /** null:平日 11:所定休日 12:会社休日 13:法定休日 */
        String dayType;
        String dayView;
        Integer start;
        Integer end;
        /** 出勤・退勤を手で直した */
        boolean startEdited;
        boolean endEdited;
        int breakMinutes;
        int workMinutes;
        int overtimeMinutes;
        int holidayWorkMinutes;
        Store.AttendKbn kbn;
        Store.AttendKbn kbn2;
        Store.AttendKbn kbn3;
        Store.WorkPlace workPlace;
        String memo;
        Store.WorktimeSetting worktimeSetting;
        Store.CalendarSetting calendarSetting;
        /** 休憩(直していれば手入力、でなければ打刻の組) */
        List<Store.Span> breaks = new ArrayList<>();
        boolean breaksEdited;
        boolean excludeBreaktimeSettings;
        int yukyuMinutes;
        int leaveMinutes;
        int orderMinutes;
        /** 任意項目の値(propertyName → 値) */
        Map<String, String> customItemValues = Map.of();
        /** 過去日で出勤または退勤の打刻が無い */
        boolean startError;
        boolean endError;
        /** 日の合計のとき、その日の勤務(実績番号順) */
        List<DayResult> works = new ArrayList<>();

        boolean hasError() {
            return startError || endError;
        }
    }

    /** 打刻と手入力、記録された勤務区分、暦、就業時間設定から1日を求める(時間は全勤務の合計、時刻は番号1) */
    static DayResult day(Store store, Store.User user, LocalDate date, LocalDate today) {
        Store.Day day = store.findDay(user.userId, date);
        DayResult r = work(store, user, day, date, today, 1);
        r.works.add(work(store, user, day, date, today, 1));
        if (day != null) {
            for (int no : day.works.keySet()) {
                if (no > 1) {
                    DayResult w = work(store, user, day, date, today, no);
                    r.works.add(w);
                    r.breakMinutes += w.breakMinutes;
                    r.workMinutes += w.workMinutes;
                }
            }
        }
        overtime(r);
        return r;
    }

    /** 1回の勤務。番号1は打刻に手入力を重ねる */
    static DayResult work(Store store, Store.User user, Store.Day day, LocalDate date, LocalDate today, int no) {
        DayResult r = new DayResult();
        r.date = date;
        r.worktimeNo = no;
        r.calendarSetting = store.calendarSetting(day != null && day.calendarSettingId != null ? day.calendarSettingId : user.calendarSettingId);
        r.worktimeSetting = store.worktimeSetting(day != null && day.worktimeSettingId != null ? day.worktimeSettingId : user.worktimeSettingId);
        r.dayType = dayType(r.calendarSetting, date);
        r.dayView = r.dayType == null ? "平日" : r.dayType.equals("11") ? "所定休日" : r.dayType.equals("12") ? "会社休日" : "法定休日";

        List<Store.Punch> punches = new ArrayList<>();
        if (day != null && no == 1) {
            punches.addAll(day.punches);
        }
        punches.sort(Comparator.comparing((Store.Punch p) -> p.at));

        Integer breakStart = null;
        for (Store.Punch p : punches) {
            int minute = p.at.getHour() * 60 + p.at.getMinute();
            if (r.workPlace == null) {
                r.workPlace = p.workPlace;
            }
            switch (Objects.toString(p.button.punchType, "")) {
                case "start":
                    if (r.start == null) {
                        r.start = minute;
                    }
                    break;
                case "end":
                    r.end = minute;
                    break;
                case "breakStart":
                    breakStart = minute;
                    break;
                case "breakEnd":
                    if (breakStart != null) {
                        Store.Span b = new Store.Span();
                        b.start = breakStart;
                        b.end = minute;
                        r.breaks.add(b);
                        breakStart = null;
                    }
                    break;
                default:
                    break;
            }
        }

        Store.Work w = day == null ? null : day.works.get(no);
        if (w != null) {
            if (w.startEdited) {
                r.start = w.start;
                r.startEdited = true;
            }
            if (w.endEdited) {
                r.end = w.end;
                r.endEdited = true;
            }
            if (w.breaks != null) {
                r.breaks = w.breaks;
                r.breaksEdited = true;
            }
            r.excludeBreaktimeSettings = w.excludeBreaktimeSettings;
            r.workPlace = w.workPlaceId == null ? null : store.workPlace(w.workPlaceId);
            r.memo = w.memo;
            r.customItemValues = w.customItemValues;
            r.kbn2 = w.attendId2 == null ? null : store.attendKbn(w.attendId2);
            r.kbn3 = w.attendId3 == null ? null : store.attendKbn(w.attendId3);
            for (Store.Span s : w.yukyutimes) {
                r.yukyuMinutes += s.minutes();
            }
            for (Store.Span s : w.leavetimes) {
                r.leaveMinutes += s.minutes();
            }
            for (Store.Ordertime o : w.ordertimes) {
                r.orderMinutes += o.minutes;
            }
        }

        boolean holiday = r.dayType != null;
        Long kbnId = no == 1 ? (day == null ? null : day.attendId) : w.attendId;
        if (kbnId != null) {
            r.kbn = store.attendKbn(kbnId);
        } else if (r.start != null || r.end != null) {
            r.kbn = holiday && store.attendKbnFor("holidayWork") != null
                    ? store.attendKbnFor("holidayWork") : store.attendKbnFor("work");
        }

        Store.WorktimeSetting ws = r.worktimeSetting;
        if (r.start != null && r.end != null && r.end > r.start) {
            int span = r.end - r.start;
            int recorded = 0;
            for (Store.Span b : r.breaks) {
                recorded += b.minutes();
            }
            // 休憩の記録が無ければ、6時間以上の勤務に所定の休憩を充てる(除外の指定が無いとき)
            r.breakMinutes = recorded > 0 ? recorded : (span >= 360 && !r.excludeBreaktimeSettings ? ws.breakMinutes : 0);
            r.workMinutes = Math.max(0, span - r.breakMinutes);
        }
        overtime(r);
        if (date.isBefore(today)) {
            r.endError = r.start != null && r.end == null;
            r.startError = r.end != null && r.start == null;
        }
        return r;
    }

    /** 実働から時間外・休日労働を求める */
    private static void overtime(DayResult r) {
        Store.WorktimeSetting ws = r.worktimeSetting;
        if (r.dayType != null) {
            r.holidayWorkMinutes = r.workMinutes;
            r.overtimeMinutes = 0;
        } else {
            r.holidayWorkMinutes = 0;
            r.overtimeMinutes = Math.max(0, r.workMinutes - scheduledMinutes(ws));
        }
    }

    /** 所定労働時間(分)。時間単位の休暇の1日分 */
    static int scheduledMinutes(Store.WorktimeSetting ws) {
        return minutes(ws.endTime) - minutes(ws.startTime) - ws.breakMinutes;
    }

    /** 期間の各日 */
    static List<DayResult> days(Store store, Store.User user, LocalDate[] period, LocalDate today) {
        List<DayResult> list = new ArrayList<>();
        for (LocalDate d = period[0]; !d.isAfter(period[1]); d = d.plusDays(1)) {
            list.add(day(store, user, d, today));
        }
        return list;
    }

    static String dayType(Store.CalendarSetting cal, LocalDate date) {
        if (cal == null) {
            return null;
        }
        if (cal.holidays.contains(String.format("%02d-%02d", date.getMonthValue(), date.getDayOfMonth()))) {
            return "12";
        }
        if (date.getDayOfWeek() == DayOfWeek.SATURDAY) {
            return cal.saturday;
        }
        if (date.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return cal.sunday;
        }
        return null;
    }

    // ---- 休暇の付与と消化 ----

    /** 1回の付与と、その消化 */
    static final class Grant {
        long grantId;
        boolean auto;
        LocalDate grantDate;
        LocalDate activeDate;
        double grantDays;
        double usedDays;
        /** 時間単位の消化(分)と、その1日分(所定労働時間) */
        int usedMinutes;
        int dayMinutes;

        /** 残日数。時間単位の消化があれば、そのために崩した日を除く */
        double remainingDays() {
            return grantDays - usedDays - (usedMinutes == 0 ? 0 : (usedMinutes + dayMinutes - 1) / dayMinutes);
        }

        /** 崩した日の残り時間(分) */
        int remainingMinutes() {
            return usedMinutes == 0 ? 0 : (usedMinutes + dayMinutes - 1) / dayMinutes * dayMinutes - usedMinutes;
        }

        boolean activeOn(LocalDate date) {
            return !date.isBefore(grantDate) && !date.isAfter(activeDate);
        }
    }

    /** 入社日と付与規則による有給の付与(古い順)と、記録された有給の消化 */
    static List<Grant> yukyuGrants(Store store, Store.User user, LocalDate today) {
        Store.YukyuRule rule = store.yukyuRule;
        LocalDate first = LocalDate.parse(user.hireDate).plusMonths(rule.firstGrantMonths);
        List<Grant> grants = new ArrayList<>();
        for (int i = 0; !first.plusYears(i).isAfter(today); i++) {
            Grant g = new Grant();
            g.grantId = i + 1;
            g.auto = true;
            g.grantDate = first.plusYears(i);
            g.activeDate = g.grantDate.plusMonths(rule.validMonths).minusDays(1);
            g.grantDays = rule.grantDays.get(Math.min(i, rule.grantDays.size() - 1));
            grants.add(g);
        }
        consume(store, user, grants, "yukyu", null);
        return grants;
    }

    /** 休暇設定の毎年の付与(入社後、古い順)と、記録された休暇の消化 */
    static List<Grant> leaveGrants(Store store, Store.User user, Store.LeaveConfig config, LocalDate today) {
        MonthDay monthDay = MonthDay.parse("--" + config.grantMonthDay);
        LocalDate hire = LocalDate.parse(user.hireDate);
        LocalDate date = monthDay.atYear(hire.getYear());
        if (date.isBefore(hire)) {
            date = monthDay.atYear(hire.getYear() + 1);
        }
        List<Grant> grants = new ArrayList<>();
        for (int i = 0; !date.isAfter(today); i++, date = monthDay.atYear(date.getYear() + 1)) {
            Grant g = new Grant();
            g.grantId = i + 1;
            g.grantDate = date;
            g.activeDate = date.plusMonths(config.validMonths).minusDays(1);
            g.grantDays = config.grantDays;
            grants.add(g);
        }
        consume(store, user, grants, "leave", config.leaveConfigId);
        return grants;
    }

    /**
     * 休暇の日(各勤務の勤務区分)と時間単位の休暇を日付順に、その日に有効で残りのある最も古い付与から引く。
     * 時間は所定労働時間を1日として換算する。
     */
    private static void consume(Store store, Store.User user, List<Grant> grants, String usage, Long leaveConfigId) {
        int dayMinutes = scheduledMinutes(store.worktimeSetting(user.worktimeSettingId));
        for (Grant g : grants) {
            g.dayMinutes = dayMinutes;
        }
        for (Store.Day d : store.days(user.userId)) {
            List<Long> kbnIds = new ArrayList<>();
            kbnIds.add(d.attendId);
            int minutes = 0;
            for (Store.Work w : d.works.values()) {
                if (w.worktimeNo > 1) {
                    kbnIds.add(w.attendId);
                }
                kbnIds.add(w.attendId2);
                kbnIds.add(w.attendId3);
                for (Store.Span s : usage.equals("yukyu") ? w.yukyutimes : w.leavetimes) {
                    if (leaveConfigId == null || leaveConfigId.equals(s.leaveConfigId)) {
                        minutes += s.minutes();
                    }
                }
            }
            for (Long kbnId : kbnIds) {
                Store.AttendKbn kbn = kbnId == null ? null : store.attendKbn(kbnId);
                if (kbn == null || !usage.equals(kbn.usage) || (leaveConfigId != null && !leaveConfigId.equals(kbn.leaveConfigId))) {
                    continue;
                }
                double left = kbn.days;
                for (Grant g : grants) {
                    if (left > 0 && g.activeOn(d.date) && g.remainingDays() > 0) {
                        double take = Math.min(left, g.remainingDays());
                        g.usedDays += take;
                        left -= take;
                    }
                }
            }
            for (Grant g : grants) {
                int rest = (int) Math.round(g.remainingDays() * dayMinutes) + g.remainingMinutes();
                if (minutes > 0 && g.activeOn(d.date) && rest > 0) {
                    int take = Math.min(minutes, rest);
                    g.usedMinutes += take;
                    minutes -= take;
                }
            }
        }
    }

    /** 今日有効な付与の残日数の合計 */
    static double remaining(List<Grant> grants, LocalDate today) {
        double sum = 0;
        for (Grant g : grants) {
            if (g.activeOn(today)) {
                sum += g.remainingDays();
            }
        }
        return sum;
    }

    // ---- 表示形式 ----

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, hhmm.length() - 2)) * 60 + Integer.parseInt(hhmm.substring(hhmm.length() - 2));
    }

    /** DB形式の時刻(HHmm、24時以降もそのまま) */
    static String hhmm(int minutes) {
        return String.format("%02d%02d", minutes / 60, minutes % 60);
    }

    /** 表示形式の時間(H:mm) */
    static String hmView(int minutes) {
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }

    /** 日数の表示(1日、0.5日) */
    static String daysView(double days) {
        return BigDecimal.valueOf(days).stripTrailingZeros().toPlainString() + "日";
    }
}
