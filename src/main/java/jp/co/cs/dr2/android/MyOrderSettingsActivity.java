/*
 * Shows and edits up to ten order-setting rows. Each row holds a project ID, a process ID,
 * optional start and end dates and a default-order radio button. Data arrives as an
 * OrderSettingDto in the launching intent; setDataToView paints it and looks up project and
 * process names through ProjectsManager and TasksManager. The list buttons record their row in
 * target and open ProjectsActivity or TasksActivity, and onActivityResult writes the picked values
 * back into that row. Update runs checkOrdertimes and asks for confirmation, then passes the rows
 * that have both IDs to ApiUpdateOrderSettingsTask. Every widget is reached through a per-field
 * getter that maps a row number from 1 to 10 to a view inside that row's container.
 */
package jp.co.cs.dr2.android;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingDto;
import jp.co.cs.dr2.android.dto.api_v2.order.OrderSettingItemDto;
import jp.co.cs.dr2.android.filter.MyInputFilter;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.task.order.ApiUpdateOrderSettingsTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * オーダー設定画面
 */
public class MyOrderSettingsActivity extends AppCompatActivity {

	private SharedPreferences sharedPreferences;
	/**
	 * Lookup helpers created anew on each setDataToView call and used only there, to turn the
	 * DTO's project and task IDs into display names.
	 */
	private ProjectsManager projectsManager;
	private TasksManager tasksManager;

	/**
	 * Row number, 1 to 10, whose project or process list was opened last. The list-button
	 * listeners set it before starting the picker, and onActivityResult reads it to choose the row
	 * that receives the result. It is saved in onSaveInstanceState and restored in onCreate, so a
	 * result that arrives after the activity is recreated still reaches the right row.
	 */
	private int target;
	/**
	 * Row count used by every loop except the permission loop in setDataToView, which has its own
	 * literal bound. The getters map only 1 to 10 and return null for any other number, so raising
	 * this value needs matching layout ids and switch cases.
	 */
	private int maxRows = 10;
	/** プロジェクト・工程リスト画面コールバック番号 */
	private final int REQUEST_CODE = 1;

	/**
	 * The steps run in a fixed order: target is restored, the layout and toolbar are set up, then
	 * row labels, listeners and input filters are installed, and data is loaded last. Loading last
	 * means the views it fills already have their listeners and filters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (savedInstanceState != null) {
			// When the key is absent, the field keeps its current value, which is 0 on a fresh
			// instance.
			target = savedInstanceState.getInt("target", target);
		}
		setContentView(R.layout.ordersettings);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// ツールバーを設定する
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initView();
		setListener();
		// Filters are installed before refreshView because TextView.setText also passes text
		// through the field's filters, so the IDs loaded from the DTO are filtered too.
		setFilter();
		// The DTO comes serialized in the launching intent under "ordersettingdto". If the extra
		// is missing, refreshView does nothing, and the rows and the update button keep their
		// layout state.
		refreshView((OrderSettingDto) getIntent().getSerializableExtra("ordersettingdto"));

		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
		ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
	}

	/**
	 * target is the only state saved here. The fields' text is left to the views' own state
	 * handling.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("target", target);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the screen without saving. The item still goes to the base class,
		// which decides the return value.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	// 画面初期化
	private void initView() {
		// 順番号を設定する
		((TextView) findViewById(R.id.ordersetting_1).findViewById(R.id.order_no)).setText(R.string.num_1);
		((TextView) findViewById(R.id.ordersetting_2).findViewById(R.id.order_no)).setText(R.string.num_2);
		((TextView) findViewById(R.id.ordersetting_3).findViewById(R.id.order_no)).setText(R.string.num_3);
		((TextView) findViewById(R.id.ordersetting_4).findViewById(R.id.order_no)).setText(R.string.num_4);
		((TextView) findViewById(R.id.ordersetting_5).findViewById(R.id.order_no)).setText(R.string.num_5);
		((TextView) findViewById(R.id.ordersetting_6).findViewById(R.id.order_no)).setText(R.string.num_6);
		((TextView) findViewById(R.id.ordersetting_7).findViewById(R.id.order_no)).setText(R.string.num_7);
		((TextView) findViewById(R.id.ordersetting_8).findViewById(R.id.order_no)).setText(R.string.num_8);
		((TextView) findViewById(R.id.ordersetting_9).findViewById(R.id.order_no)).setText(R.string.num_9);
		((TextView) findViewById(R.id.ordersetting_10).findViewById(R.id.order_no)).setText(R.string.num_10);
	}

	// 各種ボタンリスナー設定
	private void setListener() {
		// 更新ボタンリスナー
		((Button) findViewById(R.id.update_button)).setOnClickListener((view) -> doUpdateOrderSettingsTask());

		// デフォルトオーダーボタンリスナー
		for (int i = 1; i <= maxRows; i++) {
			// Each row's listener is built with its own row number captured, so the listener knows
			// which radio button to leave checked.
			getDefaultOrder(i).setOnClickListener(createDefaultOrderListener(i));
		}

		// オーダーリストボタンリスナー
		for (int i = 1; i <= maxRows; i++) {
			// The order and process list buttons both store their row in target and use the same
			// REQUEST_CODE. onActivityResult tells the two kinds of result apart by which extras
			// come back.
			getOrderListButton(i).setOnClickListener(createOrderListListener(i));
		}

		// 工程リストボタンリスナー
		for (int i = 1; i <= maxRows; i++) {
			getProcessListButton(i).setOnClickListener(createProcessListListener(i));
		}

		// 日付選択アイコンリスナー
		// 有効期限開始
		for (int i = 1; i <= maxRows; i++) {
			// Each calendar icon is bound to the date field of the same row, so a picked date
			// fills only that row's field.
			setCalendarListener(getStartDateCalendarIc(i), getOrderStartDate(i));
		}
		// 有効期限終了
		for (int i = 1; i <= maxRows; i++) {
			// The end-date icons are wired the same way, each paired with its own row's end field.
			setCalendarListener(getEndDateCalendarIc(i), getOrderEndDate(i));
		}
	}

	// EditTextのフィルタを設定
	private void setFilter() {
		EditText orderId;
		EditText processId;
		// ホワイトリスト制で、「！＃＄（）＊＋，−．／：＝＠［］＾｀｛｜｝～」の記号に「アルファベット」、「数字」のみを許容としています。
		// 文字数制限は60文字
		String wlCharstype = "[a-zA-Z0-9!#\\$\\(\\)\\*\\+,\\-\\./:=@\\[\\]\\^`\\{\\|\\}~]";
		String whiteString = "";
		// The listed character class is wrapped in ^…*$, so the whole text must consist of listed
		// characters. For example, "AB-12/3" matches, while "AB 12" and "A_B" do not, because
		// space and underscore are not in the class. An empty string also matches because of the
		// *.
		whiteString = "^" + wlCharstype + "*$";
		InputFilter[] filter = new InputFilter[1];
		// One filter array is shared by the project and process ID fields of every row. The 60
		// given here is the same limit that checkLength applies when Update is pressed.
		filter[0] = new MyInputFilter(whiteString, 60);

		for (int i = 1; i <= maxRows; i++) {
			orderId = getOrderIdEdit(i);
			processId = getProcessIdEdit(i);

			orderId.setFilters(filter);
			processId.setFilters(filter);
		}
	}

	/**
	 * 画面を更新する
	 */
	public void refreshView(OrderSettingDto orderSettingDto) {
		// A null DTO is ignored, and the screen keeps whatever it shows already.
		if (orderSettingDto != null) {
			setDataToView(orderSettingDto);
		}
	}

	/**
	 * オーダー設定を更新する処理を実行する
	 */
	private void doUpdateOrderSettingsTask() {
		// 入力チェック
		if (!checkOrdertimes()) {
			// checkOrdertimes has already shown its toasts, so a failed check sends nothing and
			// opens no dialog.
			return;
		}
		// 確認ダイアログを表示する
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
		// タイトル
		alertDialogBuilder.setTitle(getString(R.string.msg_update_ordersettings_confirm_title));
		// メッセージ
		alertDialogBuilder.setMessage(getString(R.string.msg_update_ordersettings_confirm));
		// OKボタン
		alertDialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
			// オーダー設定更新処理
			List<OrderSettingItemDto> list = createUpdateDatas();
			// createUpdateDatas reads the rows when Yes is tapped. The resulting list is empty if
			// no row has both IDs, and it is passed to the background task as is.
			new ApiUpdateOrderSettingsTask(MyOrderSettingsActivity.this, list).execute("1");
		});
		// キャンセルボタン
		alertDialogBuilder.setNegativeButton(R.string.button_close, (dialog, which) -> {});
		// ダイアログの作成と表示
		AlertDialog ad = alertDialogBuilder.create();
		// Tapping the close button only dismisses the dialog. No data is read or sent.
		ad.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// プロジェクト・工程画面からのコールバック
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// A result carrying order_id fills the row's project ID, name and dates. A result
			// carrying process_id fills the process ID and name. A result carrying both updates
			// both, and one carrying neither changes nothing.
			CharSequence orderId = data.getCharSequenceExtra("order_id");
			CharSequence startDate = data.getCharSequenceExtra("project_start_date");
			CharSequence endDate = data.getCharSequenceExtra("project_end_date");
			if (orderId != null) {
				CharSequence orderName = data.getCharSequenceExtra("order_name");
				// The project's dates come back with the pick and go through setOrder, which turns
				// the unset markers into empty fields.
				setOrder(target, orderId.toString(), orderName.toString(), startDate.toString(), endDate.toString());
			}

			CharSequence processId = data.getCharSequenceExtra("process_id");
			if (processId != null) {
				CharSequence processName = data.getCharSequenceExtra("process_name");
				// Only the process fields of the target row change; its project and dates stay as
				// they were.
				setProcess(target, processId.toString(), processName.toString());
			}
		}
	}

	/**
	 * RadioButton({@link R.id#defaultorder})のリスナーを作成する.
	 * @return デフォルトオーダーボタンリスナー
	 */
	private View.OnClickListener createDefaultOrderListener(int targetNumber) {
		// Unchecks every other row's radio button. The tapped button becomes checked through
		// RadioButton's own click handling. Each row's button sits in its own row layout rather
		// than one RadioGroup, so this manual clearing is what leaves a single row checked. For
		// example, tapping row 3 clears rows 1, 2 and 4 to 10.
		return view -> {
			for (int i = 1; i <= maxRows; i++) {
				RadioButton defOrder = getDefaultOrder(i);
				// 指定されていないデフォルトオーダーボタンのチェックを外す
				if (i != targetNumber) {
					defOrder.setChecked(false);
				}
			}
		};
	}

	/**
	 * ImageButton({@link R.id#orderlist_button})のリスナーを作成する.
	 * @return プロジェクトリストボタンリスナー
	 */
	private View.OnClickListener createOrderListListener(int targetNumber) {
		return (view) -> {
			// target must be set before the picker starts, because onActivityResult uses it later
			// to pick the destination row.
			target = targetNumber;
			Intent intent = new Intent(this, ProjectsActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
		};
	}

	/**
	 * ImageButton({@link R.id#processlist_button})のリスナーを作成する.
	 * @return 工程リストボタンリスナー
	 */
	private View.OnClickListener createProcessListListener(int targetNumber) {
		return (view) -> {
			// Shares REQUEST_CODE with the project picker. Only the returned extras distinguish
			// the two kinds of result.
			target = targetNumber;
			Intent intent = new Intent(this, TasksActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
		};
	}

	/**
	 * Calendarボタンのリスナーを設定する
	 */
	private void setCalendarListener(ImageView imageView, EditText editText ) {
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The EditText is captured per icon, so every dialog writes back to the field it
				// was opened for.
				showDatePickerDialog(editText);
			}
		});
	}

	/**
	 * 選択された日付をセットするダイアログを表示します
	 * @param editText
	 */
	private void showDatePickerDialog(EditText editText) {
		// Used only for the dialog's first selection, which is the current date. A date already
		// typed in the field is not used as the starting point.
		final Calendar calendar = Calendar.getInstance();
		// The listener writes year/month/day with month and day padded to two digits, adding 1 to
		// the zero-based month. For example, a month of 2 and a day of 5 become /03/05.
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				this,
				new DatePickerDialog.OnDateSetListener() {
					// 選択した日付をEditTextにセット
					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
// monthは0始まりで渡されるため「month+1」とする
// formatが「yyyy/MM/dd」なので、成形した日付をEditTextに設定
						editText.setText(String.format("%d/%02d/%02d", year, month+1, dayOfMonth));
					}
				},
// 日付選択ダイアログの初期値は'今日'に設定
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		// The dialog is shown right away; the field changes only if the user confirms a date.
		datePickerDialog.show();
	}

	/**
	 * 画面から更新対象の情報を編集する
	 */
	public List<OrderSettingItemDto> createUpdateDatas() {
		// Produces one item per row that has both IDs. A row with either ID blank is left out
		// entirely rather than sent with empty values.
		List<OrderSettingItemDto> orderSettingItemDatas = new ArrayList<>();
		EditText orderId;
		EditText processId;
		EditText orderStartDate;
		EditText orderEndDate;
		RadioButton defaultOrder;

		for (int i = 1; i <= maxRows; i++) {
			orderId = getOrderIdEdit(i);
			processId = getProcessIdEdit(i);
			orderStartDate = getOrderStartDate(i);
			orderEndDate = getOrderEndDate(i);

			// 更新する場合は、デフォルトオーダー有効期限を除き二つとも入力必須
			if (orderId.getText().toString().equals("") || processId.getText().toString().equals("")) {
				// Dates alone never make a row count: a row with dates but no IDs is skipped.
				continue;
			}

			defaultOrder = getDefaultOrder(i);
			OrderSettingItemDto orderSettingItemData = new OrderSettingItemDto();
			// The item keeps its screen row number, so the same row is restored when the settings
			// are shown again.
			orderSettingItemData.setOrdertimeNo(i);
			orderSettingItemData.setDefaultOrder(defaultOrder.isChecked());
			orderSettingItemData.setProjectId(orderId.getText().toString());
			orderSettingItemData.setTaskId(processId.getText().toString());
			// Dates are sent exactly as typed, so an empty field becomes an empty string rather
			// than the unset markers that setDataToView and setOrder recognise.
			orderSettingItemData.setOrderStartDate(orderStartDate.getText().toString());
			orderSettingItemData.setOrderEndDate(orderEndDate.getText().toString());
			orderSettingItemDatas.add(orderSettingItemData);
		}
		return orderSettingItemDatas;
	}

	/**
	 * 画面の入力チェック（デフォルトオーダーと有効期限）
	 * @return
	 */
	private boolean checkOrdertimes() {
		EditText orderId;
		EditText processId;
		EditText orderStartDate;
		EditText orderEndDate;
		String orderIdStr;
		String processIdStr;
		String orderStartDateStr;
		String orderEndDateStr;

		// Numbers of the rows that have both IDs within 60 characters. Only these rows can satisfy
		// the default-order rule.
		List<Integer> orderIdList = new ArrayList<Integer>();

		// Starts true, and any failing row sets it false for the rest of the loop. The loop does
		// not stop early, so every row's toasts are shown.
		boolean isOK = true;

		for (int i = 1; i <= maxRows; i++) {
			orderId = getOrderIdEdit(i);
			processId = getProcessIdEdit(i);
			orderStartDate = getOrderStartDate(i);
			orderEndDate = getOrderEndDate(i);

			orderIdStr = orderId.getText().toString();
			processIdStr = processId.getText().toString();
			orderStartDateStr = orderStartDate.getText().toString();
			orderEndDateStr = orderEndDate.getText().toString();

			// 入力された順を保持
			if (!orderIdStr.equals("") && !processIdStr.equals("") && checkLength(orderIdStr, processIdStr)) {
				// A row is listed even if its dates are blank, because dates are optional.
				orderIdList.add(i);
			}

			// 入力チェック
			if (!checkInput(orderIdStr, processIdStr, orderStartDateStr, orderEndDateStr)){
				// checkInput fails only when some field is filled and at least one ID is blank.
				// The toasts then name which ID of row #i is missing, and both can appear.
				if (orderIdStr.equals("")) {
					Toast.makeText(this, "#" + i + " " + getString(R.string.msg_ordersettings_orderid_input_error), Toast.LENGTH_SHORT).show();
				}
				if (processIdStr.equals("")) {
					Toast.makeText(this, "#" + i + " " + getString(R.string.msg_ordersettings_processid_input_error), Toast.LENGTH_SHORT).show();
				}
				isOK = false;
			}

			// 文字数チェック
			if (!checkLength(orderIdStr, processIdStr)) {
				if (orderIdStr.length() > 60) {
					Toast.makeText(this, "#" + i + " " + getString(R.string.msg_ordersettings_orderid_length_error), Toast.LENGTH_SHORT).show();
				}
				if (processIdStr.length() > 60) {
					Toast.makeText(this, "#" + i + " " + getString(R.string.msg_ordersettings_processid_length_error), Toast.LENGTH_SHORT).show();
				}
				isOK = false;
			}
		}

		// デフォルトオーダーのチェック
		if (orderIdList.size() > 0 && isOK) {
			// Ends true as soon as a listed row has its radio checked; each unchecked row before
			// that sets false. For example, with rows 2 and 5 complete and the radio on incomplete
			// row 7, both passes set false and the error toast appears.
			OUTER: for (int i: orderIdList) {
				if (getDefaultOrder(i).isChecked()) {
					isOK = true;
					break OUTER;
				} else {
					isOK = false;
				}
			}
			if (!isOK) {
				Toast.makeText(this, getString(R.string.msg_ordersettings_defaultorder_error), Toast.LENGTH_SHORT).show();
			}
		}

		return isOK;
	}

	/**
	 * 入力チェック
	 *
	 * @param orderId
	 * @param processId
	 * @param orderStartDate
	 * @param orderEndDate
	 * @return
	 */
	private boolean checkInput(String orderId, String processId, String orderStartDate, String orderEndDate) {
		// Returns false only when at least one field is filled and at least one ID is blank.
		// Examples: all four blank returns true; both IDs without dates return true, because no
		// branch applies; dates with no IDs return false.
		boolean isOK = true;
		// 4つ全部未入力の場合はOK
		if (orderId.equals("") && processId.equals("") && orderStartDate.equals("") && orderEndDate.equals("")) {
		}
		// 4つ全部入力の場合はOK
		else if (!orderId.equals("") && !processId.equals("") && !orderStartDate.equals("") && !orderEndDate.equals("")) {
		}
		// プロジェクト、工程のどちらかに漏れがある場合はNG
		else if (orderId.equals("") || processId.equals("")) {
			// This is the only place the result becomes false; rows that are partly dated but have
			// both IDs still pass.
			isOK = false;
		}

		return isOK;
	}

	/**
	 * 文字数チェック
	 * @param orderId
	 * @param processId
	 * @return
	 */
	private boolean checkLength(String orderId, String processId) {
		// length() counts UTF-16 units. An empty ID passes here and is handled by checkInput
		// instead.
		boolean isOK = true;

		if (orderId.length() > 60 || processId.length() > 60) {
			isOK = false;
		}

		return isOK;
	}

	/**
	 * 画面のオーダー関連情報をクリアする
	 */
	private void clearData() {
		RadioButton defaultOrder;
		EditText orderId;
		TextView orderName;
		EditText processId;
		TextView processName;
		EditText orderStartDate;
		EditText orderEndDate;

		// Resets the radio, IDs, names and dates of every row. setDataToView calls this first, so
		// rows the DTO leaves out end up blank instead of keeping earlier values.
		for (int i = 1; i <= maxRows; i++) {
			defaultOrder = getDefaultOrder(i);
			orderId = getOrderIdEdit(i);
			orderName = getOrderNameText(i);
			processId = getProcessIdEdit(i);
			processName = getProcessNameText(i);
			orderStartDate = getOrderStartDate(i);
			orderEndDate = getOrderEndDate(i);

			defaultOrder.setChecked(false);
			orderId.setText("");
			orderName.setText("");
			processId.setText("");
			processName.setText("");
			orderStartDate.setText("");
			orderEndDate.setText("");
		}
	}

	/**
	 * 取得した情報を表示に反映する
	 *
	 * @param orderSettingDto
	 *
	 */
	private void setDataToView(OrderSettingDto orderSettingDto) {
		// New manager instances on every call. They are stored in the fields but read only within
		// this method.
		projectsManager = new ProjectsManager(this);
		tasksManager = new TasksManager(this);
		boolean isDefaultOrder = false;

		RadioButton defaultOrder;
		EditText orderId;
		TextView orderName;
		EditText processId;
		TextView processName;
		EditText orderStartDate;
		EditText orderEndDate;
		ImageButton orderButton;
		ImageButton processButton;

		Button btnUpdate = (Button) findViewById(R.id.update_button);
		// Without edit permission the update button is made INVISIBLE, which keeps its layout
		// space, and unclickable.
		if (orderSettingDto.getEnableUserSettingEdit()) {
			btnUpdate.setClickable(true);
			btnUpdate.setVisibility(View.VISIBLE);
		} else {
			btnUpdate.setClickable(false);
			btnUpdate.setVisibility(View.INVISIBLE);
		}

		// 画面をクリアする
		clearData();

		// 画面に表示データを設定する
		for(OrderSettingItemDto orderSettingItemData : orderSettingDto.getOrderSettingItemDatas()) {
			// ordertimeNo selects the row directly, so it must be 1 to 10 because the getters
			// return null otherwise. If two items share a number, the later one overwrites the
			// earlier one.
			int ordertimeNo = orderSettingItemData.getOrdertimeNo();
			defaultOrder = getDefaultOrder(ordertimeNo);
			orderId = getOrderIdEdit(ordertimeNo);
			orderName = getOrderNameText(ordertimeNo);
			processId = getProcessIdEdit(ordertimeNo);
			processName = getProcessNameText(ordertimeNo);
			orderStartDate = getOrderStartDate(ordertimeNo);
			orderEndDate = getOrderEndDate(ordertimeNo);

			// デフォルトオーダー
			if (orderSettingItemData.getDefaultOrder()) {
				defaultOrder.setChecked(true);
				// Records that the DTO named a default, so the fallback to row 1 below is skipped.
				// If several items are flagged, each of those rows stays checked.
				isDefaultOrder = true;
			} else {
				defaultOrder.setChecked(false);
			}

			// プロジェクトIDとプロジェクト名
			orderId.setText(orderSettingItemData.getProjectId());
			// Names come from the local lookups, not from the DTO; only the IDs come from the
			// server data.
			orderName.setText(projectsManager.queryProjectName(orderSettingItemData.getProjectId()));
			// 工程IDと工程名
			processId.setText(orderSettingItemData.getTaskId());
			processName.setText(tasksManager.queryTaskName(orderSettingItemData.getTaskId()));

			// 有効期限（開始・終了）、未設定値の場合は表示しない
			if (orderSettingItemData.getOrderStartDate() != null && !orderSettingItemData.getOrderStartDate().equals("0000/00/00")) {
				orderStartDate.setText(orderSettingItemData.getOrderStartDate());
			}
			if (orderSettingItemData.getOrderEndDate() != null && !orderSettingItemData.getOrderEndDate().equals("9999/99/99")) {
				orderEndDate.setText(orderSettingItemData.getOrderEndDate());
			}
		}

		// デフォルトオーダーが設定されていない場合順番号1の行をデフォルトに設定する
		if (!isDefaultOrder) {
			// If no item is flagged, row 1 is checked, even when the DTO left row 1 empty.
			getDefaultOrder(1).setChecked(true);
		}

		// 権限判定
		for (int i = 1; i < 11; i++) {
			defaultOrder = getDefaultOrder(i);
			orderId = getOrderIdEdit(i);
			orderButton = getOrderListButton(i);
			processId = getProcessIdEdit(i);
			processButton = getProcessListButton(i);
			orderStartDate = getOrderStartDate(i);
			orderEndDate = getOrderEndDate(i);

			// With permission, the radio, list buttons and the four text fields of each row accept
			// touch again. The same flag also controls the update button above.
			if (orderSettingDto.getEnableUserSettingEdit()) {
				defaultOrder.setClickable(true);
				orderId.setFocusableInTouchMode(true);
				orderButton.setClickable(true);
				processId.setFocusableInTouchMode(true);
				processButton.setClickable(true);
				orderStartDate.setFocusableInTouchMode(true);
				orderEndDate.setFocusableInTouchMode(true);
			} else {
				// Without permission, the ID fields lose focus entirely, the date fields lose
				// touch focus, and the radio and list buttons stop reacting to taps.
				defaultOrder.setClickable(false);
				orderId.setFocusable(false);
				orderButton.setClickable(false);
				processId.setFocusable(false);
				processButton.setClickable(false);
				orderStartDate.setFocusableInTouchMode(false);
				orderEndDate.setFocusableInTouchMode(false);
			}
		}
	}

	/**
	 * プロジェクトデータをプロジェクトリストから画面に反映する
	 */
	private void setOrder(int orderNo, String orderIdValue, String orderNameValue, String startDateValue, String endDateValue) {
		// 取得したオーダーデータを設定する
		EditText orderId = getOrderIdEdit(orderNo);
		TextView orderName = getOrderNameText(orderNo);
		EditText orderStartDate = getOrderStartDate(orderNo);
		EditText orderEndDate = getOrderEndDate(orderNo);
		orderId.setText(orderIdValue);
		orderName.setText(orderNameValue);
		// Unlike setDataToView, which relies on clearData, this method writes empty text for a
		// marker value, so a date left from an earlier pick in this row is removed.
		if (!startDateValue.equals("0000/00/00")) {
			orderStartDate.setText(startDateValue);
		} else {
			orderStartDate.setText("");
		}
		if (!endDateValue.equals("9999/99/99")) {
			orderEndDate.setText(endDateValue);
		} else {
			orderEndDate.setText("");
		}
	}

	/**
	 * 工程データを工程リストから画面に反映する
	 */
	private void setProcess(int orderNo, String processIdValue, String processNameValue) {
		// 取得した工程データを設定する
		EditText processId = getProcessIdEdit(orderNo);
		TextView processName = getProcessNameText(orderNo);
		// Writes values returned by the picker without checking them against the input filter's
		// character rule. setText still runs the text through the filters installed on the field.
		processId.setText(processIdValue);
		processName.setText(processNameValue);
	}

	/**
	 * 渡された順番号に対応するデフォルトオーダーのオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return デフォルトオーダーのオブジェクト
	 */
	private RadioButton getDefaultOrder(int number) {
		// Every getter below works the same way. It finds the row container for the number, then
		// the child with the shared id, making two lookups on each call without caching.
		RadioButton defOrder = null;
		switch (number) {
		case 1:
			defOrder = findViewById(R.id.ordersetting_1).findViewById(R.id.defaultorder);
			break;
		case 2:
			defOrder = findViewById(R.id.ordersetting_2).findViewById(R.id.defaultorder);
			break;
		case 3:
			defOrder = findViewById(R.id.ordersetting_3).findViewById(R.id.defaultorder);
			break;
		case 4:
			defOrder = findViewById(R.id.ordersetting_4).findViewById(R.id.defaultorder);
			break;
		case 5:
			defOrder = findViewById(R.id.ordersetting_5).findViewById(R.id.defaultorder);
			break;
		case 6:
			defOrder = findViewById(R.id.ordersetting_6).findViewById(R.id.defaultorder);
			break;
		case 7:
			defOrder = findViewById(R.id.ordersetting_7).findViewById(R.id.defaultorder);
			break;
		case 8:
			defOrder = findViewById(R.id.ordersetting_8).findViewById(R.id.defaultorder);
			break;
		case 9:
			defOrder = findViewById(R.id.ordersetting_9).findViewById(R.id.defaultorder);
			break;
		case 10:
			defOrder = findViewById(R.id.ordersetting_10).findViewById(R.id.defaultorder);
			break;
		// Numbers outside 1 to 10 fall through here, and the method returns null.
		default:
			break;
		}
		return defOrder;
	}

	/**
	 * 渡された順番号に対応するプロジェクトIDのオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return プロジェクトIDのオブジェクト
	 */
	private EditText getOrderIdEdit(int number) {
		// Read by setFilter, checkOrdertimes and createUpdateDatas, and written by setOrder,
		// setDataToView and clearData.
		EditText orderId = null;
		switch (number) {
		case 1:
			orderId = findViewById(R.id.ordersetting_1).findViewById(R.id.orderid_edit);
			break;
		case 2:
			orderId = findViewById(R.id.ordersetting_2).findViewById(R.id.orderid_edit);
			break;
		case 3:
			orderId = findViewById(R.id.ordersetting_3).findViewById(R.id.orderid_edit);
			break;
		case 4:
			orderId = findViewById(R.id.ordersetting_4).findViewById(R.id.orderid_edit);
			break;
		case 5:
			orderId = findViewById(R.id.ordersetting_5).findViewById(R.id.orderid_edit);
			break;
		case 6:
			orderId = findViewById(R.id.ordersetting_6).findViewById(R.id.orderid_edit);
			break;
		case 7:
			orderId = findViewById(R.id.ordersetting_7).findViewById(R.id.orderid_edit);
			break;
		case 8:
			orderId = findViewById(R.id.ordersetting_8).findViewById(R.id.orderid_edit);
			break;
		case 9:
			orderId = findViewById(R.id.ordersetting_9).findViewById(R.id.orderid_edit);
			break;
		case 10:
			orderId = findViewById(R.id.ordersetting_10).findViewById(R.id.orderid_edit);
			break;
		default:
			break;
		}
		return orderId;
	}

	/**
	 * 渡された順番号に対応するプロジェクト名のオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return プロジェクト名のオブジェクト
	 */
	private TextView getOrderNameText(int number) {
		// Display-only label, filled from a project lookup or a picker result. It is never
		// validated or sent.
		TextView orderName = null;
		switch (number) {
		case 1:
			orderName = findViewById(R.id.ordersetting_1).findViewById(R.id.ordername_text);
			break;
		case 2:
			orderName = findViewById(R.id.ordersetting_2).findViewById(R.id.ordername_text);
			break;
		case 3:
			orderName = findViewById(R.id.ordersetting_3).findViewById(R.id.ordername_text);
			break;
		case 4:
			orderName = findViewById(R.id.ordersetting_4).findViewById(R.id.ordername_text);
			break;
		case 5:
			orderName = findViewById(R.id.ordersetting_5).findViewById(R.id.ordername_text);
			break;
		case 6:
			orderName = findViewById(R.id.ordersetting_6).findViewById(R.id.ordername_text);
			break;
		case 7:
			orderName = findViewById(R.id.ordersetting_7).findViewById(R.id.ordername_text);
			break;
		case 8:
			orderName = findViewById(R.id.ordersetting_8).findViewById(R.id.ordername_text);
			break;
		case 9:
			orderName = findViewById(R.id.ordersetting_9).findViewById(R.id.ordername_text);
			break;
		case 10:
			orderName = findViewById(R.id.ordersetting_10).findViewById(R.id.ordername_text);
			break;
		default:
			break;
		}
		return orderName;
	}

	/**
	 * 渡された順番号に対応するプロジェクト設定ボタンのオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return プロジェクト設定ボタンのオブジェクト
	 */
	private ImageButton getOrderListButton(int number) {
		// Its clickability is switched in setDataToView according to the edit permission.
		ImageButton orderListButton = null;
		switch (number) {
		case 1:
			orderListButton = findViewById(R.id.ordersetting_1).findViewById(R.id.orderlist_button);
			break;
		case 2:
			orderListButton = findViewById(R.id.ordersetting_2).findViewById(R.id.orderlist_button);
			break;
		case 3:
			orderListButton = findViewById(R.id.ordersetting_3).findViewById(R.id.orderlist_button);
			break;
		case 4:
			orderListButton = findViewById(R.id.ordersetting_4).findViewById(R.id.orderlist_button);
			break;
		case 5:
			orderListButton = findViewById(R.id.ordersetting_5).findViewById(R.id.orderlist_button);
			break;
		case 6:
			orderListButton = findViewById(R.id.ordersetting_6).findViewById(R.id.orderlist_button);
			break;
		case 7:
			orderListButton = findViewById(R.id.ordersetting_7).findViewById(R.id.orderlist_button);
			break;
		case 8:
			orderListButton = findViewById(R.id.ordersetting_8).findViewById(R.id.orderlist_button);
			break;
		case 9:
			orderListButton = findViewById(R.id.ordersetting_9).findViewById(R.id.orderlist_button);
			break;
		case 10:
			orderListButton = findViewById(R.id.ordersetting_10).findViewById(R.id.orderlist_button);
			break;
		default:
			break;
		}
		return orderListButton;
	}

	/**
	 * 渡された順番号に対応する工程IDのオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 工程IDのオブジェクト
	 */
	private EditText getProcessIdEdit(int number) {
		// Used together with getOrderIdEdit in every loop, so the two fields of a row are always
		// checked and sent as a pair.
		EditText processId = null;
		switch (number) {
		case 1:
			processId = findViewById(R.id.ordersetting_1).findViewById(R.id.processid_edit);
			break;
		case 2:
			processId = findViewById(R.id.ordersetting_2).findViewById(R.id.processid_edit);
			break;
		case 3:
			processId = findViewById(R.id.ordersetting_3).findViewById(R.id.processid_edit);
			break;
		case 4:
			processId = findViewById(R.id.ordersetting_4).findViewById(R.id.processid_edit);
			break;
		case 5:
			processId = findViewById(R.id.ordersetting_5).findViewById(R.id.processid_edit);
			break;
		case 6:
			processId = findViewById(R.id.ordersetting_6).findViewById(R.id.processid_edit);
			break;
		case 7:
			processId = findViewById(R.id.ordersetting_7).findViewById(R.id.processid_edit);
			break;
		case 8:
			processId = findViewById(R.id.ordersetting_8).findViewById(R.id.processid_edit);
			break;
		case 9:
			processId = findViewById(R.id.ordersetting_9).findViewById(R.id.processid_edit);
			break;
		case 10:
			processId = findViewById(R.id.ordersetting_10).findViewById(R.id.processid_edit);
			break;
		default:
			break;
		}
		return processId;
	}

	/**
	 * 渡された順番号に対応する工程名のオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 工程名のオブジェクト
	 */
	private TextView getProcessNameText(int number) {
		// Display-only counterpart of the process ID, filled by setDataToView and setProcess.
		TextView processName = null;
		switch (number) {
		case 1:
			processName = findViewById(R.id.ordersetting_1).findViewById(R.id.processname_text);
			break;
		case 2:
			processName = findViewById(R.id.ordersetting_2).findViewById(R.id.processname_text);
			break;
		case 3:
			processName = findViewById(R.id.ordersetting_3).findViewById(R.id.processname_text);
			break;
		case 4:
			processName = findViewById(R.id.ordersetting_4).findViewById(R.id.processname_text);
			break;
		case 5:
			processName = findViewById(R.id.ordersetting_5).findViewById(R.id.processname_text);
			break;
		case 6:
			processName = findViewById(R.id.ordersetting_6).findViewById(R.id.processname_text);
			break;
		case 7:
			processName = findViewById(R.id.ordersetting_7).findViewById(R.id.processname_text);
			break;
		case 8:
			processName = findViewById(R.id.ordersetting_8).findViewById(R.id.processname_text);
			break;
		case 9:
			processName = findViewById(R.id.ordersetting_9).findViewById(R.id.processname_text);
			break;
		case 10:
			processName = findViewById(R.id.ordersetting_10).findViewById(R.id.processname_text);
			break;
		default:
			break;
		}
		return processName;
	}

	/**
	 * 渡された順番号に対応する有効期限（開始）のオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 有効期限（開始）のオブジェクト
	 */
	private EditText getOrderStartDate(int number) {
		// The date pickers write here in year/month/day form, and its text is sent unchanged by
		// createUpdateDatas.
		EditText orderStartDate = null;
		switch (number) {
		case 1:
			orderStartDate = findViewById(R.id.ordersetting_1).findViewById(R.id.orderstartdate_text);
			break;
		case 2:
			orderStartDate = findViewById(R.id.ordersetting_2).findViewById(R.id.orderstartdate_text);
			break;
		case 3:
			orderStartDate = findViewById(R.id.ordersetting_3).findViewById(R.id.orderstartdate_text);
			break;
		case 4:
			orderStartDate = findViewById(R.id.ordersetting_4).findViewById(R.id.orderstartdate_text);
			break;
		case 5:
			orderStartDate = findViewById(R.id.ordersetting_5).findViewById(R.id.orderstartdate_text);
			break;
		case 6:
			orderStartDate = findViewById(R.id.ordersetting_6).findViewById(R.id.orderstartdate_text);
			break;
		case 7:
			orderStartDate = findViewById(R.id.ordersetting_7).findViewById(R.id.orderstartdate_text);
			break;
		case 8:
			orderStartDate = findViewById(R.id.ordersetting_8).findViewById(R.id.orderstartdate_text);
			break;
		case 9:
			orderStartDate = findViewById(R.id.ordersetting_9).findViewById(R.id.orderstartdate_text);
			break;
		case 10:
			orderStartDate = findViewById(R.id.ordersetting_10).findViewById(R.id.orderstartdate_text);
			break;
		default:
			break;
		}
		return orderStartDate;
	}

	/**
	 * 渡された順番号に対応する有効期限（終了）のオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 有効期限（終了）のオブジェクト
	 */
	private EditText getOrderEndDate(int number) {
		// Filled by the end-date icon's picker. The end-date unset marker becomes empty text when
		// loaded.
		EditText orderEndDate = null;
		switch (number) {
		case 1:
			orderEndDate = findViewById(R.id.ordersetting_1).findViewById(R.id.orderenddate_text);
			break;
		case 2:
			orderEndDate = findViewById(R.id.ordersetting_2).findViewById(R.id.orderenddate_text);
			break;
		case 3:
			orderEndDate = findViewById(R.id.ordersetting_3).findViewById(R.id.orderenddate_text);
			break;
		case 4:
			orderEndDate = findViewById(R.id.ordersetting_4).findViewById(R.id.orderenddate_text);
			break;
		case 5:
			orderEndDate = findViewById(R.id.ordersetting_5).findViewById(R.id.orderenddate_text);
			break;
		case 6:
			orderEndDate = findViewById(R.id.ordersetting_6).findViewById(R.id.orderenddate_text);
			break;
		case 7:
			orderEndDate = findViewById(R.id.ordersetting_7).findViewById(R.id.orderenddate_text);
			break;
		case 8:
			orderEndDate = findViewById(R.id.ordersetting_8).findViewById(R.id.orderenddate_text);
			break;
		case 9:
			orderEndDate = findViewById(R.id.ordersetting_9).findViewById(R.id.orderenddate_text);
			break;
		case 10:
			orderEndDate = findViewById(R.id.ordersetting_10).findViewById(R.id.orderenddate_text);
			break;
		default:
			break;
		}
		return orderEndDate;
	}

	/**
	 * 渡された順番号に対応する工程設定ボタンのオブジェクトを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 工程設定ボタンのオブジェクト
	 */
	private ImageButton getProcessListButton(int number) {
		// Shares REQUEST_CODE with the order list button; see createProcessListListener.
		ImageButton processListButton = null;
		switch (number) {
		case 1:
			processListButton = findViewById(R.id.ordersetting_1).findViewById(R.id.processlist_button);
			break;
		case 2:
			processListButton = findViewById(R.id.ordersetting_2).findViewById(R.id.processlist_button);
			break;
		case 3:
			processListButton = findViewById(R.id.ordersetting_3).findViewById(R.id.processlist_button);
			break;
		case 4:
			processListButton = findViewById(R.id.ordersetting_4).findViewById(R.id.processlist_button);
			break;
		case 5:
			processListButton = findViewById(R.id.ordersetting_5).findViewById(R.id.processlist_button);
			break;
		case 6:
			processListButton = findViewById(R.id.ordersetting_6).findViewById(R.id.processlist_button);
			break;
		case 7:
			processListButton = findViewById(R.id.ordersetting_7).findViewById(R.id.processlist_button);
			break;
		case 8:
			processListButton = findViewById(R.id.ordersetting_8).findViewById(R.id.processlist_button);
			break;
		case 9:
			processListButton = findViewById(R.id.ordersetting_9).findViewById(R.id.processlist_button);
			break;
		case 10:
			processListButton = findViewById(R.id.ordersetting_10).findViewById(R.id.processlist_button);
			break;
		default:
			break;
		}
		return processListButton;
	}

	/**
	 * 渡された順番号に対応する有効期限開始のカレンダーアイコンを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 有効期限開始のカレンダーアイコン
	 */
	private ImageView getStartDateCalendarIc(int number) {
		// Tapping this icon opens the date picker for the same row's start field.
		ImageView startDateCalendarIc = null;
		switch (number) {
			case 1:
				startDateCalendarIc = findViewById(R.id.ordersetting_1).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 2:
				startDateCalendarIc = findViewById(R.id.ordersetting_2).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 3:
				startDateCalendarIc = findViewById(R.id.ordersetting_3).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 4:
				startDateCalendarIc = findViewById(R.id.ordersetting_4).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 5:
				startDateCalendarIc = findViewById(R.id.ordersetting_5).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 6:
				startDateCalendarIc = findViewById(R.id.ordersetting_6).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 7:
				startDateCalendarIc = findViewById(R.id.ordersetting_7).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 8:
				startDateCalendarIc = findViewById(R.id.ordersetting_8).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 9:
				startDateCalendarIc = findViewById(R.id.ordersetting_9).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			case 10:
				startDateCalendarIc = findViewById(R.id.ordersetting_10).findViewById(R.id.orderstartdateCalendar_ic);
				break;
			default:
				break;
		}
		return startDateCalendarIc;
	}

	/**
	 * 渡された順番号に対応する有効期限終了のカレンダーアイコンを取得する
	 *
	 * @param number
	 *            順番号
	 * @return 有効期限終了のカレンダーアイコン
	 */
	private ImageView getEndDateCalendarIc(int number) {
		// Paired in setListener with getOrderEndDate of the same row number.
		ImageView endDateCalendarIc = null;
		switch (number) {
			case 1:
				endDateCalendarIc = findViewById(R.id.ordersetting_1).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 2:
				endDateCalendarIc = findViewById(R.id.ordersetting_2).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 3:
				endDateCalendarIc = findViewById(R.id.ordersetting_3).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 4:
				endDateCalendarIc = findViewById(R.id.ordersetting_4).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 5:
				endDateCalendarIc = findViewById(R.id.ordersetting_5).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 6:
				endDateCalendarIc = findViewById(R.id.ordersetting_6).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 7:
				endDateCalendarIc = findViewById(R.id.ordersetting_7).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 8:
				endDateCalendarIc = findViewById(R.id.ordersetting_8).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 9:
				endDateCalendarIc = findViewById(R.id.ordersetting_9).findViewById(R.id.orderenddateCalendar_ic);
				break;
			case 10:
				endDateCalendarIc = findViewById(R.id.ordersetting_10).findViewById(R.id.orderenddateCalendar_ic);
				break;
			default:
				break;
		}
		return endDateCalendarIc;
	}
}
