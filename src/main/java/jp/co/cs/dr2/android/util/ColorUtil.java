package jp.co.cs.dr2.android.util;

import android.graphics.Color;

/**
 * 色に関する汎用処理クラス.<br>
 * <br>
 *
 */
public class ColorUtil {

    /** 1段階あたりの暗くする割合 */
    private static final float DARKEN_STEP = 0.1f;

    /**
     * 16進数の色（"25836b"）をARGBの色に変換する（不透明）.
     *
     * @param hex 16進数の色（RRGGBB、先頭の#は省略可）
     * @param index 暗くする段階（0:そのまま、2:枠線用に2段階暗く）
     * @return 色
     */
    public static int convertHexToRGB(String hex, int index) {
        return convertHexToRGB(hex, index, 255);
    }

    /**
     * 16進数の色（"25836b"）をARGBの色に変換する.
     *
     * @param hex 16進数の色（RRGGBB、先頭の#は省略可）
     * @param index 暗くする段階（0:そのまま、2:枠線用に2段階暗く）
     * @param alpha 透明度（0～255）
     * @return 色
     */
    public static int convertHexToRGB(String hex, int index, int alpha) {
        String value = hex.startsWith("#") ? hex.substring(1) : hex;
        // Only the low 24 bits are read as red, green and blue.
        int rgb = Integer.parseInt(value, 16);
        // Each step removes 10%, and index 10 or more clamps to 0, giving black. "25836b" at index
        // 2 uses 0.8 and becomes (29, 104, 85).
        float ratio = Math.max(0f, 1f - DARKEN_STEP * index);
        int red = (int) (((rgb >> 16) & 0xff) * ratio);
        int green = (int) (((rgb >> 8) & 0xff) * ratio);
        int blue = (int) ((rgb & 0xff) * ratio);
        return Color.argb(alpha, red, green, blue);
    }
}
