/*
 * Displays each time zone as a two-line row from the platform's simple_list_item_2 layout, with
 * the name in text1 and the GMT text in text2. getView recycles a row when one is given and
 * inflates one otherwise. A row is filled only when the item exists, and the second line is
 * written only when the GMT text is non-null.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.cs.dr2.android.dto.TimeZoneDto;

/**
 * TimeZoneDto の一覧を表示します。
 */
public class TimeZoneAdapter extends ArrayAdapter<TimeZoneDto> {

    private LayoutInflater mInflater;

    /**
     * These hold the last looked-up views and are overwritten on every getView call.
     */
    private TextView mTimezoneName;
    private TextView mTimezoneGmt;

    /**
     * @param context ViewGroupを使う
     * @param objects 表示させる。
     */
    public TimeZoneAdapter(Context context, List<TimeZoneDto> objects) {
        // The built-in two-line layout is also given to ArrayAdapter, though getView inflates the
        // same layout itself.
        super(context, android.R.layout.simple_list_item_2, objects);
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View view, ViewGroup parent) {

        // 再利用可能なビューであるconvertViewが空かの確認する
        if (view == null) {
            view = mInflater.inflate(android.R.layout.simple_list_item_2, null);
        }

        // パラメータは、0から始まる position で位置を知る。
        TimeZoneDto timeZone = getItem(position);

        // A null item returns the row without touching its text.
        if (timeZone != null) {

            mTimezoneName = (TextView)view.findViewById(android.R.id.text1);
            mTimezoneName.setText(timeZone.getTimezoneName());
            // When the GMT value is null, text2 is not written at all.
            if (timeZone.getTimezoneGmt() != null) {
                mTimezoneGmt = (TextView)view.findViewById(android.R.id.text2);
                mTimezoneGmt.setText(timeZone.getTimezoneGmt());
            }
        }
        
        return view;
    }
}
