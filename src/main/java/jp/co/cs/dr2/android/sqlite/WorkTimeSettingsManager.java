/*
 * Stores and reads the work-time settings table in the app's SQLite database through MyDBHelper.
 * insertRows writes the rows of a DownloadWorktimeSettingsDto in one transaction without clearing
 * the table first, and deleteAll empties the table. The rows are read back either as a full list
 * sorted by display order or as a single name looked up by setting id. Every method opens its own
 * database handle and closes it before returning, so no connection is held between calls.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.WorkTimeSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorktimeSettingsDto;
import jp.co.cs.dr2.android.util.LogUtility;

public final class WorkTimeSettingsManager {
    /**
     * Created once per manager; each method asks it for a database and closes that database when
     * done.
     */
    private MyDBHelper dbhelper = null;
    /**
     * Used to resolve the log message string and to log failed inserts.
     */
    private final Context context;

    public WorkTimeSettingsManager(Context context) {
        this.context = context;
        dbhelper = new MyDBHelper(context);
    }

    /**
     * 全ての勤務形態設定をテーブルから削除する.
     */
    public void deleteAll() {
        SQLiteDatabase db = this.dbhelper.getWritableDatabase();
        // A null where-clause and null arguments delete every row in the table.
        db.delete("tbl_worktime_settings", null, null);
        db.close();
    }

    /**
     * 勤務形態設定テーブルに複数行挿入する.
     *
     * @param dto
     */
    public void insertRows(DownloadWorktimeSettingsDto dto) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // All inserts share one transaction, so the batch is written together instead of with one
        // commit per row.
        db.beginTransaction();
        try {

            for (DownloadWorktimeSettingsDto.DownloadWorktimeSettingsData data : dto.getDatas()) {
                ContentValues cv = new ContentValues();
                cv.put("worktime_setting_id", data.getWorktimeSettingId());
                cv.put("worktime_setting_code", data.getWorktimeSettingCode());
                cv.put("worktime_setting_name", data.getWorktimeSettingName());
                cv.put("display_order", data.getDisplayOrder());
                cv.put("version_no", data.getVersionNo());

                // insert returns -1 on failure rather than throwing; that row is skipped and
                // logged with its setting id, and the loop goes on with the next one.
                long lastId = db.insert("tbl_worktime_settings", null, cv);
                if (lastId == -1) {
                    String text = String.format("%s tbl_worktime_settings : %s", context.getString(R.string.log_insert_error)
                            , data.getWorktimeSettingId());
                    LogUtility.warn(context, text);
                }
            }

            // Marked successful even when some rows failed to insert, so the rows that did go in
            // are committed; an exception inside the loop skips this line and endTransaction rolls
            // the whole batch back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 勤務形態設定テーブルをクエリして全ての行を読み出す.
     *
     * @return
     */
    public List<WorkTimeSettingsDto> queryWorkTimeSettings() {
        List<WorkTimeSettingsDto> dtoList = new ArrayList<>();
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        final String columns[] = {
                "worktime_setting_id",
                "worktime_setting_code",
                "worktime_setting_name",
                "display_order",
                "version_no"
        };

        // テーブルに対して処理するクエリ用のメソッド「query()」を実行する
        String orderby = "display_order";
        // No selection, grouping or limit, so every row comes back in ascending display_order.
        Cursor cursor = db.query(
                "tbl_worktime_settings",
                columns,
                null,
                null,
                null,
                null,
                orderby
        );

        // On an empty table moveToFirst is false and an empty list is returned, not null.
        if (cursor.moveToFirst()) {
            do {
                WorkTimeSettingsDto dto = new WorkTimeSettingsDto();
                // Indexes follow the order of the columns array; numeric columns are read as int
                // and stored in the DTO as strings, e.g. 3 becomes "3".
                dto.setWorktimeSettingId(String.valueOf(cursor.getInt(0)));
                dto.setWorktimeSettingCode(cursor.getString(1));
                dto.setWorktimeSettingName(cursor.getString(2));
                dto.setDisplayOrder(String.valueOf(cursor.getInt(3)));
                dto.setVersionNo(String.valueOf(cursor.getInt(4)));

                dtoList.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return dtoList;
    }

    /**
     * 勤務形態設定テーブルをクエリして勤務形態IDから勤務形態名を取得する
     */
    public String queryWorkTimeName(String workTimeSettingId) {
        String workTimeSettingName = null;
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        final String columns[] = {
                "worktime_setting_name",
        };
        final String where = "worktime_setting_id = ? ";

        Cursor cursor = db.query("tbl_worktime_settings", columns,
                where, new String[]{workTimeSettingId}, null, null, null);

        // Stays null when no row has the id; if several rows match, each overwrites the previous
        // one, so the last row read wins.
        if (cursor.moveToFirst()) {
            do {
                workTimeSettingName = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return workTimeSettingName;
    }
}
