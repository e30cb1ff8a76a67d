/*
 * Date helpers that parse and format yyyyMMdd strings with java.util.Calendar in the device's
 * default time zone. They split a range into months, find the closing-day period around a date,
 * classify weekends and build display strings joined by a wave-dash separator. Parsing goes
 * through ApplicationUtil.getDateFromString, and formatting builds a new SimpleDateFormat on each
 * call. createCalendar stands apart, returning a cleared GMT calendar for time-of-day arithmetic.
 */
package jp.co.cs.dr2.android.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日付・カレンダーに関する汎用処理クラス.<br>
 * <br>
 *
 */
public class CalendarUtil {

    /** 日付の形式 */
    private static final String DATE_FORMAT = "yyyyMMdd";

    /** 表示用の日付の形式 */
    private static final String VIEW_DATE_FORMAT = "yyyy/MM/dd";

    /** 期間の区切り */
    private static final String PERIOD_SEPARATOR = " ～ ";

    /** 曜日区分 土曜 */
    public static final String DAY_TYPE_SATURDAY = "11";

    /** 曜日区分 休日 */
    public static final String DAY_TYPE_HOLIDAY = "12";

    /** 曜日区分 法定休日 */
    public static final String DAY_TYPE_LEGAL_HOLIDAY = "13";

    /**
     * 時間計算用のカレンダーを作成する.<br>
     * TimeUtilはミリ秒を0時基準の時間として読み戻すため、GMTで全項目をクリアしたものを返す。
     *
     * @return カレンダー
     */
    public static Calendar createCalendar() {
        // GMT has no offset or daylight shift, so time-of-day fields set on this cleared calendar
        // give millis equal to the elapsed time itself.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.clear();
        return calendar;
    }

    /**
     * 月の末日を取得する.
     *
     * @param yyyyMM 年月
     * @return 末日
     */
    public static int getLastDay(String yyyyMM) {
        // Day 1 is appended so the month parses as a full date; e.g. "202402" becomes 20240201,
        // whose maximum day is 29.
        Calendar calendar = toCalendar(yyyyMM + "01", DATE_FORMAT);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 翌日を取得する.
     *
     * @param yyyyMMdd 日付
     * @return 翌日(yyyyMMdd)
     */
    public static String getNextDay(String yyyyMMdd) {
        Calendar calendar = toCalendar(yyyyMMdd, DATE_FORMAT);
        // add rolls over month and year boundaries, so 20231231 becomes 20240101.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar, DATE_FORMAT);
    }

    /**
     * 前年を取得する.
     *
     * @param year 年
     * @param pattern 年の形式
     * @return 前年
     */
    public static String getBackYear(String year, String pattern) {
        // The same pattern parses and formats, so "2024" with "yyyy" gives "2023".
        Calendar calendar = toCalendar(year, pattern);
        calendar.add(Calendar.YEAR, -1);
        return format(calendar, pattern);
    }

    /**
     * 翌年を取得する.
     *
     * @param year 年
     * @param pattern 年の形式
     * @return 翌年
     */
    public static String getNextYear(String year, String pattern) {
        Calendar calendar = toCalendar(year, pattern);
        calendar.add(Calendar.YEAR, 1);
        return format(calendar, pattern);
    }

    /**
     * 付与日から有効期限までの表示文字列を作成する.
     *
     * @param grantDate 付与日(yyyyMMdd)
     * @param activeDate 有効期限(yyyyMMdd)
     * @return 表示文字列(yyyy/MM/dd ～ yyyy/MM/dd)
     */
    public static String createFromGrantDateToActiveDate(String grantDate, String activeDate) {
        return toViewDate(grantDate) + PERIOD_SEPARATOR + toViewDate(activeDate);
    }

    /**
     * 期間の見出しを作成する.
     *
     * @param start 開始日(yyyyMMdd)
     * @param end 終了日(yyyyMMdd)
     * @return 見出し(yyyy/MM/dd ～ yyyy/MM/dd)
     */
    public static String createHeaderForPeriod(String start, String end) {
        return toViewDate(start) + PERIOD_SEPARATOR + toViewDate(end);
    }

    /**
     * 期間を月ごとに分割する.
     *
     * @param from 開始日(yyyyMMdd)
     * @param to 終了日(yyyyMMdd)
     * @return 月ごとの{開始日, 終了日}(yyyyMMdd)のリスト（古い順）
     */
    public static List<String[]> splitPeriod(String from, String to) {
        List<String[]> list = new ArrayList<>();
        Calendar start = toCalendar(from, DATE_FORMAT);
        Calendar end = toCalendar(to, DATE_FORMAT);
        // The loop is inclusive, so from equal to to yields one pair, and from after to yields an
        // empty list.
        while (!start.after(end)) {
            Calendar monthEnd = (Calendar) start.clone();
            // Each chunk ends at its month's last day or, in the final month, at the overall end;
            // e.g. 20240115 to 20240310 gives [20240115, 20240131], [20240201, 20240229],
            // [20240301, 20240310].
            monthEnd.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (monthEnd.after(end)) {
                monthEnd = end;
            }
            list.add(new String[]{format(start, DATE_FORMAT), format(monthEnd, DATE_FORMAT)});
            // 翌月1日
            start = (Calendar) monthEnd.clone();
            start.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 締め日から、指定日を含む期間を求める.<br>
     * 期間は前回の締め日の翌日から締め日まで（締め日が月末より後の月は月末まで）。
     *
     * @param now 指定日
     * @param dd 締め日(dd)
     * @param offset ずらす期間数（-1:前の期間、1:次の期間）
     * @return {開始日, 終了日}(yyyyMMdd)
     */
    public static String[] getPeriod(Date now, String dd, int offset) {
        // dd must be numeric, or parseInt throws NumberFormatException.
        int closingDay = Integer.parseInt(dd);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 指定日を含む期間の締め日の月
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        // A day past the closing day, capped at the month length, belongs to the period that
        // closes next month; e.g. closing day 20 and 2024-03-25 move end to April, while 31 in
        // February caps to the month's last day, so that day stays in February.
        if (day > Math.min(closingDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            end.add(Calendar.MONTH, 1);
        }
        // offset moves whole periods, and start is always one month before end.
        end.add(Calendar.MONTH, offset);
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.MONTH, -1);

        // The day is set only after the month arithmetic, and each month is capped on its own;
        // e.g. closing day 31, 2024-03-10, offset 0 gives end 20240331 and start 20240229, plus
        // one day 20240301.
        setClosingDay(end, closingDay);
        setClosingDay(start, closingDay);
        // 前回の締め日の翌日
        start.add(Calendar.DAY_OF_MONTH, 1);

        return new String[]{format(start, DATE_FORMAT), format(end, DATE_FORMAT)};
    }

    /**
     * 曜日区分を取得する.
     *
     * @param date 日付
     * @return 11:土曜、13:法定休日（日曜）、それ以外はnull
     */
    public static String getDayType(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only Saturday and Sunday are classified; DAY_TYPE_HOLIDAY is never returned here, and
        // weekdays give null.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                return DAY_TYPE_SATURDAY;
            case Calendar.SUNDAY:
                return DAY_TYPE_LEGAL_HOLIDAY;
            default:
                return null;
        }
    }

    /**
     * タイムゾーンのGMTからの差を表示用に取得する.
     *
     * @param timezoneId タイムゾーンID
     * @return GMTからの差(GMT+09:00)
     */
    public static String getTimezoneGMT(String timezoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(timezoneId);
        // The offset is taken at the current instant, so it includes daylight saving; dividing by
        // 60000 turns milliseconds into minutes.
        int offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        String sign = offsetMinutes < 0 ? "-" : "+";
        // The sign is taken before abs, so hours and minutes print unsigned; e.g. -210 minutes
        // gives GMT-03:30.
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format("GMT%s%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }

    /**
     * 締め日を設定する（月の末日を超える場合は末日）.
     */
    private static void setClosingDay(Calendar calendar, int closingDay) {
        // E.g. closing day 31 in April sets the 30th.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(closingDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * yyyyMMddを表示用(yyyy/MM/dd)に変換する（変換できない場合はそのまま、nullは空文字）.
     */
    private static String toViewDate(String yyyyMMdd) {
        String viewDate = ApplicationUtil.convertDateFormat(yyyyMMdd, DATE_FORMAT, VIEW_DATE_FORMAT);
        return viewDate != null ? viewDate : ApplicationUtil.convertNullToBlank(yyyyMMdd);
    }

    /**
     * Builds a default-zone calendar set to the parsed instant; the add-based helpers above start
     * from it.
     */
    private static Calendar toCalendar(String value, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ApplicationUtil.getDateFromString(value, pattern));
        return calendar;
    }

    private static String format(Calendar calendar, String pattern) {
        // A new SimpleDateFormat is created per call, so no instance is shared, because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }
}
