/*
 * Renders each punch log record as a list row. getView works out the day and time text, the punch
 * category label and its colors, whether to show the location icon, and a day color for Saturdays
 * and holidays; it then fills the row through setData and setColor. When the item has no punch
 * button name, ids "1" and "2" get fixed labels and colors. A recycled row is reused only when it
 * already shows the same day text; otherwise a new row is inflated, because setColor only ever
 * sets blue or red and never restores the default day color.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.sql.Timestamp;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;
import jp.co.cs.dr2.android.util.ColorUtil;
import jp.co.cs.dr2.android.util.PunchUtil;

public class PunchlogListAdapter extends ArrayAdapter<PunchlogDto> {
    /**
     * Obtained once from the context in the constructor and reused for every row this adapter
     * inflates.
     */
    private LayoutInflater mInflater;
    public PunchlogListAdapter(Context context, List<PunchlogDto> objects) {
        // Resource id 0 is passed because getView inflates punchlog_list itself and never uses
        // ArrayAdapter's default row creation.
        super(context, 0, objects);
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View v, ViewGroup parent) {

        // パラメータは、0から始まる position で位置を知る。
        PunchlogDto item = getItem(position);

        // 日付
        String day = "";
        // 時刻
        String time = "";
        // 区分
        String kbnName = null;
        String punchMemo = null;
        // 区分文字色
        String kbnTextColor = item.getPunchButtonTextColor();
        // 区分背景色
        String kbnBackColor = item.getPunchButtonBackColor();
        // 打刻日時
        Timestamp punchDatetime = PunchUtil.getTimestampByPunchDatetime(item);

        // 日付・時刻設定
        day = ApplicationUtil.getTime(punchDatetime, "M/d(EEE)");
        // Uses the pattern "H:mm", so the hour has no leading zero: a punch at 08:05 shows as
        // "8:05".
        time = ApplicationUtil.getTime(punchDatetime, "H:mm");
        // 出勤退勤見出し設定
        if (item.getPunchButtonName() == null) {
            // This branch runs only when the name is null, so getPunchButtonId must be non-null
            // here or equals throws; any id other than "1" or "2" leaves the label null, which
            // shows as empty text.
            if (item.getPunchButtonId().equals("1")) {
                kbnName = "出勤";
                kbnBackColor = "97D077";
                kbnTextColor = "FFFFFF";
            } else if (item.getPunchButtonId().equals("2")) {
                kbnName = "退勤";
                kbnBackColor = "FFB570";
                kbnTextColor = "FFFFFF";
            }
        } else {
            kbnName = item.getPunchButtonName();
        }
        punchMemo = item.getPunchMemo();

        // 色
        String color = "";
        // 位置情報通知ボタン表示フラグ
        boolean locationImageVisibleFlg = false;
        // The icon is shown only when both coordinates are non-zero, so a latitude or longitude of
        // exactly 0 counts as no location.
        if(item.getLatitude()!=0 && item.getLongitude()!=0) {
            locationImageVisibleFlg = true;
        }
        // 日付
        String ymd = ApplicationUtil.getTime(punchDatetime, "yyyyMMdd");
        // 曜日区分
        String youbiKbn = CalendarUtil.getDayType(ApplicationUtil.getDateFromString(ymd, "yyyyMMdd"));
        // Day type "11" maps to color "1" (blue), "12" and "13" both map to "2" (red); a null or
        // any other code leaves color empty, which setColor ignores.
        if (youbiKbn != null) {
            // 11：土曜
            if (youbiKbn.equals("11")){
                color = "1";
            // 12：休日
            } else if (youbiKbn.equals("12")){
                color = "2";
            // 13：法定休日
            }else if (youbiKbn.equals("13")){
                color = "2";
            }
        }

        // 再利用可能なビューであるconvertViewが空かの確認する
        if (v == null) {
            v = mInflater.inflate(R.layout.punchlog_list, null);
        } else {
            // Compares against the day text that setData wrote the last time this row was used.
            TextView dayText = (TextView)v.findViewById(R.id.day);
            //表示されている日付と打刻の日付が違っている場合該当セルを上書きする可能性があるためレイアウトを作り直す
            if(!day.equals(dayText.getText())){
                v = mInflater.inflate(R.layout.punchlog_list, null);
            }
        }

        // 日付、時刻、区分、位置情報、打刻メモ
        this.setData(v, day, time, kbnName, kbnTextColor, kbnBackColor, punchMemo, locationImageVisibleFlg);

        // カレンダー表示色設定
        this.setColor(v,color);

        return v;
    }

    /**
     * 打刻情報を画面にセットします。
     * @param view 画面
     * @param day 日付
     * @param time 時刻
     * @param kbnName 区分
     * @param kbnTextColor 文字色
     * @param kbnBackColor 背景色
     * @param visibleflg 位置情報表示フラグ
     * @param punchMemo 打刻メモ
     */
    private void setData(View view, String day, String time, String kbnName, String kbnTextColor, String kbnBackColor, String punchMemo, boolean visibleflg) {
        // Every text view is set even when its value is null, because setText(null) shows empty
        // text and clears what a recycled row displayed.
        TextView dayText = view.findViewById(R.id.day);
        dayText.setText(day);
        TextView timeText = view.findViewById(R.id.time);
        timeText.setText(time);
        TextView kbn = view.findViewById(R.id.kbn);
        kbn.setText(kbnName);
        // A null color skips the call, leaving the label's current text color or background as it
        // is.
        if(kbnTextColor!=null) {
            //文字色の指定
            kbn.setTextColor(ColorUtil.convertHexToRGB(kbnTextColor, 0));
        }
        if(kbnBackColor!=null) {
            //枠色と背景色の指定
            kbn.setBackground(PunchUtil.createBackgroundDrawableForPunchKbn(kbnBackColor));
        }
        ImageView locationView = view.findViewById(R.id.location_image);
        // GONE rather than INVISIBLE, so the icon takes no space in rows without a location.
        if(visibleflg){
            locationView.setVisibility(View.VISIBLE);
        }else{
            locationView.setVisibility(View.GONE);
        }

        TextView comment = view.findViewById(R.id.punch_memo);
        comment.setText(punchMemo);

    }

    /**
     * カレンダー表示色設定を行います。
     * @param view 画面
     * @param color カレンダー表示色(1：土曜色、2：日曜色)
     */
    private void setColor(View view, String color) {
        // The argument "1" gives blue and "2" gives red; the empty string that getView passes for
        // other days matches neither and leaves the color from the layout.
        TextView dayText = view.findViewById(R.id.day);
        if (color != null) {
            // 土曜
            if (color.equals("1")){
                dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                // 休日・法定休日
            } else if (color.equals("2")){
                dayText.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        }
    }
}
