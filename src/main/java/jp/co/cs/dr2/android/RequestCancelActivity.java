/*
 * Shows one submitted attendance request so it can be edited and resubmitted or deleted. onCreate
 * reads the RequestDto passed in the Intent and walks its item definitions. It keeps each item the
 * request enables in display order and copies the request's current values into inputData, a
 * working copy that every later step reads and writes. setDataToView then builds every table row
 * from displayItems and inputData. It attaches listeners that write each edit straight back into
 * inputData, so the table can be cleared and rebuilt (as adding or removing a break does) without
 * losing input. The request button validates inputData and sends it through ApiUpdateRequestTask,
 * and the delete button runs ApiDeleteRequestTask. backToAttendanceEdit hands a result back to the
 * calling screen and closes this one.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.dialog.MyTimePickerDialog;
import jp.co.cs.dr2.android.dto.AttendanceRequestViewDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.AttendanceItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.breaktime.BreaktimeItemDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnApprovalUserDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnAttendanceListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.task.attendance.request.ApiDeleteRequestTask;
import jp.co.cs.dr2.android.task.attendance.request.ApiUpdateRequestTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

public class RequestCancelActivity extends Activity {

	/**
	 * Default shared preferences, loaded in onCreate. Besides the add-button option,
	 * doUpdateRequestTask reads the chart's day and work number from it as the first two arguments
	 * of the update call.
	 */
	private SharedPreferences sp;

	//入力項目制御用フラグ
	private boolean enabledRequestItems = true;							//申請項目が選択出来ない場合にfalse
	/**
	 * Set in onCreate only when both the start-time and end-time items are displayed. In that case
	 * setDataToView draws the two times as one row with two buttons instead of two single-button
	 * rows.
	 */
	private boolean isDisplayWorktimeStartandWorktimeEnd = false;		//出勤時刻と退勤時刻のテンプレートを表示する
	private boolean attendKbnAddButtonHiddenOption;								//勤務区分の＋ボタンを表示しないオプションの場合にtrue

	//入力項目データクラス
	private AttendanceRequestViewDto inputData;

	/**
	 * Builds the screen in a fixed order: layout, preferences, keyboard mode, back button, request
	 * data, display list, then the view. refreshView needs both displayItems and inputData to be
	 * complete, because setDataToView reads initial values from inputData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_cancel);

		//SharedPreferenceのインスタンスを生成する。
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		attendKbnAddButtonHiddenOption = sp.getBoolean(getString(R.string.attendkbn_addbutton_hidden_option_pref), false);

		//入力パネル状態設定 デフォルトでは隠れたまま
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//終了ボタンを押下時
		ImageButton backButton = this.findViewById(R.id.back_button);
		// The back button only finishes and never calls setResult, so the caller gets the
		// platform's default cancelled result rather than a RequestResultDto.
		backButton.setOnClickListener(view -> finish());

		//申請データ取得
		RequestDto requestDto = (RequestDto)this.getIntent().getSerializableExtra("requestdto");

		// Keeps the order of requestDto.getAttendanceItemDatas(), so rows appear in the server's
		// item order. An attendance item can add up to three entries here (base, _2 and _3).
		List<AttendanceItemDto> displayItems = new ArrayList<>();

		// The end date is seeded from the request. If no end-date spinner is shown, inputData
		// keeps the original value and doUpdateRequestTask uses the request's own end date anyway.
		inputData = new AttendanceRequestViewDto();
		inputData.setWorktimeEndDate(requestDto.getRequestWorktimeEndDate());
		inputData.setRequestReason(requestDto.getRequestReason());

		//表示項目リストを取得する
		boolean isExsitsWorktimeStart=false;
		boolean isExsitsWorktimeEnd=false;
		// Each branch matches on the pair itemType and propertyName, such as ("label",
		// "breaktime") or ("select", "workPlace"). An item is added only when the request's
		// matching enabled flag is true. A definition that matches no branch is neither displayed
		// nor copied into inputData.
		for (AttendanceItemDto aidto : requestDto.getAttendanceItemDatas()) {

			// Both fields are used with equals and startsWith below, so a definition missing
			// either one is skipped instead of causing a NullPointerException.
			if (aidto.getItemType() == null || aidto.getPropertyName() == null) {

				continue;
			}

			if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("breaktime")) {

				// Boolean.TRUE.equals treats a null flag as false. Only the breaktime and
				// attendance flags are tested this way in this loop; the other branches unbox the
				// flag directly.
				if (Boolean.TRUE.equals(requestDto.getEnabledBreaktime())) {

					displayItems.add(aidto);

					//休憩情報
					if (!requestDto.getRequestBreaktimeItemDatas().isEmpty()) {

						//休憩情報あり
						inputData.setBreaktimeItemDtos(requestDto.getRequestBreaktimeItemDatas());
					}
					else {

						// When the request has no breaks, one empty break numbered 1 is seeded.
						// The break section therefore always has at least one row, and the insert
						// button's non-empty check passes.
						BreaktimeItemDto breaktimeitemdto = new BreaktimeItemDto();
						breaktimeitemdto.setBreaktimeNo(1);
						inputData.getBreaktimeItemDtos().add(breaktimeitemdto);
					}
				}
			}
			else if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("yukyutime")) {

				// Yukyu start and end are stored through convertNullToBlank because
				// doUpdateRequestTask later calls length() on both values to require them.
				if (requestDto.getEnabledYukyutime()) {

					displayItems.add(aidto);

					//有給
					inputData.setYukyutimeStart(ApplicationUtil.convertNullToBlank(requestDto.getRequestYukyutimeStart()));
					inputData.setYukyutimeEnd(ApplicationUtil.convertNullToBlank(requestDto.getRequestYukyutimeEnd()));
				}
			}
			else if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("leavetime")) {

				if (requestDto.getEnabledLeavetime()) {

					displayItems.add(aidto);

					//休暇
					if (requestDto.getRequestLeaveConfigId() != null) {

						// The leave config id is kept as a string to match the spinner's id
						// comparison. When the request has none, the field keeps whatever the new
						// AttendanceRequestViewDto held.
						inputData.setLeaveConfigId(requestDto.getRequestLeaveConfigId().toString());
					}
					inputData.setLeavetimeStart(ApplicationUtil.convertNullToBlank(requestDto.getRequestLeavetimeStart()));
					inputData.setLeavetimeEnd(ApplicationUtil.convertNullToBlank(requestDto.getRequestLeavetimeEnd()));
				}
			}
			else if (aidto.getItemType().equals("text") && aidto.getPropertyName().equals("worktimeStart")) {

				if (requestDto.getEnabledWorktimeStart()) {
					displayItems.add(aidto);

					//出勤時刻
					inputData.setWorktimeStart(ApplicationUtil.convertNullToBlank(requestDto.getRequestWorktimeStart()));
					// This flag and isExsitsWorktimeEnd are combined after the loop to decide
					// whether start and end share one row.
					isExsitsWorktimeStart=true;
				}
			}
			else if (aidto.getItemType().equals("text") && aidto.getPropertyName().equals("worktimeEnd")) {

				if (requestDto.getEnabledWorktimeEnd()) {

					displayItems.add(aidto);

					//退勤時刻
					inputData.setWorktimeEnd(ApplicationUtil.convertNullToBlank(requestDto.getRequestWorktimeEnd()));
					isExsitsWorktimeEnd=true;
				}

			}
			else if (aidto.getItemType().equals("text") && aidto.getPropertyName().equals("worktimeMemo")) {

				if (requestDto.getEnabledWorktimeMemo()) {

					displayItems.add(aidto);

					//勤務メモ
					inputData.setWorktimeMemo(ApplicationUtil.convertNullToBlank(requestDto.getRequestWorktimeMemo()));
				}

			}
			else if (aidto.getItemType().equals("select") && aidto.getPropertyName().equals("worktimeSetting")) {

				if (requestDto.getEnabledWorktimeSetting()) {

					displayItems.add(aidto);

					//勤務時間設定
					if (requestDto.getRequestWorktimeSettingId() != null) {

						// Only a non-null setting id is copied. setSpinnerTimesetting later falls
						// back to the first list entry when this id matches nothing.
						inputData.setWorktimeSettingId(requestDto.getRequestWorktimeSettingId().toString());
					}
				}

			}
			else if (aidto.getItemType().equals("select") && aidto.getPropertyName().equals("calendarSetting")) {

				if (requestDto.getEnabledCalendarSetting()) {

					displayItems.add(aidto);

					//カレンダー設定
					if (requestDto.getRequestCalendarSettingId() != null) {

						inputData.setCalendarSettingId(requestDto.getRequestCalendarSettingId().toString());
					}
				}

			}
			else if (aidto.getItemType().equals("select") && aidto.getPropertyName().equals("attendKbn")) {

				// The base name is saved before the copies for _2 and _3 are renamed. The original
				// aidto keeps "attendKbn" for the first spinner.
				String basePropName = aidto.getPropertyName();
				if (Boolean.TRUE.equals(requestDto.getEnabledAttendKbn())) {

					displayItems.add(aidto);

					//勤務区分
					if (requestDto.getRequestAttendId() != null) {

						inputData.setAttendId(requestDto.getRequestAttendId().toString());
					}
				}

				// The second and third attendance items are shown only when enabled and when the
				// request already carries a value for them. They are added right after the first,
				// even when the first is disabled.
				if (Boolean.TRUE.equals(requestDto.getEnabledAttendKbn_2()) && requestDto.getRequestAttendId_2() != null) {

					//勤務区分#2
					Gson gson = new Gson();
					String json = gson.toJson(aidto);
					// The Gson round trip makes an independent AttendanceItemDto. Renaming the
					// copy's propertyName to attendKbn_2 therefore leaves the original item and
					// requestDto's definition list unchanged.
					AttendanceItemDto tmpItemDto = gson.fromJson(json, AttendanceItemDto.class);

					tmpItemDto.setPropertyName(basePropName + "_2");

					// The copy's type is still "select", so setDataToView routes it to the
					// attendKbn_2 case of the select switch.
					displayItems.add(tmpItemDto);
					inputData.setAttendId_2(requestDto.getRequestAttendId_2().toString());
				}

				if (Boolean.TRUE.equals(requestDto.getEnabledAttendKbn_3()) && requestDto.getRequestAttendId_3() != null) {

					//勤務区分#3
					Gson gson = new Gson();
					String json = gson.toJson(aidto);
					AttendanceItemDto tmpItemDto = gson.fromJson(json, AttendanceItemDto.class);

					tmpItemDto.setPropertyName(basePropName + "_3");

					displayItems.add(tmpItemDto);
					inputData.setAttendId_3(requestDto.getRequestAttendId_3().toString());
				}

			}
			else if (aidto.getItemType().equals("select") && aidto.getPropertyName().equals("workPlace")) {

				if (requestDto.getEnabledWorkPlaceSetting()) {

					displayItems.add(aidto);

					//勤務場所
					if (requestDto.getRequestWorkPlaceId() != null) {

						inputData.setWorkPlaceId(requestDto.getRequestWorkPlaceId().toString());
					}
				}

			} else if (aidto.getItemType().equals("text") && aidto.getPropertyName().startsWith("customItem")) {

				// The slot number is the text after the 15-character prefix "customItemTime_". For
				// example, "customItemTime_03".substring(15) gives "03". A suffix outside 01 to 05
				// matches no case and the item is dropped.
				if (aidto.getPropertyName().startsWith("customItemTime")) {

					//ユーザ定義項目(時間)
					switch (aidto.getPropertyName().substring(15)) {
						case "01":

							if (requestDto.getEnabledCustomItemTime_01()) {
								displayItems.add(aidto);

								inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemTime_01()));
							}
							break;
						case "02":

							if (requestDto.getEnabledCustomItemTime_02()) {
								displayItems.add(aidto);

								inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemTime_02()));
							}
							break;
						case "03":

							if (requestDto.getEnabledCustomItemTime_03()) {
								displayItems.add(aidto);

								inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemTime_03()));
							}
							break;
						case "04":

							if (requestDto.getEnabledCustomItemTime_04()) {
								displayItems.add(aidto);

								inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemTime_04()));
							}
							break;
						case "05":

							if (requestDto.getEnabledCustomItemTime_05()) {
								displayItems.add(aidto);

								inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemTime_05()));
							}
							break;
					}
				} else if (aidto.getPropertyName().startsWith("customItemNumber")) {

					//ユーザ定義項目(数値)
					switch (aidto.getPropertyName().substring(17)) {
						// Here the prefix "customItemNumber_" is 17 characters, so
						// "customItemNumber_05".substring(17) gives "05".
						case "01":

							if (requestDto.getEnabledCustomItemNumber_01()) {
								displayItems.add(aidto);

								inputData.setCustomItemNumber_01(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemNumber_01()));
							}
							break;
						case "02":

							if (requestDto.getEnabledCustomItemNumber_02()) {
								displayItems.add(aidto);

								inputData.setCustomItemNumber_02(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemNumber_02()));
							}
							break;
						case "03":

							if (requestDto.getEnabledCustomItemNumber_03()) {
								displayItems.add(aidto);

								// Only slot 03 falls back to the item definition's getDbValue()
								// when the request holds no value. The other number slots just
								// store the converted request value.
								if (requestDto.getRequestCustomItemNumber_03() != null) {
									inputData.setCustomItemNumber_03(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemNumber_03()));
								}else{
									inputData.setCustomItemNumber_03(ApplicationUtil.convertNullToBlank(aidto.getDbValue()));
								}
							}
							break;
						case "04":

							if (requestDto.getEnabledCustomItemNumber_04()) {
								displayItems.add(aidto);

								inputData.setCustomItemNumber_04(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemNumber_04()));
							}
							break;
						case "05":

							if (requestDto.getEnabledCustomItemNumber_05()) {
								displayItems.add(aidto);

								inputData.setCustomItemNumber_05(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemNumber_05()));
							}
							break;
					}

				} else if (aidto.getPropertyName().startsWith("customItemText")) {

					//ユーザ定義項目(文字)
					switch (aidto.getPropertyName().substring(15)) {
						// "customItemText_" is 15 characters, like the time prefix, and only slots
						// 01 to 03 exist for text.
						case "01":

							if (requestDto.getEnabledCustomItemText_01()) {
								displayItems.add(aidto);

								inputData.setCustomItemText_01(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemText_01()));
							}
							break;
						case "02":

							if (requestDto.getEnabledCustomItemText_02()) {
								displayItems.add(aidto);

								inputData.setCustomItemText_02(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemText_02()));
							}
							break;
						case "03":

							if (requestDto.getEnabledCustomItemText_03()) {
								displayItems.add(aidto);

								inputData.setCustomItemText_03(ApplicationUtil.convertNullToBlank(requestDto.getRequestCustomItemText_03()));
							}
							break;
					}
				}

			}
		}

		//出退勤時刻のテンプレートを使用するかを制御する
		if(isExsitsWorktimeStart && isExsitsWorktimeEnd) {
			// For example, with start enabled and end disabled the flag stays false, and the start
			// time gets its own single-button row.
			isDisplayWorktimeStartandWorktimeEnd=true;
		}

		//画面表示
		refreshView(requestDto, displayItems);

		// Called after the content view is filled, applying inset margins to the root background
		// layout.
		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true, true);
	}

	/**
	 * Builds the table and binds the two action buttons. The buttons are found on the activity
	 * rather than in the table, so the later rebuilds by setDataToView do not remove them and they
	 * keep these listeners.
	 */
	public void refreshView(RequestDto requestDto, List<AttendanceItemDto> displayItems) {

		setDataToView(requestDto, displayItems);

		Button requestButton = this.findViewById(R.id.request_button);
		// Each lambda captures the same requestDto. Validation and submission read the live
		// inputData at click time.
		requestButton.setOnClickListener(view -> doUpdateRequestTask(requestDto));

		Button deleteButton = this.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(view -> doDeleteRequestTask(requestDto));

	}

	/**
	 * Rebuilds the whole request table from requestDto and inputData. It is called once from
	 * refreshView and again after every break insert or removal, so all initial widget values must
	 * come from inputData, never from requestDto, or user edits would be reset.
	 */
	private void setDataToView(RequestDto requestDto, List<AttendanceItemDto> displayItems) {

		TableLayout requestTable = this.findViewById(R.id.request_table);
		// Clearing first lets the method run repeatedly without duplicating rows.
		requestTable.removeAllViews();

		//最新反映コメント 存在する場合だけ表示
		if (requestDto.getLastComment() != null) {

			// The optional latest comment row opens a dialog showing the comment text captured
			// when the row was built.
			View row = this.getLayoutInflater().inflate(R.layout.request_last_comment_row, null);

			String comment = requestDto.getLastComment();
			Button button = row.findViewById(R.id.last_comment_button);
			button.setOnClickListener(view -> {

				new AlertDialog.Builder(this)
					.setTitle(getString(R.string.request_disApproved_comment_title))
					.setMessage(comment)
					.setPositiveButton(getString(R.string.close), null)
					.show();
			});

			requestTable.addView(row);
		}

		//タイトル
		View titleRow = this.getLayoutInflater().inflate(R.layout.request_title_row, null);
		TextView titleText = titleRow.findViewById(R.id.request_kbn_text);
		titleText.setText(requestDto.getRequestKbnName());
		requestTable.addView(titleRow);

		// discription が nullの場合は表示しない
		if (requestDto.getRequestKbnDiscription() != null) {

			View discriptionRow = this.getLayoutInflater().inflate(R.layout.request_discription_row, null);
			TextView discriptionText = discriptionRow.findViewById(R.id.request_discription_text);
			discriptionText.setText(requestDto.getRequestKbnDiscription());
			requestTable.addView(discriptionRow);
		}

		//申請対象日
		View dateRow = this.getLayoutInflater().inflate(R.layout.request_worktime_date_row, null);
		TextView datetext = dateRow.findViewById(R.id.worktime_start_date_text);
		TextView datetext2 = dateRow.findViewById(R.id.worktime_start_date_to_end_date);
		Spinner dateEndSpinner = dateRow.findViewById(R.id.worktime_end_date_spinner);

		// The stored start date is in yyyyMMdd form and is shown as yyyy/MM/dd.
		String worktimeStartDate = ApplicationUtil.getTime(ApplicationUtil.getDateFromString(requestDto.getRequestWorktimeStartDate(), "yyyyMMdd"), "yyyy/MM/dd");
		datetext.setText(worktimeStartDate);
		// Period kind "2" means the request covers a range, so an end-date spinner is shown. Any
		// other value, or null, shows only the start date.
		if (requestDto.getRequestPeriodKbn() != null && requestDto.getRequestPeriodKbn().equals("2")) {

			//終了日あり
			datetext2.setVisibility(View.VISIBLE);
			dateEndSpinner.setVisibility(View.VISIBLE);
			setSpinnerWorktimeEndDate(dateEndSpinner, requestDto.getRequestWorktimeStartDate(), requestDto.getRequestWorktimeEndDate());
		}
		else {
			//終了日なし
			datetext2.setVisibility(View.GONE);
			dateEndSpinner.setVisibility(View.GONE);
		}
		// The rows that follow are always added in this order: one or more rows per display item,
		// the reason, the first approver and, when present, the second approver.
		requestTable.addView(dateRow);

		//申請項目
		for (AttendanceItemDto aidto : displayItems) {

			//ユーザ定義項目
			if (aidto.getItemType().equals("text") && aidto.getPropertyName().startsWith("customItem")) {

				// The custom items are checked first and end with continue, so they never reach
				// the work-time and select handling below.
				if (aidto.getPropertyName().startsWith("customItemTime")) {

					//フォーマット部品をセットする
					View row = this.getLayoutInflater().inflate(R.layout.request_customtime_row, null);

					//項目名
					TextView itemname = row.findViewById(R.id.customtime_name);
					itemname.setText(aidto.getItemName());

					//時刻指定ボタン
					Button customTimeButton = row.findViewById(R.id.customtime_button);
					customTimeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));

					// customTimeNo is captured by the TextWatcher below, so each button writes
					// back to its own slot.
					String customTimeNo = aidto.getPropertyName().substring(15);
					switch (customTimeNo) {
						case "01":

							customTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_01()));
							break;
						case "02":

							customTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_02()));
							break;
						case "03":

							customTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_03()));
							break;
						case "04":

							customTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_04()));
							break;
						case "05":

							customTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_05()));
							break;
					}

					customTimeButton.setOnClickListener(view -> {

						// The picker gets the button itself, and here "0000" as its third
						// argument, where the other time pickers in this class pass null or a
						// start time.
						MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, customTimeButton, "0000");
						d.createDialog(aidto.getItemName()).show();
					});

					// The time is synchronised through the button's text. Whatever text the button
					// ends up showing is converted with convertDBFormat and then
					// convertNullToBlank and stored in the matching slot.
					customTimeButton.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

							switch (customTimeNo) {
								case "01":

									inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(editable.toString())));
									break;
								case "02":

									inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(editable.toString())));
									break;
								case "03":

									inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(editable.toString())));
									break;
								case "04":

									inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(editable.toString())));
									break;
								case "05":

									inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(editable.toString())));
									break;
							}
						}
					});

					//行の追加
					requestTable.addView(row);

				} else if (aidto.getPropertyName().startsWith("customItemNumber")) {

					//フォーマット部品をセットする
					View row = this.getLayoutInflater().inflate(R.layout.request_customnumber_row, null);

					//項目名
					TextView itemname = row.findViewById(R.id.customnumber_name);
					itemname.setText(aidto.getItemName());

					//数字指定テキストボックス
					EditText customNumberText = row.findViewById(R.id.customnumber_edit);

					// Same 17-character prefix as in onCreate, so "customItemNumber_02" gives
					// "02".
					String customNumberTypeNo = aidto.getPropertyName().substring(17);

					switch (customNumberTypeNo) {
						case "01":

							customNumberText.setText(inputData.getCustomItemNumber_01());
							break;
						case "02":

							customNumberText.setText(inputData.getCustomItemNumber_02());
							break;
						case "03":

							customNumberText.setText(inputData.getCustomItemNumber_03());
							break;
						case "04":

							customNumberText.setText(inputData.getCustomItemNumber_04());
							break;
						case "05":

							customNumberText.setText(inputData.getCustomItemNumber_05());
							break;
					}

					//キーリスナ
					customNumberText.setOnKeyListener((view, keyCode, event) -> {

						//エンターキーを押下時
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

							//キーボードを閉じる
							InputMethodManager imManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
							imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
							// Returning true consumes the Enter key-down, so the keyboard closes
							// and the Enter is not passed on to the EditText.
							return true;
						}

						return false;
					});

					customNumberText.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

							switch (customNumberTypeNo) {
								case "01":

									// Number fields are stored as raw text with no conversion or
									// numeric check here. checkRequired only tests them for
									// blankness.
									inputData.setCustomItemNumber_01(editable.toString());
									break;
								case "02":

									inputData.setCustomItemNumber_02(editable.toString());
									break;
								case "03":

									inputData.setCustomItemNumber_03(editable.toString());
									break;
								case "04":

									inputData.setCustomItemNumber_04(editable.toString());
									break;
								case "05":

									inputData.setCustomItemNumber_05(editable.toString());
									break;
							}
						}
					});

					//行の追加
					requestTable.addView(row);

				} else if (aidto.getPropertyName().startsWith("customItemText")) {

					//フォーマット部品をセットする
					View row = this.getLayoutInflater().inflate(R.layout.request_customtext_row, null);

					//項目名
					TextView itemname = row.findViewById(R.id.customtext_name);
					itemname.setText(aidto.getItemName());

					//文字指定テキストボックス
					EditText customTextText = row.findViewById(R.id.customtext_edit);

					// Text slots 01 to 03 use the 15-character prefix "customItemText_".
					String customTextTypeNo = aidto.getPropertyName().substring(15);

					switch (customTextTypeNo) {
						case "01":

							customTextText.setText(inputData.getCustomItemText_01());
							break;
						case "02":

							customTextText.setText(inputData.getCustomItemText_02());
							break;
						case "03":

							customTextText.setText(inputData.getCustomItemText_03());
							break;
					}

					//キーリスナ
					customTextText.setOnKeyListener((view, keyCode, event) -> {

						//エンターキーを押下時
						if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

							//キーボードを閉じる
							InputMethodManager imManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
							imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
							return true;
						}

						return false;
					});

					customTextText.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {

							switch (customTextTypeNo) {
								case "01":

									inputData.setCustomItemText_01(editable.toString());
									break;
								case "02":

									inputData.setCustomItemText_02(editable.toString());
									break;
								case "03":

									inputData.setCustomItemText_03(editable.toString());
									break;
							}
						}
					});

					//行の追加
					requestTable.addView(row);
				}

				// Skips the rest of the loop body; none of the later checks apply to custom items.
				continue;
			} else if (aidto.getItemType().equals("text") && aidto.getPropertyName().equals("worktimeMemo")) {

				//フォーマット部品をセットする
				View row = this.getLayoutInflater().inflate(R.layout.request_text_row, null);

				//項目名
				TextView itemname = row.findViewById(R.id.text_name);
				itemname.setText(aidto.getItemName());

				//文字指定テキストボックス
				EditText worktimeMemoText = row.findViewById(R.id.text_edit);
				// The memo EditText starts from inputData, so a rebuild keeps what the user typed.
				worktimeMemoText.setText(inputData.getWorktimeMemo());

				//キーリスナ
				worktimeMemoText.setOnKeyListener((view, keyCode, event) -> {

					//エンターキーを押下時
					if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

						//キーボードを閉じる
						InputMethodManager imManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
						return true;
					}

					return false;
				});

				worktimeMemoText.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable editable) {

						// The memo is stored exactly as typed. checkRequired later treats a memo
						// of only spaces, including full-width ones, as empty.
						inputData.setWorktimeMemo(editable.toString());
					}
				});

				//行の追加
				requestTable.addView(row);

				continue;
			}

			// In the combined mode only the start item creates a row holding both times, and the
			// end item adds nothing here. Other items, such as breaks and selects, pass through
			// both branches and are handled further down.
			if(isDisplayWorktimeStartandWorktimeEnd) {

				if(aidto.getPropertyName().equals("worktimeStart")) {

					//フォーマット部品をセットする
					View row = this.getLayoutInflater().inflate(R.layout.request_worktime_row, null);

					//出勤時刻指定ボタン
					Button worktimeStartButton = row.findViewById(R.id.worktime_left_button);
					// convertView2 turns the stored value into the button's display form, and
					// convertDBFormat turns it back on change.
					worktimeStartButton.setText(TimeUtil.convertView2(inputData.getWorktimeStart()));

					worktimeStartButton.setOnClickListener(view -> {

						MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, worktimeStartButton, null);
						d.createDialog(aidto.getItemName()).show();
					});

					worktimeStartButton.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							inputData.setWorktimeStart(TimeUtil.convertDBFormat(editable.toString()));
						}
					});

					// The row label joins the start item's name and the end item's name with " /
					// ". Without the end item's definition only the start name would show.
					String allItem=aidto.getItemName();//テンプレートの出退勤時刻の key項目名 worktimestart
					//テンプレートの出退勤時刻中は項目名がわからないため詳細の項目名を取得する
					for(AttendanceItemDto tmpDto: requestDto.getAttendanceItemDatas()) {
						// Scans the full definition list, not displayItems, for the end item. Its
						// name and its button wiring come from that definition.
						if ("text".equals(tmpDto.getItemType()) && "worktimeEnd".equals(tmpDto.getPropertyName())) {
							allItem=allItem+" / "+tmpDto.getItemName();

							//退勤時刻指定ボタン
							Button worktimeEndButton = row.findViewById(R.id.worktime_right_button);
							worktimeEndButton.setText(TimeUtil.convertView2(inputData.getWorktimeEnd()));

							worktimeEndButton.setOnClickListener(view -> {

								// The end picker is given the current start time from inputData,
								// read at click time, so a start changed just before is included.
								MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, worktimeEndButton, inputData.getWorktimeStart());
								d.createDialog(tmpDto.getItemName()).show();
							});

							worktimeEndButton.addTextChangedListener(new TextWatcher() {

								@Override
								public void beforeTextChanged(CharSequence s, int start, int count, int after) {

								}

								@Override
								public void onTextChanged(CharSequence s, int start, int before, int count) {

								}

								@Override
								public void afterTextChanged(Editable editable) {
									inputData.setWorktimeEnd(TimeUtil.convertDBFormat(editable.toString()));
								}
							});
							// Stops at the first end definition, so only one right-hand button is
							// wired.
							break;
						}
					}

					//項目名
					TextView itemname = row.findViewById(R.id.worktime_name);
					// The label is set after the scan so it includes the end item's name when one
					// was found.
					itemname.setText(allItem);

					//行の追加
					requestTable.addView(row);
				}

			}else {
				//フォーマット部品をセットする
				View row = this.getLayoutInflater().inflate(R.layout.request_worktime_row, null);

				//出勤時刻・退勤時刻指定ボタン
				Button leftButton = row.findViewById(R.id.worktime_left_button);
				TextView separatorText = row.findViewById(R.id.worktime_separator);
				Button rightButton = row.findViewById(R.id.worktime_right_button);
				// The else branch inflates a row for every item that reaches it, but adds the row
				// to the table only for worktimeStart and worktimeEnd. The right button and
				// separator are hidden so that each time gets a single button.
				separatorText.setVisibility(View.GONE);
				rightButton.setVisibility(View.GONE);

				// For breaks, selects and the other label items the inflated row is discarded and
				// execution falls through to their handling below.
				if (aidto.getPropertyName().equals("worktimeStart")) {

					leftButton.setText(TimeUtil.convertView2(inputData.getWorktimeStart()));

					leftButton.setOnClickListener(view -> {

						MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, leftButton, null);
						d.createDialog(aidto.getItemName()).show();
					});

					leftButton.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							inputData.setWorktimeStart(TimeUtil.convertDBFormat(editable.toString()));
						}
					});

					//行の追加
					requestTable.addView(row);

				} else if (aidto.getPropertyName().equals("worktimeEnd")) {

					// In separate mode the end picker gets null as its third argument rather than
					// the start time used in combined mode.
					leftButton.setText(TimeUtil.convertView2(inputData.getWorktimeEnd()));

					leftButton.setOnClickListener(view -> {

						MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, leftButton, null);
						d.createDialog(aidto.getItemName()).show();
					});

					leftButton.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							inputData.setWorktimeEnd(TimeUtil.convertDBFormat(editable.toString()));
						}
					});

					//行の追加
					requestTable.addView(row);

				}
			}


			//休憩情報フォーマット
			if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("breaktime")) {

				//休憩情報表示
				for (int index = 0; index < inputData.getBreaktimeItemDtos().size(); index++) {

					// Each break gets a row, and the first break reuses the work-time row layout
					// so that it carries the item's label.
					BreaktimeItemDto breaktimeitemdto = inputData.getBreaktimeItemDtos().get(index);


					// Only the first break row has a label and no remove button. Breaks 2 and
					// later use the break-row layout, which has a remove button.
					if (index == 0) {

						//フォーマット部品をセットする
						View row = this.getLayoutInflater().inflate(R.layout.request_worktime_row, null);

						//項目名
						TextView itemname = row.findViewById(R.id.worktime_name);
						itemname.setText(aidto.getItemName());

						//行の追加
						requestTable.addView(row);

						//開始ボタン
						final int i = index;
						// The captured index i points into inputData's break list. The index stays
						// valid because every insert or removal rebuilds all rows with fresh
						// indexes.
						Button breaktimeStartButton = row.findViewById(R.id.worktime_left_button);
						breaktimeStartButton.setText(TimeUtil.convertView2(breaktimeitemdto.getBreaktimeStart()));

						breaktimeStartButton.setOnClickListener(view -> {

							MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, breaktimeStartButton, null);
							d.createDialog(aidto.getItemName()).show();
						});

						breaktimeStartButton.addTextChangedListener(new TextWatcher() {

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void afterTextChanged(Editable editable) {

								// The watcher writes through the list on each change, so the break
								// object at index i is updated in place.
								inputData.getBreaktimeItemDtos().get(i).setBreaktimeStart(TimeUtil.convertDBFormat(editable.toString()));
							}
						});

						//終了ボタン
						Button breaktimeEndButton = row.findViewById(R.id.worktime_right_button);
						breaktimeEndButton.setText(TimeUtil.convertView2(breaktimeitemdto.getBreaktimeEnd()));

						breaktimeEndButton.setOnClickListener(view -> {

							MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, breaktimeEndButton, null);
							d.createDialog(aidto.getItemName()).show();
						});

						breaktimeEndButton.addTextChangedListener(new TextWatcher() {

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								inputData.getBreaktimeItemDtos().get(i).setBreaktimeEnd(TimeUtil.convertDBFormat(editable.toString()));
							}
						});
					}
					else {

						//フォーマット部品をセットする
						View row = this.getLayoutInflater().inflate(R.layout.request_breaktime_row, null);

						//行の追加
						requestTable.addView(row);

						//開始ボタン
						final int i = index;
						// These rows use the break layout's own left and right button ids, not the
						// work-time ids used by the first row.
						Button breaktimeStartButton = row.findViewById(R.id.breaktime_left_button);
						breaktimeStartButton.setText(TimeUtil.convertView2(breaktimeitemdto.getBreaktimeStart()));

						breaktimeStartButton.setOnClickListener(view -> {

							MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, breaktimeStartButton, null);
							d.createDialog(aidto.getItemName()).show();
						});

						breaktimeStartButton.addTextChangedListener(new TextWatcher() {

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void afterTextChanged(Editable editable) {

								inputData.getBreaktimeItemDtos().get(i).setBreaktimeStart(TimeUtil.convertDBFormat(editable.toString()));
							}
						});

						//終了ボタン
						Button breaktimeEndButton = row.findViewById(R.id.breaktime_right_button);
						breaktimeEndButton.setText(TimeUtil.convertView2(breaktimeitemdto.getBreaktimeEnd()));

						breaktimeEndButton.setOnClickListener(view -> {

							MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, breaktimeEndButton, null);
							d.createDialog(aidto.getItemName()).show();
						});

						breaktimeEndButton.addTextChangedListener(new TextWatcher() {

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {

							}

							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {

							}

							@Override
							public void afterTextChanged(Editable editable) {
								inputData.getBreaktimeItemDtos().get(i).setBreaktimeEnd(TimeUtil.convertDBFormat(editable.toString()));
							}
						});

						//削除ボタン
						ImageButton removeButton = row.findViewById(R.id.breaktime_remove_button);

						// removeIndex is fixed when the row is built. For example, with breaks
						// [1,2,3], removing the row built at index 2 drops the third break.
						final int removeIndex = index;
						removeButton.setOnClickListener(view -> {

							// The first break (index 0) has no remove button, so at least one
							// break row always stays.
							inputData.getBreaktimeItemDtos().remove(removeIndex);

							//休憩No 振りなおし
							for (int countNo = 0; countNo < inputData.getBreaktimeItemDtos().size(); countNo++) {

								BreaktimeItemDto tmpBreaktimeItemDto = inputData.getBreaktimeItemDtos().get(countNo);
								// Renumbers from 1 in list order. For example, after removing
								// break 2 from [1,2,3] the remaining breaks become [1,2].
								tmpBreaktimeItemDto.setBreaktimeNo(countNo + 1);
							}

							// Rebuilds the whole table so row indexes and labels match the
							// shortened list. The action buttons are not touched.
							setDataToView(requestDto, displayItems);
						});
					}
				}

				//挿入ボタン
				View row = this.getLayoutInflater().inflate(R.layout.request_breaktime_add_row, null);
				// The insert row follows the last break row and is rebuilt together with the
				// breaks.
				requestTable.addView(row);

				Button insertButton = row.findViewById(R.id.insert_button);
				insertButton.setOnClickListener(view -> {

					// Adding is refused with a toast when the list is empty or already holds 10
					// breaks. At 9 breaks one more is allowed, giving 10.
					if (inputData.getBreaktimeItemDtos().isEmpty() || inputData.getBreaktimeItemDtos().size() >= 10) {

						Toast.makeText(getApplicationContext(), getString(R.string.msg_request_add_breaktime_limit), Toast.LENGTH_SHORT).show();
						return;
					}

					BreaktimeItemDto breaktimeItemDto = new BreaktimeItemDto();
					// The new break is numbered size+1, so 3 existing breaks give number 4. The
					// table is then rebuilt to show it.
					breaktimeItemDto.setBreaktimeNo(inputData.getBreaktimeItemDtos().size() + 1);
					inputData.getBreaktimeItemDtos().add(breaktimeItemDto);

					setDataToView(requestDto, displayItems);
				});

				// Breaks are finished here, so the select handling below never sees this item.
				continue;
			}
			else if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("yukyutime")) {

				//フォーマット部品をセットする
				View row = this.getLayoutInflater().inflate(R.layout.request_worktime_row, null);

				//項目名
				TextView itemname = row.findViewById(R.id.worktime_name);
				itemname.setText(aidto.getItemName());

				//有給開始時刻指定ボタン
				Button yukyutimeStartButton = row.findViewById(R.id.worktime_left_button);
				// Yukyu time uses one row with start and end buttons, like breaks, and writes to
				// the yukyu fields of inputData.
				yukyutimeStartButton.setText(TimeUtil.convertView2(inputData.getYukyutimeStart()));

				yukyutimeStartButton.setOnClickListener(view -> {

					MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, yukyutimeStartButton, null);
					d.createDialog(aidto.getItemName()).show();
				});

				yukyutimeStartButton.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable editable) {

						inputData.setYukyutimeStart(TimeUtil.convertDBFormat(editable.toString()));
					}
				});

				//有給開始終了指定ボタン
				Button yukyutimeEndButton = row.findViewById(R.id.worktime_right_button);
				yukyutimeEndButton.setText(TimeUtil.convertView2(inputData.getYukyutimeEnd()));

				yukyutimeEndButton.setOnClickListener(view -> {

					// The end picker is passed the current yukyu start from inputData as its third
					// argument.
					MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, yukyutimeEndButton, inputData.getYukyutimeStart());
					d.createDialog(aidto.getItemName()).show();
				});

				yukyutimeEndButton.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable editable) {

						inputData.setYukyutimeEnd(TimeUtil.convertDBFormat(editable.toString()));
					}
				});

				//行の追加
				requestTable.addView(row);

				continue;
			}
			else if (aidto.getItemType().equals("label") && aidto.getPropertyName().equals("leavetime")) {

				//フォーマット部品をセットする
				View row = this.getLayoutInflater().inflate(R.layout.request_select_row, null);

				//項目名
				TextView itemname = row.findViewById(R.id.select_name);
				itemname.setText(aidto.getItemName());

				//休暇設定IDスピナー
				Spinner leaveConfigSpinner = row.findViewById(R.id.select_spinner);
				// The spinner filler also writes the chosen id back into inputData, so the leave
				// config id is set as soon as the row is built.
				setSpinnerLeaveConfig(leaveConfigSpinner, inputData.getLeaveConfigId(), requestDto.getLeaveConfigDatas());

				//選択可能な休暇設定が存在しない場合
				if (requestDto.getLeaveConfigDatas().size() == 0) {

					// With no selectable leave configs an inline error is shown.
					// setSpinnerLeaveConfig has already set enabledRequestItems to false, which
					// blocks submission.
					TextView errorText = row.findViewById(R.id.error_text);
					errorText.setText("選択可能な休暇設定がありません");
					errorText.setVisibility(View.VISIBLE);
				}

				//行の追加
				requestTable.addView(row);

				//フォーマット部品をセットする。
				row = this.getLayoutInflater().inflate(R.layout.request_worktime_row, null);

				//項目名
				itemname = row.findViewById(R.id.worktime_name);
				// The leave times get a second row with a blank label, because the spinner row
				// above already carries the item's name.
				itemname.setText("");

				//休暇開始時刻ボタン
				Button leavetimeStartButton = row.findViewById(R.id.worktime_left_button);
				leavetimeStartButton.setText(TimeUtil.convertView2(inputData.getLeavetimeStart()));

				leavetimeStartButton.setOnClickListener(view -> {

					MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, leavetimeStartButton, null);
					d.createDialog(aidto.getItemName()).show();
				});

				leavetimeStartButton.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable editable) {

						inputData.setLeavetimeStart(TimeUtil.convertDBFormat(editable.toString()));
					}
				});

				//休暇終了時刻ボタン
				Button leavetimeEndButton = row.findViewById(R.id.worktime_right_button);
				leavetimeEndButton.setText(TimeUtil.convertView2(inputData.getLeavetimeEnd()));

				leavetimeEndButton.setOnClickListener(view -> {

					// The end picker receives the current leave start from inputData as its third
					// argument.
					MyTimePickerDialog d = new MyTimePickerDialog(RequestCancelActivity.this, leavetimeEndButton, inputData.getLeavetimeStart());
					d.createDialog(aidto.getItemName()).show();
				});

				leavetimeEndButton.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable editable) {

						inputData.setLeavetimeEnd(TimeUtil.convertDBFormat(editable.toString()));
					}
				});

				//行の追加
				requestTable.addView(row);

				continue;
			}

			// Every remaining "select" item is drawn as a spinner row. The property name picks the
			// filler, and each filler also stores the initial id into inputData.
			if (aidto.getItemType().equals("select")) {

				//フォーマット部品をセットする
				View row = this.getLayoutInflater().inflate(R.layout.request_select_row, null);

				//項目名
				TextView itemname = row.findViewById(R.id.select_name);
				itemname.setText(aidto.getItemName());

				//勤務区分、勤務時間設定、場所IDスピナー
				Spinner attendKbnSpinner = row.findViewById(R.id.select_spinner);

				switch (aidto.getPropertyName()) {

					case "attendKbn":
						// The last argument (1, 2 or 3) tells setSpinnerAttendKbn which of
						// inputData's attendance ids to write. All three spinners share
						// requestDto's attendance list.
						setSpinnerAttendKbn(attendKbnSpinner, inputData.getAttendId(), requestDto.getAttendKbnDatas(), 1);

						//選択可能な勤務区分が存在しない場合
						if (requestDto.getAttendKbnDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					case "attendKbn_2":
						// The copies made in onCreate share the base item's name, so "#2" or "#3"
						// is appended here to tell the spinners apart.
						itemname.setText(aidto.getItemName() + "#2");
						setSpinnerAttendKbn(attendKbnSpinner, inputData.getAttendId_2(), requestDto.getAttendKbnDatas(), 2);

						//選択可能な勤務区分が存在しない場合
						if (requestDto.getAttendKbnDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					case "attendKbn_3":
						itemname.setText(aidto.getItemName() + "#3");
						setSpinnerAttendKbn(attendKbnSpinner, inputData.getAttendId_3(), requestDto.getAttendKbnDatas(), 3);

						//選択可能な勤務区分が存在しない場合
						if (requestDto.getAttendKbnDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					case "worktimeSetting":
						setSpinnerTimesetting(attendKbnSpinner, inputData.getWorktimeSettingId(), requestDto.getWorktimeSettingDatas());

						//選択可能な勤務時間設定が存在しない場合
						if (requestDto.getWorktimeSettingDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					case "calendarSetting":
						setSpinnerCalendarsetting(attendKbnSpinner, inputData.getCalendarSettingId(), requestDto.getCalendarSettingDatas());

						//選択可能なカレンダー設定が存在しない場合
						if (requestDto.getCalendarSettingDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					case "workPlace":
						setSpinnerWorkPlace(attendKbnSpinner, inputData.getWorkPlaceId(), requestDto.getWorkPlaceSettingDatas());

						//選択可能な勤務場所が存在しない場合
						if (requestDto.getWorkPlaceSettingDatas().size() == 0) {

							TextView errorText = row.findViewById(R.id.error_text);
							errorText.setText("選択可能な" + aidto.getItemName() + "がありません");
							errorText.setVisibility(View.VISIBLE);
						}
						break;
					default:
						// An unknown select name continues the loop, so its inflated row is never
						// added to the table.
						continue;
				}

				//行の追加
				requestTable.addView(row);
			}
		}

		//申請理由
		View row = this.getLayoutInflater().inflate(R.layout.request_reason_row, null);
		EditText reasonText = row.findViewById(R.id.request_reason_text);
		// The reason is written back on every change and checked in doUpdateRequestTask when the
		// request kind requires one.
		reasonText.setText(inputData.getRequestReason());
		reasonText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				inputData.setRequestReason(editable.toString());
			}
		});

		requestTable.addView(row);

		//1次承認者
		row = this.getLayoutInflater().inflate(R.layout.request_approval_user_row, null);
		TextView itemNameText = row.findViewById(R.id.request_approval_item_name);
		itemNameText.setText(getString(R.string.request_first_approval_user));

		ImageButton firstButton = row.findViewById(R.id.approval_user_button);
		firstButton.setVisibility(View.GONE);

		TextView firstApprovalUserNameText = row.findViewById(R.id.approval_username_text);
		// The approvers are shown read-only, because the selection button is hidden. An empty
		// joined name shows the "user deleted" text instead.
		firstApprovalUserNameText.setText(createApprovalUserName(requestDto.getRequestFirstApprovalUserDatas()));
		if(firstApprovalUserNameText.getText().toString().equals("")) {
			firstApprovalUserNameText.setText(getString(R.string.request_approval_user_deleted));
		}

		requestTable.addView(row);

		//2次承認者
		if (requestDto.getRequestSecondApprovalUserDatas().size()>0) {

			// The second-approver row appears only when the request has second-approver entries.
			// Its text falls back the same way when none of them has a name.
			row = this.getLayoutInflater().inflate(R.layout.request_approval_user_row, null);
			itemNameText = row.findViewById(R.id.request_approval_item_name);
			itemNameText.setText(getString(R.string.request_second_approval_user));

			ImageButton secondButton = row.findViewById(R.id.approval_user_button);
			secondButton.setVisibility(View.GONE);

			TextView secondApprovalUserNameText = row.findViewById(R.id.approval_username_text);
			secondApprovalUserNameText.setText(createApprovalUserName(requestDto.getRequestSecondApprovalUserDatas()));
			if(secondApprovalUserNameText.getText().toString().equals("")) {
				secondApprovalUserNameText.setText(getString(R.string.request_approval_user_deleted));
			}

			requestTable.addView(row);
		}

	}

	/**
	 * Joins the non-empty user names with newlines and skips null or empty names. For example,
	 * names [null, "A", "", "B"] give "A\nB", and an empty list or all-blank names give "". The
	 * display code and the approver checks in doUpdateRequestTask both rely on that empty result.
	 */
	private String createApprovalUserName(List<RequestKbnApprovalUserDto> approvalUserDatas) {

		StringBuilder builder = new StringBuilder();
		for (RequestKbnApprovalUserDto dto : approvalUserDatas) {

			if(dto.getUserName() != null && dto.getUserName().length() > 0) {

				// A newline goes in only before the second and later names, so the result never
				// starts with one.
				if(!builder.toString().equals("")) {
					builder.append("\n");
				}
				builder.append(dto.getUserName());
			}
		}

		return builder.toString();
	}

	/**
	 * Fills the end-date spinner with 31 days starting at the request's start date, shown as
	 * yyyy/MM/dd. It preselects the current end date when that date falls within the range.
	 */
	private void setSpinnerWorktimeEndDate(Spinner attendKbnSpinner, String worktimeStartDate, String selectedWorktimeEndDate) {

		List<String> workDateList = new ArrayList<>();
		String yearmonthday = worktimeStartDate;
		int defaultPosition = 0;
		// i runs from 0 through 30 inclusive, so the list holds the start date plus the next 30
		// days.
		for (int i = 0; i <= 30; i++) {

			workDateList.add(ApplicationUtil.getTime(ApplicationUtil.getDateFromString(yearmonthday, "yyyyMMdd"), "yyyy/MM/dd"));

			// The dates are compared in yyyyMMdd form. An end date outside the 31 days leaves
			// position 0, the start date, selected on screen, while inputData keeps the old end
			// date until the user picks a date.
			if (yearmonthday.equals(selectedWorktimeEndDate)) {
				//選択中の日付
				defaultPosition = i;
			}
			yearmonthday = CalendarUtil.getNextDay(yearmonthday);
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, workDateList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attendKbnSpinner.setAdapter(adapter);
		attendKbnSpinner.setPrompt(getString(R.string.request_date));
		attendKbnSpinner.setSelection(defaultPosition, true);
		attendKbnSpinner.setEnabled(true);

		//選択時のリスナ設定
		attendKbnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				// With an ArrayAdapter the item id equals the position, so it can be used as the
				// list index.
				int attendId = (int)spinner.getSelectedItemId();
				// Removing the slashes turns yyyy/MM/dd back into yyyyMMdd, the form
				// doUpdateRequestTask sends as workdate_end.
				inputData.setWorktimeEndDate(workDateList.get(attendId).replaceAll("/", ""));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fills one of the three attendance spinners and sets the matching inputData id (chosen by
	 * attendNo) at once. That id is the entry equal to selectedAttendId, or else the first entry.
	 * An empty list turns off submission instead.
	 */
	private void setSpinnerAttendKbn
			(Spinner attendKbnSpinner, String selectedAttendId, List<RequestKbnAttendanceListDto> list, int attendNo) {

		List<String> itemList = new ArrayList<>();

		Integer defaultPosition = null;
		for (int i = 0; i < list.size(); i++) {

			itemList.add(ApplicationUtil.convertNullToBlank(list.get(i).getName()));
			if (selectedAttendId != null) {
				// The loop does not stop on a match, so with duplicate ids the last match wins.
				if (selectedAttendId.equals(list.get(i).getId().toString())) {
					defaultPosition = Integer.valueOf(i);
				}
			}
		}

		//初期値が存在する場合
		if (defaultPosition != null && defaultPosition >= 0) {

			//初期値をセットする
			if(attendNo==1) {
				inputData.setAttendId(list.get(defaultPosition).getId().toString());
			}
			else if(attendNo==2) {
				inputData.setAttendId_2(list.get(defaultPosition).getId().toString());
			}
			else if(attendNo==3) {
				inputData.setAttendId_3(list.get(defaultPosition).getId().toString());
			}

		} else {

			// Nothing matched: show position 0 and store the first entry's id. When the list is
			// empty no id is stored and enabledRequestItems becomes false, and no code in this
			// class sets it back to true.
			defaultPosition = Integer.valueOf(0);

			//初期値にインデクス0をセットする
			if (list.size() == 0) {

				//申請項目を選択する事ができない
				enabledRequestItems = false;
			} else {

				if(attendNo==1) {
					inputData.setAttendId(list.get(0).getId().toString());
				}
				else if(attendNo==2) {
					inputData.setAttendId_2(list.get(0).getId().toString());
				}
				else if(attendNo==3) {
					inputData.setAttendId_3(list.get(0).getId().toString());
				}
			}
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attendKbnSpinner.setAdapter(adapter);
		attendKbnSpinner.setPrompt(getString(R.string.attendance_kbn_list));
		// inputData already holds the id of this position, so a selection callback for the initial
		// position stores the same id again.
		attendKbnSpinner.setSelection(defaultPosition, true);

		//選択時のリスナ設定
		attendKbnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				// The selected position indexes the same list the adapter was built from, so it
				// maps straight to that entry's id.
				int attendId = (int)spinner.getSelectedItemId();
				if(attendNo==1) {
					inputData.setAttendId(list.get(attendId).getId().toString());
				}
				else if(attendNo==2) {
					inputData.setAttendId_2(list.get(attendId).getId().toString());
				}
				else if(attendNo==3) {
					inputData.setAttendId_3(list.get(attendId).getId().toString());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Same selection and fallback rules as setSpinnerAttendKbn, for the work-time setting id.
	 */
	private void setSpinnerTimesetting(Spinner attendKbnSpinner, String selectedTimesettingId, List<RequestKbnAttendanceListDto> list) {

		List<String> itemList = new ArrayList<>();

		Integer defaultPosition = null;
		for (int i = 0; i < list.size(); i++) {

			itemList.add(ApplicationUtil.convertNullToBlank(list.get(i).getName()));
			if (selectedTimesettingId != null) {
				if (selectedTimesettingId.equals(list.get(i).getId().toString())) {
					defaultPosition = Integer.valueOf(i);
				}
			}
		}

		//初期値が存在する場合
		if (defaultPosition != null && defaultPosition >= 0) {

			//初期値をセットする
			inputData.setWorktimeSettingId(list.get(defaultPosition).getId().toString());

		} else {

			// No match or no prior id: show the first entry and store its id. An empty list blocks
			// submission through enabledRequestItems.
			defaultPosition = Integer.valueOf(0);

			//初期値にインデクス0をセットする
			if (list.size() == 0) {

				//申請項目を選択する事ができない
				enabledRequestItems = false;
			} else {

				inputData.setWorktimeSettingId(list.get(0).getId().toString());
			}
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attendKbnSpinner.setAdapter(adapter);
		attendKbnSpinner.setPrompt(getString(R.string.timesetting_list));
		attendKbnSpinner.setSelection(defaultPosition, true);
		attendKbnSpinner.setEnabled(true);

		//選択時のリスナ設定
		attendKbnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				int attendId = (int)spinner.getSelectedItemId();
				inputData.setWorktimeSettingId(list.get(attendId).getId().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Same pattern as the other fillers, storing the calendar setting id.
	 */
	private void setSpinnerCalendarsetting
			(Spinner attendKbnSpinner, String selectedCalendarsettingId, List<RequestKbnAttendanceListDto> list) {

		List<String> itemList = new ArrayList<>();

		Integer defaultPosition = null;
		for (int i = 0; i < list.size(); i++) {

			itemList.add(ApplicationUtil.convertNullToBlank(list.get(i).getName()));
			if (selectedCalendarsettingId != null) {
				if (selectedCalendarsettingId.equals(list.get(i).getId().toString())) {
					defaultPosition = Integer.valueOf(i);
				}
			}
		}

		//初期値が存在する場合
		if (defaultPosition != null && defaultPosition >= 0) {

			//初期値をセットする
			inputData.setCalendarSettingId(list.get(defaultPosition).getId().toString());

		} else {

			// The fallback to position 0 stores the first calendar id, or blocks submission when
			// the list is empty.
			defaultPosition = Integer.valueOf(0);

			//初期値にインデクス0をセットする
			if (list.size() == 0) {

				//申請項目を選択する事ができない
				enabledRequestItems = false;
			} else {

				inputData.setCalendarSettingId(list.get(0).getId().toString());
			}
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attendKbnSpinner.setAdapter(adapter);
		attendKbnSpinner.setPrompt(getString(R.string.calendarsetting_list));
		attendKbnSpinner.setSelection(defaultPosition, true);
		attendKbnSpinner.setEnabled(true);

		//選択時のリスナ設定
		attendKbnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				int attendId = (int)spinner.getSelectedItemId();
				inputData.setCalendarSettingId(list.get(attendId).getId().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Same pattern again, storing the work place id.
	 */
	private void setSpinnerWorkPlace(Spinner attendKbnSpinner, String selectedWorkPlaceId, List<RequestKbnAttendanceListDto> list) {

		List<String> itemList = new ArrayList<>();

		Integer defaultPosition = null;
		for (int i = 0; i < list.size(); i++) {

			itemList.add(ApplicationUtil.convertNullToBlank(list.get(i).getName()));
			if (selectedWorkPlaceId != null) {
				if (selectedWorkPlaceId.equals(list.get(i).getId().toString())) {
					defaultPosition = Integer.valueOf(i);
				}
			}
		}

		//初期値が存在する場合
		if (defaultPosition != null && defaultPosition >= 0) {

			//初期値をセットする
			inputData.setWorkPlaceId(list.get(defaultPosition).getId().toString());

		} else {

			// Fallback to the first work place, or block submission when the list is empty.
			defaultPosition = Integer.valueOf(0);

			//初期値にインデクス0をセットする
			if (list.size() == 0) {

				//申請項目を選択する事ができない
				enabledRequestItems = false;
			} else {

				inputData.setWorkPlaceId(list.get(0).getId().toString());
			}
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		attendKbnSpinner.setAdapter(adapter);
		attendKbnSpinner.setPrompt(getString(R.string.work_place_list));
		attendKbnSpinner.setSelection(defaultPosition, true);
		attendKbnSpinner.setEnabled(true);

		//選択時のリスナ設定
		attendKbnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				int attendId = (int)spinner.getSelectedItemId();
				inputData.setWorkPlaceId(list.get(attendId).getId().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * As in the other fillers, null names are shown as blank.
	 */
	private void setSpinnerLeaveConfig(Spinner leaveConfigSpinner, String selectedLeaveConfigId, List<RequestKbnAttendanceListDto> list) {

		// Unlike the select rows, this spinner is filled from the leave time row and stores the
		// leave config id.
		List<String> itemList = new ArrayList<>();

		Integer defaultPosition = null;
		for (int i = 0; i < list.size(); i++) {

			itemList.add(ApplicationUtil.convertNullToBlank(list.get(i).getName()));
			if (selectedLeaveConfigId != null) {
				if (selectedLeaveConfigId.equals(list.get(i).getId().toString())) {
					defaultPosition = Integer.valueOf(i);
				}
			}
		}

		//初期値が存在する場合
		if (defaultPosition != null && defaultPosition >= 0) {

			//初期値をセットする
			inputData.setLeaveConfigId(list.get(defaultPosition).getId().toString());

		} else {

			// Fallback to the first leave config, or, with none available, enabledRequestItems
			// becomes false and the leave row shows its inline error.
			defaultPosition = Integer.valueOf(0);

			//初期値にインデクス0をセットする
			if (list.size() == 0) {

				//申請項目を選択する事ができない
				enabledRequestItems = false;
			} else {

				inputData.setLeaveConfigId(list.get(0).getId().toString());
			}
		}

		//アダプター設定
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, itemList.toArray(new String[0]));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leaveConfigSpinner.setAdapter(adapter);
		leaveConfigSpinner.setPrompt(getString(R.string.leaveconfig_list));
		leaveConfigSpinner.setSelection(defaultPosition, true);
		leaveConfigSpinner.setEnabled(true);

		//選択時のリスナ設定
		leaveConfigSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				Spinner spinner = (Spinner)parent;
				int attendId = (int)spinner.getSelectedItemId();
				inputData.setLeaveConfigId(list.get(attendId).getId().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Validates in a fixed order and stops at the first failure with a toast. The order is: list
	 * availability, required items, yukyu times, leave config, leave times, reason, first
	 * approver, second approver. Only when every check passes does it ask for confirmation and
	 * start ApiUpdateRequestTask.
	 */
	private void doUpdateRequestTask(RequestDto requestDto) {

		// The chart day and work number come from shared preferences, not from requestDto.
		String workdate = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
		String workno = sp.getString(getString(R.string.chart_worktimeno_pref), null);
		String requestId = requestDto.getRequestId().toString();
		String requestVersionNo = requestDto.getRequestVersionNo().toString();
		String requestWorktimeStartDate = requestDto.getRequestWorktimeStartDate();
		String requestWorktimeEndDate = requestDto.getRequestWorktimeEndDate();
		// The end date comes from the spinner's value in inputData only for period kind "2". Any
		// other kind sends the request's original end date unchanged.
		String workdate_end = (requestDto.getRequestPeriodKbn() != null && requestDto.getRequestPeriodKbn().equals("2")) ? inputData.getWorktimeEndDate() : requestWorktimeEndDate;
		String firstApprovalUserName = createApprovalUserName(requestDto.getRequestFirstApprovalUserDatas());
		String secondApprovalUserName = createApprovalUserName(requestDto.getRequestSecondApprovalUserDatas());

		// This is false when any spinner filler found an empty list, so no request is sent with an
		// unselectable item.
		if (!this.enabledRequestItems) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_request_item_check), Toast.LENGTH_SHORT).show();
			return;
		}

		// checkRequired shows its own toast, so a true result just returns here.
		if(checkRequired(requestDto, inputData)) {
			return;
		}

		// Both yukyu times must be non-empty when yukyu is enabled, whether or not the item is
		// marked required.
		if (requestDto.getEnabledYukyutime()
				&& (inputData.getYukyutimeStart().length() == 0 || inputData.getYukyutimeEnd().length() == 0)) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_yukyutime_check), Toast.LENGTH_SHORT).show();
			return;
		}

		// The leave config id and both leave times are checked separately, so the user gets the
		// toast that names the missing part.
		if (requestDto.getEnabledLeavetime() && inputData.getLeaveConfigId().length() == 0) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_leavetime_config_check), Toast.LENGTH_SHORT).show();
			return;
		}

		if (requestDto.getEnabledLeavetime()
				&& (inputData.getLeavetimeStart().length() == 0 || inputData.getLeavetimeEnd().length() == 0)) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_leavetime_time_check), Toast.LENGTH_SHORT).show();
			return;
		}

		// isNullOrBlank is applied to the raw reason text.
		if (requestDto.getRequiredRequestReason() && ApplicationUtil.isNullOrBlank(inputData.getRequestReason())) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_required_request_reason), Toast.LENGTH_SHORT).show();
			return;
		}

		// The approvers come from requestDto and cannot be edited here. If every first-approver
		// name is blank, the request cannot be resubmitted from this screen.
		if (firstApprovalUserName.length() == 0) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_request_check_first_approval_user), Toast.LENGTH_SHORT).show();
			return;
		}

		// The second-approver check applies only when second-approver entries exist and all of
		// their names are blank.
		if (requestDto.getRequestSecondApprovalUserDatas().size() > 0
			&& secondApprovalUserName.length() == 0) {

			Toast.makeText(getApplicationContext(), getString(R.string.msg_request_check_second_approval_user), Toast.LENGTH_SHORT).show();
			return;
		}

		// The values are copied into locals before the dialog opens, so the task sends the state
		// as it was when the button was pressed.
		String request_attend_id = inputData.getAttendId();
		String request_attend_id_2 = inputData.getAttendId_2();
		String request_attend_id_3 = inputData.getAttendId_3();
		String request_worktime_start = inputData.getWorktimeStart();
		String request_worktime_end = inputData.getWorktimeEnd();
		String request_worktime_memo = inputData.getWorktimeMemo();
		String request_worktime_setting_id = inputData.getWorktimeSettingId();
		String request_calendar_setting_id = inputData.getCalendarSettingId();
		String request_work_place_id = inputData.getWorkPlaceId();
		String request_yukyutime_start = inputData.getYukyutimeStart();
		String request_yukyutime_end = inputData.getYukyutimeEnd();
		String request_leave_config_id = inputData.getLeaveConfigId();
		String request_leavetime_start = inputData.getLeavetimeStart();
		String request_leavetime_end = inputData.getLeavetimeEnd();
		String requestReason = inputData.getRequestReason();

		//ユーザ定義項目
		String request_customitemtime_01 = inputData.getCustomItemTime_01();
		String request_customitemtime_02 = inputData.getCustomItemTime_02();
		String request_customitemtime_03 = inputData.getCustomItemTime_03();
		String request_customitemtime_04 = inputData.getCustomItemTime_04();
		String request_customitemtime_05 = inputData.getCustomItemTime_05();

		String request_customitemnumber_01 = inputData.getCustomItemNumber_01();
		String request_customitemnumber_02 = inputData.getCustomItemNumber_02();
		String request_customitemnumber_03 = inputData.getCustomItemNumber_03();
		String request_customitemnumber_04 = inputData.getCustomItemNumber_04();
		String request_customitemnumber_05 = inputData.getCustomItemNumber_05();

		String request_customitemtext_01 = inputData.getCustomItemText_01();
		String request_customitemtext_02 = inputData.getCustomItemText_02();
		String request_customitemtext_03 = inputData.getCustomItemText_03();

		//申請しますか？
		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
		// Nothing is sent until the user confirms. The close button does nothing.
		adb.setTitle(getString(R.string.msg_request_confirm_title));
		adb.setMessage(getString(R.string.msg_request_confirm));
		adb.setPositiveButton
				(getString(R.string.yes), (dialog, which) -> {

					//APIコール（通信）実行
					ApiUpdateRequestTask task = new ApiUpdateRequestTask(this, requestDto, inputData.getBreaktimeItemDtos());
					// The task takes 34 positional strings. The order runs: day, work number,
					// request id, version, start and end dates, then place, three attendance ids,
					// times, memo, settings, yukyu, leave, reason, then custom time, number and
					// text slots. Changing the order or count must match ApiUpdateRequestTask.
					// Breaks go through the constructor instead.
					task.execute
							(workdate, workno, requestId, requestVersionNo, requestWorktimeStartDate, workdate_end, request_work_place_id, request_attend_id, request_attend_id_2, request_attend_id_3, request_worktime_start, request_worktime_end, request_worktime_memo, request_worktime_setting_id, request_calendar_setting_id,
									request_yukyutime_start, request_yukyutime_end, request_leave_config_id, request_leavetime_start, request_leavetime_end, requestReason,
									request_customitemtime_01, request_customitemtime_02, request_customitemtime_03, request_customitemtime_04, request_customitemtime_05,
									request_customitemnumber_01, request_customitemnumber_02, request_customitemnumber_03, request_customitemnumber_04, request_customitemnumber_05,
									request_customitemtext_01, request_customitemtext_02, request_customitemtext_03);

				});
		// The negative button's lambda is empty, so closing only dismisses the dialog.
		adb.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {});
		adb.create().show();
	}

	/**
	 * 必須入力チェック
	 * @param requestDto 申請情報
	 * @param inputData 入力情報
	 * @return true:未入力項目あり
	 */
	private boolean checkRequired(RequestDto requestDto, AttendanceRequestViewDto inputData) {

		// Walks the full definition list, not displayItems, and checks each item that is both
		// enabled and required against inputData. It stops at the first empty one with a toast
		// whose {0} is the item name, so the user sees one missing item at a time.
		for(AttendanceItemDto item : requestDto.getAttendanceItemDatas()) {

			// Definitions missing a type or name are skipped, as in onCreate.
			if(item.getItemType() == null || item.getPropertyName() == null) continue;

			switch (item.getItemType()) {
				case "text" :
					// The custom slot suffixes come from the same substring offsets used in
					// onCreate, 15 for time and text and 17 for number.
					if(item.getPropertyName().startsWith("customItem")) {
						if(item.getPropertyName().startsWith("customItemTime")) {
							// ユーザ定義項目(時間)
							switch (item.getPropertyName().substring(15)) {
								case "01":
									// A null enabled or required flag counts as false, so such a
									// slot is never required.
									if(requestDto.getEnabledCustomItemTime_01() != null && requestDto.getEnabledCustomItemTime_01()
									&& requestDto.getRequiredCustomItemTime_01() != null && requestDto.getRequiredCustomItemTime_01()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemTime_01())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "02":
									if(requestDto.getEnabledCustomItemTime_02() != null && requestDto.getEnabledCustomItemTime_02()
									&& requestDto.getRequiredCustomItemTime_02() != null && requestDto.getRequiredCustomItemTime_02()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemTime_02())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "03":
									if(requestDto.getEnabledCustomItemTime_03() != null && requestDto.getEnabledCustomItemTime_03()
									&& requestDto.getRequiredCustomItemTime_03() != null && requestDto.getRequiredCustomItemTime_03()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemTime_03())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "04":
									if(requestDto.getEnabledCustomItemTime_04() != null && requestDto.getEnabledCustomItemTime_04()
									&& requestDto.getRequiredCustomItemTime_04() != null && requestDto.getRequiredCustomItemTime_04()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemTime_04())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "05":
									if(requestDto.getEnabledCustomItemTime_05() != null && requestDto.getEnabledCustomItemTime_05()
									&& requestDto.getRequiredCustomItemTime_05() != null && requestDto.getRequiredCustomItemTime_05()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemTime_05())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
							}
						}
						else if(item.getPropertyName().startsWith("customItemNumber")) {
							// ユーザ定義項目(数値)
							switch (item.getPropertyName().substring(17)) {
								case "01":
									if(requestDto.getEnabledCustomItemNumber_01() != null && requestDto.getEnabledCustomItemNumber_01()
									&& requestDto.getRequiredCustomItemNumber_01() != null && requestDto.getRequiredCustomItemNumber_01()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemNumber_01())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "02":
									if(requestDto.getEnabledCustomItemNumber_02() != null && requestDto.getEnabledCustomItemNumber_02()
									&& requestDto.getRequiredCustomItemNumber_02() != null && requestDto.getRequiredCustomItemNumber_02()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemNumber_02())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "03":
									if(requestDto.getEnabledCustomItemNumber_03() != null && requestDto.getEnabledCustomItemNumber_03()
									&& requestDto.getRequiredCustomItemNumber_03() != null && requestDto.getRequiredCustomItemNumber_03()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemNumber_03())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "04":
									if(requestDto.getEnabledCustomItemNumber_04() != null && requestDto.getEnabledCustomItemNumber_04()
									&& requestDto.getRequiredCustomItemNumber_04() != null && requestDto.getRequiredCustomItemNumber_04()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemNumber_04())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "05":
									if(requestDto.getEnabledCustomItemNumber_05() != null && requestDto.getEnabledCustomItemNumber_05()
									&& requestDto.getRequiredCustomItemNumber_05() != null && requestDto.getRequiredCustomItemNumber_05()
									&& ApplicationUtil.isNullOrBlank(inputData.getCustomItemNumber_05())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
							}
						}
						else if(item.getPropertyName().startsWith("customItemText")) {
							// ユーザ定義項目(文字)
							switch (item.getPropertyName().substring(15)) {
								case "01":
									// Full-width spaces are first turned into ASCII spaces and
									// trimmed, so text made only of spaces of either width counts
									// as empty.
									if(requestDto.getEnabledCustomItemText_01() != null && requestDto.getEnabledCustomItemText_01()
									&& requestDto.getRequiredCustomItemText_01() != null && requestDto.getRequiredCustomItemText_01()
									&& ApplicationUtil.isNullOrBlank((inputData.getCustomItemText_01() == null) ? null : inputData.getCustomItemText_01().replace("　"," ").trim())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "02":
									if(requestDto.getEnabledCustomItemText_02() != null && requestDto.getEnabledCustomItemText_02()
									&& requestDto.getRequiredCustomItemText_02() != null && requestDto.getRequiredCustomItemText_02()
									&& ApplicationUtil.isNullOrBlank((inputData.getCustomItemText_02() == null) ? null : inputData.getCustomItemText_02().replace("　"," ").trim())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
								case "03":
									if(requestDto.getEnabledCustomItemText_03() != null && requestDto.getEnabledCustomItemText_03()
									&& requestDto.getRequiredCustomItemText_03() != null && requestDto.getRequiredCustomItemText_03()
									&& ApplicationUtil.isNullOrBlank((inputData.getCustomItemText_03() == null) ? null : inputData.getCustomItemText_03().replace("　"," ").trim())) {
										// 未入力
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
										return true;
									}
									break;
							}
						}
					}
					else {
						// The work-time start and end values come from convertDBFormat, so they
						// are checked for null or blank only.
						switch (item.getPropertyName()) {
							case "worktimeStart" :
								if(requestDto.getEnabledWorktimeStart() != null && requestDto.getEnabledWorktimeStart()
									&& requestDto.getRequiredWorktimeStart() != null && requestDto.getRequiredWorktimeStart()
									&& ApplicationUtil.isNullOrBlank(inputData.getWorktimeStart())) {
									// 未入力
									Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
									return true;
								}
								break;
							case "worktimeEnd" :
								if(requestDto.getEnabledWorktimeEnd() != null && requestDto.getEnabledWorktimeEnd()
									&& requestDto.getRequiredWorktimeEnd() != null && requestDto.getRequiredWorktimeEnd()
									&& ApplicationUtil.isNullOrBlank(inputData.getWorktimeEnd())) {
									// 未入力
									Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
									return true;
								}
								break;
							case "worktimeMemo" :
								// The memo uses the same full-width space handling as the custom
								// text slots.
								if(requestDto.getEnabledWorktimeMemo() != null && requestDto.getEnabledWorktimeMemo()
									&& requestDto.getRequiredWorktimeMemo() != null && requestDto.getRequiredWorktimeMemo()
									&& ApplicationUtil.isNullOrBlank((inputData.getWorktimeMemo() == null) ? null : inputData.getWorktimeMemo().replace("　", " ").trim())) {
									// 未入力
									Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
									return true;
								}
								break;
						}
					}
					break;
				case "select" :
					switch (item.getPropertyName()) {
						case "attendKbn" :
							// An attendance id of "0" counts as no selection. The three attendance
							// slots are all checked under the single "attendKbn" definition, with
							// "#2" or "#3" added to the name in their messages.
							if(requestDto.getEnabledAttendKbn() != null && requestDto.getEnabledAttendKbn()
								&& requestDto.getRequiredAttendKbn() != null && requestDto.getRequiredAttendKbn()
								&& inputData.getAttendId().equals("0")) {
								// 未選択
								Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
								return true;
							}
							// For example, slot 2 being enabled and required with id "0" produces
							// the message for "name#2".
							if(requestDto.getEnabledAttendKbn_2() != null && requestDto.getEnabledAttendKbn_2()
								&& requestDto.getRequiredAttendKbn_2() != null && requestDto.getRequiredAttendKbn_2()
								&& inputData.getAttendId_2().equals("0")) {
								// 未選択
								Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName() + "#2"), Toast.LENGTH_SHORT).show();
								return true;
							}
							if(requestDto.getEnabledAttendKbn_3() != null && requestDto.getEnabledAttendKbn_3()
								&& requestDto.getRequiredAttendKbn_3() != null && requestDto.getRequiredAttendKbn_3()
								&& inputData.getAttendId_3().equals("0")) {
								// 未選択
								Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName() + "#3"), Toast.LENGTH_SHORT).show();
								return true;
							}
							break;
						case "workPlace" :
							if(requestDto.getEnabledWorkPlaceSetting() != null && requestDto.getEnabledWorkPlaceSetting()
								&& requestDto.getRequiredWorkPlaceSetting() != null && requestDto.getRequiredWorkPlaceSetting()
								&& inputData.getWorkPlaceId().equals("0")) {
								// 未選択
								Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName()), Toast.LENGTH_SHORT).show();
								return true;
							}
							break;
					}
					break;
				case "label" :
					switch (item.getPropertyName()) {
						case "breaktime" :
							// The break check runs only when breaks are enabled, required and at
							// least one break exists.
							if(requestDto.getEnabledBreaktime() != null && requestDto.getEnabledBreaktime()
								&& requestDto.getRequiredBreaktime() != null && requestDto.getRequiredBreaktime()
								&& inputData.getBreaktimeItemDtos() != null && !inputData.getBreaktimeItemDtos().isEmpty()) {
								// Each break needs both a start and an end time.
								for(int i = 0; i < inputData.getBreaktimeItemDtos().size(); i++) {
									BreaktimeItemDto breaktimeItemDto = inputData.getBreaktimeItemDtos().get(i);
									if(ApplicationUtil.isNullOrBlank(breaktimeItemDto.getBreaktimeStart()) || ApplicationUtil.isNullOrBlank(breaktimeItemDto.getBreaktimeEnd())) {
										// 未選択
										Toast.makeText(getApplicationContext(), getString(R.string.msg_not_empty).replace("{0}",item.getItemName() + "#" + (i + 1)), Toast.LENGTH_SHORT).show();
										// The break number in the message is 1-based. For example,
										// a missing end on the second break names "name#2".
										return true;
									}
								}
							}
							break;
					}
					break;
				default:
			}
		}

		// Reached only when no required item is empty, which lets doUpdateRequestTask continue
		// with its own checks.
		return false;
	}

	/**
	 * Asks for confirmation, then deletes the request identified by its work date, work number and
	 * request id. These come from requestDto, not from preferences as in the update path.
	 */
	private void doDeleteRequestTask(RequestDto requestDto) {

		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
		adb.setTitle(getString(R.string.msg_delete_request));
		adb.setMessage(getString(R.string.msg_delete_request_confirm));
		adb.setPositiveButton
				(getString(R.string.yes),
				 (dailog, which) -> {

					 //API（通信）処理を実行
					 ApiDeleteRequestTask task = new ApiDeleteRequestTask(RequestCancelActivity.this);
					 // The work number and request id are turned into strings for the task's
					 // string arguments.
					 task.execute(requestDto.getWorktimeDate(), requestDto.getWorktimeNo().toString(), requestDto.getRequestId().toString());
				 });
		adb.setNegativeButton(getString(R.string.button_close), (dailog, which) -> {});
		adb.create().show();
	}

	/**
	 * Returns the request result to the caller under the key "requestresultdto" with RESULT_OK,
	 * then closes the screen.
	 */
	public void backToAttendanceEdit(RequestResultDto rrdto) {

		//申請登録結果を終了コードとして、attendanceEditActivityに返す
		Intent intent = new Intent();
		intent.putExtra("requestresultdto", rrdto);
		setResult(RESULT_OK, intent);

		// setResult is called before finish so the result reaches the calling activity.
		finish();
	}
}
