/*
 * Shows a searchable list of projects for a target date and hands the chosen project back to the
 * calling screen. onCreate restores the last keyword from the default shared preferences, works
 * out the target date, attaches the listeners and runs a first query. Each keystroke saves the
 * keyword under the same preference key and queries again, so the stored keyword and the list stay
 * in step. Tapping a row returns the project's id, name and start and end dates with RESULT_OK and
 * closes the screen.
 */
package jp.co.cs.dr2.android;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.sql.Timestamp;
import java.util.List;

import jp.co.cs.dr2.android.adapter.ProjectsListAdapter;
import jp.co.cs.dr2.android.dto.ProjectsDto;
import jp.co.cs.dr2.android.sqlite.ProjectsManager;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadProjectsTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

/**
 * 検索用Activity
 */
public class ProjectsActivity extends ListActivity {

	/**
	 * Passed as the second argument of every queryProjects call; it is taken from the "targetDate"
	 * extra, or is today's date in yyyy/MM/dd form when that extra is blank.
	 */
	private String targetWorktimeDate;
	private ProjectsManager projectsManager;
	private EditText mEditTextKeyWord;
	/**
	 * Default shared preferences; the key R.string.keyword_project_list_pref keeps the search
	 * keyword across launches of this screen.
	 */
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		setContentView(R.layout.order_search);

		this.projectsManager = new ProjectsManager(this);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// ツールバーの設定
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.project_list);
		toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
		toolbar.inflateMenu(R.menu.toolbar_list);
		toolbar.setOnMenuItemClickListener(item -> {
			// The download item starts ApiDownloadProjectsTask with two null arguments; the
			// listener returns true for every item, so each click counts as handled.
			if (item.getItemId() == R.id.download) {
				(new ApiDownloadProjectsTask(this)).execute(new String[]{null, null});
			}
			return true;
		});

		mEditTextKeyWord = (EditText) findViewById(R.id.search_edit);
		// Defaults to null here, so setText leaves the field empty; the queries below use "" as
		// the default instead.
		final String mKeyWord = sp.getString(getString(R.string.keyword_project_list_pref), null);
		mEditTextKeyWord.setText(mKeyWord);

		// 対象日付が渡されていない場合は現在日付を使用する
		targetWorktimeDate = !ApplicationUtil.isNullOrBlank(getIntent().getStringExtra("targetDate")) ? getIntent().getStringExtra("targetDate") : ApplicationUtil.getTime(new Timestamp(System.currentTimeMillis()), "yyyy/MM/dd");

		// Attached after setText on the restored keyword, so restoring it neither fires
		// onTextChanged nor writes the preference or queries a second time.
		setListener(targetWorktimeDate);

		// The first list matches the restored keyword, or "" when none was saved.
		List<ProjectsDto> projectsDtos = projectsManager.queryProjects(sp.getString(getString(R.string.keyword_project_list_pref), ""), targetWorktimeDate);

		displayResult(projectsDtos);

		// タッチ操作でフォーカスを受け取れるようにする
		mEditTextKeyWord.setFocusableInTouchMode(true);

		// 上マージンの設定
		ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
		// 下スペーサーの高さの設定
		ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
	}

	private void setListener(final String targetWorktimeDate) {
		// 検索用キーワードが変更された場合の処理
		mEditTextKeyWord.addTextChangedListener(
				new TextWatcher() {
					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Saved on every change, including each intermediate character; apply()
						// writes asynchronously.
						sp.edit().putString(getString(R.string.keyword_project_list_pref), s.toString()).apply();

						List<ProjectsDto> projectsDtos = projectsManager.queryProjects(s.toString(), targetWorktimeDate);

						displayResult(projectsDtos);
					}
				}
		);

		// 検索結果のリストから選択した場合の処理
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ListView listView = (ListView) parent;
				// The item at the tapped position is the ProjectsDto that displayResult gave to
				// the adapter.
				ProjectsDto projectsDto = (ProjectsDto) listView.getItemAtPosition(position);

				Intent intent = new Intent();
				intent.putExtra("order_id", projectsDto.getProjectId());
				intent.putExtra("order_name", projectsDto.getProjectName());
				intent.putExtra("project_start_date", projectsDto.getProjectStartDate());
				intent.putExtra("project_end_date", projectsDto.getProjectEndDate());


				// The caller reads the extras order_id, order_name, project_start_date and
				// project_end_date from this result.
				setResult(RESULT_OK, intent);
				finish();
			}

		});

	}

	private void displayResult(final List<ProjectsDto> projectsDtos) {
		// Drives the result label; three matches give "検索結果 3件", and an empty list gives "検索結果
		// 0件".
		int recordCount = projectsDtos.size();
		((TextView) findViewById(R.id.search_result)).setText("検索結果 " + recordCount + "件");

		// A new adapter is set on each call, which replaces the whole list rather than updating
		// it.
		setListAdapter(new ProjectsListAdapter(getApplicationContext(), projectsDtos));
	}

	/**
	 * Public so that other code can rerun the search using the stored keyword and the same target
	 * date.
	 */
	public void refreshView() {
		List<ProjectsDto> projectsDtos = projectsManager.queryProjects(sp.getString(getString(R.string.keyword_project_list_pref), ""), targetWorktimeDate);
		displayResult(projectsDtos);
	}

}
