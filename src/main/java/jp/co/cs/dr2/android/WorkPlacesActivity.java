/*
 * Lists the work place settings stored on the device and returns the one the user taps to the
 * calling screen. onCreate loads the list through WorkPlaceSettingsManager and puts a "not
 * selected" entry at its head. It then binds the list to WorkPlaceListAdapter. A tap puts the
 * chosen entry's id and name into the result intent and closes the screen.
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

import java.util.List;

import jp.co.cs.dr2.android.adapter.WorkPlaceListAdapter;
import jp.co.cs.dr2.android.dto.WorkPlaceSettingsDto;
import jp.co.cs.dr2.android.sqlite.WorkPlaceSettingsManager;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * 業務場所
 */
public class WorkPlacesActivity extends ListActivity implements AdapterView.OnItemClickListener {
	private SharedPreferences sp = null;
	private WorkPlaceSettingsManager workPlaceSettingsManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// プレファレンスを取得する。
		this.sp = PreferenceManager.getDefaultSharedPreferences(this);

		workPlaceSettingsManager = new WorkPlaceSettingsManager(this);

		// 業務場所設定リストを取得する。
		List<WorkPlaceSettingsDto> workPlaceSettingsDtoList = workPlaceSettingsManager.queryWorkPlaceSettings();

		// レイアウト
    	setContentView(R.layout.workplace);

    	// リスナー
    	getListView().setOnItemClickListener(this);

		// ツールバーの表示。
		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.work_place_title);
		toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

		// The list from the query is changed in place by addNotSelect before the adapter gets it.
		refreshView(workPlaceSettingsDtoList);

		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
		ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
	}

	/**
	 * 画面をリフレッシュする。
	 *
	 * @param workPlaceSettingsDtoList リスト
	 */
	private void refreshView(List<WorkPlaceSettingsDto> workPlaceSettingsDtoList) {
		// Inserting at index 0 shifts every stored entry down by one position, so list position 0
		// is always the placeholder.
		addNotSelect(workPlaceSettingsDtoList);
		setListAdapter(new WorkPlaceListAdapter(getApplicationContext(), workPlaceSettingsDtoList));
	}

	/**
	 * リスト選択時の処理。
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView listView = (ListView) parent;
        WorkPlaceSettingsDto workPlaceSettingsDto = (WorkPlaceSettingsDto) listView.getItemAtPosition(position);

		Intent intent = new Intent();
		// The placeholder has only its name set, so choosing it returns the DTO's unset work place
		// id together with the "not selected" label.
		intent.putExtra("workplace_id", workPlaceSettingsDto.getWorkPlaceId());
		intent.putExtra("workplace_name", workPlaceSettingsDto.getWorkPlaceName());

		// Every row, the placeholder included, returns RESULT_OK; the caller tells them apart by
		// the extras.
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * リスト先頭に「選択しない」の要素を付加する。
	 *
	 * @param workPlaceSettingsDtoList 元になる業務場所設定リスト。
	 */
	private void addNotSelect(List<WorkPlaceSettingsDto> workPlaceSettingsDtoList) {
		WorkPlaceSettingsDto workPlaceSettingsDto = new WorkPlaceSettingsDto();
		workPlaceSettingsDto.setWorkPlaceName(getString(R.string.work_place_not_select));

		workPlaceSettingsDtoList.add(0, workPlaceSettingsDto);
	}
}
