/*
 * Shows each ProjectsDto as a row with project ID, name and period, indexing the list passed to
 * the constructor by position. Period strings use "0000/00/00" for an unset start and "9999/99/99"
 * for an unset end, and each unset end is shown as blanks. When both are unset, a fixed
 * blank-period message replaces the whole text in grey.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.ProjectsDto;

public class ProjectsListAdapter extends ArrayAdapter<ProjectsDto> {

    private LayoutInflater mInflater;
    private int loopCount = 1;
    private TextView tv;
    private LinearLayout linearLayout;
    private ColorStateList periodDefaultColors;
    List<ProjectsDto> list;

    /**
     * コンストラクタ
     */
    public ProjectsListAdapter(Context context, List<ProjectsDto> items) {
        super(context, 0, items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This is the same list the ArrayAdapter holds, so getView reads rows from it directly by
        // position.
        this.list = items;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.orders_list, null);
            // Captures the period cell's layout color from the first inflated view. Every row with
            // a period restores it, so a recycled view that was grey turns back to normal.
            periodDefaultColors = ((TextView) view.findViewById(R.id.project_period)).getTextColors();
        }

        tv = (TextView) view.findViewById(R.id.order_id);//案件ID
        tv.setText(list.get(position).getProjectId());

        tv = (TextView) view.findViewById(R.id.order_name);//案件名
        tv.setText(list.get(position).getProjectName());

        tv = (TextView) view.findViewById(R.id.project_period);//案件期間
        String startDate,endDate;
        // Both date strings must be non-null, since equals is called on them.
        if(!list.get(position).getProjectStartDate().equals("0000/00/00")) {
            startDate = list.get(position).getProjectStartDate();
        }else{
            startDate = "                       ";
        }
        if(!list.get(position).getProjectEndDate().equals("9999/99/99")) {
            endDate = list.get(position).getProjectEndDate();
        }else{
            endDate = "                       ";
        }

        tv.setText(startDate + "～" + endDate);

        // 期間の開始・終了がともに未設定の場合、期間なしの文言を灰色(#999999)で表示する
        if(list.get(position).getProjectStartDate().equals("0000/00/00") && list.get(position).getProjectEndDate().equals("9999/99/99") ) {
            tv.setText(getContext().getString(R.string.project_period_blank));
            tv.setTextColor(Color.parseColor("#999999"));
        } else {
            tv.setTextColor(periodDefaultColors);
        }

        return view;
    }



}
