/*
 * Shows each task as a row with its id and name. A row is inflated only when the ListView passes
 * none to recycle. getView reads the constructor's list directly by position instead of calling
 * getItem, so this field and ArrayAdapter's data are the same list object.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.TasksDto;

/**
 * 工程テーブルの一覧を表示します。
 */
public class TasksListAdapter extends ArrayAdapter<TasksDto> {

    private LayoutInflater mInflater;
    private int loopCount = 1;
    private LinearLayout linearLayout;
    /**
     * Reused for both lookups in getView and overwritten on every call; it holds no per-row state.
     */
    private TextView tv;
    List<TasksDto> list;

    /**
     * @param context ViewGroupを使う
     * @param objects 表示させる。
     */
    public TasksListAdapter(Context context, List<TasksDto> objects) {
        // Resource id 0, since getView inflates tasks_list itself.
        super(context, 0, objects);
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = objects;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // パラメータは、0から始まる position で位置を知る。

        // 再利用可能なビューであるconvertViewが空かの確認する
        if (view == null) {
            view = mInflater.inflate(R.layout.tasks_list, null);
        }

        tv = view.findViewById(R.id.process_id);
        // position comes from the ListView and must be a valid index in list.
        tv.setText(list.get(position).getTaskId());

        tv = view.findViewById(R.id.process_name);
        tv.setText(list.get(position).getTaskName());

        return view;
    }
}
