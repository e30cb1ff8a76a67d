/*
 * Keeps downloaded task rows, each a task id and name, in tbl_tasks and reads them back as
 * TasksDto lists or a single task name. insertRows writes a whole download inside one transaction
 * and only inserts, so rows already present stay unless deleteAll runs first. The lookup methods
 * either list every task, filter by a substring of id or name, or fetch one name by id. Each
 * method opens a database from its own MyDBHelper and closes it on the normal path.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.TasksDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadTaskDto;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * タスクのテーブルを操作するマネージャー
 *
 */
public final class TasksManager {

    /** データベースヘルパー */
    private MyDBHelper dbhelper = null;

    /** コンテキスト. */
    private final Context context;

    public TasksManager(Context context) {
        // コンテキスト
        this.context = context;
        this.dbhelper = new MyDBHelper(context);
    }

    /**
     * 全件削除
     *
     */
    public void deleteAll() {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        db.delete("tbl_tasks", null, null);
        db.close();
    }

    /**
     * 行の追加。
     * @param task ダウンロードしたタスク
     *
     */
    public void insertRows(DownloadTaskDto task) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();

        // All inserts share one transaction, so the batch is committed together rather than row by
        // row.
        db.beginTransaction();
        try {
            for (DownloadTaskDto.DownloadTaskData downloadTaskData : task.getDatas()) {

                ContentValues value = new ContentValues();
                value.put("task_id", downloadTaskData.getTaskId());
                value.put("task_name", downloadTaskData.getTaskName());

                long ret = db.insert("tbl_tasks", null, value);

                // A failed row only logs a warning with its task id; the transaction is still
                // marked successful below, so the rows that did insert are committed.
                if (ret == -1) {
                    // エラーログの出力
                    String logMessage = String.format("%s tbl_Task_settings : %s",
                            context.getString(R.string.log_insert_error), downloadTaskData.getTaskId());

                    LogUtility.warn(this.context, logMessage);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls the batch back if anything throws before
            // setTransactionSuccessful is reached.
            db.endTransaction();
        }
        db.close();
    }

    /**
     * タスク設定マスタ(タスク)の全件取得
     *
     * @return 全件
     */
    public List<TasksDto> queryTasks() {
        List<TasksDto> res = new ArrayList<>();
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // No filter is given, so every row is returned, ordered by task_id.
        Cursor cursor = db.query(
                "tbl_tasks",
                new String[] {
                        "task_id", "task_name"
                },
                null,
                null,
                null,
                null,
                "task_id"
        );

        if  (cursor.moveToFirst()) {
            do {
                TasksDto dto = new TasksDto();
                dto.setTaskId(cursor.getString(0));
                dto.setTaskName(cursor.getString(1));
                res.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }


    /**
     * タスクID条件でタスク名を取得（条件に該当するのは1件）
     *
     *   -- 正) 該当なし  Null
     *   -- 正) 該当1件   タスク名
     *   -- 誤) 該当1件超 最後のタスク名を返す
     *
     * @param taskId タスクID
     * @return タスク名
     */
    public String queryTaskName(String taskId) {
        String res = null;
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        Cursor cursor = db.query(
                "tbl_tasks",
                new String[] {
                        "task_name"
                },
                "task_id = ? ",
                new String[] {taskId},
                null,
                null,
                null
        );

        // Each row read overwrites res, so with several matches the last row wins, and with no
        // match the method returns null.
        if  (cursor.moveToFirst()) {
            do {
                res = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }
    /**
     * タスク設定マスタのタスクIDまたはタスク名の部分一致での取得
     *
     * @param key キー
     * @return 条件に一致したタスク
     */
    public List<TasksDto> queryTasks(String key) {
        // Wrapping the key in % lets LIKE match it anywhere in the id or the name: an empty key
        // becomes %% and matches every row whose id or name is not null, an underscore in the key
        // matches any one character, and a null key is concatenated by Java as the text null.
        key = "%" + key + "%";
        List<TasksDto> res = new ArrayList<>();
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        Cursor cursor = db.query(
                "tbl_tasks",
                new String[] {
                        "task_id", "task_name"
                },
                "task_id like ? or task_name like ? ",
                new String[] {key, key},
                null,
                null,
                "task_id"
        );

        if  (cursor.moveToFirst()) {
            do {
                TasksDto dto = new TasksDto();
                dto.setTaskId(cursor.getString(0));
                dto.setTaskName(cursor.getString(1));
                res.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }
}
