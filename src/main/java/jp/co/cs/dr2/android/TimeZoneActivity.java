/*
 * Lists time zones built from two parallel string-array resources, ids and names, which are paired
 * by index. Each entry also gets a GMT value from CalendarUtil. onResume scrolls to the id saved
 * in default shared preferences. A tap returns the chosen id to the caller under "timezone_id"
 * with RESULT_OK. The activity reads the saved setting but never writes it.
 */
package jp.co.cs.dr2.android;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.adapter.TimeZoneAdapter;
import jp.co.cs.dr2.android.dto.TimeZoneDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;

/**
 * タイムゾーンIDを選択する画面
 *
 */
public class TimeZoneActivity extends ListActivity implements AdapterView.OnItemClickListener {

	 // プリファレンス
    private SharedPreferences sp = null;
    //タイムゾーンID配列
    private String[] timezoneIds = null;
    //タイムゾーン名称配列
    private String[] timezoneNames = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.timezone);

		// The activity itself handles row taps through onItemClick.
		getListView().setOnItemClickListener(this);

		//タイムゾーン候補の取得
		timezoneIds = getResources().getStringArray( R.array.timezone_ids );
		timezoneNames = getResources().getStringArray( R.array.timezone_names );

		List<TimeZoneDto>  timezoneList = new ArrayList<TimeZoneDto>();
		// Index i pairs timezoneIds[i] with timezoneNames[i], so the list order matches
		// timezoneIds. onResume relies on this order.
		for ( int i = 0; i < timezoneIds.length; i++ ) {
			TimeZoneDto dto = new TimeZoneDto();
			dto.setTimezoneId( timezoneIds[i] );
			dto.setTimezoneName( timezoneNames[i] );
			// The GMT text is computed from the id once, when the list is built.
			dto.setTimezoneGmt( CalendarUtil.getTimezoneGMT( timezoneIds[i] ) );
			timezoneList.add( dto );
		}

		// Adapter positions equal indexes in timezoneIds because the list was filled in array
		// order.
		TimeZoneAdapter tza = new TimeZoneAdapter(this, timezoneList);

		//リストビューにアダプタをセット
		setListAdapter(tza);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.timezone_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
	}

	@Override
    protected void onResume() {
        super.onResume();

        //現在の設定値からタイムゾーンIDを取得してタイムゾーンID配列内のインデックスに合わせてリストをスクロール
        //設定値がない場合には何もしない
        String timezone_id = sp.getString(this.getString(R.string.timezone_pref), null);
        // A missing or empty setting leaves the list at its top.
        if (timezone_id != null && timezone_id.length() > 0) {
        	//タイムゾーンIDの場所をスクロール
        	for ( int i = 0; i < this.timezoneIds.length; i++ ) {
        		if ( this.timezoneIds[i].equals( timezone_id ) ) {
        			// Because array index equals list position, the first matching id selects its
        			// row and the loop stops. An id not found in the array leaves the list where
        			// it is.
        			getListView().setSelection( i );
	        		break;
        		}
        	}
        }
    }


	/**
	 * リストビューがクリックされた場合の処理を行う。
	 * 選択したタイムゾーンIDを呼び出し元へ返す。
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;
		// Each row is a TimeZoneDto built in onCreate.
		TimeZoneDto selectedDto = (TimeZoneDto) listView.getItemAtPosition(position);

		//選択したタイムゾーンをインテントに乗せて返却
		Intent data = new Intent();
		// Only the id is returned; the name and GMT text are not sent back to the caller.
		data.putExtra( "timezone_id", selectedDto.getTimezoneId() );
		setResult(RESULT_OK, data);
		finish();
	}

}
