/*
 * Shows the paid-leave grant records passed in the intent, one row per record, or a message when
 * there are none. refreshView clears the container and inflates a row for each record. Each row
 * shows the grant-to-expiry period, the days granted, used and remaining with a 日 suffix, and the
 * time used and remaining. Inactive records get the tinted background. The time row is hidden when
 * the DTO reports leave time as disabled.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo.YukyuInfoDatasDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.yukyuInfo.YukyuInfoDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;

/**
 * 有給情報
 */
public class YukyuInfoActivity extends Activity {
	private SharedPreferences sp;
	private YukyuInfoDto yukyuInfoDto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.yukyuinfo);

		//共通設定の読み込み
	    this.sp = PreferenceManager.getDefaultSharedPreferences(this);

	    // refreshView dereferences this DTO without a check, so the intent must carry it.
	    this.yukyuInfoDto = (YukyuInfoDto) this.getIntent().getSerializableExtra("yukyuInfoDto");

	    // 画面更新
	    refreshView();

		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.yukyuinfo_layout), true, true);
	}

	public void refreshView() {
		LinearLayout yukyuInfoLayout = (LinearLayout) findViewById(R.id.yukyuinfo_linearlayout);
		// Clearing first keeps repeated refreshView calls from stacking duplicate rows.
		yukyuInfoLayout.removeAllViews();

		LinearLayout yukyuInfoMsgLayout = (LinearLayout) findViewById(R.id.yukyuinfo_msg);

		ImageButton bButton = (ImageButton) findViewById(R.id.back_button);
		bButton.setOnClickListener((View v) -> {
			finish();
		});

		// A non-empty list hides the message and adds rows; an empty list shows the message and
		// adds none.
		if(yukyuInfoDto.getYukyuInfoDatas().size() > 0) {
			yukyuInfoMsgLayout.setVisibility(View.GONE);

			for(YukyuInfoDatasDto yukyuInfoDatasDto : yukyuInfoDto.getYukyuInfoDatas()) {
				// Inflated without a parent; the row is attached by addView at the end of the
				// loop.
				View view = getLayoutInflater().inflate(R.layout.yukyuinfo_item, null);
				TextView yukyuGrantDate = (TextView) view.findViewById(R.id.yukyu_grant_date);
				TextView yukyuGrantDays = (TextView) view.findViewById(R.id.yukyu_grant_days);
				TextView yukyuDays = (TextView)view.findViewById(R.id.yukyu_days);
				TextView yukyuRemainingDays = (TextView)view.findViewById(R.id.yukyu_remaining_days);
				TextView yukyuTime = (TextView)view.findViewById(R.id.yukyu_time);
				TextView yukyuRemainingTime = (TextView)view.findViewById(R.id.yukyu_remaining_time);
				TableRow timeTableRow = (TableRow) view.findViewById(R.id.yukyuinfo_time);

				yukyuGrantDate.setText(CalendarUtil.createFromGrantDateToActiveDate(yukyuInfoDatasDto.getGrantDate(), yukyuInfoDatasDto.getActiveDate()));
				yukyuGrantDays.setText(yukyuInfoDatasDto.getYukyuGrantDays() + "日");
				yukyuDays.setText(yukyuInfoDatasDto.getYukyuUsedDays() + "日");
				yukyuRemainingDays.setText(yukyuInfoDatasDto.getYukyuRemainingDays() + "日");

				yukyuTime.setText(yukyuInfoDatasDto.getYukyuUsedTime());
				yukyuRemainingTime.setText(yukyuInfoDatasDto.getYukyuRemainingTime());

				// An inactive record gets the approved-chart colour; an active record gets white.
				if(!yukyuInfoDatasDto.getActiveFlag()) {
					view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_bg_approved));
				} else {
					view.setBackgroundColor(Color.WHITE);
				}

				//設定で有給時間が無効の場合は当該行を表示しない
				if (!yukyuInfoDto.getEnabledYukyutime()) {
					// This flag belongs to the whole DTO, so the time row is hidden on every
					// record or on none.
					timeTableRow.setVisibility(View.GONE);
				}

				yukyuInfoLayout.addView(view);
			}
		} else {
			yukyuInfoMsgLayout.setVisibility(View.VISIBLE);
		}
	}
}
