/*
 * Shows and submits an attendance request form for one request type. onCreate reads a
 * RequestKbnDto from the starting Intent, keeps the attendance items the DTO enables and seeds the
 * shared inputData object. setDataToView then draws one table row per kept item and wires each
 * control to write edits back into inputData. The setSpinner helpers fill drop-downs, normalise
 * stored IDs, and clear the shared enabledRequestItems flag on an empty list. doInsertRequestTask,
 * run by the request button, refuses while that flag is false, validates, packs inputData into a
 * positional string array and starts ApiInsertRequestTask after confirmation; backToAttendanceEdit
 * returns a RequestResultDto to the caller.
 */
package jp.co.cs.dr2.android;

import android.app.Activity;
import android.app.AlertDialog;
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
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnApprovalUserDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnAttendanceListDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestKbnDto;
import jp.co.cs.dr2.android.dto.api_v2.attendance.request.RequestResultDto;
import jp.co.cs.dr2.android.task.attendance.request.ApiInsertRequestTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 申請。
 */
public class RequestActivity extends Activity {

    /**
     * Default shared preferences, opened at the start of onCreate. Besides the add-button option
     * read there, doInsertRequestTask reads the chart date and the worktime number from it when
     * the request is sent; a missing key yields null, which goes into the request parameters
     * unchanged.
     */
    private SharedPreferences sp;
    // 有効な申請項目がない場合：false
    private boolean enabledRequestItems = true;
    // 出勤時刻と退勤時刻を表示する場合：true
    private boolean isDisplayWorktimeStartandWorktimeEnd;
    /**
     * Single mutable record of everything entered on the form. onCreate seeds it from the DTO, the
     * listeners built in setDataToView and the spinner helpers overwrite it, and checkRequired and
     * doInsertRequestTask read it. setDataToView clears and rebuilds the table on every break add
     * or delete and refills most controls from this object, so an entered value survives a redraw
     * only if a listener already stored it here.
     */
    private AttendanceRequestViewDto inputData;
    // 出勤種別の追加ボタンを非表示にする
    private boolean attendKbnAddButtonHiddenOption;

    /**
     * Runs setup in a fixed order: preferences, soft-keyboard mode and the back button first, then
     * the DTO from the Intent, then the filtered item list and initial inputData values, then the
     * flag for the paired start/end row, and only then drawing, because setDataToView reads both
     * that flag and inputData. The Intent must carry a RequestKbnDto under the key requestkbndto,
     * since every later step reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, including the back button lookup
        // below and every lookup of the table, the request button and the row contents in
        // setDataToView.
        setContentView(R.layout.request);

        // プリファレンス読み込み
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // 出勤種別追加ボタン非表示オプションを取得
        attendKbnAddButtonHiddenOption = sp.getBoolean(getString(R.string.attendkbn_addbutton_hidden_option_pref), false);

        // ソフトキーボードを常に非表示にする
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 戻るボタンイベント
        ((ImageButton) findViewById(R.id.back_button)).setOnClickListener(view -> finish());

        // Intentで渡されてきたオブジェクト
        Intent intent = getIntent();
        // The cast assumes the caller put a RequestKbnDto under exactly this key; any other type
        // stored there fails here with a ClassCastException.
        RequestKbnDto requestKbnDto = (RequestKbnDto) (intent.getSerializableExtra("requestkbndto"));

        // 勤怠項目リスト
        List<AttendanceItemDto> attendanceItemList = new ArrayList<>();

        // 勤怠申請の入力データ
        inputData = new AttendanceRequestViewDto();
        // 申請種別の勤務日の代入
        inputData.setWorktimeEndDate(requestKbnDto.getWorktimeDate());

        // 申請承認者IDの初期設定
        inputData.setFirstApprovalUserIds(ApplicationUtil.convertNullToBlank(requestKbnDto.getTargetFirstApprovalUserIds()));
        // Both approval strings go through convertNullToBlank before storage because setDataToView
        // and doInsertRequestTask call length() and split(",") on them directly. They hold
        // comma-separated user IDs, and setDataToView later keeps them only if at least one ID
        // matches a target user of the DTO.
        inputData.setSecondApprovalUserIds(ApplicationUtil.convertNullToBlank(requestKbnDto.getTargetSecondApprovalUserIds()));

        // 出勤時間と退勤時間のどちらも有効の場合の初期化
        boolean inputWorktimeStartFlag = false;
        // The two flags record whether an enabled worktimeStart item and an enabled worktimeEnd
        // item were both found. Only when both are true does setDataToView draw them together in
        // one two-button row; otherwise each gets its own single-button row. A disabled or absent
        // start therefore keeps two-row mode even when the end is enabled.
        boolean inputWorktimeEndFlag = false;

        // 勤怠項目を取得する
        for (AttendanceItemDto itemDto : requestKbnDto.getAttendanceItemDatas()) {

            // 必須項目の確認
            if (itemDto.getItemType() == null || itemDto.getPropertyName() == null)
                continue;

            // Each item is dispatched first on itemType (label, text or select) and then on
            // propertyName. It is appended to attendanceItemList only when the DTO's matching
            // enabled flag is true, so the drawn order is the server's item order with disabled
            // and unknown items removed. Items lacking a type or a property name are skipped just
            // above.
            String itemType = itemDto.getItemType();
            switch (itemType) {
                // Label items are the time ranges: breaks, paid-leave time and absence time. Any
                // other label property falls to the default and is neither kept nor drawn, so a
                // new label kind needs a case here and another in setDataToView.
                case "label":
                    // propertyNameによって処理を分岐させる
                    switch (itemDto.getPropertyName()) {
                        // Boolean.TRUE.equals treats a null enabled flag the same as false, so
                        // breaks are skipped when the DTO leaves the flag unset.
                        case "breaktime":
                            // 休憩時間
                            if (Boolean.TRUE.equals(requestKbnDto.getEnabledBreaktime())) {
                                attendanceItemList.add(itemDto);

                                // 初期値のデータがあれば、初期値として設定する
                                if (!requestKbnDto.getBreaktimeItemDatas().isEmpty()) {
                                    // Saved breaks from the DTO become the working list in
                                    // inputData, so their order and breaktimeNo values are what
                                    // the break rows show first, and the add and delete buttons
                                    // later change this list.
                                    inputData.setBreaktimeItemDtos(requestKbnDto.getBreaktimeItemDatas());
                                }

                                // データが無ければ、1件だけ休憩時間のデータを追加する
                                else {
                                    // With no saved breaks, one empty entry numbered 1 is created.
                                    // The first break row has no delete button and the add button
                                    // refuses to work on an empty list, so this seed entry is what
                                    // lets the user enter and add breaks at all.
                                    BreaktimeItemDto dto = new BreaktimeItemDto();
                                    dto.setBreaktimeNo(1);
                                    inputData.getBreaktimeItemDtos().add(dto);
                                }
                            }
                            break;
                        // Paid-leave and absence times receive no initial value here; their start
                        // and end fields stay as inputData was created until the time pickers
                        // change them, and the absence setting ID is chosen later by
                        // setSpinnerLeaveConfig.
                        case "yukyutime":
                            // 有休時間
                            if (requestKbnDto.getEnabledYukyutime()) {
                                attendanceItemList.add(itemDto);
                            }
                            break;
                        case "leavetime":
                            // 欠勤時間
                            if (requestKbnDto.getEnabledLeavetime()) {
                                attendanceItemList.add(itemDto);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // Text items cover the work start and end times, the memo and the numbered custom
                // fields. For each enabled one, the DTO's initial flag decides whether the DTO's
                // initial value or the item's own dbValue is stored, and either is passed through
                // convertNullToBlank first.
                case "text":
                    // 出勤時刻 or 退勤時刻
                    if (itemDto.getPropertyName().equals("worktimeStart")) {
                        // 出勤時刻
                        if (requestKbnDto.getEnabledWorktimeStart()) {
                            // The pairing flag is set only inside the enabled branch, so a
                            // worktimeStart item that exists but is disabled does not count
                            // towards the paired row.
                            attendanceItemList.add(itemDto);

                            // 初期値設定
                            if (requestKbnDto.getEnabledInitialWorktimeStart() != null && requestKbnDto.getEnabledInitialWorktimeStart()) {
                                // The explicit null check guards the unboxing of the Boolean
                                // initial flag; a null flag goes to the else branch and the item's
                                // dbValue is used. The same pattern repeats for every field below.
                                inputData.setWorktimeStart(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialWorktimeStart()));
                            } else {
                                inputData.setWorktimeStart(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                            }
                            inputWorktimeStartFlag = true;
                        }
                    } else if (itemDto.getPropertyName().equals("worktimeEnd")) {
                        // 退勤時刻
                        if (requestKbnDto.getEnabledWorktimeEnd()) {
                            attendanceItemList.add(itemDto);

                            // 初期値設定
                            if (requestKbnDto.getEnabledInitialWorktimeEnd() != null && requestKbnDto.getEnabledInitialWorktimeEnd()) {
                                inputData.setWorktimeEnd(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialWorktimeEnd()));
                            } else {
                                inputData.setWorktimeEnd(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                            }
                            inputWorktimeEndFlag = true;
                        }
                    } else if (itemDto.getPropertyName().equals("worktimeMemo")) {
                        // 勤怠メモ
                        if (requestKbnDto.getEnabledWorktimeMemo()) {
                            attendanceItemList.add(itemDto);

                            // 初期値設定
                            if (requestKbnDto.getEnabledInitialWorktimeMemo() != null && requestKbnDto.getEnabledInitialWorktimeMemo()) {
                                inputData.setWorktimeMemo(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialWorktimeMemo()));
                            } else {
                                inputData.setWorktimeMemo(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                            }
                        }
                    } else if (itemDto.getPropertyName().startsWith("customItem")) {
                        // カスタム項目
                        if (itemDto.getPropertyName().startsWith("customItemTime")) {
                            // カスタム項目：時刻
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(15)) {
                                // substring(15) drops the 14-letter customItemTime prefix and one
                                // more character, so a name such as customItemTime_01 yields 01.
                                // Only 01 to 05 are recognised; any other suffix reaches the
                                // default branch and the item is neither kept nor drawn.
                                case "01":
                                    // カスタム項目＃１：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_01()) {
                                        // Every numbered slot has its own enabled, initial and
                                        // required flags on the DTO and its own field on
                                        // inputData. Adding a slot means a new case here, in both
                                        // switches of the custom block in setDataToView, in
                                        // checkRequired, and a new value in the parameter array of
                                        // doInsertRequestTask.
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemTime_01() != null && requestKbnDto.getEnabledInitialCustomItemTime_01()) {
                                            inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemTime_01()));
                                        } else {
                                            inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_02()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemTime_02() != null && requestKbnDto.getEnabledInitialCustomItemTime_02()) {
                                            inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemTime_02()));
                                        } else {
                                            inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_03()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemTime_03() != null && requestKbnDto.getEnabledInitialCustomItemTime_03()) {
                                            inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemTime_03()));
                                        } else {
                                            inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "04":
                                    // カスタム項目＃４：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_04()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemTime_04() != null && requestKbnDto.getEnabledInitialCustomItemTime_04()) {
                                            inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemTime_04()));
                                        } else {
                                            inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "05":
                                    // カスタム項目＃５：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_05()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemTime_05() != null && requestKbnDto.getEnabledInitialCustomItemTime_05()) {
                                            inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemTime_05()));
                                        } else {
                                            inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // The time, number and text checks are separate if statements, not
                        // else-ifs; none of the three prefixes is a prefix of another, so at most
                        // one of them matches a given name.
                        if (itemDto.getPropertyName().startsWith("customItemNumber")) {
                            // カスタム項目：数値
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(17)) {
                                // substring(17) drops the 16-letter customItemNumber prefix plus
                                // one character, so customItemNumber_03 gives 03.
                                case "01":
                                    // カスタム項目＃１：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_01()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemNumber_01() != null && requestKbnDto.getEnabledInitialCustomItemNumber_01()) {
                                            inputData.setCustomItemNumber_01(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemNumber_01()));
                                        } else {
                                            inputData.setCustomItemNumber_01(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_02()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemNumber_02() != null && requestKbnDto.getEnabledInitialCustomItemNumber_02()) {
                                            inputData.setCustomItemNumber_02(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemNumber_02()));
                                        } else {
                                            inputData.setCustomItemNumber_02(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_03()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemNumber_03() != null && requestKbnDto.getEnabledInitialCustomItemNumber_03()) {
                                            inputData.setCustomItemNumber_03(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemNumber_03()));
                                        } else {
                                            inputData.setCustomItemNumber_03(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "04":
                                    // カスタム項目＃４：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_04()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemNumber_04() != null && requestKbnDto.getEnabledInitialCustomItemNumber_04()) {
                                            inputData.setCustomItemNumber_04(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemNumber_04()));
                                        } else {
                                            inputData.setCustomItemNumber_04(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "05":
                                    // カスタム項目＃５：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_05()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemNumber_05() != null && requestKbnDto.getEnabledInitialCustomItemNumber_05()) {
                                            inputData.setCustomItemNumber_05(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemNumber_05()));
                                        } else {
                                            inputData.setCustomItemNumber_05(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Text slots stop at 03, so a name such as customItemText_04 is dropped by
                        // the default branch, while time and number slots go up to 05.
                        if (itemDto.getPropertyName().startsWith("customItemText")) {
                            // カスタム項目：文字列
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(15)) {
                                case "01":
                                    // カスタム項目＃１：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_01()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemText_01() != null && requestKbnDto.getEnabledInitialCustomItemText_01()) {
                                            inputData.setCustomItemText_01(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemText_01()));
                                        } else {
                                            inputData.setCustomItemText_01(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_02()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemText_02() != null && requestKbnDto.getEnabledInitialCustomItemText_02()) {
                                            inputData.setCustomItemText_02(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemText_02()));
                                        } else {
                                            inputData.setCustomItemText_02(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_03()) {
                                        attendanceItemList.add(itemDto);

                                        // 初期値設定
                                        if (requestKbnDto.getEnabledInitialCustomItemText_03() != null && requestKbnDto.getEnabledInitialCustomItemText_03()) {
                                            inputData.setCustomItemText_03(ApplicationUtil.convertNullToBlank(requestKbnDto.getInitialCustomItemText_03()));
                                        } else {
                                            inputData.setCustomItemText_03(ApplicationUtil.convertNullToBlank(itemDto.getDbValue()));
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                // Select items store IDs as strings, and the values chosen here are only
                // preferences: the setSpinner helpers later replace each with the ID of the entry
                // they actually select, or with the first entry's ID when the preferred one is not
                // in the list.
                case "select":
                    // 勤務場所
                    // 勤怠種別
                    // 時間帯（時間設定）
                    // カレンダー設定
                    switch (itemDto.getPropertyName()) {
                        case "workPlace":
                            // 勤務場所
                            if (requestKbnDto.getEnabledWorkPlaceSetting()) {
                                attendanceItemList.add(itemDto);

                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialWorkPlaceSetting() != null && requestKbnDto.getEnabledInitialWorkPlaceSetting()) {
                                    // String.valueOf gives the initial ID the text form that
                                    // setSpinnerWorkPlace compares against getId().toString().
                                    inputData.setWorkPlaceId(String.valueOf(requestKbnDto.getInitialWorkPlaceSettingId()));
                                } else {
                                    inputData.setWorkPlaceId(itemDto.getDbValue());
                                }
                            }
                            break;
                        case "attendKbn":
                            // 勤怠種別
                            if (Boolean.TRUE.equals(requestKbnDto.getEnabledAttendKbn())) {
                                attendanceItemList.add(itemDto);
                                inputData.setAttendId(itemDto.getDbValue());
                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialAttendKbn() != null && requestKbnDto.getEnabledInitialAttendKbn()) {
                                    inputData.setAttendId(String.valueOf(requestKbnDto.getInitialAttendKbnId()));
                                } else {
                                    inputData.setAttendId(itemDto.getDbValue());
                                }
                            }
                            // The second and third attendance kinds reuse the single attendKbn
                            // item: each gets a copy whose propertyName ends in _2 or _3, which is
                            // how setDataToView tells the three drop-downs apart. Each depends
                            // only on its own enabled flag, so the _2 drop-down can appear even
                            // when the first kind is disabled.
                            if (Boolean.TRUE.equals(requestKbnDto.getEnabledAttendKbn_2())) {
                                Gson gson = new Gson();
                                // The Gson round trip builds a separate AttendanceItemDto from the
                                // serialised fields, so renaming the copy leaves the original
                                // item, still named attendKbn and possibly already in the list,
                                // unchanged.
                                AttendanceItemDto itemDto2 = gson.fromJson(gson.toJson(itemDto), AttendanceItemDto.class);
                                itemDto2.setPropertyName(itemDto.getPropertyName() + "_2");
                                attendanceItemList.add(itemDto2);
                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialAttendKbn_2() != null && requestKbnDto.getEnabledInitialAttendKbn_2()) {
                                    inputData.setAttendId_2(String.valueOf(requestKbnDto.getInitialAttendKbnId_2()));
                                } else {
                                    // Without an initial flag, the copy's dbValue_2 is used; the
                                    // copy has it because that field went through the same
                                    // serialisation.
                                    inputData.setAttendId_2(itemDto2.getDbValue_2());
                                }
                            }
                            if (Boolean.TRUE.equals(requestKbnDto.getEnabledAttendKbn_3())) {
                                Gson gson = new Gson();
                                AttendanceItemDto itemDto2 = gson.fromJson(gson.toJson(itemDto), AttendanceItemDto.class);
                                itemDto2.setPropertyName(itemDto.getPropertyName() + "_3");
                                attendanceItemList.add(itemDto2);
                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialAttendKbn_3() != null && requestKbnDto.getEnabledInitialAttendKbn_3()) {
                                    inputData.setAttendId_3(String.valueOf(requestKbnDto.getInitialAttendKbnId_3()));
                                } else {
                                    inputData.setAttendId_3(itemDto2.getDbValue_3());
                                }
                            }
                            break;
                        case "worktimeSetting":
                            // 時間帯（時間設定）
                            if (requestKbnDto.getEnabledWorktimeSetting()) {
                                attendanceItemList.add(itemDto);

                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialWorktimeSetting() != null && requestKbnDto.getEnabledInitialWorktimeSetting()) {
                                    inputData.setWorktimeSettingId(String.valueOf(requestKbnDto.getInitialWorktimeSettingId()));
                                } else {
                                    inputData.setWorktimeSettingId(itemDto.getDbValue());
                                }
                            }
                            break;
                        case "calendarSetting":
                            // カレンダー設定
                            if (requestKbnDto.getEnabledCalendarSetting()) {
                                attendanceItemList.add(itemDto);

                                // 初期値設定
                                if (requestKbnDto.getEnabledInitialCalendarSetting() != null && requestKbnDto.getEnabledInitialCalendarSetting()) {
                                    inputData.setCalendarSettingId(String.valueOf(requestKbnDto.getInitialCalendarSettingId()));
                                } else {
                                    inputData.setCalendarSettingId(itemDto.getDbValue());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // 出勤時刻と退勤時刻のどちらも有効の場合は、そのように設定する
        if (inputWorktimeStartFlag && inputWorktimeEndFlag) {
            // Set only after the loop, because the start and end items may arrive in any order and
            // both must have been seen. setDataToView reads this field, so it has to be settled
            // before refreshView below draws for the first time.
            isDisplayWorktimeStartandWorktimeEnd = true;
        }

        // 画面表示を呼ぶ
        refreshView(requestKbnDto, attendanceItemList);

        // ステータスバーに合わせてスペースを空ける
        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(findViewById(R.id.background_layout), true,true);
    }

    /**
     * 画面表示更新。
     *
     * @param requestKbnDto 勤怠申請種別
     * @param itemList      勤怠項目リスト
     */
    public void refreshView(RequestKbnDto requestKbnDto, List<AttendanceItemDto> itemList) {

        // 申請書のデータを反映する
        setDataToView(requestKbnDto, itemList);

        // Redraws triggered by the break add and delete buttons call setDataToView directly, so
        // this listener is attached once per refreshView call and is not re-attached on those
        // redraws. The DTO captured here is the one doInsertRequestTask validates against.
        Button requestButton = findViewById(R.id.request_button);
        // 申請ボタン
        requestButton.setOnClickListener(view -> {
            // 申請登録
            doInsertRequestTask(requestKbnDto);
        });
    }

    /**
     * 申請IDと勤怠項目リストから、画面表示にデータを設定する。
     *
     * @param requestKbnDto 申請のDTO
     * @param itemList      勤怠項目リスト
     */
    private void setDataToView(RequestKbnDto requestKbnDto, List<AttendanceItemDto> itemList) {

        // 勤怠項目リストにデータを設定する
        TableLayout tableLayout = findViewById(R.id.request_table);
        // Clearing first makes the method safe to call again: every call rebuilds all rows from
        // inputData and requestKbnDto, re-runs each spinner helper, and re-matches the approver
        // names, which can also clear stored approver IDs.
        tableLayout.removeAllViews();
        View tableRow;
        TextView requestNameText;
        TextView requestDiscriptionText;

        // タイトル部
        tableRow = getLayoutInflater().inflate(R.layout.request_title_row, null);
        requestNameText = tableRow.findViewById(R.id.request_kbn_text);
        // The title row showing the request type name is always the first row of the table.
        requestNameText.setText(requestKbnDto.getRequestKbnName());
        tableLayout.addView(tableRow);

        // 申請内容部
        if (requestKbnDto.getRequestKbnDiscription() != null) {
            // The description row is drawn only when the DTO has a description; a null description
            // leaves the title directly above the work-day row.
            tableRow = getLayoutInflater().inflate(R.layout.request_discription_row, null);
            requestDiscriptionText = tableRow.findViewById(R.id.request_discription_text);
            requestDiscriptionText.setText(requestKbnDto.getRequestKbnDiscription());
            tableLayout.addView(tableRow);
        }

        // 勤務日部
        tableRow = getLayoutInflater().inflate(R.layout.request_worktime_date_row, null);

        // The date row holds the work-day text, a separator and an end-date spinner; the latter
        // two are shown only for period kind 2.
        TextView workDateText = tableRow.findViewById(R.id.worktime_start_date_text);
        TextView textToText = tableRow.findViewById(R.id.worktime_start_date_to_end_date);
        Spinner workDateSpinner = tableRow.findViewById(R.id.worktime_end_date_spinner);

        // The work day arrives as yyyyMMdd; it is shown as yyyy/MM/dd and also seeds the end-date
        // spinner.
        String targetDate = requestKbnDto.getWorktimeDate();

        // 勤務日テキスト
        workDateText.setText(
                ApplicationUtil.getTime(
                        ApplicationUtil.getDateFromString(targetDate, "yyyyMMdd")
                        , "yyyy/MM/dd")
        );

        // 出勤日表示
        // 対象日：期間の場合、選択用のスピナーを追加する
        if (requestKbnDto.getRequestPeriodKbn() != null && requestKbnDto.getRequestPeriodKbn().equals("2")) {
            // Period kind 2 shows the separator and the end-date spinner, which then writes
            // inputData's end date. Any other kind, including null, hides both and leaves the end
            // date as the work day set in onCreate; doInsertRequestTask uses the same test to pick
            // the work date it sends.
            textToText.setVisibility(View.VISIBLE);
            workDateSpinner.setVisibility(View.VISIBLE);
            setSpinnerWorktimeEndDate(workDateSpinner, targetDate);
        } else {
            textToText.setVisibility(View.GONE);
            workDateSpinner.setVisibility(View.GONE);
        }
        tableLayout.addView(tableRow);

        // Items are drawn in list order, so the on-screen order follows the DTO's item order. Each
        // branch inflates a row, fills it from inputData, and attaches listeners that write edits
        // back into inputData; the custom block after the switch also runs for every item.
        for (AttendanceItemDto itemDto : itemList) {

            // 項目種別と項目名の組み合わせより判定
            switch (itemDto.getItemType()) {
                case "label":
                    // propertyNameによって処理を分岐させる
                    switch (itemDto.getPropertyName()) {
                        case "breaktime":
                            // 休憩時間
                            for (int i = 0; i < inputData.getBreaktimeItemDtos().size(); i++) {
                                // Index 0 uses the general two-button row with the item's label
                                // and no delete button; later entries use the break row, which has
                                // one, so the first break can never be removed and the list always
                                // keeps at least one entry.
                                BreaktimeItemDto breaktimeItemDto = inputData.getBreaktimeItemDtos().get(i);

                                // 休憩時間01
                                if (i == 0) {
                                    tableRow = getLayoutInflater().inflate(R.layout.request_worktime_row, null);

                                    TextView breaktimeLabelText = tableRow.findViewById(R.id.worktime_name);
                                    breaktimeLabelText.setText(itemDto.getItemName());
                                    tableLayout.addView(tableRow);

                                    // Buttons show TimeUtil.convertView2 of the stored value, and
                                    // the watcher stores TimeUtil.convertDBFormat of the button's
                                    // new text, so a value survives a redraw unchanged only if
                                    // converting it for display and back gives the same string.
                                    Button startButton = tableRow.findViewById(R.id.worktime_left_button);
                                    // 出勤ボタンの時刻表示
                                    startButton.setText(TimeUtil.convertView2(breaktimeItemDto.getBreaktimeStart()));
                                    // 出勤ボタンのリスナー
                                    startButton.setOnClickListener(view -> {
                                        // The picker receives the button; nothing here writes the
                                        // picked time into inputData directly, so the value
                                        // reaches inputData only through the text watcher attached
                                        // below.
                                        new MyTimePickerDialog(this, startButton, null).createDialog(itemDto.getItemName()).show();
                                    });
                                    // テキストが変更されたときに勤怠申請時刻の値を更新する
                                    int finalI = i;
                                    // The watcher is attached after the initial setText, so
                                    // drawing the row does not write back into inputData; only
                                    // later text changes do. finalI copies the loop index because
                                    // the anonymous class can only capture effectively final
                                    // locals.
                                    startButton.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // The index is fixed when the row is built. That stays
                                            // correct because every deletion redraws the whole
                                            // table, building new watchers whose indices match the
                                            // shortened list.
                                            inputData.getBreaktimeItemDtos().get(finalI).setBreaktimeStart(TimeUtil.convertDBFormat(s.toString()));
                                        }
                                    });

                                    // The end button mirrors the start button but writes
                                    // breaktimeEnd; finalI1 is a second effectively final copy of
                                    // the same index for its watcher.
                                    Button endButton = tableRow.findViewById(R.id.worktime_right_button);
                                    // 退勤ボタンの時刻表示
                                    endButton.setText(TimeUtil.convertView2(breaktimeItemDto.getBreaktimeEnd()));
                                    // 退勤ボタンのリスナー
                                    endButton.setOnClickListener(view -> {
                                        new MyTimePickerDialog(this, endButton, null).createDialog(itemDto.getItemName()).show();
                                    });
                                    // テキストが変更されたときに勤怠申請時刻の値を更新する
                                    // CHECKSTYLE:OFF
                                    int finalI1 = i;
                                    // CHECKSTYLE:ON
                                    endButton.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            inputData.getBreaktimeItemDtos().get(finalI1).setBreaktimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                        }
                                    });
                                }

                                // 休憩時間02以降
                                else {
                                    // Each later break gets its own row with both time buttons and
                                    // a delete button; finalI2 pins i for the start watcher, and
                                    // finalI3 pins the same i for both the end watcher and the
                                    // delete button.
                                    tableRow = getLayoutInflater().inflate(R.layout.request_breaktime_row, null);
                                    tableLayout.addView(tableRow);

                                    Button startButton = tableRow.findViewById(R.id.breaktime_left_button);
                                    // 出勤ボタンの時刻表示
                                    startButton.setText(TimeUtil.convertView2(breaktimeItemDto.getBreaktimeStart()));

                                    // 出勤ボタンのリスナー
                                    startButton.setOnClickListener(view -> {
                                        new MyTimePickerDialog(this, startButton, null).createDialog(itemDto.getItemName()).show();
                                    });
                                    // テキストが変更されたときのリスナー
                                    int finalI2 = i;
                                    // CHECKSTYLE:OFF
                                    startButton.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            inputData.getBreaktimeItemDtos().get(finalI2).setBreaktimeStart(TimeUtil.convertDBFormat(s.toString()));
                                        }
                                    });
                                    // CHECKSTYLE:ON

                                    Button endButton = tableRow.findViewById(R.id.breaktime_right_button);
                                    // 退勤ボタンの時刻表示
                                    endButton.setText(TimeUtil.convertView2(breaktimeItemDto.getBreaktimeEnd()));

                                    // 退勤ボタンのリスナー
                                    endButton.setOnClickListener(view -> {
                                        new MyTimePickerDialog(this, endButton, null).createDialog(itemDto.getItemName()).show();
                                    });
                                    // テキストが変更されたときのリスナー
                                    int finalI3 = i;
                                    // CHECKSTYLE:OFF
                                    endButton.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            inputData.getBreaktimeItemDtos().get(finalI3).setBreaktimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                        }
                                    });
                                    // CHECKSTYLE:ON

                                    // 削除ボタンのリスナー
                                    ImageButton breaktimeRemoveButton = tableRow.findViewById(R.id.breaktime_remove_button);
                                    // Deleting removes this row's entry, renumbers the rest 1 to n
                                    // and redraws. Example: with breaks numbered 1, 2 and 3,
                                    // deleting the second leaves two entries renumbered 1 and 2,
                                    // and the redraw builds watchers for indices 0 and 1.
                                    breaktimeRemoveButton.setOnClickListener(view -> {
                                        // remove receives an int, so List.remove(int) removes by
                                        // position rather than looking for an equal object.
                                        inputData.getBreaktimeItemDtos().remove(finalI3);
                                        // Noを繰り上げる
                                        for (int j = 0; j < inputData.getBreaktimeItemDtos().size(); j++) {
                                            inputData.getBreaktimeItemDtos().get(j).setBreaktimeNo(j + 1);
                                        }
                                        // 画面を再度書き直す
                                        setDataToView(requestKbnDto, itemList);
                                    });
                                }
                            }

                            // The add row follows the last break row and belongs to this breaktime
                            // item only.
                            tableRow = getLayoutInflater().inflate(R.layout.request_breaktime_add_row, null);
                            tableLayout.addView(tableRow);

                            // The listener reads the live list size when tapped, so the limit
                            // check always uses the count at that moment, not the count at draw
                            // time.
                            Button insertButton = tableRow.findViewById(R.id.insert_button);
                            // 挿入ボタンのリスナー
                            insertButton.setOnClickListener(view -> {
                                // Adding is allowed only while the list holds 1 to 9 entries, so
                                // the cap is 10. Example: at size 9 a new entry numbered 10 is
                                // added; at size 10 the toast appears and nothing changes.
                                if (!inputData.getBreaktimeItemDtos().isEmpty() && inputData.getBreaktimeItemDtos().size() < 10) {
                                    // 休憩時間項目を挿入する
                                    BreaktimeItemDto breaktimeItemDto = new BreaktimeItemDto();
                                    // The new entry is numbered size + 1, which matches its
                                    // position because deletion always renumbers the list to 1 to
                                    // n.
                                    breaktimeItemDto.setBreaktimeNo(inputData.getBreaktimeItemDtos().size() + 1);
                                    inputData.getBreaktimeItemDtos().add(breaktimeItemDto);

                                    // 画面を再度書き直す
                                    setDataToView(requestKbnDto, itemList);
                                } else {
                                    // 休憩時間が無い場合や10件以上の場合は案内文を表示
                                    Toast.makeText(getApplicationContext(), getString(R.string.msg_request_add_breaktime_limit), Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        // CHECKSTYLE:OFF
                        case "yukyutime":
                        // 有休時間
                        {
                            // The braces give this case's locals their own scope within the shared
                            // switch; the rows are built like the first break row but read and
                            // write the paid-leave start and end fields of inputData.
                            tableRow = getLayoutInflater().inflate(R.layout.request_worktime_row, null);

                            TextView yukyutimeLabelText = tableRow.findViewById(R.id.worktime_name);
                            yukyutimeLabelText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Button yukyutimeStartButton = tableRow.findViewById(R.id.worktime_left_button);
                            // 有休ボタンの時刻表示
                            yukyutimeStartButton.setText(TimeUtil.convertView2(inputData.getYukyutimeStart()));
                            // 有休ボタンのリスナー
                            yukyutimeStartButton.setOnClickListener(view -> {
                                new MyTimePickerDialog(this, yukyutimeStartButton, null).createDialog(itemDto.getItemName()).show();
                            });
                            // テキストが変更されたときのリスナー
                            yukyutimeStartButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Stored times keep the form convertDBFormat returns;
                                    // doInsertRequestTask sends these strings unchanged.
                                    inputData.setYukyutimeStart(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });

                            Button yukyutimeEndButton = tableRow.findViewById(R.id.worktime_right_button);
                            // 有休ボタンの時刻表示
                            yukyutimeEndButton.setText(TimeUtil.convertView2(inputData.getYukyutimeEnd()));
                            // 有休ボタンのリスナー
                            yukyutimeEndButton.setOnClickListener(view -> {
                                // The end picker is given the current paid-leave start, read when
                                // the button is tapped rather than when the row was built, so it
                                // reflects the latest start choice. The start picker gets null
                                // instead.
                                new MyTimePickerDialog(this, yukyutimeEndButton, inputData.getYukyutimeStart())
                                        .createDialog(itemDto.getItemName()).show();
                            });
                            // テキストが変更されたときのリスナー
                            yukyutimeEndButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inputData.setYukyutimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });
                        }
                        break;
                        // CHECKSTYLE:ON
                        // CHECKSTYLE:OFF
                        case "leavetime":
                        // 欠勤時間
                        {
                            // Absence time is drawn as two rows: a drop-down of absence settings
                            // and then a two-button time row with an empty label, both belonging
                            // to the same item.
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView leaveConfigNameText = tableRow.findViewById(R.id.select_name);
                            leaveConfigNameText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Spinner leaveConfigSpinner = tableRow.findViewById(R.id.select_spinner);
                            // Besides filling the drop-down, setSpinnerLeaveConfig writes the
                            // selected setting ID into inputData and clears enabledRequestItems
                            // when the list is empty, which blocks submission.
                            setSpinnerLeaveConfig(leaveConfigSpinner, inputData.getLeaveConfigId(), requestKbnDto.getLeaveConfigDatas());

                            // 選択可能な欠勤設定が無い場合、注意文言を表示させる
                            if (requestKbnDto.getLeaveConfigDatas().size() == 0) {
                                TextView errorText = tableRow.findViewById(R.id.error_text);
                                // Unlike the other select rows, this warning is fixed text and
                                // does not include the item name.
                                errorText.setText("選択可能な休暇設定がありません");
                                errorText.setVisibility(View.VISIBLE);
                            }

                            tableRow = getLayoutInflater().inflate(R.layout.request_worktime_row, null);

                            TextView leavetimeNameText = tableRow.findViewById(R.id.worktime_name);
                            // The label stays empty because the drop-down row above already shows
                            // the item name.
                            leavetimeNameText.setText("");
                            tableLayout.addView(tableRow);

                            Button leavetimeStartButton = tableRow.findViewById(R.id.worktime_left_button);
                            // 欠勤ボタンの時刻表示
                            leavetimeStartButton.setText(TimeUtil.convertView2(inputData.getLeavetimeStart()));
                            // 欠勤ボタンのリスナー
                            leavetimeStartButton.setOnClickListener(view -> {
                                new MyTimePickerDialog(this, leavetimeStartButton, null).createDialog(itemDto.getItemName()).show();
                            });
                            // テキストが変更されたときのリスナー
                            leavetimeStartButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inputData.setLeavetimeStart(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });

                            Button leavetimeEndButton = tableRow.findViewById(R.id.worktime_right_button);
                            // 欠勤ボタンの時刻表示
                            leavetimeEndButton.setText(TimeUtil.convertView2(inputData.getLeavetimeEnd()));
                            // 欠勤ボタンのリスナー
                            leavetimeEndButton.setOnClickListener(view -> {
                                // As for paid leave, the absence end picker receives the absence
                                // start as it stands when the button is tapped.
                                new MyTimePickerDialog(this, leavetimeEndButton, inputData.getLeavetimeStart())
                                        .createDialog(itemDto.getItemName()).show();
                            });
                            // テキストが変更されたときのリスナー
                            leavetimeEndButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inputData.setLeavetimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });
                        }
                        break;
                        // CHECKSTYLE:ON
                        case "ordertime":
                            // 残業時間
                            break;
                        default:
                            break;
                    }
                    break;
                // Text items split three ways: the memo, the paired start/end row when both times
                // are enabled, and otherwise one single-button row per time. Custom text items
                // pass through all three without adding a row and are drawn by the custom block
                // after the switch.
                case "text":
                    if (itemDto.getPropertyName().equals("worktimeMemo")) {
                        // 勤怠メモ
                        tableRow = getLayoutInflater().inflate(R.layout.request_text_row, null);

                        TextView noteNameText = tableRow.findViewById(R.id.text_name);
                        noteNameText.setText(itemDto.getItemName());
                        tableLayout.addView(tableRow);

                        // The memo is set before the watcher is attached, so filling the field
                        // does not count as an edit. The stored value is kept raw; only
                        // checkRequired trims spaces when testing it.
                        EditText noteEdit = tableRow.findViewById(R.id.text_edit);
                        // 勤務メモの値
                        noteEdit.setText(inputData.getWorktimeMemo());
                        // エンターキーが押されたときのリスナー
                        noteEdit.setOnKeyListener((v, keyCode, event) -> {
                            // 勤怠メモで文字入力が終わったときにコントロールの表示をもとに戻す
                            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                                // Returning true consumes the Enter key-down, so Enter only hides
                                // the soft keyboard instead of reaching the field.
                                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                return true;
                            }
                            return false;
                        });
                        // テキストが変更されたときに勤怠申請内容の値を更新する
                        noteEdit.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                inputData.setWorktimeMemo(s.toString());
                            }
                        });
                    } else if (isDisplayWorktimeStartandWorktimeEnd) {
                        // In paired mode only the worktimeStart item builds a row. The worktimeEnd
                        // item also reaches this branch but matches nothing, because its button is
                        // wired into the start item's row below.
                        if (itemDto.getPropertyName().equals("worktimeStart")) {
                            tableRow = getLayoutInflater().inflate(R.layout.request_worktime_row, null);

                            // 勤怠打刻項目名
                            TextView punchNameText = tableRow.findViewById(R.id.worktime_name);
                            // 勤怠打刻種別名を勤怠打刻項目名に設定
                            String punchName = itemDto.getItemName();
                            // 出勤ボタン
                            Button startButton = tableRow.findViewById(R.id.worktime_left_button);
                            // 出勤ボタンの時刻表示
                            startButton.setText(TimeUtil.convertView2(inputData.getWorktimeStart()));
                            // 出勤ボタンのリスナー
                            startButton.setOnClickListener(view -> {
                                new MyTimePickerDialog(this, startButton, null).createDialog(itemDto.getItemName()).show();
                            });
                            // テキストが変更されたときに勤怠申請時刻の値を更新する
                            startButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Paired mode writes the same worktimeStart field as single
                                    // mode, so the mode changes only the layout, not what is sent.
                                    inputData.setWorktimeStart(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });

                            // 退勤ボタンの出力
                            for (AttendanceItemDto itemDto2 : requestKbnDto.getAttendanceItemDatas()) {
                                // The end item is looked up in the DTO's full item list, not the
                                // filtered one; the first text item named worktimeEnd supplies the
                                // label suffix and drives the right button. For items named In and
                                // Out the label becomes In / Out.
                                if (!"text".equals(itemDto2.getItemType()) || !"worktimeEnd".equals(itemDto2.getPropertyName())) {
                                    continue;
                                }
                                // 退勤ボタンの表示名を勤怠打刻種別名に追加する
                                punchName += " / " + itemDto2.getItemName();

                                // 退勤ボタンを生成する
                                Button endButton = tableRow.findViewById(R.id.worktime_right_button);
                                // 退勤ボタンの時刻表示
                                endButton.setText(TimeUtil.convertView2(inputData.getWorktimeEnd()));

                                // 退勤ボタンのリスナー
                                endButton.setOnClickListener(view -> {
                                        // CHECKSTYLE:OFF
                                        new MyTimePickerDialog(this, endButton, inputData.getWorktimeStart()).createDialog(itemDto2.getItemName()).show();
                                        // CHECKSTYLE:ON
                                });
                                // テキストが変更されたときに勤怠申請時刻の値を更新する
                                endButton.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // The end value goes to the same worktimeEnd field that
                                        // the single-mode end row uses.
                                        inputData.setWorktimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                    }
                                });
                                // Stopping at the first match means only one end button is wired,
                                // even if several worktimeEnd items exist.
                                break;
                            }

                            // ボタンの表示名を表示する
                            punchNameText.setText(punchName);

                            tableLayout.addView(tableRow);
                        }
                    } else {
                        // Single mode reuses the two-button row but hides the separator and the
                        // right button, so start and end each appear on the left button of their
                        // own row. The end picker here receives null, unlike the paired row, which
                        // passes the start time.
                        tableRow = getLayoutInflater().inflate(R.layout.request_worktime_row, null);

                        Button worktimeLeftButton = tableRow.findViewById(R.id.worktime_left_button);
                        // 間区切り
                        TextView separatorText = tableRow.findViewById(R.id.worktime_separator);
                        Button worktimeEndButton = tableRow.findViewById(R.id.worktime_right_button);

                        separatorText.setVisibility(View.GONE);
                        worktimeEndButton.setVisibility(View.GONE);

                        if (itemDto.getPropertyName().equals("worktimeStart")) {
                            // 出勤時刻
                            // 出勤ボタンの時刻表示
                            worktimeLeftButton.setText(TimeUtil.convertView2(inputData.getWorktimeStart()));
                            // 出勤ボタンのリスナー
                            worktimeLeftButton.setOnClickListener(view -> {
                                // CHECKSTYLE:OFF
                                new MyTimePickerDialog(this, worktimeLeftButton, null).createDialog(itemDto.getItemName()).show();
                                // CHECKSTYLE:ON
                            });
                            // テキストが変更されたときの設定
                            worktimeLeftButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inputData.setWorktimeStart(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });

                            tableLayout.addView(tableRow);

                        } else if (itemDto.getPropertyName().equals("worktimeEnd")) {
                            // 退勤ボタンの時刻表示
                            worktimeLeftButton.setText(TimeUtil.convertView2(inputData.getWorktimeEnd()));
                            // 退勤ボタンのリスナー
                            worktimeLeftButton.setOnClickListener(view -> {
                                // CHECKSTYLE:OFF
                                new MyTimePickerDialog(this, worktimeLeftButton, null).createDialog(itemDto.getItemName()).show();
                                // CHECKSTYLE:ON
                            });
                            // テキストが変更されたときの設定
                            worktimeLeftButton.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    inputData.setWorktimeEnd(TimeUtil.convertDBFormat(s.toString()));
                                }
                            });

                            // A row is added only for worktimeStart or worktimeEnd; for any other
                            // text property the row inflated above is discarded.
                            tableLayout.addView(tableRow);
                        }
                    }
                    break;
                // Each select row shows the item name, fills its spinner through a helper that
                // also normalises the stored ID in inputData, and shows a warning line when the
                // DTO's list for that select is empty.
                case "select":
                    switch (itemDto.getPropertyName()) {
                        case "workPlace":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView nameText = tableRow.findViewById(R.id.select_name);
                            nameText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Spinner spinner = tableRow.findViewById(R.id.select_spinner);
                            // The workPlaceId stored in onCreate is only a preference;
                            // setSpinnerWorkPlace replaces it with the first entry's ID when it is
                            // not found in the list.
                            setSpinnerWorkPlace(spinner, inputData.getWorkPlaceId(), requestKbnDto.getWorkPlaceSettingDatas());

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getWorkPlaceSettingDatas().size() == 0) {
                                TextView errorText = tableRow.findViewById(R.id.error_text);
                                errorText.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                errorText.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "attendKbn":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView attendKbnText = tableRow.findViewById(R.id.select_name);
                            attendKbnText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Spinner attendKbnSpinner = tableRow.findViewById(R.id.select_spinner);
                            // The last argument tells setSpinnerAttendKbn which of attendId,
                            // attendId_2 or attendId_3 to write; all three drop-downs share the
                            // same list of attendance kinds from the DTO.
                            setSpinnerAttendKbn(attendKbnSpinner, inputData.getAttendId(), requestKbnDto.getAttendKbnDatas(), 1);

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getAttendKbnDatas().size() == 0) {
                                TextView attendKbnErrorText = tableRow.findViewById(R.id.error_text);
                                attendKbnErrorText.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                attendKbnErrorText.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "attendKbn_2":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView attendKbnText_2 = tableRow.findViewById(R.id.select_name);
                            // The #2 suffix tells the labels apart because the copy made in
                            // onCreate keeps the original item name; checkRequired uses the same
                            // suffix in its message.
                            attendKbnText_2.setText(itemDto.getItemName() + "#2");
                            tableLayout.addView(tableRow);

                            Spinner attendKbnSpinner_2 = tableRow.findViewById(R.id.select_spinner);
                            setSpinnerAttendKbn(attendKbnSpinner_2, inputData.getAttendId_2(), requestKbnDto.getAttendKbnDatas(), 2);

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getAttendKbnDatas().size() == 0) {
                                TextView attendKbnErrorText_2 = tableRow.findViewById(R.id.error_text);
                                attendKbnErrorText_2.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                attendKbnErrorText_2.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "attendKbn_3":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView attendKbnText_3 = tableRow.findViewById(R.id.select_name);
                            attendKbnText_3.setText(itemDto.getItemName() + "#3");
                            tableLayout.addView(tableRow);

                            Spinner attendKbnSpinner_3 = tableRow.findViewById(R.id.select_spinner);
                            setSpinnerAttendKbn(attendKbnSpinner_3, inputData.getAttendId_3(), requestKbnDto.getAttendKbnDatas(), 3);

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getAttendKbnDatas().size() == 0) {
                                TextView attendKbnErrorText_3 = tableRow.findViewById(R.id.error_text);
                                attendKbnErrorText_3.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                attendKbnErrorText_3.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "worktimeSetting":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView timesettingText = tableRow.findViewById(R.id.select_name);
                            timesettingText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Spinner worktimeSettingSpinner = tableRow.findViewById(R.id.select_spinner);
                            // Time bands and calendar settings follow the same pattern, each with
                            // its own DTO list and its own inputData field.
                            setSpinnerTimesetting(worktimeSettingSpinner, inputData.getWorktimeSettingId(), requestKbnDto.getWorktimeSettingDatas());

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getWorktimeSettingDatas().size() == 0) {
                                TextView errorText = tableRow.findViewById(R.id.error_text);
                                errorText.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                errorText.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "calendarSetting":
                            tableRow = getLayoutInflater().inflate(R.layout.request_select_row, null);

                            TextView calendarsettingText = tableRow.findViewById(R.id.select_name);
                            calendarsettingText.setText(itemDto.getItemName());
                            tableLayout.addView(tableRow);

                            Spinner calendarSettingSpinner = tableRow.findViewById(R.id.select_spinner);
                            setSpinnerCalendarsetting(calendarSettingSpinner, inputData.getCalendarSettingId(), requestKbnDto.getCalendarSettingDatas());

                            // 選択可能なデータが無い場合、注意文言を表示させる
                            if (requestKbnDto.getCalendarSettingDatas().size() == 0) {
                                TextView errorText = tableRow.findViewById(R.id.error_text);
                                errorText.setText("選択可能な" + itemDto.getItemName() + "がありません");
                                errorText.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // カスタム項目
            if (itemDto.getPropertyName().startsWith("customItem")) {
                // カスタム項目：時刻
                if (itemDto.getPropertyName().startsWith("customItemTime")) {
                    // The custom block runs after the type switch for every drawn item, whatever
                    // its itemType, and the name prefixes pick one of three row layouts. Names
                    // were already filtered by suffix and enabled flag in onCreate, so only
                    // recognised slots arrive here.
                    tableRow = getLayoutInflater().inflate(R.layout.request_customtime_row, null);

                    TextView nameText = tableRow.findViewById(R.id.customtime_name);
                    nameText.setText(itemDto.getItemName());
                    tableLayout.addView(tableRow);

                    // カスタム項目：時刻
                    Button customItemTimeButton = tableRow.findViewById(R.id.customtime_button);
                    // CHECKSTYLE:OFF
                    customItemTimeButton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.attend_chart_text_fixed));
                    // CHECKSTYLE:ON
                    // カスタム項目NOの値を取得
                    final String customItemTypeNo = itemDto.getPropertyName().substring(15);
                    // The suffix is computed once per row and captured by the watcher below, so
                    // each button writes only to its own numbered field of inputData.
                    switch (customItemTypeNo) {
                        case "01":
                            // カスタム項目＃１：時刻
                            customItemTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_01()));
                            break;
                        case "02":
                            // カスタム項目＃２：時刻
                            customItemTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_02()));
                            break;
                        case "03":
                            // カスタム項目＃３：時刻
                            customItemTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_03()));
                            break;
                        case "04":
                            // カスタム項目＃４：時刻
                            customItemTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_04()));
                            break;
                        case "05":
                            // カスタム項目＃５：時刻
                            customItemTimeButton.setText(TimeUtil.convertView2(inputData.getCustomItemTime_05()));
                            break;
                        default:
                            break;
                    }
                    // Each tap creates a new picker; as with the other time buttons, the value
                    // reaches inputData only through the watcher below.
                    customItemTimeButton.setOnClickListener(v -> new MyTimePickerDialog(this, customItemTimeButton, "0000")
                            .createDialog(itemDto.getItemName()).show());
                    // テキストが変更されたときの処理
                    customItemTimeButton.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // テキストが変更される場合の処理（使用しない）
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // テキストが変わっている場合の処理（使用しない）
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // テキストが変更された場合の処理（ここで値の設定部を行う）
                            // カスタム項目：時刻
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (customItemTypeNo) {
                                case "01":
                                    // カスタム項目＃１：時刻
                                    inputData.setCustomItemTime_01(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    break;
                                case "02":
                                    // カスタム項目＃２：時刻
                                    inputData.setCustomItemTime_02(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    break;
                                case "03":
                                    // カスタム項目＃３：時刻
                                    inputData.setCustomItemTime_03(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    break;
                                case "04":
                                    // カスタム項目＃４：時刻
                                    inputData.setCustomItemTime_04(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    break;
                                case "05":
                                    // カスタム項目＃５：時刻
                                    inputData.setCustomItemTime_05(ApplicationUtil.convertNullToBlank(TimeUtil.convertDBFormat(s.toString())));
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else if (itemDto.getPropertyName().startsWith("customItemNumber")) {
                    // カスタム項目：数値
                    tableRow = getLayoutInflater().inflate(R.layout.request_customnumber_row, null);

                    TextView nameText = tableRow.findViewById(R.id.customnumber_name);
                    nameText.setText(itemDto.getItemName());
                    tableLayout.addView(tableRow);

                    // カスタム項目：数値
                    EditText customItemNumberEdit = tableRow.findViewById(R.id.customnumber_edit);
                    // カスタム項目NOの値を取得
                    final String customItemTypeNo = itemDto.getPropertyName().substring(17);
                    // Number values are kept as the raw text of the field; nothing in this class
                    // parses or range-checks them, and checkRequired tests only for blank.
                    switch (customItemTypeNo) {
                        case "01":
                            // カスタム項目＃１：数値
                            customItemNumberEdit.setText(inputData.getCustomItemNumber_01());
                            break;
                        case "02":
                            // カスタム項目＃２：数値
                            customItemNumberEdit.setText(inputData.getCustomItemNumber_02());
                            break;
                        case "03":
                            // カスタム項目＃３：数値
                            customItemNumberEdit.setText(inputData.getCustomItemNumber_03());
                            break;
                        case "04":
                            // カスタム項目＃４：数値
                            customItemNumberEdit.setText(inputData.getCustomItemNumber_04());
                            break;
                        case "05":
                            // カスタム項目＃５：数値
                            customItemNumberEdit.setText(inputData.getCustomItemNumber_05());
                            break;
                        default:
                            break;
                    }
                    // エンターキーが押されたときのリスナー
                    customItemNumberEdit.setOnKeyListener((v, keyCode, event) -> {
                        // エンターキーが押されたときにコントロールの表示をもとに戻す
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            // Same Enter handling as the memo field: the key-down is consumed and
                            // the soft keyboard closes.
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    });
                    // テキストが変更されたときの処理
                    customItemNumberEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // テキストが変更される場合の処理（使用しない）
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // テキストが変わっている場合の処理（使用しない）
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // テキストが変更された場合の処理（ここで値の設定部を行う）
                            // カスタム項目：数値
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (customItemTypeNo) {
                                case "01":
                                    // カスタム項目＃１：数値
                                    inputData.setCustomItemNumber_01(s.toString());
                                    break;
                                case "02":
                                    // カスタム項目＃２：数値
                                    inputData.setCustomItemNumber_02(s.toString());
                                    break;
                                case "03":
                                    // カスタム項目＃３：数値
                                    inputData.setCustomItemNumber_03(s.toString());
                                    break;
                                case "04":
                                    // カスタム項目＃４：数値
                                    inputData.setCustomItemNumber_04(s.toString());
                                    break;
                                case "05":
                                    // カスタム項目＃５：数値
                                    inputData.setCustomItemNumber_05(s.toString());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else if (itemDto.getPropertyName().startsWith("customItemText")) {
                    // カスタム項目：文字列
                    tableRow = getLayoutInflater().inflate(R.layout.request_customtext_row, null);

                    TextView nameText = tableRow.findViewById(R.id.customtext_name);
                    nameText.setText(itemDto.getItemName());
                    tableLayout.addView(tableRow);

                    // カスタム項目：文字列
                    EditText customItemTextEdit = tableRow.findViewById(R.id.customtext_edit);
                    // カスタム項目NOの値を取得
                    final String customItemTypeNo = itemDto.getPropertyName().substring(15);
                    // Only slots 01 to 03 exist for text, matching the cases kept in onCreate.
                    switch (customItemTypeNo) {
                        case "01":
                            // カスタム項目＃１：文字列
                            customItemTextEdit.setText(inputData.getCustomItemText_01());
                            break;
                        case "02":
                            // カスタム項目＃２：文字列
                            customItemTextEdit.setText(inputData.getCustomItemText_02());
                            break;
                        case "03":
                            // カスタム項目＃３：文字列
                            customItemTextEdit.setText(inputData.getCustomItemText_03());
                            break;
                        default:
                            break;
                    }
                    // エンターキーが押されたときのリスナー
                    customItemTextEdit.setOnKeyListener((v, keyCode, event) -> {
                        // エンターキーが押されたときにコントロールの表示をもとに戻す
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            return true;
                        }
                        return false;
                    });
                    // テキストが変更されたときの処理
                    customItemTextEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // テキストが変更される場合の処理（使用しない）
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // テキストが変わっている場合の処理（使用しない）
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // テキストが変更された場合の処理（ここで値の設定部を行う）
                            // カスタム項目：文字列
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (customItemTypeNo) {
                                case "01":
                                    // カスタム項目＃１：文字列
                                    inputData.setCustomItemText_01(s.toString());
                                    break;
                                case "02":
                                    // カスタム項目＃２：文字列
                                    inputData.setCustomItemText_02(s.toString());
                                    break;
                                case "03":
                                    // カスタム項目＃３：文字列
                                    inputData.setCustomItemText_03(s.toString());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }

        // 申請書の残りの項目を設定する
        // 入力コントロールごと分けていく

        // 「申請理由」欄を設定する
        tableRow = getLayoutInflater().inflate(R.layout.request_reason_row, null);

        // The reason field is not pre-filled from inputData; only edits made in it reach
        // inputData, through this watcher, and doInsertRequestTask checks the stored value when a
        // reason is required.
        EditText requestReasonEdit = tableRow.findViewById(R.id.request_reason_text);
        requestReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // テキストが変更される場合の処理（使用しない）
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // テキストが変わっている場合の処理（使用しない）
            }

            @Override
            public void afterTextChanged(Editable s) {
                // テキストが変更された場合の処理（ここで値の設定部を行う）
                inputData.setRequestReason(s.toString());
            }
        });

        // The reason row comes after every item row and is followed by the approver rows.
        tableLayout.addView(tableRow);

        // 申請承認者選択プルダウンを表示するか判定
        boolean enabledRequestApprovalUserSelect = requestKbnDto.getRequestApprovalUserSelectOption();

        // 申請一次承認行
        tableRow = getLayoutInflater().inflate(R.layout.request_approval_user_row, null);

        // The first-approver row is always drawn. Its names come from matching the stored ID
        // string against the DTO's first target list, and whether it can be changed depends on the
        // approval-user select option read just above.
        TextView requestFirstApprovalItemNameText = tableRow.findViewById(R.id.request_approval_item_name);
        requestFirstApprovalItemNameText.setText(getString(R.string.request_first_approval_user));

        ImageButton firstApprovalUserButton = tableRow.findViewById(R.id.approval_user_button);
        TextView firstApprovalUsernameText = tableRow.findViewById(R.id.approval_username_text);

        // 一次承認対象ユーザの設定値がある場合、その名前を表示する
        if (inputData.getFirstApprovalUserIds() != null && inputData.getFirstApprovalUserIds().length() > 0) {
            // The stored value is a comma-separated ID list. Names are gathered in stored-ID order
            // and joined with line breaks. Example: stored 3,7 with targets for users 3 and 5
            // shows only user 3's name and keeps 3,7 as stored; if no ID matches, the names stay
            // empty and the IDs are cleared below.
            String[] userIds = inputData.getFirstApprovalUserIds().split(",");
            StringBuilder approvalUserIds = new StringBuilder();
            StringBuilder approvalUserNames = new StringBuilder();

            for (String userId : userIds) {
                for (RequestKbnApprovalUserDto dto : requestKbnDto.getTargetFirstApprovalUserDatas()) {
                    // IDs are compared as text via getUserId().toString(), so a stored ID with
                    // spaces or leading zeros matches nobody.
                    if (userId.equals(dto.getUserId().toString())) {
                        // A separator is added before every name except the first, so one match
                        // shows a single line with no trailing break.
                        if (!approvalUserNames.toString().equals("")) {
                            approvalUserIds.append(",");
                            approvalUserNames.append("\n");
                        }

                        approvalUserIds.append(dto.getUserId());
                        approvalUserNames.append(dto.getUserName());
                    }
                }
            }

            firstApprovalUsernameText.setText(approvalUserNames.toString());

            // 有効な承認者が一人もいない場合は承認者設定無しとする
            if (approvalUserNames.length() == 0) {
                // Clearing here lets the first-approver check in doInsertRequestTask refuse the
                // request with its own message when no stored ID matched a target user.
                inputData.setFirstApprovalUserIds("");
            }
        }

        // 画面で一次承認ユーザを選択可能な場合
        if (enabledRequestApprovalUserSelect) {
            // inputDataに有効なApprovalUserの値が無い場合、表示を`ユーザが居ない旨`に変更する
            if (inputData.getFirstApprovalUserIds() == null || inputData.getFirstApprovalUserIds().length() == 0) {
                // This reads the value after the possible clearing above, so an unmatched stored
                // list also shows the no-data text.
                firstApprovalUsernameText.setText(getString(R.string.request_approval_user_nodata));
            }

            // 一次承認ユーザを変更できるようにボタンを有効化
            firstApprovalUserButton.setVisibility(View.VISIBLE);
            // Each tap rebuilds the choice list from the DTO's targets and pre-checks every target
            // whose ID is in the current stored string, so the dialog opens on the last confirmed
            // choice, not on ticks left from a cancelled dialog.
            firstApprovalUserButton.setOnClickListener(firstApprovalUserButtonView -> {
                // 申請更新時に使う承認者IDリスト
                String[] approvalUserIdsForRequestUpdate = inputData.getFirstApprovalUserIds().split(",");
                List<RequestKbnApprovalUserDto> requestKbnApprovalUserList = requestKbnDto.getTargetFirstApprovalUserDatas();

                List<String> approvalUserIds = new ArrayList<>();
                List<String> approvalUserNames = new ArrayList<>();

                for (RequestKbnApprovalUserDto dto : requestKbnApprovalUserList) {
                    approvalUserIds.add(dto.getUserId().toString());
                    approvalUserNames.add(dto.getUserName());
                }

                // A fresh array per tap holds one flag per target user, true where that user's ID
                // appears in the stored string.
                boolean[] approvalUserCheck = new boolean[approvalUserIds.size()];
                for (int i = 0; i < approvalUserIds.size(); i++) {
                    approvalUserCheck[i] = false;

                    for (String id : approvalUserIdsForRequestUpdate) {
                        if (approvalUserIds.get(i).equals(id)) {
                            approvalUserCheck[i] = true;
                            break;
                        }
                    }
                }

                // 文字列型配列へ変換
                final String[] approvalUserId = approvalUserIds.toArray(new String[approvalUserIds.size()]);
                final String[] approvalUserName = approvalUserNames.toArray(new String[approvalUserNames.size()]);

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
                alertDialog.setTitle(getString(R.string.request_approval_user_list_title));

                // The listener updates approvalUserCheck in place; that array is both the dialog's
                // initial state and what the Setting button reads.
                alertDialog.setMultiChoiceItems(approvalUserName, approvalUserCheck,
                        (dialog, which, isChecked) -> approvalUserCheck[which] = isChecked);
                alertDialog.setPositiveButton(getString(R.string.setting),
                        (dialog, which) -> {
                            // テキストとしてユーザの名前を表示させたいので、それをString化する
                            String views = "";
                            // String型のapprovalUserIdにセットしたい
                            String ids = "";
                            // IDs and names are joined in target-list order, not in the order
                            // stored before. Example: ticking entries 0 and 2 stores their two IDs
                            // joined by a comma and shows the two names on two lines; ticking none
                            // stores an empty string and shows the no-data text.
                            for (int j = 0; j < approvalUserCheck.length; j++) {
                                if (!approvalUserCheck[j]) {
                                    continue;
                                }
                                String id = approvalUserId[j];
                                String name = approvalUserName[j];

                                if (!ids.equals("")) {
                                    ids += ",";
                                    views += "\n";
                                }
                                ids += id;
                                views += name;
                            }

                            // With nobody ticked the stored IDs become empty, and
                            // doInsertRequestTask then refuses the request until an approver is
                            // chosen.
                            if (views.equals("")) {
                                views = getString(R.string.request_approval_user_nodata);
                            }

                            // String型のapprovalUserIdを引数にしてDtoクラスに設定させる
                            inputData.setFirstApprovalUserIds(ids);
                            firstApprovalUsernameText.setText(views);
                        });
                // Close has no listener, so cancelling leaves inputData and the shown names as
                // they were.
                alertDialog.setNegativeButton(getString(R.string.close), null);
                alertDialog.show();
            });
        } else {
            // When selection is off the button is hidden and the stored IDs are used as they are;
            // an empty value shows the invalid-approver text rather than the no-data text used
            // when selection is on.
            firstApprovalUserButton.setVisibility(View.GONE);
            // 有効な承認者が無い場合は、無効である旨を表示する
            if (inputData.getFirstApprovalUserIds() == null || inputData.getFirstApprovalUserIds().length() == 0) {
                firstApprovalUsernameText.setText(getString(R.string.request_approval_user_invalid));
            }
        }

        // The first-approver row is always added, whereas the second-approver row below depends on
        // the DTO flag.
        tableLayout.addView(tableRow);

        // 申請二次承認行
        // 有効な場合のみ追加
        if (requestKbnDto.getEnabledSecondApprovalUser()) {
            // The second-approver row repeats the first-approver logic against the second target
            // list and the second ID string, and is drawn only when the DTO enables it;
            // doInsertRequestTask checks it under the same condition.
            tableRow = getLayoutInflater().inflate(R.layout.request_approval_user_row, null);

            TextView requestSecondApprovalItemNameText = tableRow.findViewById(R.id.request_approval_item_name);
            requestSecondApprovalItemNameText.setText(getString(R.string.request_second_approval_user));

            ImageButton secondApprovalUserButton = tableRow.findViewById(R.id.approval_user_button);
            TextView secondApprovalUsernameText = tableRow.findViewById(R.id.approval_username_text);

            // 二次承認対象ユーザの設定値がある場合、その名前を表示する
            if (inputData.getSecondApprovalUserIds() != null && inputData.getSecondApprovalUserIds().length() > 0) {
                String[] userIds = inputData.getSecondApprovalUserIds().split(",");
                StringBuilder approvalUserIds = new StringBuilder();
                StringBuilder approvalUserNames = new StringBuilder();

                for (String userId : userIds) {
                    for (RequestKbnApprovalUserDto dto : requestKbnDto.getTargetSecondApprovalUserDatas()) {
                        if (userId.equals(dto.getUserId().toString())) {
                            if (!approvalUserNames.toString().equals("")) {
                                approvalUserIds.append(",");
                                approvalUserNames.append("\n");
                            }

                            approvalUserIds.append(dto.getUserId());
                            approvalUserNames.append(dto.getUserName());
                        }
                    }
                }

                secondApprovalUsernameText.setText(approvalUserNames.toString());

                // 有効な承認者が一人もいない場合は承認者設定無しとする
                if (approvalUserNames.length() == 0) {
                    // As for the first approver, clearing here makes the second-approver check in
                    // doInsertRequestTask refuse the request.
                    inputData.setSecondApprovalUserIds("");
                }
            }

            // 画面で二次承認ユーザを選択可能な場合
            if (enabledRequestApprovalUserSelect) {
                // inputDataに有効なApprovalUserの値が無い場合、表示を`ユーザが居ない旨`に変更する
                if (inputData.getSecondApprovalUserIds() == null || inputData.getSecondApprovalUserIds().length() == 0) {
                    secondApprovalUsernameText.setText(getString(R.string.request_approval_user_nodata));
                }

                // 二次承認ユーザを変更できるようにボタンを有効化する
                secondApprovalUserButton.setVisibility(View.VISIBLE);
                // Same dialog flow as the first approver, but reading and writing the second ID
                // string and listing the second target users.
                secondApprovalUserButton.setOnClickListener(secondApprovalUserButtonView -> {
                    // 申請更新時に使う承認者IDリスト
                    String[] approvalUserIdsForRequestUpdate = inputData.getSecondApprovalUserIds().split(",");
                    List<RequestKbnApprovalUserDto> requestKbnApprovalUserList = requestKbnDto.getTargetSecondApprovalUserDatas();

                    List<String> approvalUserIds = new ArrayList<>();
                    List<String> approvalUserNames = new ArrayList<>();

                    for (RequestKbnApprovalUserDto dto : requestKbnApprovalUserList) {
                        approvalUserIds.add(dto.getUserId().toString());
                        approvalUserNames.add(dto.getUserName());
                    }

                    boolean[] approvalUserCheck = new boolean[approvalUserIds.size()];
                    for (int i = 0; i < approvalUserIds.size(); i++) {
                        approvalUserCheck[i] = false;

                        for (String id : approvalUserIdsForRequestUpdate) {
                            if (approvalUserIds.get(i).equals(id)) {
                                approvalUserCheck[i] = true;
                                break;
                            }
                        }
                    }

                    // 文字列型配列へ変換
                    final String[] approvalUserId = approvalUserIds.toArray(new String[approvalUserIds.size()]);
                    final String[] approvalUserName = approvalUserNames.toArray(new String[approvalUserNames.size()]);

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
                    alertDialog.setTitle(getString(R.string.request_approval_user_list_title));

                    alertDialog.setMultiChoiceItems(approvalUserName, approvalUserCheck,
                            (dialog, which, isChecked) -> approvalUserCheck[which] = isChecked);
                    alertDialog.setPositiveButton(getString(R.string.setting),
                            (dialog, which) -> {
                                // テキストとしてユーザの名前を表示させたいので、それをString化する
                                String views = "";
                                // String型のapprovalUserIdにセットしたい
                                String ids = "";
                                for (int j = 0; j < approvalUserCheck.length; j++) {
                                    if (!approvalUserCheck[j]) {
                                        continue;
                                    }
                                    String id = approvalUserId[j];
                                    String name = approvalUserName[j];

                                    if (!ids.equals("")) {
                                        ids += ",";
                                        views += "\n";
                                    }
                                    ids += id;
                                    views += name;
                                }

                                if (views.equals("")) {
                                    views = getString(R.string.request_approval_user_nodata);
                                }

                                // String型のapprovalUserIdを引数にしてDtoクラスに設定させる
                                inputData.setSecondApprovalUserIds(ids);
                                secondApprovalUsernameText.setText(views);
                            });
                    alertDialog.setNegativeButton(getString(R.string.close), null);
                    alertDialog.show();
                });
            } else {
                // With selection off, an empty second-approver value shows the invalid-approver
                // text, and doInsertRequestTask will refuse the request.
                secondApprovalUserButton.setVisibility(View.GONE);

                // 有効な承認者が無い場合は、無効である旨を表示する
                if (inputData.getSecondApprovalUserIds() == null || inputData.getSecondApprovalUserIds().length() == 0) {
                    secondApprovalUsernameText.setText(getString(R.string.request_approval_user_invalid));
                }
            }

            tableLayout.addView(tableRow);
        }
    }

    /**
     * 勤務日終了日のスピナーを設定する。
     *
     * @param spinner      対象のスピナー
     * @param worktimeDate 初期値の日時
     */
    private void setSpinnerWorktimeEndDate(Spinner spinner, String worktimeDate) {
        // 勤務開始日から30日分のリストを生成する
        List<String> worktimeDateEndList = new ArrayList<>();
        // 現在の勤務終了日に一致する項目の位置
        int selectedIndex = 0;
        // Builds 31 entries, and i = 0 is the work day itself. Each pass formats the current day,
        // compares it with the end date in inputData, then advances it with
        // CalendarUtil.getNextDay, whose result the next pass parses with the yyyyMMdd pattern.
        for (int i = 0; i <= 30; i++) {
            worktimeDateEndList.add(
                    ApplicationUtil.getTime(
                            ApplicationUtil.getDateFromString(worktimeDate, "yyyyMMdd")
                            , "yyyy/MM/dd")
            );
            // The last matching position wins; if no pass matches the stored end date,
            // selectedIndex stays 0. Example: an end date equal to the value on the fourth pass
            // gives index 3.
            if (worktimeDate != null && worktimeDate.equals(inputData.getWorktimeEndDate())) {
                selectedIndex = i;
            }
            // 1日ずつ加算した対象日をセットする
            worktimeDate = CalendarUtil.getNextDay(worktimeDate);
        }

        // プルダウンの中身をセットする。
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, worktimeDateEndList.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.request_date));
        // The entry matching the stored end date is selected. Entry 0 is the work day, which is
        // the same end date onCreate presets, so an untouched spinner submits a one-day period.
        spinner.setSelection(selectedIndex, true);
        spinner.setEnabled(true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter uses the position as the item ID, so getSelectedItemId equals the
                // position and indexes the same list the adapter was built from.
                Spinner spinner = (Spinner) parent;
                // Removing the slashes turns the displayed yyyy/MM/dd back into the yyyyMMdd form
                // that onCreate stored and that doInsertRequestTask sends as the work date for
                // period kind 2.
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // 選択した日付から'/'を除外
                String selectedDate = worktimeDateEndList.get(spinnerItemId).replaceAll("/", "");

                // 勤務終了日を取得し、DTOへ設定する
                inputData.setWorktimeEndDate(selectedDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 勤怠種別を設定する。
     *
     * @param spinner            画面上の設定コントロール（プルダウン）
     * @param selectedAttendId   選択済みの勤怠種別ID
     * @param attendkbnList      選択リスト
     * @param attendCount        勤怠種別のカウント
     */
    private void setSpinnerAttendKbn(Spinner spinner, String selectedAttendId, List<RequestKbnAttendanceListDto> attendkbnList, int attendCount) {
        // プルダウンのシェア
        List<String> shareList = new ArrayList<>();

        // 選択された最新のアイテムID
        Integer newItemId = null;

        // One pass both fills the labels, with null names converted, and finds the position whose
        // ID text equals the stored ID; the loop does not stop at a match, so with duplicate IDs
        // the last one wins.
        for (int i = 0; i < attendkbnList.size(); i++) {
            // 名前を代入
            shareList.add(ApplicationUtil.convertNullToBlank(attendkbnList.get(i).getName()));

            // 設定値として選択されていたIDは、新しいIDの値として設定される
            if (selectedAttendId != null && selectedAttendId.equals(attendkbnList.get(i).getId().toString())) {
                newItemId = i;
            }
        }

        // 固定で選択されるIDがない場合は、有効なIDの選択可能な項目の先頭が選択済み扱いとなる
        if (newItemId != null) {
            // The matched ID is written back in getId().toString() form to the slot chosen by
            // attendCount; a count outside 1 to 3 writes nothing.
            if (attendCount == 1) {
                inputData.setAttendId(attendkbnList.get(newItemId).getId().toString());
            } else if (attendCount == 2) {
                inputData.setAttendId_2(attendkbnList.get(newItemId).getId().toString());
            } else if (attendCount == 3) {
                inputData.setAttendId_3(attendkbnList.get(newItemId).getId().toString());
            }
        } else {
            // No match falls back to position 0. Example: IDs 4, 9 and 12 with stored 5 select
            // entry 0 and store 4, while stored 9 selects entry 1 and keeps 9. An empty list
            // stores nothing and blocks submission.
            newItemId = 0;
            // Nothing in this class sets enabledRequestItems back to true, so one empty list keeps
            // every later submit refused for the life of the activity, including after redraws.
            if (attendkbnList.size() == 0) {
                // 選択可能な項目が存在しない場合は申請不可とする
                enabledRequestItems = false;
            } else {
                if (attendCount == 1) {
                    inputData.setAttendId(attendkbnList.get(0).getId().toString());
                } else if (attendCount == 2) {
                    inputData.setAttendId_2(attendkbnList.get(0).getId().toString());
                } else if (attendCount == 3) {
                    inputData.setAttendId_3(attendkbnList.get(0).getId().toString());
                }
            }
        }

        // プルダウンの中身をセットする
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shareList.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.attendance_kbn_list));
        spinner.setSelection(newItemId, true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // For ArrayAdapter the item ID equals the position, so this indexes attendkbnList
                // directly; attendCount, captured from the call, routes the ID to the right slot.
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // 勤怠種別IDを取得し、DTOへ設定する
                if (attendCount == 1) {
                    inputData.setAttendId(attendkbnList.get(spinnerItemId).getId().toString());
                } else if (attendCount == 2) {
                    inputData.setAttendId_2(attendkbnList.get(spinnerItemId).getId().toString());
                } else if (attendCount == 3) {
                    inputData.setAttendId_3(attendkbnList.get(spinnerItemId).getId().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 時間帯（時間設定）を設定する。
     *
     * @param spinner           画面上の設定コントロール（プルダウン）
     * @param selectedId        選択済みの時間帯ID
     * @param timesettingList   選択リスト
     */
    private void setSpinnerTimesetting(Spinner spinner, String selectedId, List<RequestKbnAttendanceListDto> timesettingList) {
        // プルダウンのシェア
        List<String> shareTimesettingList = new ArrayList<>();

        // 選択された最新のアイテムID
        Integer newItemId = null;

        // Same matching and fallback rules as setSpinnerAttendKbn, but with a single target field,
        // worktimeSettingId.
        for (int i = 0; i < timesettingList.size(); i++) {
            // 名前を代入
            shareTimesettingList.add(ApplicationUtil.convertNullToBlank(timesettingList.get(i).getName()));

            // 設定値として選択されていたIDは、新しいIDの値として設定される
            if (selectedId != null && selectedId.equals(timesettingList.get(i).getId().toString())) {
                newItemId = i;
            }
        }

        // 固定で選択されるIDがない場合は、有効なIDの選択可能な項目の先頭が選択済み扱いとなる
        if (newItemId != null) {
            // A matched ID is rewritten in getId().toString() form, which is the form
            // doInsertRequestTask sends.
            inputData.setWorktimeSettingId(timesettingList.get(newItemId).getId().toString());
        } else {
            // With no match, position 0 is selected; an empty list leaves worktimeSettingId as it
            // was and blocks submission.
            newItemId = 0;
            if (timesettingList.size() == 0) {
                // 選択可能な項目が存在しない場合は申請不可とする
                enabledRequestItems = false;
            } else {
                inputData.setWorktimeSettingId(timesettingList.get(0).getId().toString());
            }
        }

        // プルダウンの中身をセットする
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shareTimesettingList.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.timesetting_list));
        spinner.setSelection(newItemId, true);
        spinner.setEnabled(true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                // Position equals item ID here too, so the selection indexes timesettingList
                // directly.
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // 時間帯IDを取得し、DTOへ設定する
                inputData.setWorktimeSettingId(timesettingList.get(spinnerItemId).getId().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * カレンダー設定を設定する。
     *
     * @param spinner             画面上の設定コントロール（プルダウン）
     * @param selectedId          選択済みのカレンダー設定ID
     * @param calendarsettingList 選択リスト
     */
    private void setSpinnerCalendarsetting(Spinner spinner, String selectedId, List<RequestKbnAttendanceListDto> calendarsettingList) {
        // プルダウンのシェア
        List<String> shareCalendarsettingList = new ArrayList<>();

        // 選択された最新のアイテムID
        Integer newItemId = null;

        // Same matching and fallback rules as setSpinnerAttendKbn, writing calendarSettingId.
        for (int i = 0; i < calendarsettingList.size(); i++) {
            // 名前を代入
            shareCalendarsettingList.add(ApplicationUtil.convertNullToBlank(calendarsettingList.get(i).getName()));

            // 設定値として選択されていたIDは、新しいIDの値として設定される
            if (selectedId != null && selectedId.equals(calendarsettingList.get(i).getId().toString())) {
                newItemId = i;
            }
        }

        // 固定で選択されるIDがない場合は、有効なIDの選択可能な項目の先頭が選択済み扱いとなる
        if (newItemId != null) {
            inputData.setCalendarSettingId(calendarsettingList.get(newItemId).getId().toString());
        } else {
            // Same fallback: entry 0 when the stored ID is absent, no write and a blocked submit
            // when the list is empty.
            newItemId = 0;
            if (calendarsettingList.size() == 0) {
                // 選択可能な項目が存在しない場合は申請不可とする
                enabledRequestItems = false;
            } else {
                inputData.setCalendarSettingId(calendarsettingList.get(0).getId().toString());
            }
        }

        // プルダウンの中身をセットする
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shareCalendarsettingList.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.calendarsetting_list));
        spinner.setSelection(newItemId, true);
        spinner.setEnabled(true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // カレンダー設定IDを取得し、DTOへ設定する
                inputData.setCalendarSettingId(calendarsettingList.get(spinnerItemId).getId().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 勤務場所を設定する。
     *
     * @param spinner           画面上の設定コントロール（プルダウン）
     * @param selectedId        選択済みの勤務場所ID
     * @param workPlaceList     選択リスト
     */
    private void setSpinnerWorkPlace(Spinner spinner, String selectedId, List<RequestKbnAttendanceListDto> workPlaceList) {
        // プルダウンのシェア
        List<String> shareWorkPlaceList = new ArrayList<>();

        // 選択された最新のアイテムID
        Integer newItemId = null;

        // Same matching and fallback rules, writing workPlaceId; the stored preference comes from
        // onCreate's choice between the initial ID and the item's dbValue.
        for (int i = 0; i < workPlaceList.size(); i++) {
            // 名前を代入
            shareWorkPlaceList.add(ApplicationUtil.convertNullToBlank(workPlaceList.get(i).getName()));

            // 設定値として選択されていたIDは、新しいIDの値として設定される
            if (selectedId != null && selectedId.equals(workPlaceList.get(i).getId().toString())) {
                newItemId = i;
            }
        }

        // 固定で選択されるIDがない場合は、有効なIDの選択可能な項目の先頭が選択済み扱いとなる
        if (newItemId != null) {
            inputData.setWorkPlaceId(workPlaceList.get(newItemId).getId().toString());
        } else {
            // checkRequired treats a workPlaceId equal to 0 as unselected, so when the place is
            // required an entry whose ID is 0 counts as missing even if chosen here.
            newItemId = 0;
            if (workPlaceList.size() == 0) {
                // 選択可能な項目が存在しない場合は申請不可とする
                enabledRequestItems = false;
            } else {
                inputData.setWorkPlaceId(workPlaceList.get(0).getId().toString());
            }
        }

        // プルダウンの中身をセットする
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shareWorkPlaceList.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.work_place_list));
        spinner.setSelection(newItemId, true);
        spinner.setEnabled(true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // 勤務場所IDを取得し、DTOへ設定する
                inputData.setWorkPlaceId(workPlaceList.get(spinnerItemId).getId().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 欠勤設定を設定する。
     *
     * @param spinner           画面上の設定コントロール（プルダウン）
     * @param selectedId        選択済みの欠勤設定ID
     * @param leaveConfigList   選択リスト
     */
    private void setSpinnerLeaveConfig(Spinner spinner, String selectedId, List<RequestKbnAttendanceListDto> leaveConfigList) {
        // プルダウンのシェア
        List<String> leaveConfigs = new ArrayList<>();

        // 選択された最新のアイテムID
        Integer newItemId = null;

        // The same selection rules apply as in setSpinnerAttendKbn, and null names are shown as
        // blank.
        for (int i = 0; i < leaveConfigList.size(); i++) {
            // 名前を代入
            leaveConfigs.add(ApplicationUtil.convertNullToBlank(leaveConfigList.get(i).getName()));

            // 設定値として選択されていたIDは、新しいIDの値として設定される
            if (selectedId != null && selectedId.equals(leaveConfigList.get(i).getId().toString())) {
                // Last match wins here too, and the result is written to leaveConfigId.
                newItemId = i;
            }
        }

        // 固定で選択されるIDがない場合は、有効なIDの選択可能な項目の先頭が選択済み扱いとなる
        if (newItemId != null) {
            inputData.setLeaveConfigId(leaveConfigList.get(newItemId).getId().toString());
        } else {
            newItemId = 0;
            // An empty absence-setting list both blocks submission and goes with the warning line
            // drawn in setDataToView.
            if (leaveConfigList.size() == 0) {
                // 選択可能な項目が存在しない場合は申請不可とする
                enabledRequestItems = false;
            } else {
                inputData.setLeaveConfigId(leaveConfigList.get(0).getId().toString());
            }
        }

        // プルダウンの中身をセットする
        ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, leaveConfigs.toArray(new String[0]));
        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(mSpinnerAdapter);
        spinner.setPrompt(getString(R.string.leaveconfig_list));
        spinner.setSelection(newItemId, true);
        spinner.setEnabled(true);

        // spinnerが選択されたときの処理
        // 選択リストから現在のユーザが選択したものを取得する
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) parent;
                int spinnerItemId = (int) spinner.getSelectedItemId();
                // 欠勤設定IDを取得し、DTOへ設定する
                inputData.setLeaveConfigId(leaveConfigList.get(spinnerItemId).getId().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * 勤怠申請処理（API）
     *
     * @param requestKbnDto 勤怠申請DTO
     */
    private void doInsertRequestTask(RequestKbnDto requestKbnDto) {
        // 年月日
        String year_month_day = sp.getString(getString(R.string.chart_yearmonthday_pref), null);
        // 勤怠項番
        String worktime_no = sp.getString(getString(R.string.chart_worktimeno_pref), null);
        // 申請種別ID
        String requestKbnId = requestKbnDto.getRequestKbnId().toString();
        // 申請種別バージョンNO
        String programVersionNo = requestKbnDto.getRequestKbnVersionNo().toString();
        // 処理日付
        String procYearMonthDay = year_month_day;
        // 勤務日
        String workYearMonthDay;
        // 期間指定設定
        String requestPeriodKbn = requestKbnDto.getRequestPeriodKbn();
        // Period kind 2 sends the end date chosen on the end-date spinner as the work date; any
        // other kind sends the chart date from preferences, so that one date then fills the first,
        // processing-date and work-date positions alike.
        if (requestPeriodKbn != null && requestPeriodKbn.equals("2")) {
            // 期間指定：2の場合、選択した終了日を勤務日に使う
            workYearMonthDay = inputData.getWorktimeEndDate();
        } else {
            // 期間指定：2以外の場合は単日申請の為、通常の処理日付を使う
            workYearMonthDay = year_month_day;
        }

        // 勤務場所ID
        String workPlaceId = null;
        // The three attendance-kind IDs are sent whether or not their drop-downs were drawn;
        // values for disabled kinds are whatever inputData holds.
        String attendId = null;
        String attendId_2 = null;
        String attendId_3 = null;
        // 出勤日時
        String worktimeStart = null;
        // 退勤日時
        String worktimeEnd = null;
        // 勤怠メモ
        String workMemo = null;
        // 時間設定ID
        String worktimeSettingId = null;
        // カレンダー設定ID
        String calendarSettingId = null;
        // 有休開始時刻
        String yukyutimeStart = null;
        // 有休終了時刻
        String yukyutimeEnd = null;
        // 欠勤設定ID
        String leaveConfigId = null;
        // 欠勤開始時刻
        String leavetimeStart = null;
        // 欠勤終了時刻
        String leavetimeEnd = null;
        // 申請理由
        String requestReason = null;
        // 申請一次承認ユーザID
        String firstApprovalUserIds = null;
        // 申請二次承認ユーザID
        String secondApprovalUserIds = null;

        // カスタム項目：時刻（01～05）
        String customItemTime_01 = null;
        // All locals start as null and are filled only after every check has passed, so nothing is
        // assembled for a refused submit.
        String customItemTime_02 = null;
        String customItemTime_03 = null;
        String customItemTime_04 = null;
        String customItemTime_05 = null;

        // カスタム項目：数値（01～05）
        String customItemNumber_01 = null;
        String customItemNumber_02 = null;
        String customItemNumber_03 = null;
        String customItemNumber_04 = null;
        String customItemNumber_05 = null;

        // カスタム項目：文字列（01～03）
        String customItemText_01 = null;
        String customItemText_02 = null;
        String customItemText_03 = null;

        // First gate, ahead of every field check: some spinner helper met an empty list while
        // drawing.
        if (!enabledRequestItems) {
            // The message does not say which list was empty; the warning lines drawn under the
            // drop-downs show that.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_request_item_check), Toast.LENGTH_SHORT).show();
            return;
        }

        // 必須項目チェック
        if (checkRequired(requestKbnDto, inputData)) {
            // checkRequired shows its own toast and returns true on the first empty required item,
            // so this just returns.
            return;
        }

        // 有休時間チェック
        if (requestKbnDto.getEnabledYukyutime()) {
            // Paid-leave and absence times are checked whenever those item kinds are enabled on
            // the DTO, with no separate required flag; both ends must be non-empty.
            if (inputData.getYukyutimeStart().length() == 0 || inputData.getYukyutimeEnd().length() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_yukyutime_check), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 欠勤設定チェック
        if (requestKbnDto.getEnabledLeavetime()) {
            // The setting check runs before the time check, so a missing absence setting is
            // reported first.
            if (inputData.getLeaveConfigId().length() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_leavetime_config_check), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 欠勤時間チェック
        if (requestKbnDto.getEnabledLeavetime()) {
            if (inputData.getLeavetimeStart().length() == 0 || inputData.getLeavetimeEnd().length() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_leavetime_time_check), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 申請理由の必須チェック
        if (requestKbnDto.getRequiredRequestReason()) {
            // Any non-empty reason passes, including spaces only, whereas checkRequired trims memo
            // and custom text before testing.
            if (inputData.getRequestReason().length() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.msg_required_request_reason), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 一次承認者チェック
        if (inputData.getFirstApprovalUserIds().length() == 0) {
            // The first approver is always required, whether or not the user may change it. An
            // empty string can come from the DTO, from the clearing in setDataToView when no
            // stored ID matched, or from ticking nobody in the dialog.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_request_check_first_approval_user), Toast.LENGTH_SHORT).show();
            return;
        }
        // 二次承認者チェック
        if (requestKbnDto.getEnabledSecondApprovalUser() && inputData.getSecondApprovalUserIds().length() == 0) {
            // The second approver is required only when the DTO enables it, the same condition
            // under which its row is drawn.
            Toast.makeText(getApplicationContext(), getString(R.string.msg_request_check_second_approval_user), Toast.LENGTH_SHORT).show();
            return;
        }

        // Values are read from inputData only now, after every check; each is the last string a
        // control or spinner helper wrote.
        attendId = inputData.getAttendId();
        attendId_2 = inputData.getAttendId_2();
        attendId_3 = inputData.getAttendId_3();
        // 出勤時刻
        worktimeStart = inputData.getWorktimeStart();
        // 退勤時刻
        worktimeEnd = inputData.getWorktimeEnd();
        // 勤怠メモ
        workMemo = inputData.getWorktimeMemo();
        // 時間設定ID
        worktimeSettingId = inputData.getWorktimeSettingId();
        // カレンダー設定ID
        calendarSettingId = inputData.getCalendarSettingId();
        // 勤務場所ID
        workPlaceId = inputData.getWorkPlaceId();
        // 有休開始時刻
        yukyutimeStart = inputData.getYukyutimeStart();
        // 有休終了時刻
        yukyutimeEnd = inputData.getYukyutimeEnd();
        // 欠勤設定ID
        leaveConfigId = inputData.getLeaveConfigId();
        // 欠勤開始時刻
        leavetimeStart = inputData.getLeavetimeStart();
        // 欠勤終了時刻
        leavetimeEnd = inputData.getLeavetimeEnd();
        // 申請理由
        requestReason = inputData.getRequestReason();
        // 申請一次承認ユーザID
        firstApprovalUserIds = inputData.getFirstApprovalUserIds();
        // 申請二次承認ユーザID
        secondApprovalUserIds = inputData.getSecondApprovalUserIds();

        // カスタム項目
        // カスタム項目：時刻（01～05）
        customItemTime_01 = inputData.getCustomItemTime_01();
        customItemTime_02 = inputData.getCustomItemTime_02();
        customItemTime_03 = inputData.getCustomItemTime_03();
        customItemTime_04 = inputData.getCustomItemTime_04();
        customItemTime_05 = inputData.getCustomItemTime_05();

        // カスタム項目：数値（01～05）
        customItemNumber_01 = inputData.getCustomItemNumber_01();
        customItemNumber_02 = inputData.getCustomItemNumber_02();
        customItemNumber_03 = inputData.getCustomItemNumber_03();
        customItemNumber_04 = inputData.getCustomItemNumber_04();
        customItemNumber_05 = inputData.getCustomItemNumber_05();

        // カスタム項目：文字列（01～03）
        customItemText_01 = inputData.getCustomItemText_01();
        customItemText_02 = inputData.getCustomItemText_02();
        // After this last copy, the values go into params as 36 strings in a fixed order: 23 core
        // values from the chart date to the request reason, with both approver lists just before
        // the reason, then 5 custom times, 5 custom numbers and 3 custom texts. Values are
        // identified only by position, so any reorder must be mirrored wherever the array is read.
        customItemText_03 = inputData.getCustomItemText_03();

        // 申請登録パラメータ
        final String[] params = {
                year_month_day
                , worktime_no
                , requestKbnId
                , programVersionNo
                , procYearMonthDay
                , workYearMonthDay
                , workPlaceId
                , attendId
                , attendId_2
                , attendId_3
                , worktimeStart
                , worktimeEnd
                , workMemo
                , worktimeSettingId
                , calendarSettingId
                , yukyutimeStart
                , yukyutimeEnd
                , leaveConfigId
                , leavetimeStart
                , leavetimeEnd
                , firstApprovalUserIds
                , secondApprovalUserIds
                , requestReason

                // カスタム項目
                // カスタム項目：時刻（01～05）
                , customItemTime_01
                , customItemTime_02
                , customItemTime_03
                , customItemTime_04
                , customItemTime_05

                // カスタム項目：数値（01～05）
                , customItemNumber_01
                , customItemNumber_02
                , customItemNumber_03
                , customItemNumber_04
                , customItemNumber_05

                // カスタム項目：文字列（01～03）
                , customItemText_01
                , customItemText_02
                , customItemText_03
        };

        // 申請登録確認ダイアログ
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.PunchLogDialogTheme);
        // A confirmation dialog stands between validation and sending, so passing every check
        // alone sends nothing.
        alertDialog.setTitle(getString(R.string.msg_request_confirm_title));
        alertDialog.setMessage(getString(R.string.msg_request_confirm));

        // Only Yes starts the task. params was fixed when the request button was pressed, while
        // the break list is passed as inputData's list at the moment Yes is tapped.
        alertDialog.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            // APIアクセスして、Insert処理を実行する
            new ApiInsertRequestTask(this, requestKbnDto, inputData.getBreaktimeItemDtos()).execute(params);
        });
        // Close does nothing, so the form stays open with all its values for another attempt.
        alertDialog.setNegativeButton(getString(R.string.button_close), (dialog, which) -> {
            // Closeボタンが押されたときの処理
        });
        alertDialog.create().show();
    }

    /**
     * 必須項目チェック。
     *
     * @param requestKbnDto 勤怠申請項目DTO
     * @param requestData   勤怠申請内容DTO
     * @return エラー：true、正常：false
     */
    private boolean checkRequired(RequestKbnDto requestKbnDto, AttendanceRequestViewDto requestData) {
        // Walks the DTO's full item list rather than the filtered one, but each check is also
        // gated on the item's enabled flag, so disabled items pass. Returns true at the first
        // failure after a toast made from msg_not_empty with {0} replaced by the item name; later
        // items are not checked.
        for (AttendanceItemDto itemDto : requestKbnDto.getAttendanceItemDatas()) {

            if (itemDto.getItemType() == null || itemDto.getPropertyName() == null) {
                continue;
            }

            switch (itemDto.getItemType()) {
                case "label":
                    switch (itemDto.getPropertyName()) {
                        case "breaktime":
                            // Breaks are checked only when enabled and required, and each entry
                            // needs both a start and an end. The toast names the entry by
                            // position, so the third break of an item named Break shows Break#3.
                            if (requestKbnDto.getEnabledBreaktime() != null && requestKbnDto.getEnabledBreaktime()) {
                                if (requestKbnDto.getRequiredBreaktime() != null && requestKbnDto.getRequiredBreaktime()) {
                                    if (requestData.getBreaktimeItemDtos() != null && !requestData.getBreaktimeItemDtos().isEmpty()) {
                                        for (int i = 0; i < requestData.getBreaktimeItemDtos().size(); i++) {
                                            BreaktimeItemDto dto = requestData.getBreaktimeItemDtos().get(i);
                                            if (ApplicationUtil.isNullOrBlank(dto.getBreaktimeStart())
                                                    || ApplicationUtil.isNullOrBlank(dto.getBreaktimeEnd())) {
                                                // 休憩開始時刻又は休憩終了時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName() + "#" + (i + 1)),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "text":
                    // Custom suffixes are taken exactly as in onCreate: 15 characters for time and
                    // text names, 17 for number names. Each slot needs both its enabled and
                    // required flags before its value is tested.
                    if (itemDto.getPropertyName().startsWith("customItem")) {
                        if (itemDto.getPropertyName().startsWith("customItemTime")) {
                            // カスタム項目：時刻
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(15)) {
                                case "01":
                                    // カスタム項目＃１：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_01() != null && requestKbnDto.getEnabledCustomItemTime_01()) {
                                        if (requestKbnDto.getRequiredCustomItemTime_01() != null && requestKbnDto.getRequiredCustomItemTime_01()) {
                                            // Custom times and numbers are tested with
                                            // isNullOrBlank as stored, without the full-width
                                            // space handling used for texts.
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemTime_01())) {
                                                // カスタム項目＃１：時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_02() != null && requestKbnDto.getEnabledCustomItemTime_02()) {
                                        if (requestKbnDto.getRequiredCustomItemTime_02() != null && requestKbnDto.getRequiredCustomItemTime_02()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemTime_02())) {
                                                // カスタム項目＃２：時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_03() != null && requestKbnDto.getEnabledCustomItemTime_03()) {
                                        if (requestKbnDto.getRequiredCustomItemTime_03() != null && requestKbnDto.getRequiredCustomItemTime_03()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemTime_03())) {
                                                // カスタム項目＃３：時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "04":
                                    // カスタム項目＃４：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_04() != null && requestKbnDto.getEnabledCustomItemTime_04()) {
                                        if (requestKbnDto.getRequiredCustomItemTime_04() != null && requestKbnDto.getRequiredCustomItemTime_04()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemTime_04())) {
                                                // カスタム項目＃４：時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "05":
                                    // カスタム項目＃５：時刻
                                    if (requestKbnDto.getEnabledCustomItemTime_05() != null && requestKbnDto.getEnabledCustomItemTime_05()) {
                                        if (requestKbnDto.getRequiredCustomItemTime_05() != null && requestKbnDto.getRequiredCustomItemTime_05()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemTime_05())) {
                                                // カスタム項目＃５：時刻が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (itemDto.getPropertyName().startsWith("customItemNumber")) {
                            // カスタム項目：数値
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(17)) {
                                case "01":
                                    // カスタム項目＃１：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_01() != null && requestKbnDto.getEnabledCustomItemNumber_01()) {
                                        if (requestKbnDto.getRequiredCustomItemNumber_01() != null && requestKbnDto.getRequiredCustomItemNumber_01()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemNumber_01())) {
                                                // カスタム項目＃１：数値が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_02() != null && requestKbnDto.getEnabledCustomItemNumber_02()) {
                                        if (requestKbnDto.getRequiredCustomItemNumber_02() != null && requestKbnDto.getRequiredCustomItemNumber_02()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemNumber_02())) {
                                                // カスタム項目＃２：数値が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_03() != null && requestKbnDto.getEnabledCustomItemNumber_03()) {
                                        if (requestKbnDto.getRequiredCustomItemNumber_03() != null && requestKbnDto.getRequiredCustomItemNumber_03()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemNumber_03())) {
                                                // カスタム項目＃３：数値が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "04":
                                    // カスタム項目＃４：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_04() != null && requestKbnDto.getEnabledCustomItemNumber_04()) {
                                        if (requestKbnDto.getRequiredCustomItemNumber_04() != null && requestKbnDto.getRequiredCustomItemNumber_04()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemNumber_04())) {
                                                // カスタム項目＃４：数値が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "05":
                                    // カスタム項目＃５：数値
                                    if (requestKbnDto.getEnabledCustomItemNumber_05() != null && requestKbnDto.getEnabledCustomItemNumber_05()) {
                                        if (requestKbnDto.getRequiredCustomItemNumber_05() != null && requestKbnDto.getRequiredCustomItemNumber_05()) {
                                            if (ApplicationUtil.isNullOrBlank(requestData.getCustomItemNumber_05())) {
                                                // カスタム項目＃５：数値が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (itemDto.getPropertyName().startsWith("customItemText")) {
                            // カスタム項目：文字列
                            // カスタム項目NOを判定して処理を分岐させる
                            switch (itemDto.getPropertyName().substring(15)) {
                                case "01":
                                    // カスタム項目＃１：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_01() != null && requestKbnDto.getEnabledCustomItemText_01()) {
                                        if (requestKbnDto.getRequiredCustomItemText_01() != null && requestKbnDto.getRequiredCustomItemText_01()) {
                                            // Text values first have full-width spaces turned into
                                            // ordinary spaces and are then trimmed, so an entry
                                            // made only of spaces of either kind counts as empty.
                                            // Example: two full-width spaces become two ordinary
                                            // spaces, then an empty string.
                                            if (ApplicationUtil.isNullOrBlank(
                                                    requestData.getCustomItemText_01() == null ? null : requestData.getCustomItemText_01().replace("　", " ").trim())) {
                                                // カスタム項目＃１：文字列が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                case "02":
                                    // カスタム項目＃２：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_02() != null && requestKbnDto.getEnabledCustomItemText_02()) {
                                        if (requestKbnDto.getRequiredCustomItemText_02() != null && requestKbnDto.getRequiredCustomItemText_02()) {
                                            if (ApplicationUtil.isNullOrBlank(
                                                    requestData.getCustomItemText_02() == null ? null : requestData.getCustomItemText_02().replace("　", " ").trim())) {
                                                // カスタム項目＃２：文字列が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;

                                            }
                                        }
                                    }
                                    break;
                                case "03":
                                    // カスタム項目＃３：文字列
                                    if (requestKbnDto.getEnabledCustomItemText_03() != null && requestKbnDto.getEnabledCustomItemText_03()) {
                                        if (requestKbnDto.getRequiredCustomItemText_03() != null && requestKbnDto.getRequiredCustomItemText_03()) {
                                            if (ApplicationUtil.isNullOrBlank(
                                                    requestData.getCustomItemText_03() == null ? null : requestData.getCustomItemText_03().replace("　", " ").trim())) {
                                                // カスタム項目＃３：文字列が空でないか
                                                Toast.makeText(
                                                        getApplicationContext(),
                                                        getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                        Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        switch (itemDto.getPropertyName()) {
                            case "worktimeStart":
                                if (requestKbnDto.getEnabledWorktimeStart() != null && requestKbnDto.getEnabledWorktimeStart()) {
                                    if (requestKbnDto.getRequiredWorktimeStart() != null && requestKbnDto.getRequiredWorktimeStart()) {
                                        // Start and end times are required only when both the
                                        // enabled and the required flag are true; each flag is
                                        // null-checked before unboxing.
                                        if (ApplicationUtil.isNullOrBlank(requestData.getWorktimeStart())) {
                                            // 出勤時刻が空でないか
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                    Toast.LENGTH_SHORT).show();
                                            return true;
                                        }
                                    }
                                }
                                break;
                            case "worktimeEnd":
                                if (requestKbnDto.getEnabledWorktimeEnd() != null && requestKbnDto.getEnabledWorktimeEnd()) {
                                    if (requestKbnDto.getRequiredWorktimeEnd() != null && requestKbnDto.getRequiredWorktimeEnd()) {
                                        if (ApplicationUtil.isNullOrBlank(requestData.getWorktimeEnd())) {
                                            // 退勤時刻が空でないか
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                    Toast.LENGTH_SHORT).show();
                                            return true;
                                        }
                                    }
                                }
                                break;
                            case "worktimeMemo":
                                if (requestKbnDto.getEnabledWorktimeMemo() != null && requestKbnDto.getEnabledWorktimeMemo()) {
                                    if (requestKbnDto.getRequiredWorktimeMemo() != null && requestKbnDto.getRequiredWorktimeMemo()) {
                                        // The memo gets the same full-width space handling as the
                                        // custom texts.
                                        if (ApplicationUtil.isNullOrBlank(
                                                requestData.getWorktimeMemo() == null ? null : requestData.getWorktimeMemo().replace("　", " ").trim())) {
                                            // 勤怠メモが空でないか
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                    Toast.LENGTH_SHORT).show();
                                            return true;
                                        }
                                    }
                                }
                                break;
                            case "yukyuTime":
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "select":
                    switch (itemDto.getPropertyName()) {
                        case "workPlace":
                            if (requestKbnDto.getEnabledWorkPlaceSetting() != null && requestKbnDto.getEnabledWorkPlaceSetting()) {
                                if (requestKbnDto.getRequiredWorkPlaceSetting() != null && requestKbnDto.getRequiredWorkPlaceSetting()) {
                                    // Select values count as missing only when the stored ID
                                    // equals the string 0; any other value, including an empty
                                    // string, passes.
                                    if (requestData.getWorkPlaceId().equals("0")) {
                                        // 勤務場所が選択されているか
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                }
                            }
                            break;
                        case "attendKbn":
                            if (requestKbnDto.getEnabledAttendKbn() != null && requestKbnDto.getEnabledAttendKbn()) {
                                if (requestKbnDto.getRequiredAttendKbn() != null && requestKbnDto.getRequiredAttendKbn()) {
                                    // attendId has already been normalised by setSpinnerAttendKbn
                                    // when the drop-down was drawn, so it holds a list ID unless
                                    // the list was empty.
                                    if (requestData.getAttendId().equals("0")) {
                                        // 勤怠種別が選択されているか
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName()),
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                }
                            }
                            // The _2 and _3 checks sit inside the attendKbn case because onCreate
                            // derives those drop-downs from the single attendKbn item; their
                            // toasts add #2 or #3 to match the drop-down labels.
                            if (requestKbnDto.getEnabledAttendKbn_2() != null && requestKbnDto.getEnabledAttendKbn_2()) {
                                if (requestKbnDto.getRequiredAttendKbn_2() != null && requestKbnDto.getRequiredAttendKbn_2()) {
                                    if (requestData.getAttendId_2().equals("0")) {
                                        // 勤怠種別＃２が選択されているか
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName() + "#2"),
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                }
                            }
                            if (requestKbnDto.getEnabledAttendKbn_3() != null && requestKbnDto.getEnabledAttendKbn_3()) {
                                if (requestKbnDto.getRequiredAttendKbn_3() != null && requestKbnDto.getRequiredAttendKbn_3()) {
                                    if (requestData.getAttendId_3().equals("0")) {
                                        // 勤怠種別＃３が選択されているか
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.msg_not_empty).replace("{0}", itemDto.getItemName() + "#3"),
                                                Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                }
                            }
                            break;
                        case "worktimeSetting":
                            break;
                        case "calendarSetting":
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // エラーがなければfalseを返す
        return false;
    }

    /**
     * 申請結果を呼び出し元へ返して画面を閉じる。
     *
     * @param requestresultDto 申請結果の値
     */
    public void backToAttendanceEdit(RequestResultDto requestresultDto) {
        // この値をIntentにセットして返す
        Intent data = new Intent();
        // The result goes back under the key requestresultdto, so the receiving screen has to read
        // that same key.
        data.putExtra("requestresultdto", requestresultDto);
        // setResult comes before finish so the result is delivered to the caller when this
        // activity closes.
        setResult(RESULT_OK, data);
        finish();
    }
}
