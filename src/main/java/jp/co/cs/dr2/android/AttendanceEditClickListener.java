/*
 * Click listener that holds an activity, an attendance DTO, an item, a table layout and a list. On
 * click it passes all of them, plus the clicked view, to AttendanceEditActivity's
 * _lambda$setDataToView$13$jp_co_cs_dr2_android_AttendanceEditActivity method.
 */
package jp.co.cs.dr2.android;

import android.view.View;
import android.widget.TableLayout;

import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;

public final class AttendanceEditClickListener implements View.OnClickListener {
    public final AttendanceEditActivity activity;

    public final AttendanceDto dto;

    public final AttendanceItemDto item;

    public final TableLayout layout;

    public final List list;

    public AttendanceEditClickListener(AttendanceEditActivity activity, AttendanceDto dto, AttendanceItemDto item, TableLayout layout, List list) {
        this.activity = activity;
        this.dto = dto;
        this.item = item;
        this.layout = layout;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        // The constructor's values are passed in the same order, with the clicked view last.
        this.activity._lambda$setDataToView$13$jp_co_cs_dr2_android_AttendanceEditActivity(this.dto, this.item, this.layout, this.list, view);
    }
}
