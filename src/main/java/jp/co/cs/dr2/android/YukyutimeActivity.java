/*
 * Shows the paid-leave time entries for one work day and lets the user add or edit them in
 * YukyutimeEditActivity. onCreate fills the header from shared preferences and renders the DTO
 * from the intent. After an edit that returns RESULT_OK, onActivityResult renders the returned
 * DTO. Edit and insert are refused with a toast when the day is approved or leave time is not
 * editable. Insert is also refused once the entry count reaches maxRows.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Date;

import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.yukyutime.YukyutimeItemDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 有給時間
 */
public class YukyutimeActivity extends Activity {
	private SharedPreferences sp;
	/**
	 * Entry limit for inserts; with 5 entries already present, the insert button shows the
	 * max-size toast instead of opening the editor.
	 */
	private int maxRows = 5;
	/**
	 * Request code shared by edit and insert; onActivityResult handles only this code.
	 */
	private final int REQUEST_CODE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yukyutime);

		//共通設定の読み込み
	     sp = PreferenceManager.getDefaultSharedPreferences(this);

	     setHeader();

	     refreshView((YukyutimeDto) getIntent().getSerializableExtra("yukyutimedto"));

		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true, true);
	}

	public void refreshView(final YukyutimeDto yukyutimeDto) {
		LinearLayout bgLayout = (LinearLayout)findViewById(R.id.background_layout);
		// An approved day gets the approved-chart background colour; otherwise white.
		if(yukyutimeDto.getApproved()) {
			bgLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));
		} else {
			bgLayout.setBackgroundColor(Color.WHITE);
		}

		TextView yukyutimeMessage = (TextView) findViewById(R.id.yukyutime_message);
		if(yukyutimeDto.getYukyutimeItemDatas().size() == 0) {
			yukyutimeMessage.setVisibility(View.VISIBLE);
		} else {
			yukyutimeMessage.setVisibility(View.GONE);
		}

		LinearLayout yukyutimeArea = (LinearLayout) findViewById(R.id.yukyutime_area);
		// Cleared before re-adding so each refresh shows only the current DTO's entries.
		yukyutimeArea.removeAllViews();

		for(YukyutimeItemDto yukyutimeItemDto : yukyutimeDto.getYukyutimeItemDatas()) {
			View yukyutimeLayout = getLayoutInflater().inflate(R.layout.yukyutime_parts, null);

			TextView yukyutimeStart = (TextView) yukyutimeLayout.findViewById(R.id.yukyutime_start_view);
			TextView yukyutimeEnd = (TextView) yukyutimeLayout.findViewById(R.id.yukyutime_end_view);
			TextView yukyutimeMemo = (TextView) yukyutimeLayout.findViewById(R.id.yukyutime_memo_view);
			ImageButton ekButton = (ImageButton) yukyutimeLayout.findViewById(R.id.yukyutime_edit_button);

			yukyutimeStart.setText(TimeUtil.convertView2(yukyutimeItemDto.getYukyutimeStart()));
			yukyutimeEnd.setText(TimeUtil.convertView2(yukyutimeItemDto.getYukyutimeEnd()));
			yukyutimeMemo.setText(yukyutimeItemDto.getYukyutimeMemo());
			// The lambda captures this render's DTO and item; a later refreshView replaces the
			// listeners with ones bound to the new DTO.
			ekButton.setOnClickListener((View v) -> {
				if(yukyutimeDto.getApproved()) {
					Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
				} else if(!yukyutimeDto.getEditableYukyutime()) {
					Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
				} else {
					// Editing passes the existing item, so the editor opens with its values.
					doYukyutimeEditActivity(yukyutimeItemDto, REQUEST_CODE);
				}
			});

			yukyutimeArea.addView(yukyutimeLayout);
		}

		Button insertButton = (Button)findViewById(R.id.insert_button);
		insertButton.setOnClickListener((View v) -> {
			if(yukyutimeDto.getApproved()) {
				Toast.makeText(getApplicationContext(), getString(R.string.is_closed_msg), Toast.LENGTH_SHORT).show();
			} else if(!yukyutimeDto.getEditableYukyutime()) {
				Toast.makeText(getApplicationContext(), getString(R.string.edit_disable_msg), Toast.LENGTH_SHORT).show();
			} else if(yukyutimeDto.getYukyutimeItemDatas().size() >= maxRows) {
				Toast.makeText(getApplicationContext(), getString(R.string.yukyutime_max_size), Toast.LENGTH_SHORT).show();
			} else {
				// Insert passes an empty item, which opens the editor blank.
				doYukyutimeEditActivity(new YukyutimeItemDto(), REQUEST_CODE);
			}
		});
	}

	public void doYukyutimeEditActivity(YukyutimeItemDto yukyutimeItemDto, int requestCode) {
		Intent intent = new Intent(YukyutimeActivity.this, YukyutimeEditActivity.class);
		intent.putExtra("yukyutimeitemdto", yukyutimeItemDto);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The screen is redrawn only on RESULT_OK with the DTO returned under "yukyutimedto"; a
		// cancel keeps the current view and listeners.
		switch(requestCode) {
			case REQUEST_CODE:
			if(resultCode == RESULT_OK) {
				refreshView((YukyutimeDto) intent.getSerializableExtra("yukyutimedto"));
			}
		}
	}

	// ヘッダ情報のセット。
	private void setHeader() {
		boolean isMultiple = sp.getBoolean(getString(R.string.multiple_attendance_option_pref), false);
		TextView yearmonthday = (TextView) findViewById(R.id.yearmonthday);

		// Both values are read from preferences and default to null when absent.
		String workdate_key = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
		String worktimeNo_key = sp.getString(getString(R.string.chart_worktimeno_pref), null);

		// The stored date string is parsed with the pattern yyyyMMdd and shown as year/month/day
		// followed by the weekday.
		Date workdate = ApplicationUtil.getDateFromString(workdate_key, "yyyyMMdd");
		String target = ApplicationUtil.getTime(workdate, "yyyy/M/d (EEE)");

		if(isMultiple) {
			// In multiple-attendance mode the work time label and stored number are appended.
			target = target + " " + getString(R.string.worktime_no) + worktimeNo_key;
		}

		yearmonthday.setText(target);

		ImageButton bButton = (ImageButton) findViewById(R.id.back_button);
		bButton.setOnClickListener((View v) -> {
			finish();
		});
	}
}
