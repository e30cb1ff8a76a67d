/*
 * Lists workplaces by name, one row each. A row is inflated from workplace_list only when no
 * recycled row is passed. getView reads the constructor's list by position, and that list is the
 * same object ArrayAdapter holds.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.WorkPlaceSettingsDto;

/**
 * WorkPlaceSettingsDto の一覧を表示します。
 */
public class WorkPlaceListAdapter extends ArrayAdapter<WorkPlaceSettingsDto> {

    private LayoutInflater mInflater;
    private TextView mWorkplaceName;
    private TextView mWorkplaceId;
    /**
     * Holds the last looked-up name view and is overwritten on every getView call.
     */
    private TextView tv;
    List<WorkPlaceSettingsDto> list;

    /**
     * @param context ViewGroupを使う
     * @param objects 表示させる。
     */
    public WorkPlaceListAdapter(Context context, List<WorkPlaceSettingsDto> objects) {
        // Resource id 0, because getView inflates workplace_list itself.
        super(context, 0, objects);
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        list = objects;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // 再利用可能なビューであるconvertViewが空かの確認する
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.workplace_list, null);
        }

        // パラメータは、0から始まる position で位置を知る。
        tv = (TextView)convertView.findViewById(R.id.workplace_name);
        // position must be a valid index in list; only the name is shown, not the id.
        tv.setText(list.get(position).getWorkPlaceName());

        return convertView;
    }

}
