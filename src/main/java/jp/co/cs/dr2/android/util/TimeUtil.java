/*
 * Converts and compares time-of-day strings in HHmm form whose hour may exceed 24 to express times
 * after midnight, such as "2600" for 02:00 the next day. Strings become millisecond offsets from
 * 00:00 through getTimeInMillis, or getTimeInMillis24, which first wraps into one day. They are
 * compared as numbers and turned back into HHmm by getTime. getEndTime and splitTime together turn
 * a window crossing midnight into per-day segments that checkTimeInRange tests. Display helpers
 * add or remove the colon, map the "--:--" placeholder and swap 0000 and 2400 for end times.
 */
package jp.co.cs.dr2.android.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 時間文字列に関する汎用処理クラス.<br>
 * <br>
 *
 */
public class TimeUtil {

    /**
     * {00:00 → 24:00}のような時間帯があるばあいは、
     * 00:00の部分をTimezoneDto,PunchModeSwitchSettingsDtoに保持する時間の標準の年とする
     */
    public static final int STANDARD_YEAR = 1970;
    /**
     * Passed straight to Calendar.set, where months are zero-based, so 1 selects February.
     */
    public static final int STANDARD_MONTH = 1;

    /** 未設定値 */
    public static final String NOT_TIME = "--:--";

    /**
     * 時の部分（末尾2文字を除いた文字列）を取得する.
     *
     * @param time
     * @return
     */
    public static String getHour(String time) {
        // Everything before the last two characters is the hour, so hours of any length work:
        // "930" gives "9" and "2630" gives "26"; a string shorter than 2 characters throws
        // StringIndexOutOfBoundsException.
        return time.substring(0, time.length() - 2);
    }

    /**
     * 分の部分（末尾2文字）を取得する.
     *
     * @param time
     * @return
     */
    public static String getMinute(String time) {
        // Always the final two characters, e.g. "0930" gives "30".
        return time.substring(time.length() - 2, time.length());
    }

    /**
     * View上に表示するための文字列(":")を埋め込む.
     *
     * @param time
     * @return
     */
    public static String convertView(String time) {
        // "0930" becomes "09:30"; null or empty yields null.
        if (time != null && time.length() > 0) {
            return getHour(time) + ":" + getMinute(time);
        } else {
            return null;
        }
    }


    /**
     * View上に表示するための文字列(":")を埋め込む、未設定値に対応.<br>
     * @param time
     * @return
     */
    public static String convertView2(String time) {
        // Unlike convertView, empty input yields the "--:--" placeholder rather than null.
        if (time != null && time.length() > 0) {
            return getHour(time) + ":" + getMinute(time);
        } else {
            return NOT_TIME;
        }
    }

	/**
	 * DB上に保存する形式に変換する(View上での文字列から,":"を削除).
	 *
	 * @param time
	 * @return
	 */
	public static String convertDBFormat(String time) {
		// The placeholder maps to null like null and empty input. Only the first colon is removed,
		// so "09:30" becomes "0930".
		if (time != null && time.equals(NOT_TIME)) {
			return null;
		} else if (time != null && !time.equals("")) {
			return time.replaceFirst(":", "");
		} else {
			return null;
		}
	}

    /**
     * 文字列で指定された時間をミリ秒で返す.
     *
     * @param time
     * @return
     */
    public static Long getTimeInMillis(String time) {
        // 指定された時間
        int hour = Integer.parseInt(getHour(time));
        int min = Integer.parseInt(getMinute(time));

        // 基準値（0:00を基準。ミリ秒の値。）
        // 2400以上を表現するため、分岐して処理.
        int plusDay = (hour / 24) + 1;
        // 基準値（0:00を基準。ミリ秒の値。）
        Calendar calendar1 = CalendarUtil.createCalendar();
        // Both calendars sit on the same day, so the difference is just the hour and minute
        // offset: "2630" gives 26h30m, 95,400,000 ms.
        calendar1.set(STANDARD_YEAR, STANDARD_MONTH, plusDay, 0, 0);
        // 基準値からの時間
        Calendar calendar2 = CalendarUtil.createCalendar();
        calendar2.set(STANDARD_YEAR, STANDARD_MONTH, plusDay, hour, min);

        return calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
    }

    /**
     * 文字列で指定された時間をミリ秒で返す(24時間未満に丸めた値で返す).
     *
     * @param time
     * @return
     */
    public static Long getTimeInMillis24(String time) {
        // 指定された時間
        int hour = Integer.parseInt(getHour(time));
        int min = Integer.parseInt(getMinute(time));

        // 基準値
        hour = (hour % 24);
        // 基準値（0:00を基準。ミリ秒の値。）
        Calendar calendar1 = CalendarUtil.createCalendar();
        // The hour is wrapped first, so "2630" gives the same 2h30m (9,000,000 ms) as "0230".
        calendar1.set(STANDARD_YEAR, STANDARD_MONTH, 0, 0, 0);
        // 基準値からの時間
        Calendar calendar2 = CalendarUtil.createCalendar();
        calendar2.set(STANDARD_YEAR, STANDARD_MONTH, 0, hour, min);

        return calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
    }


    /**
     * ミリ秒で指定されたをTimeUtilの時間の形式に変換.
     *
     * @param in
     * TimeInMillis
     * @return
     */
    public static String getTime(Long in) {
        String time = "";

        // Hours in the result are not capped at 24; the month and date fields are folded into the
        // hour count.
        Calendar calendar = CalendarUtil.createCalendar();
        calendar.setTimeInMillis(in);

        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // 月と日の部分を変換
        if(month > 0) {
            // 1月以外の場合（月と日の部分を時間に変換する）
            for(int i = month; i > 0; i--) {
                // For each month from the calendar's month down to 1, this adds 24 hours per day
                // count that CalendarUtil.getLastDay reports for that month key.
                hour += CalendarUtil.getLastDay(STANDARD_YEAR + String.format("%1$02d", i)) * 24;
            }
        }
        // Day 1 adds nothing; a calendar on day 2 at 02:00 gives 26 hours.
        if(day > 1) {
            hour += (day-1) * 24;
        }
        // Both parts are zero-padded to at least two digits, so 26 hours and 0 minutes give
        // "2600".
        time = String.format("%1$02d", hour) + String.format("%1$02d", min);

        return time;
    }

    /**
     * 文字列で指定された時間の差分を返す.
     *
     * @param time1
     * @param time2
     * @return
     */
    public static Long getDiffTimeInMillis(String time1, String time2) {
        // The result is never negative: ("0900", "1000") gives 0, while ("1000", "0900") gives
        // 3,600,000.
        Long time1InMillis = getTimeInMillis(time1);
        Long time2InMillis = getTimeInMillis(time2);

        if (time1InMillis < time2InMillis) {
            return (long) 0;
        } else {
            return time1InMillis - time2InMillis;
        }
    }

    /**
     * 文字列で指定された時間の大きい方を返す.
     *
     * @param time1
     * @param time2
     * @return
     */
    public static String getLargeTime(String time1, String time2) {
        Long time1InMillis = getTimeInMillis(time1);
        Long time2InMillis = getTimeInMillis(time2);

        // On equal times, time2 is returned.
        if (time1InMillis > time2InMillis) {
            return time1;
        } else {
            return time2;
        }
    }

    /**
     * 文字列で指定された時間の小さい方を返す.
     *
     * @param time1
     * @param time2
     * @return
     */
    public static String getSmallTime(String time1, String time2) {
        Long time1InMillis = getTimeInMillis(time1);
        Long time2InMillis = getTimeInMillis(time2);

        // On equal times, time2 is returned here as well.
        if (time1InMillis < time2InMillis) {
            return time1;
        } else {
            return time2;
        }
    }

    /**
     * 文字列で指定された時間形式が正しいか判定する.<br>
     * 0～9と:で構成されている<br>
     * ":"を除いて4桁で、分が60未満である<br>
     * 条件を満たせばtrue、それ以外をfalseとする<br>
     * 未入力の場合はtrueとする<br>
     *
     * @param time
     * @return
     */
    public static boolean checkTimeFormat(String time) {
        // 時間文字列の仕様を判断
        if (time != null && !time.equals("")) {
            // Only digits and colons pass, which also rejects the "--:--" placeholder, so
            // convertDBFormat below cannot return null here.
            if(!RegexUtil.matchToRegex(RegexUtil.TIME_AVAILABLE_REGEX, time)) {
                return false;
            }
            String viewTime = TimeUtil.convertDBFormat(time);
            // After the first colon is removed, exactly four characters with no colon must remain:
            // "09:30" passes, while "9:30" (which becomes "930") and "1:2:30" fail.
            if(viewTime.length() != 4 || viewTime.indexOf(':') >= 0) {
                return false;
            }
            // Only minutes are bounded here; hours are not, so "2630" is accepted, and
            // checkTimeRange is the separate under-24 check.
            if(Integer.parseInt(TimeUtil.getMinute(viewTime)) >= 60) {
                return false;
            }
        }
        return true;
    }

    /**
     * 時間の値が24:00未満かどうかを判定する.<br>
     *
     * @param time
     * @return
     */
    public static boolean checkTimeRange(String time) {
        Long time1InMillis = getTimeInMillis("2400");
        Long time2InMillis = getTimeInMillis(time);
        // Strictly below 24:00: "2359" gives true and "2400" gives false.
        return time1InMillis - time2InMillis > 0;
    }

    /**
     * 何日目かを算出する<br>
     * 例 02:00→0日（0オリジン）<br>
     *    26:00→1日（0オリジン）<br>
     *    48:00→1日（0オリジン）<br>
     *
     * @param strTime 時間の文字列
     * @return
     */
    public static int getNumberOfDays(String strTime) {
        // Without this early return, 0 ms would leave a zero remainder and the decrement below
        // would yield -1.
        if (strTime.equals("0000")) {
            return 0;
        }
        // X日
        Long millisecDivideddays = getTimeInMillis(strTime) / getTimeInMillis("2400");
        // Y時間
        Long remainderMillisec = getTimeInMillis(strTime) % getTimeInMillis("2400");
        // An exact multiple of 24 hours belongs to the day it ends: "2400" gives 0 and "4800"
        // gives 1, while "2600" also gives 1.
        if (remainderMillisec == 0) {
            millisecDivideddays = millisecDivideddays - 1;
        }
        return millisecDivideddays.intValue();
    }

    /**
     * View表示のための時間文字列を、DB保存のための文字列に変換する。変換規則は以下のとおり<br>
     * 入力文字列が"0000"の場合は、"2400"を返す。<br>
     * それ以外の場合は、入力された文字列をそのまま返す。<br>
     *
     * @param time 時間を示す文字列(View上での表現)。可能なチェックは呼び出しもとで行うこと
     * @return 変換後の時間文字列。
     */
    public static String convertEndTimeToDB (String time) {
        // An end time of 0000 is stored as midnight at the end of the day; convertEndTimeToView
        // reverses this.
        if (time != null && time.equals("0000")) {
            return "2400";
        } else {
            return time;
        }
    }

    /**
     * DB保存されている時間文字列を、View表示のための文字列に変換する。変換規則は以下のとおり<br>
     * 入力文字列が"2400"の場合は、"0000"を返す。<br>
     * それ以外の場合は、入力された文字列をそのまま返す。<br>
     *
     * @param time 時間を示す文字列(DB上での表現)。可能なチェックは呼び出しもとで行うこと
     * @return 変換後の時間文字列。
     */
    public static String convertEndTimeToView (String time) {
        if (time != null && time.equals("2400")) {
            return "0000";
        } else {
            return time;
        }
    }

    /**
     * 時間の値が指定された範囲の間にあるかどうかを判定する。
     *
     * @param startTimeStr 開始時刻
     * @param endTimeStr 終了時刻
     * @param targetTimeStr 対象時刻
     * @param isSecondTimes true:開始時刻を範囲に含める
     * @return
     */
    public static boolean checkTimeInRange(String startTimeStr, String endTimeStr,String targetTimeStr, boolean isSecondTimes) {

        Long startTime = getTimeInMillis(startTimeStr);
        Long endTime = getTimeInMillis(endTimeStr);
        Long targetTime = getTimeInMillis(targetTimeStr);

        // Both modes exclude the end and differ only at the start: for range 0000–0200 and target
        // "0000", the result is true with isSecondTimes and false without it.
        if (isSecondTimes) {
            // 時間帯が複数ヶ所にまたがっている場合、以降の計算はこちらを使う
            if (startTime <= targetTime && targetTime < endTime) {
                return true;
            }
        } else {
            // １つめの場合はこっち
            if (startTime < targetTime && targetTime < endTime) {
                return true;
            }
        }
        return false;
    }

    /**
     * 以下の情報をもとに時間帯同士に重複があるかどうかをチェックする。<br>
     * 条件1：  開始時刻が同じになる場合はNGとする。<br>
     * 条件2：  1つめの時間帯の開始時刻が、２つめの時間帯の間にあるばあいは、NGとする。<br>
     * 条件3：  ２つめの時間帯の開始時刻が、1つめの時間帯の間にあるばあいは、NGとする。<br>
     *
     * @param startTimeStr1 時間帯1の開始時刻
     * @param endTimeStr1 時間帯1の終了時刻
     * @param startTimeStr2 時間帯2の開始時刻
     * @param endTimeStr2 時間帯2の終了時刻
     * @return false 重複があるのでNG true 重複なし
     */
    public static boolean checkRangeDuplication(String startTimeStr1, String endTimeStr1, String startTimeStr2, String endTimeStr2) {
        // All four values are divided by 10 alike, so the comparisons below keep the same order.
        Long startTime1 = getTimeInMillis(startTimeStr1);
        startTime1 = startTime1 / 10;
        Long endTime1 = getTimeInMillis(endTimeStr1);
        endTime1 = endTime1 / 10;
        Long startTime2 = getTimeInMillis(startTimeStr2);
        startTime2 = startTime2 / 10;
        Long endTime2 = getTimeInMillis(endTimeStr2);
        endTime2 = endTime2 / 10;

        // 条件1,2,3のチェック
        if (startTime1 - startTime2 == 0) {
            return false;
        }
        if (startTime1 > startTime2 && startTime1 < endTime2) {
            return false;
        }
        if (startTime1 < startTime2 && startTime2 < endTime1) {
            return false;
        }

        return true;
    }

    /**
     * 日を跨ぐ時間帯に対して、その時間帯のうち日をまたぐ区切りで時間帯リストを作る。<br>
     * 例）06:00〜翌02:00 → １日目06:00〜2400/２日目0000〜翌0200<br>
     *
     * @param startTimeStr 時間帯の開始時刻
     * @param endTimeStr 時間帯の終了時刻
     * @return 日をまたぐ区切りでの時間帯リスト
     */
    public static List<String[]> splitTime(String startTimeStr, String endTimeStr) {
        // For 2200–2600, firstDay is 0 and lastDay is 1. That gives [start reduced below 24 hours,
        // "2400"] and ["0000", end reduced below 24 hours].
        List<String[]> splitTimesList = new ArrayList<String[]>();
        // 開始・終了が何日目かを算出する
        int firstDay = getNumberOfDays(startTimeStr);
        int lastDay = getNumberOfDays(endTimeStr);
        // 各日に対して、時間帯のリストを作成する
        for (int i = firstDay; i <= lastDay; i++) {
            String[] strArray = new String[2];
            // 開始時刻の設定
            if (i == firstDay && !startTimeStr.equals("0000")) {
                // 1日目は自分が指定した時刻
                if (getTimeInMillis24(startTimeStr) == 0) {
                    // A start that is a whole multiple of 24 hours, other than "0000", is written
                    // as "2400" rather than "0000".
                    strArray[0] = "2400";
                } else {
                    strArray[0] = getTime(getTimeInMillis24(startTimeStr));
                }
            } else {
                // 1日目以外は当日の0時0分開始
                strArray[0] = "0000";
            }
            // 終了
            // 最終日の場合は最終日の時間、それ以外は2400時
            if (i < lastDay) {
                // Every day before the last runs up to midnight.
                strArray[1] = "2400";
            } else {
                if (getTimeInMillis24(endTimeStr) == 0) {
                    // An end on an exact day boundary, such as "2400" or "4800", stays "2400"
                    // instead of wrapping to "0000".
                    strArray[1] = "2400";
                } else {
                    strArray[1] = getTime(getTimeInMillis24(endTimeStr));
                }
            }

            splitTimesList.add(strArray);
        }
        return splitTimesList;
    }

    /**
     * 開始時刻、終了時刻を判定して終了時刻の設定値を取得する.<br>
     * これで取得した終了時刻は、純粋な時刻の足し算を表したものではなく、表現上の終了時刻を表す.<br>
     * （勤務開始時刻が終了時刻よりも小さい場合、24時を超えて勤務しているものとみなす。）
     *
     * @param startStr 開始時刻
     * @param endStr 終了時刻
     * @return 計算結果の終了時刻
     */
    public static String getEndTime(String startStr, String endStr) {
        Long startMillis = getTimeInMillis(startStr);
        Long endMillis = getTimeInMillis(endStr);
        Long diff = endMillis - startMillis;
        // An end earlier than the start is taken to be on the next day, so ("2200", "0200") yields
        // 26 hours, "2600". Equal or later ends are returned unchanged.
        if (diff < 0) {
            return getTime(endMillis + getTimeInMillis("2400"));
        } else {
            return endStr;
        }
    }
}
