/*
 * Lists tasks from the local database, filtered by a keyword that is kept in shared preferences so
 * it survives between visits. Each keystroke saves the keyword, re-runs TasksManager.queryTasks
 * and rebuilds the list with a new adapter and a result count. Tapping a row returns the task's id
 * and name to the caller as "process_id" and "process_name" with RESULT_OK. The toolbar's download
 * item starts ApiDownloadTasksTask, and refreshView re-runs the query with the saved keyword.
 */
package jp.co.cs.dr2.android;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.List;

import jp.co.cs.dr2.android.adapter.TasksListAdapter;
import jp.co.cs.dr2.android.dto.TasksDto;
import jp.co.cs.dr2.android.sqlite.TasksManager;
import jp.co.cs.dr2.android.task.configDownload.ApiDownloadTasksTask;
import jp.co.cs.dr2.android.util.ApplicationUtil;

public class TasksActivity extends ListActivity {

    // タスクDBアクセスオブジェクト
    private TasksManager tasksManager;
    // キーワード入力テキストボックス
    private EditText mEditTextKeyWord;

    /**
     * Holds the keyword under keyword_task_list_pref, which onCreate, the text watcher and
     * refreshView all share.
     */
    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        setContentView(R.layout.order_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Created before the first query in onCreate; both the text watcher and refreshView depend
        // on it.
        tasksManager = new TasksManager(this);

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.task_list);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.inflateMenu(R.menu.toolbar_list);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Any other menu item is ignored, but the click is still reported as handled.
                if (id == R.id.download) {
                    ApiDownloadTasksTask getRequest = new ApiDownloadTasksTask(TasksActivity.this);
                    // The task receives this activity; no arguments are passed beyond the two
                    // nulls.
                    getRequest.execute(null, null);
                }
                return true;
            }
        });

        mEditTextKeyWord = (EditText) findViewById(R.id.search_edit);
        // The text is restored before setListener attaches the watcher, so restoring it neither
        // rewrites the preference nor triggers a query. A missing saved value leaves the box
        // empty.
        mEditTextKeyWord.setText(sp.getString(getString(R.string.keyword_task_list_pref), null));

        // リスナのセット
        setListener();
        // DBから読み込んだ結果を表示する
        List<TasksDto> taskslist = tasksManager.queryTasks(sp.getString(getString(R.string.keyword_task_list_pref), ""));
        displayResult(taskslist);

        mEditTextKeyWord.setFocusableInTouchMode(true);

        ApplicationUtil.setOnApplyWindowInsetsListenerMargin(toolbar, true, false);
        ApplicationUtil.setOnApplyWindowInsetsListenerHeight(findViewById(R.id.bottom_spacer), false, true);
    }

    /**
     * 検索キーワード入力テキストボックス、リスト選択後のリスナをセット
     */
    private void setListener() {

        mEditTextKeyWord.addTextChangedListener(new TextWatcher() {

            // 検索キーワードの文字を入力した時の処理
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The keyword is saved before querying, so refreshView and the next onCreate use
                // exactly what is on screen.
                sp.edit().putString(getString(R.string.keyword_task_list_pref), s.toString()).apply();

                // 検索語が入力されるたびにその検索語を含んだタスクをDBから探して表示する
                List<TasksDto> taskslist = tasksManager.queryTasks(s.toString());
                displayResult(taskslist);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // リストの行をクリックしたときの処理
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // クリックした行の内容をDTOで取得する
                ListView listView = (ListView) parent;
                // Rows come from the adapter built in displayResult, so each item is a TasksDto.
                TasksDto dto = (TasksDto) listView.getItemAtPosition(position);

                // クリックした行の内容から、処理IDを取得して、
                // 親画面へ返す。
                Intent data = new Intent();
                // The caller reads the task id and name under these two keys.
                data.putExtra("process_id", dto.getTaskId());
                data.putExtra("process_name", dto.getTaskName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Replaces the adapter on every call instead of updating the old one, and sets the count label
     * at the same time.
     */
    private void displayResult(List<TasksDto> taskslist) {

        TextView count = (TextView) findViewById(R.id.search_result);
        // Three matching rows give "検索結果 3件".
        count.setText("検索結果 " + taskslist.size() + "件");

        TasksListAdapter adapter = new TasksListAdapter(
                        getApplicationContext(), taskslist);
        setListAdapter(adapter);
    }


    /**
     * 画面を再描画する。
     */
    public void refreshView() {
        // DBから読み込んだ結果を表示する
        List<TasksDto> taskslist = tasksManager.queryTasks(sp.getString(getString(R.string.keyword_task_list_pref), ""));
        // Uses the keyword saved in preferences rather than the edit box, which the watcher keeps
        // equal to the box.
        displayResult(taskslist);
    }
}
