/*
 * Helpers for the punch screens, all static and sharing no mutable state. They build rounded,
 * state-aware button backgrounds from hex colour strings and choose a label font size from the
 * label's Shift-JIS byte length. They also pack button settings into rows of two and decide
 * whether a punch log entry is listed and which of its times to use. For punch-mode switching,
 * getSwitchPunchModeSetting lets TimeUtil stretch each setting's window past midnight, split it
 * into per-day segments and test the current HHmm time against them.
 * removeDisabledPunchModeSetting edits the caller's list in place.
 */
package jp.co.cs.dr2.android.util;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dto.PunchButtonSettingsDto;
import jp.co.cs.dr2.android.dto.PunchModeSwitchSettingsDto;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.sqlite.PunchButtonSettingsManager;

/**
 * 打刻に関する汎用処理。<br>
 *
 */
public class PunchUtil {

    /** 打刻ボタンID  出勤 */
    public static final String BUTTON_ID_PUNCH_IN = "1";
    /** 打刻ボタンID  退勤 */
    public static final String BUTTON_ID_PUNCH_OUT = "2";

    /** 打刻ボタン種類コード　出勤 */
    public static final String BUTTON_CODE_PUNCH_IN = "01";
    /** 打刻ボタン種類コード  退勤 */
    public static final String BUTTON_CODE_PUNCH_OUT = "02";

    /** 打刻ボタン名 出勤 */
    public static final String BUTTON_NAME_PUNCH_IN = "出勤";
    /** 打刻ボタン名 退勤 */
    public static final String BUTTON_NAME_PUNCH_OUT = "退勤";

    /** 打刻ボタン文字列色 出勤 */
    public static final String BUTTON_TEXT_COLOR_PUNCH_IN = "FFFFFF"; // 白
    /** 打刻ボタン文字列色 退勤 */
    public static final String BUTTON_TEXT_COLOR_PUNCH_OUT = "FFFFFF"; // 白
    /** 打刻ボタン背景色 緑 */
    public static final String BUTTON_BACK_COLOR_PUNCH_IN = "97D077";
    /** 打刻ボタン背景色 オレンジ */
    public static final String BUTTON_BACK_COLOR_PUNCH_OUT = "FFB570";

    /** 打刻枠線の幅 */
    public static final int PUNCH_STROKE = 1;


    /**打刻区分ボタン枠線の幅 */
    public static final int PUNCH_KBN_STROKE = 1;

    /** 角丸の半径 */
    public static final float PUNCH_CORNER_RADIUS = 15;

    /**角丸の半径 */
    public static final float PUNCH_KBN_CORNER_RADIUS = 10;

    /** 打刻方法区分 スマートフォン個人 */
    public static final String KBN_PUNCH_METHOD_SMARTPHONE_PERSONAL = "11"; // 11:スマートフォン個人

    /** 打刻方法区分 スマートフォン共有 */
    public static final String KBN_PUNCH_METHOD_SMARTPHONE_SHARE = "12"; // 12:スマートフォン共有

    /** 打刻切替時間 3秒 */
    public static final int PUNCH_MODE_SWITCH_INTERVAL_DO_PUNCH = 1000 * 3;

    /** 打刻切替時間 30秒 */
    public static final int PUNCH_MODE_SWITCH_INTERVAL_ONCLICK = 1000 * 30;

    /**
     * 共有モード用ボタンを作成して、選択時の状態も見込んだうえで設定する
     *
     * @param str
     * @param alpha
     * @return StateListDrawable
     */
    public static StateListDrawable createBackgroundDrawableForShareModeButton(String str, int alpha) {
        // The fill and border colours both come from ColorUtil with the same hex string and alpha,
        // differing only in the second argument (0 for fill, 2 for border).
        StateListDrawable stateListDrawable = new StateListDrawable();
        int color = ColorUtil.convertHexToRGB(str, 0, alpha);
        int color_border = ColorUtil.convertHexToRGB(str, 2, alpha);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        drawable.setCornerRadius(PunchUtil.PUNCH_CORNER_RADIUS);
        drawable.setStroke(PUNCH_STROKE, color_border); // 枠線 （縁 ,色）
        // The pressed/selected drawable has exactly the same fill, border, radius and stroke as
        // the normal one, so pressing or selecting a share-mode button shows no visual change.
        GradientDrawable drawableForSelected = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        drawableForSelected.setCornerRadius(PunchUtil.PUNCH_CORNER_RADIUS);
        drawableForSelected.setStroke(PUNCH_STROKE, color_border); // 枠線 （縁 ,色）
        // StateListDrawable uses the first state set that matches, so the pressed entry is added
        // first to take precedence over the selected and unselected entries.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableForSelected);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableForSelected);
        return stateListDrawable;
    }

    /**
     * ボタンを作成して、選択時の状態も見込んだうえで設定する
     *
     * @param str
     * @return StateListDrawable
     */
    public static StateListDrawable createBackgroundDrawableForButton(String str) {
        // Same construction as the share-mode variant but without alpha, and here the
        // pressed/selected drawable is filled with the border colour, so the button visibly
        // changes.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int color = ColorUtil.convertHexToRGB(str, 0);
        int color_border = ColorUtil.convertHexToRGB(str, 2);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        drawable.setCornerRadius(PunchUtil.PUNCH_CORNER_RADIUS);
        drawable.setStroke(PUNCH_STROKE, color_border); // 枠線 （縁 ,色）
        GradientDrawable drawableForSelected = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color_border, color_border});
        drawableForSelected.setCornerRadius(PunchUtil.PUNCH_CORNER_RADIUS);
        drawableForSelected.setStroke(PUNCH_STROKE, color_border); // 枠線 （縁 ,色）
        // Pressed must be registered before the selected flags for the same first-match reason.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableForSelected);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableForSelected);
        return stateListDrawable;
    }

    /**
     * 打刻区分ボタンを作成して、選択時の状態も見込んだうえで設定する
     *
     * @param str
     * @return StateListDrawable
     */
    public static StateListDrawable createBackgroundDrawableForPunchKbn(String str) {
        // Uses the smaller punch-category radius (10) and its own stroke width, and registers only
        // an unselected state.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int color = ColorUtil.convertHexToRGB(str, 0); // 背景
        int color_border = ColorUtil.convertHexToRGB(str, 2);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color});
        drawable.setCornerRadius(PunchUtil.PUNCH_KBN_CORNER_RADIUS);
        drawable.setStroke(PUNCH_KBN_STROKE, color_border); // 枠線 （縁 ,色）
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable);
        return stateListDrawable;
    }

    /**
     * パラメータの打刻イベントが打刻一覧の表示対象かを判定する.<br>
     * <br>
     * 以下のいずれかの条件を満たす場合、打刻一覧表示対象と判定する<br>
     * （緯度・経度が共に0以外） or （打刻メモが Null or Zero Length 以外）<br>
     *
     * @param pDto PunchlogDto
     * @return boolean true:打刻一覧対象/false:打刻一覧対象外
     */
    public static boolean isPunchLogEvent(PunchlogDto pDto) {
        // Location counts only when both coordinates are non-zero; latitude 35.6 with longitude
        // 0.0 falls through to the memo check.
        if (pDto.getLatitude() != 0.0 && pDto.getLongitude() != 0.0) {
            return true;
        }
        // An empty memo is treated like a null one, so an entry with no location and memo "" is
        // not listed.
        if (pDto.getPunchMemo() != null && pDto.getPunchMemo().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * パラメタの打刻DTOから打刻時刻の{@link Timestamp}を取得する.<br>
     * <br>
     * サーバ側の打刻時刻が設定されている場合は、サーバ側の打刻時刻を<br>
     * 設定されていない場合は、ローカルの打刻時刻を参照する.<br>
     *
     * @param pDto PunchlogDto
     * @return Timestamp
     */
    public static Timestamp getTimestampByPunchDatetime(PunchlogDto pDto) {
        Timestamp timestamp;
        // The server time wins whenever it is non-null; Timestamp.valueOf needs the yyyy-[m]m-[d]d
        // hh:mm:ss[.f...] form and throws IllegalArgumentException otherwise, so both stored
        // strings must use it.
        if (pDto.getPunchDatetimeServer() != null) {
            timestamp = Timestamp.valueOf(pDto.getPunchDatetimeServer());
        } else {
            timestamp = Timestamp.valueOf(pDto.getPunchDatetimeLocal());
        }
        return timestamp;
    }

    /**
     * パラメータをもとに、打刻ボタンのフォントサイズを取得.<br>
     *
     * @param str 打刻ボタンの文字列
     * @param size 打刻ボタンのサイズ(s/m/l)
     * @return float フォントサイズ
     */
    public static float getButtonFontSize(String str, String size) {
        float fontSize = 0.0f;
        int byteCnt = 0;
        try {
            // Length is measured in Shift-JIS bytes, so full-width characters count twice: "出勤" is
            // 4 bytes, the same as four half-width letters. If the charset is unsupported, byteCnt
            // stays 0 and the largest font for the size is chosen.
            byteCnt = str.getBytes("Shift-JIS").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if(size == null) {
            // 未設定の場合は、mとして扱う
            size = "m";
        }
        // Thresholds are on byte count: for "s" anything up to 6 bytes gives 30, and a 7-byte
        // label gives 26.
        if (size.equals("s")) {
            fontSize = 30.0f;
            if (byteCnt <= 4) {
                fontSize = 30.0f;
            } else if (byteCnt <= 6) {
                fontSize = 30.0f;
            } else if (byteCnt <= 8) {
                fontSize = 26.0f;
            } else if (byteCnt <= 10) {
                fontSize = 18.0f;
            } else {
                fontSize = 16.0f;
            }
        } else if (size.equals("m")) {
            // For "m", "出勤" (4 bytes) gives 40, a 9-byte label gives 22, and anything over 10
            // bytes gives 20.
            if (byteCnt <= 4) {
                fontSize = 40.0f;
            } else if (byteCnt <= 6) {
                fontSize = 36.0f;
            } else if (byteCnt <= 8) {
                fontSize = 32.0f;
            } else if (byteCnt <= 10) {
                fontSize = 22.0f;
            } else {
                fontSize = 20.0f;
            }
        } else if (size.equals("l")) {
            // "l" has no 10-byte step: up to 6 bytes gives 55, 7–8 bytes gives 45, and 9 or more
            // gives 35.
            fontSize = 55.0f;
            if (byteCnt <= 4) {
                fontSize = 55.0f;
            } else if (byteCnt <= 6) {
                fontSize = 55.0f;
            } else if (byteCnt <= 8) {
                fontSize = 45.0f;
            } else {
                fontSize = 35.0f;
            }
        } else {
            // 何もしない
        }
        // A size other than s, m, l or null leaves fontSize at 0.0f.
        return fontSize;
    }

    /**
     * リストの順でボタン設定を2件ずつ配列に格納する.<br>
     *
     * @param buttonList
     * @return 2件ずつのボタン設定配列のリスト
     */
    public static List<PunchButtonSettingsDto[]> putArray(List<PunchButtonSettingsDto> buttonList) {
        // Rows keep list order; an empty input yields an empty list.
        List<PunchButtonSettingsDto[]> list = new ArrayList<PunchButtonSettingsDto[]>();
        PunchButtonSettingsDto[] buttons = new PunchButtonSettingsDto[2];
        for (int i = 0; i < buttonList.size(); i++) {
            // i % 2 alternates the slot: even indexes fill [0], odd indexes fill [1].
            buttons[i % 2] = buttonList.get(i);
            // Once slot [1] is filled the pair is complete, so it is stored and a fresh array
            // started; reusing the same array would overwrite rows already added.
            if ((i % 2) == 1) {
                list.add(buttons);
                buttons = new PunchButtonSettingsDto[2];
            } else if (i == buttonList.size() - 1) {
                list.add(buttons);
            }
        }
        return list;
    }

    /**
     * 現在の時間に該当する打刻モード切替設定を取得する.<br>
     * 現在の時間に該当する切替設定が存在しない場合、Null値を返す.<br>
     *
     * @param settings 打刻モード切替設定情報
     * @param nowTimeInHHmm 現在時間 HHmm形式
     * @return 該当する打刻モード切替設定、存在しない場合はnull
     */
    public static PunchModeSwitchSettingsDto getSwitchPunchModeSetting(List<PunchModeSwitchSettingsDto> settings,
                                                                       String nowTimeInHHmm) {
        // Settings are checked in list order and the first whose window contains the time is
        // returned, so earlier entries win when windows overlap.
        for (PunchModeSwitchSettingsDto sw : settings) {
            // getEndTime lifts an end earlier than the start past 24 hours (2200–0200 becomes
            // 2200–2600). splitTime then cuts that at midnight into a [start, 2400] segment and a
            // [0000, end] segment.
            List<String[]> splitTimes = TimeUtil.splitTime(sw.getTimezoneStart(),
                    TimeUtil.getEndTime(sw.getTimezoneStart(), sw.getTimezoneEnd()));
            for (int i = 0; i < splitTimes.size(); i++) {
                // The first segment excludes its start time, while later segments include theirs.
                // With 2200–0200, now "2200" does not match, but "0000" and "0100" match through
                // the second segment; "0200" never matches.
                if (i == 0) {
                    // 1回目
                    if (TimeUtil.checkTimeInRange(splitTimes.get(i)[0], splitTimes.get(i)[1], nowTimeInHHmm, false)) {
                        return sw;
                    }
                } else {
                    if (TimeUtil.checkTimeInRange(splitTimes.get(i)[0], splitTimes.get(i)[1], nowTimeInHHmm, true)) {
                        return sw;
                    }
                }
            }
        }
        // Null when no setting covers the time, including when settings is empty.
        return null;
    }

    /**
     * 打刻ボタン設定で既に削除されている設定情報を打刻モード切替設定情報から除外する.<br>
     *  打刻モード切替設定には、削除された情報が残っている可能性があるためこのタイミングでケアするようにする.<br>
     *
     * @param manager PunchButtonSettingsManagerオブジェクト
     * @param switchPunchModeSettings 打刻モード切替設定情報
     */
    public static void removeDisabledPunchModeSetting(PunchButtonSettingsManager manager, List<PunchModeSwitchSettingsDto> switchPunchModeSettings) {
        for (int i = 0; i < switchPunchModeSettings.size(); i++) {
            PunchButtonSettingsDto btnSetting = manager.queryPunchButtonSettings(switchPunchModeSettings.get(i).getPunchButtonId());
            // The query result is dereferenced directly, and a null punch button id marks that
            // button as deleted.
            if (btnSetting.getPunchButtonId() == null) {
                switchPunchModeSettings.remove(i);
                // Stepping i back after remove re-examines the element that shifted into this
                // index; without it, the second of two consecutive deleted entries would be
                // skipped and kept.
                i--;
            }
        }
    }
}
