/*
 * Builds the views of the punch button grid. A horizontally centered TableRow holds a base layout
 * that fills the row. That layout holds one button layout per side, each wrapping a square Button.
 * Button size comes from the caller in pixels, while padding is 5 dp converted by display density.
 * Colors and text size come from ColorUtil and PunchUtil.
 */
package jp.co.cs.dr2.android.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;

/**
 * 打刻パネル（打刻ボタンを2つずつ並べた表）の部品を作成する.<br>
 *
 */
public class PunchPanelUtil {

    /** ボタン周りの余白(dp) */
    private static final int BUTTON_MARGIN_DP = 5;

    /**
     * テーブル行を作成する.
     *
     * @param context コンテキスト
     * @return TableRow
     */
    public static TableRow createTableRow(Context context) {
        TableRow tableRow = new TableRow(context);
        // Centers the row's cells horizontally.
        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
        return tableRow;
    }

    /**
     * 行内で左右のボタン用レイアウトを横に並べるレイアウトを作成する.
     *
     * @param context コンテキスト
     * @return LinearLayout
     */
    public static LinearLayout createBaseLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 列幅いっぱいに広げ、左右のボタン用レイアウトで半分ずつ使う
        layout.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * ボタン1つ分のレイアウトを作成する.
     *
     * @param context コンテキスト
     * @param params レイアウトパラメータ。null の場合は行の幅を左右で均等に分ける
     * @return LinearLayout
     */
    public static LinearLayout createButtonLayout(Context context, LinearLayout.LayoutParams params) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        if (params == null) {
            // Width 0 with weight 1 makes two sibling layouts split the base layout's width
            // equally, whatever size their buttons are.
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        }
        layout.setLayoutParams(params);
        // Converts 5 dp to pixels; e.g. density 3.0 gives 15 px, and the cast truncates, so
        // density 1.5 gives 7.
        int margin = (int) (BUTTON_MARGIN_DP * context.getResources().getDisplayMetrics().density);
        layout.setPadding(margin, margin, margin, margin);
        return layout;
    }

    /**
     * 打刻ボタンを作成する.
     *
     * @param context コンテキスト
     * @param size ボタンの幅・高さ(px)
     * @param name ボタン名
     * @param textColor 文字色(16進 RRGGBB)
     * @param backColor 背景色(16進 RRGGBB)
     * @param fontSize ボタンのサイズ区分(s/m/l)
     * @return Button
     */
    public static Button createButton(Context context, int size, String name, String textColor, String backColor, String fontSize) {
        Button button = new Button(context);
        // Equal width and height make the button a square of size px.
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // Zero padding and no forced capitals keep the label as given and leave the whole square
        // for the text.
        button.setPadding(0, 0, 0, 0);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        button.setText(name);
        // Index 0 leaves the text color undarkened and fully opaque.
        button.setTextColor(ColorUtil.convertHexToRGB(textColor, 0));
        // Text size depends on both the label and the s/m/l size class.
        button.setTextSize(PunchUtil.getButtonFontSize(name, fontSize));
        button.setBackground(PunchUtil.createBackgroundDrawableForButton(backColor));
        return button;
    }
}
