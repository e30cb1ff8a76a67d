/*
 * Renders one attendance-chart row per AttendanceChartViewDto. getView formats the work date, then
 * setData fills the texts and the request icon, and setColor applies backgrounds and text colors.
 * Three constructor flags steer both methods: isViewAttendanceKbn shows the attendance names,
 * shiftOption switches to shift display, and requestOption shows the request status icon in
 * attendance mode. Shift display hides the icon, skips error marking and uses one text color.
 * Today's date is fixed at construction and compared as a yyyyMMdd string to pick the highlighted
 * row.
 */
package jp.co.cs.dr2.android.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.AttendanceChartViewDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class AttendanceChartListAdapter extends ArrayAdapter<AttendanceChartViewDto> {

    private LayoutInflater mInflater;
    /**
     * Today's date as yyyyMMdd, computed once in the constructor. A list kept past midnight keeps
     * highlighting the earlier day.
     */
    private String yyyymmdd;
    private boolean isViewAttendanceKbn;
    private boolean shiftOption;
    private boolean requestOption;

    /**
     * コンストラクタ
     * @param context
     *            コンテキスト
     * @param items
     *            データ配列
     * @param isViewAttendanceKbn
     *            勤怠区分表示フラグ
     */
    public AttendanceChartListAdapter
    (Context context, List<AttendanceChartViewDto> items, boolean isViewAttendanceKbn,  boolean shiftOption, boolean requestOption) {
        super(context, 0, items);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 当日
        Timestamp today = new Timestamp(System.currentTimeMillis());
        String DATE_FORMAT = "yyyyMM";
        String DAY_FORMAT = "dd";
        // Built from two patterns, yyyyMM and then dd, giving an eight-digit string that compares
        // directly with worktimeDate.
        yyyymmdd = ApplicationUtil.getTime(today, DATE_FORMAT) + ApplicationUtil.getTime(today, DAY_FORMAT);

        // プリファレンスを取得
        PreferenceManager.getDefaultSharedPreferences(context);

        this.isViewAttendanceKbn = isViewAttendanceKbn;
        this.shiftOption = shiftOption;
        this.requestOption = requestOption;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AttendanceChartViewDto item = this.getItem(position);

        String date = null;
        if (item.getWorktimeDate() != null) {
            // worktimeDate is parsed as yyyyMMdd and reformatted as month/day without zero padding
            // plus the locale's short weekday name. A null date leaves date null and the day cell
            // blank.
            Date dt = ApplicationUtil.getDateFromString(item.getWorktimeDate(), "yyyyMMdd");
            date = ApplicationUtil.getTime(dt, "M/d(EEE)");
        }

        if (convertView == null) {
            // 新規
            view = mInflater.inflate(R.layout.attendance_chart_list, null);

            // データセット
            setData(view, date, item.getWorktimeNo(), item.getAttendName(), item.getAttendName_2(), item.getAttendName_3(), item.getWorktimeStart(), item.getWorktimeEnd(), item.getRequestingFlag(), item.getRequestDisApprovedFlag(), item.getRequestApprovedFlag());
            setColor(view, item.getWorktimeDate(), item.getDayType(), item.isApproved(), item.getAttendErrorFlag(), item.getWorktimeStartErrorFlag(), item.getWorktimeEndErrorFlag(), item.getWorktimeStartStatus(), item.getWorktimeEndStatus());
        } else {
            // 再利用(別の行を表示している場合のみ作り直す)
            if (view.getTag() != item) {
                view = mInflater.inflate(R.layout.attendance_chart_list, null);
                // データセット
                setData(view, date, item.getWorktimeNo(), item.getAttendName(), item.getAttendName_2(), item.getAttendName_3(), item.getWorktimeStart(), item.getWorktimeEnd(), item.getRequestingFlag(), item.getRequestDisApprovedFlag(), item.getRequestApprovedFlag());
                setColor(view, item.getWorktimeDate(), item.getDayType(), item.isApproved(), item.getAttendErrorFlag(), item.getWorktimeStartErrorFlag(), item.getWorktimeEndErrorFlag(), item.getWorktimeStartStatus(), item.getWorktimeEndStatus());
            }
        }

        // The tag records which item the view shows, so the reuse check can skip rebuilding it
        // next time.
        view.setTag(item);
        return view;
    }

    /**
     * データセット
     * @param view
     * 				対象ListItem
     * @param date
     * 				日付
     * @param worktimeNo
     * 				勤怠番号
     * @param attendName
     * 				勤怠名
	 * @param worktimeStart
	 * 				勤怠開始時刻
     * @param worktimeEnd
     * 				勤怠終了時刻
     */
    private void setData(View view, String date, String worktimeNo, String attendName, String attendName_2, String attendName_3,
						String worktimeStart, String worktimeEnd,
                         String requestingFlag, String requestDisApprovedFlag, String requestApprovedFlag) {
        // 日付
        TextView dateTextView = (TextView) view.findViewById(R.id.day);
        // Only the row whose worktimeNo is "1" shows the date, so further rows for the same day
        // leave it blank. worktimeNo must be non-null whenever a date is present.
        if (date != null && worktimeNo.equals("1")) {
            dateTextView.setText(date);
        }

        ImageView reqIcon = view.findViewById(R.id.request_status_icon);
        if( shiftOption ){//シフト
            reqIcon.setVisibility(View.GONE);
        }else{//勤怠
            // In request mode the icon is visible and the first matching flag wins: disapproved,
            // then requesting, then approved. With no flag set, the icon keeps the layout's image.
            if( requestOption ){//申請モード

                // アイコン表示
                reqIcon.setVisibility(View.VISIBLE);

                // 否認
                if ("1".equals(requestDisApprovedFlag)) {
                    reqIcon.setImageResource(R.drawable.ic_error_red_24dp);
                } else if( "1".equals(requestingFlag) ){
                    // 申請中
                    reqIcon.setImageResource(R.drawable.ic_info_mint_24dp);
                } else if ("1".equals(requestApprovedFlag)) {
                    // 承認済み
                    reqIcon.setImageResource(R.drawable.ic_check_circle_grey_24dp);
                }
            }else{
                reqIcon.setVisibility(View.GONE);
            }
        }

        // 勤怠区分
        TextView attendNameTextView = (TextView) view.findViewById(R.id.kbn);
        if (isViewAttendanceKbn) {
            attendNameTextView.setVisibility(View.VISIBLE);


			if(attendName == null){
				attendName = null;
			}
			// Joins up to three names with line separators and skips nulls: null, "A", "B" gives
			// "A", newline, "B". If all three are null, the text is set to null.
			if(attendName_2 != null){
				if(attendName != null){
					attendName = attendName + System.lineSeparator() + attendName_2;
				}else{
					attendName = attendName_2;
				}
			}
			if(attendName_3 != null){
				if(attendName != null){
					attendName = attendName + System.lineSeparator() + attendName_3;
				}else{
					attendName = attendName_3;
				}
			}

			attendNameTextView.setText(attendName);
        } else {
            attendNameTextView.setVisibility(View.GONE);
        }


        // 出勤
        TextView startTextView = (TextView) view.findViewById(R.id.start);
        // A null time keeps the layout's text. This relies on each row being shown in a freshly
        // inflated view.
        if (worktimeStart != null) {
            startTextView.setText(worktimeStart);
        }

        // 退勤
        TextView endTextView = (TextView) view.findViewById(R.id.end);
        if (worktimeEnd != null) {
            endTextView.setText(worktimeEnd);
        }
    }

    /**
     * 色セット
     * @param view
     * 				対象ListItem
     * @param worktimeDate
     * 				勤怠日
     * @param dayType
     * 				曜日(カレンダー区分)
     */
    private void setColor(View view, String worktimeDate, String dayType, Boolean approved, String attendErrorFlag, String worktimeStartErrorFlag, String worktimeEndErrorFlag, String worktimeStartStatus, String worktimeEndStatus) {

        // 背景
        if (yyyymmdd.equals(worktimeDate)) {
            // 黄
            view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_yellow));
        } else {
            // 通常
            if(approved){
                //勤怠承認済
                view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.attend_chart_bg_approved));
            }else if( !shiftOption ){//勤怠のみ処理を行う
                //エラーフラグ背景色変更(item)
                if ("1".equals(attendErrorFlag)) {
                    // Only rows that are not today and not approved, in attendance mode, reach
                    // here. Each error flag equal to "1" tints just its own cell; the row
                    // background is left as in the layout.
                    TextView tv = view.findViewById(R.id.kbn);
                    tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.attend_chart_bg_error));
                }
                if ("1".equals(worktimeStartErrorFlag)) {
                    TextView tv = view.findViewById(R.id.start);
                    tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.attend_chart_bg_error));
                }
                if ("1".equals(worktimeEndErrorFlag)) {
                    TextView tv = view.findViewById(R.id.end);
                    tv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.attend_chart_bg_error));
                }
            }
        }

        // 日付 文字色
        TextView tv = view.findViewById(R.id.day);
        // Day type "11" gives blue text and "12" or "13" red. Any other code, or null, keeps the
        // layout color.
        if (dayType != null) {
            if (dayType.equals("11")) {
                // 青
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            } else if (dayType.equals("12")) {
                // 赤
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            } else if (dayType.equals("13")) {
                // 赤
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            }
        }

        // シフト区分 文字色
        TextView kbn = view.findViewById(R.id.kbn);
        // In shift mode the attendance-name cell and both time cells all use the edited color.
        if (shiftOption) {
            //青色
            kbn.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_edied));
        }

        // 開始 文字色
        TextView startTextView = (TextView) view.findViewById(R.id.start);
        if (shiftOption) {
            //青色
            startTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_edied));
        } else {

            // approved must be non-null, since it is unboxed here and above. Approval overrides
            // the status code. Otherwise the code picks the fixed ("01"), edited ("02") or default
            // ("03") color, and any other code keeps the layout color.
            if(approved || "01".equals(worktimeStartStatus)){
                //確定
                startTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_fixed));
            }else if("02".equals(worktimeStartStatus)){
                //編集済
                startTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_edied));
            }else if("03".equals(worktimeStartStatus)){
                //既定
                startTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_default));
            }
        }

        // 終了 文字色
        TextView endTextView = (TextView) view.findViewById(R.id.end);
        if (shiftOption) {
            //青色
            endTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_edied));
        }else{

            // The end time follows the same rule as the start time, using worktimeEndStatus.
            if(approved || "01".equals(worktimeEndStatus)){
                //確定
                endTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_fixed));
            }
            else if("02".equals(worktimeEndStatus)){
                //編集済
                endTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_edied));
            }
            else if("03".equals(worktimeEndStatus)){
                //既定
                endTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.attend_chart_text_default));
            }
        }
    }
}
