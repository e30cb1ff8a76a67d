/*
 * Lets the user pick an hour and minute in a 24-hour TimePicker and writes the result as text onto
 * the button that opened it. Each constructor records the target button and which starting time to
 * use when the button still shows "--:--": the current time, 00:00 for OrdertimeActivity, or a
 * supplied start time. createDialog builds the dialog but does not show it. Its set button writes
 * the picked time, clear writes "--:--" back, and cancel leaves the button unchanged.
 */
package jp.co.cs.dr2.android.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import java.util.Calendar;

import jp.co.cs.dr2.android.AttendanceEditActivity;
import jp.co.cs.dr2.android.BreaktimeEditActivity;
import jp.co.cs.dr2.android.LeavetimeEditActivity;
import jp.co.cs.dr2.android.OrdertimeActivity;
import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.RequestActivity;
import jp.co.cs.dr2.android.RequestCancelActivity;
import jp.co.cs.dr2.android.YukyutimeEditActivity;
import jp.co.cs.dr2.android.util.TimeUtil;

/**
 * 時刻ピッカーダイアログクラス
 *
 */
public class MyTimePickerDialog implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Assigned in createDialog and read by the set button's listener; null until createDialog
     * runs.
     */
    public TimePicker timePicker;
    private Button button;

    /**
     * These three values choose the picker's starting time in createDialog when the button text is
     * "--:--".
     */
    private static final int DEFAULT_CURRENT = 1; //現在の時間をデフォルトとする場合
    private static final int DEFAULT_ZERO = 2; //00:00をデフォルトとする場合
    private static final int DEFAULT_START = 3; //直前の開始時刻をデフォルトとする場合
    /**
     * Set once by the constructor and read only in createDialog.
     */
    private int timeDefault;

    /**
     * Non-null only when timeDefault is DEFAULT_START.
     */
    private String startTime;

    /**
     * The picker's starting hour (0–23) and minute, computed fresh on each createDialog call.
     */
    private int hh;
    private int mm;

    private final Activity context;

    public MyTimePickerDialog(AttendanceEditActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        // A null or empty start time falls back to the current time.
        if(startTime == null || startTime.length()==0) {
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }
    public MyTimePickerDialog(BreaktimeEditActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        if(startTime == null || startTime.length()==0) {
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }
    public MyTimePickerDialog(YukyutimeEditActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        if(startTime == null || startTime.length()==0) {
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }
    public MyTimePickerDialog(LeavetimeEditActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        // Unlike the other constructors, only null selects the current time here; an empty string
        // selects DEFAULT_START.
        if(startTime == null){
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }
    public MyTimePickerDialog(RequestActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        if(startTime == null || startTime.length()==0) {
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }

    public MyTimePickerDialog(RequestCancelActivity activity, Button button, String startTime){
        this.context = (Activity) activity;
        this.button = button;
        if(startTime == null || startTime.length()==0) {
            timeDefault = DEFAULT_CURRENT;
        }else{
            timeDefault = DEFAULT_START;
            this.startTime = startTime;
        }
    }

    public MyTimePickerDialog(OrdertimeActivity activity, Button button){
        this.context = (Activity) activity;
        this.button = button;
        // No start time is stored, so startTime stays null.
        this.timeDefault = DEFAULT_ZERO; //00:00をデフォルトとする
    }

    /**
     * 時間ピッカーのダイアログを作成します。
     * @param title タイトル
     * @return AlertDialog
     */
    public AlertDialog createDialog(String title){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.timepicker_dialog, null);
        timePicker = layout.findViewById(R.id.timepicker);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_info);
        builder.setTitle(title);
        builder.setView(layout);

        //ボタンに定められた時刻が表示されている場合そのまま表示する
        String time = button.getText().toString();
        if(time.equals("--:--")){
            //ボタンにピッカーに表示する時刻が定められていない場合
            if(timeDefault == DEFAULT_ZERO) {
                this.hh = 0;
                this.mm = 0;
            }else if(timeDefault == DEFAULT_START){
                // The stored start time goes through TimeUtil.convertDBFormat before the hour and
                // minute are taken out; parseInt throws if either part is not numeric.
                time = TimeUtil.convertDBFormat(startTime);
                this.hh = Integer.parseInt(TimeUtil.getHour(time));
                this.mm = Integer.parseInt(TimeUtil.getMinute(time));
            }else{
                //現在時刻を表示
                Calendar Current = Calendar.getInstance();
                // HOUR_OF_DAY gives 0–23, which matches the 24-hour picker.
                this.hh = Current.get(Calendar.HOUR_OF_DAY);
                this.mm = Current.get(Calendar.MINUTE);
            }
        }else{
            // A time already shown on the button is converted back through
            // TimeUtil.convertDBFormat, so reopening the picker starts from that value.
            time = TimeUtil.convertDBFormat(time);
            this.hh = Integer.parseInt(TimeUtil.getHour(time));
            this.mm = Integer.parseInt(TimeUtil.getMinute(time));
        }

        // 24-hour mode is set before the hour, so hh values from 0 to 23 are applied directly.
        timePicker.setIs24HourView(true);
        timePicker.setHour(hh);
        timePicker.setMinute(mm);

        builder.setPositiveButton(context.getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                //フォーカスをクリアしてからピッカーの値を取得
                timePicker.clearFocus();
                //本体表示の時刻表示と体裁を合わせる
                String hour = String.format("%1$02d", timePicker.getHour());
                String minute = String.format("%1$02d", timePicker.getMinute());
                String time = TimeUtil.convertView(hour + minute);
                setData(time);
            }
        });
        builder.setNeutralButton(context.getString(R.string.clear), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Writing the "--:--" marker back means the next createDialog call uses the
                // default starting time again.
                setData("--:--");
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //何もしない
            }
        });

        return builder.create();
    }

    /**
     * 値を画面上へ表示します。
     * @param value 表示する値
     */
    private void setData(String value){
        button.setText(value);
    }

    /**
     * Both interface methods are empty; the dialog's buttons use their own anonymous listeners
     * instead.
     */
    @Override
    public void onClick(View view) {

    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
