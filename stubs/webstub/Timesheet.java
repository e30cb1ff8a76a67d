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

    /** 1日の計算結果 */
    static final class DayResult {
        LocalDate date;
        /** null:平日 11:所定休日 12:会社休日 13:法定休日 */
        String dayType;
        String dayView;
        Integer start;
        Integer end;
        int breakMinutes;
        int workMinutes;
        int overtimeMinutes;
        int holidayWorkMinutes;
        Store.AttendKbn kbn;
        /** 過去日で出勤または退勤の打刻が無い */
        boolean startError;
        boolean endError;

        boolean hasError() {
            return startError || endError;
        }
    }

    /** 打刻と記録された勤務区分、暦、就労時間設定から1日を求める */
    static DayResult day(Store store, Store.User user, LocalDate date, LocalDate today) {
        DayResult r = new DayResult();
        r.date = date;
        r.dayType = dayType(store.calendarSetting(user.calendarSettingId), date);
        r.dayView = r.dayType == null ? "平日" : r.dayType.equals("11") ? "所定休日" : r.dayType.equals("12") ? "会社休日" : "法定休日";

        Store.Day day = store.findDay(user.userId, date);
        List<Store.Punch> punches = new ArrayList<>();
        if (day != null) {
            punches.addAll(day.punches);
        }
        punches.sort(Comparator.comparing((Store.Punch p) -> p.at));

        Integer breakStart = null;
        int punchedBreak = 0;
        boolean breakPunched = false;
        for (Store.Punch p : punches) {
            int minute = p.at.getHour() * 60 + p.at.getMinute();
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
                        punchedBreak += minute - breakStart;
                        breakPunched = true;
                        breakStart = null;
                    }
                    break;
                default:
                    break;
            }
        }

        // 承認された申請で決まった時刻は打刻より優先する
        if (day != null && day.worktimeStart != null) {
            r.start = day.worktimeStart;
        }
        if (day != null && day.worktimeEnd != null) {
            r.end = day.worktimeEnd;
        }

        boolean holiday = r.dayType != null;
        if (day != null && day.attendId != null) {
            r.kbn = store.attendKbn(day.attendId);
        } else if (r.start != null || r.end != null) {
            r.kbn = holiday && store.attendKbnFor("holidayWork") != null
                    ? store.attendKbnFor("holidayWork") : store.attendKbnFor("work");
        }

        Store.WorktimeSetting ws = store.worktimeSetting(user.worktimeSettingId);
        if (r.start != null && r.end != null && r.end > r.start) {
            int span = r.end - r.start;
            // 休憩の打刻が無ければ、6時間以上の勤務に所定の休憩を充てる
            if (day != null && day.breakMinutes != null) {
                r.breakMinutes = day.breakMinutes;
            } else {
                r.breakMinutes = breakPunched ? punchedBreak : (span >= 360 ? ws.breakMinutes : 0);
            }
            r.workMinutes = Math.max(0, span - r.breakMinutes);
            if (holiday) {
                r.holidayWorkMinutes = r.workMinutes;
            } else {
                int scheduled = minutes(ws.endTime) - minutes(ws.startTime) - ws.breakMinutes;
                r.overtimeMinutes = Math.max(0, r.workMinutes - scheduled);
            }
        }
        if (date.isBefore(today)) {
            r.endError = r.start != null && r.end == null;
            r.startError = r.end != null && r.start == null;
        }
        return r;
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

        double remainingDays() {
            return grantDays - usedDays;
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

    /** 休暇の日を日付順に、その日に有効で残りのある最も古い付与から引く */
    private static void consume(Store store, Store.User user, List<Grant> grants, String usage, Long leaveConfigId) {
        for (Store.Day d : store.days(user.userId)) {
            Store.AttendKbn kbn = d.attendId == null ? null : store.attendKbn(d.attendId);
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
