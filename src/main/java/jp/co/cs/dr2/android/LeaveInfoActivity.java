/*
 * Shows the grant history of one leave type, passed in as a serialized LeaveInfoDto under
 * "leaveInfoDto". refreshView clears the list and then either adds one card per grant, with its
 * period, granted days and used and remaining days and time, or shows a message that this leave
 * has not been granted. Grants whose active flag is false are shaded, and the time row is hidden
 * when time-unit leave is disabled.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.content.Intent;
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

import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo.LeaveInfoDatasDto;
import jp.co.cs.dr2.android.dto.api_v2.attendanceSummary.leaveInfo.LeaveInfoDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;

public class LeaveInfoActivity extends Activity {
    // DTO
    private LeaveInfoDto leaveInfoDto;
    // SharedPreferences
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.leaveinfo);
        sp = PreferenceManager.getDefaultSharedPreferences(this);

        Intent intent = getIntent();
        // leaveInfoDto is dereferenced throughout refreshView, so the caller must supply the
        // "leaveInfoDto" extra.
        leaveInfoDto = (LeaveInfoDto) intent.getSerializableExtra("leaveInfoDto");

        this.refreshView();

        // ナビゲーションアイコンがマージンに被らないようにする
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.leaveinfo_layout), true, true);
    }

    public void refreshView() {
        // 休暇内訳エリア
        LinearLayout leaveinfoListLayout = (LinearLayout) findViewById(R.id.leaveinfo_lilearlayout);
        // Cleared first so that a repeated refresh rebuilds the cards instead of appending
        // duplicates.
        leaveinfoListLayout.removeAllViews();
        LinearLayout leaveinfoMsgLayout = (LinearLayout) findViewById(R.id.leaveinfo_msg);

        // 戻るボタンの設定
        ImageButton backButton = (ImageButton) findViewById(R.id.back_button);
        // Finishes without setting a result.
        backButton.setOnClickListener(v -> {
            finish();
        });

        // 休暇名
        TextView leaveinfo_titleTextView = (TextView) findViewById(R.id.leaveinfo_title);
        // The leave configuration name is prefixed to a fixed Japanese suffix, and the same name
        // prefixes each row label below.
        leaveinfo_titleTextView.setText(leaveInfoDto.getLeaveConfigName() + "の付与情報");

        // 付与情報の有無に応じて表示を切り替える
        if (leaveInfoDto.getLeaveInfoDatas().size() > 0) {
            // 休暇付与設定有
            leaveinfoMsgLayout.setVisibility(View.GONE);

            for (LeaveInfoDatasDto leaveInfoDatasDto : leaveInfoDto.getLeaveInfoDatas()) {
                View leaveinfoItemAreaView = getLayoutInflater().inflate(R.layout.leaveinfo_item, null);

                TextView leave_grant_dateTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_grant_date);
                TextView leave_grant_daysTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_grant_days);
                TextView leave_daysTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_days);
                TextView leave_days_valueTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_days_value);
                TextView leave_remaining_daysTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_remaining_days);
                TextView leave_remaining_days_valueTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_remaining_days_value);
                TextView leave_timeTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_time);
                TextView leave_time_valueTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_time_value);
                TextView leave_remaining_timeTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_remaining_time);
                TextView leave_remaining_time_valueTextView = (TextView) leaveinfoItemAreaView.findViewById(R.id.leave_remaining_time_value);
                TableRow leaveinfo_timeTableRow = (TableRow) leaveinfoItemAreaView.findViewById(R.id.leaveinfo_time);

                // 期間
                leave_grant_dateTextView.setText(CalendarUtil.createFromGrantDateToActiveDate(leaveInfoDatasDto.getGrantDate(), leaveInfoDatasDto.getActiveDate()));
                // 付与日数
                leave_grant_daysTextView.setText(leaveInfoDatasDto.getLeaveGrantDays() + "日");
                // 取得日数
                leave_daysTextView.setText(leaveInfoDto.getLeaveConfigName() + "取得日数");
                leave_days_valueTextView.setText(leaveInfoDatasDto.getLeaveUsedDays() + "日");
                // 残日数
                leave_remaining_daysTextView.setText(leaveInfoDto.getLeaveConfigName() + "残り日数");
                leave_remaining_days_valueTextView.setText(leaveInfoDatasDto.getLeaveRemainingDays() + "日");
                // 取得時間
                leave_timeTextView.setText(leaveInfoDto.getLeaveConfigName() + "取得時間");
                leave_time_valueTextView.setText(leaveInfoDatasDto.getLeaveUsedTime());
                // 残時間
                leave_remaining_timeTextView.setText(leaveInfoDto.getLeaveConfigName() + "残り時間");
                leave_remaining_time_valueTextView.setText(leaveInfoDatasDto.getLeaveRemainingTime());

                // Grants whose active flag is false get the approved-chart background colour;
                // active grants are white.
                if (!leaveInfoDatasDto.getActiveFlag()) {
                    leaveinfoItemAreaView.setBackgroundColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.attend_chart_bg_approved));
                } else {
                    leaveinfoItemAreaView.setBackgroundColor(Color.WHITE);
                }

                // 時間単位の休暇が無効の場合、時間の行を非表示にする
                if (!leaveInfoDto.getEnabledLeavetime()) {
                    leaveinfo_timeTableRow.setVisibility(View.GONE);
                }

                leaveinfoListLayout.addView(leaveinfoItemAreaView);
            }
        } else {
            // 休暇付与設定なし
            TextView leaveinfo_nameTextView = (TextView) leaveinfoMsgLayout.findViewById(R.id.leaveinfo_name);
            // The message is the leave name followed by a fixed Japanese phrase, and the message
            // area is then made visible.
            leaveinfo_nameTextView.setText(leaveInfoDto.getLeaveConfigName() + "は付与されていません");
            leaveinfoMsgLayout.setVisibility(View.VISIBLE);
        }
    }

}
