/*
 * Prepares attendance chart data for display. It rewrites each row's work start and end times in
 * place through TimeUtil. It shows shift rows only when two boolean preferences are both true.
 */
package jp.co.cs.dr2.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.AttendanceChartViewDto;

/**
 * 勤怠チャートの表示に関する処理クラス.<br>
 * <br>
 *
 */
public class AttendanceChartUtil {

    /**
     * 勤怠チャートの表示用に編集する.<br>
     * 出勤・退勤時間をDB上の形式("0900")から表示形式("09:00")に変換する。
     *
     * @param chartViewDtos 勤怠チャートのビューデータ
     */
    public static void convertView(List<AttendanceChartViewDto> chartViewDtos) {
        // Mutates the DTOs in the caller's list and returns nothing; an empty list leaves
        // everything unchanged.
        for (AttendanceChartViewDto dto : chartViewDtos) {
            dto.setWorktimeStart(TimeUtil.convertView(dto.getWorktimeStart()));
            dto.setWorktimeEnd(TimeUtil.convertView(dto.getWorktimeEnd()));
        }
    }

    /**
     * シフトを表示するかを取得する.<br>
     * 予実ありオプションとシフト表示オプションが共にtrueの場合に表示する。
     *
     * @param context コンテキスト
     * @param sp プリファレンス
     * @return true:シフト表示
     */
    public static boolean getIsDisplayShift(Context context, SharedPreferences sp) {
        // Both keys default to false, so a preference that was never saved hides the shift; &&
        // skips the second lookup when the first is false.
        return sp.getBoolean(context.getString(R.string.budget_control_option_pref), false)
                && sp.getBoolean(context.getString(R.string.shift_option_pref), false);
    }
}
