/*
 * Keeps downloaded work-place settings in tbl_work_place_settings and reads them back as
 * WorkPlaceSettingsDto lists or a single name. insertRows writes a whole download in one
 * transaction, deleteAll empties the table, and the queries return every row in display order or
 * the name for one work-place id. Each method opens a database from its own MyDBHelper and closes
 * it on the normal path, so no connection is held between calls.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.WorkPlaceSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadWorkPlaceSettingsDto;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 勤務場所設定マスタテーブルを操作するマネージャー
 *
 */
public final class WorkPlaceSettingsManager {

    /** データベースヘルパー */
    private MyDBHelper dbhelper = null;

    /** コンテキスト. */
    private final Context context;

    public WorkPlaceSettingsManager(Context context) {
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
        db.delete("tbl_work_place_settings", null, null);
        db.close();
    }

    /**
     * 行の追加。
     * @param wp ダウンロードした勤務場所設定
     *
     */
    public void insertRows(DownloadWorkPlaceSettingsDto wp) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();

        db.beginTransaction();
        try {
            // Each downloaded entry becomes one row holding id, code, name, display order and
            // version number.
            for (DownloadWorkPlaceSettingsDto.DownloadWorkPlaceSettingsData downloadWorkPlaceSettingsData : wp.getDatas()) {

                ContentValues value = new ContentValues();
                value.put("work_place_id", downloadWorkPlaceSettingsData.getWorkPlaceId());
                value.put("work_place_code", downloadWorkPlaceSettingsData.getWorkPlaceCode());
                value.put("work_place_name", downloadWorkPlaceSettingsData.getWorkPlaceName());
                value.put("display_order", downloadWorkPlaceSettingsData.getDisplayOrder());
                value.put("version_no", downloadWorkPlaceSettingsData.getVersionNo());

                long ret = db.insert("tbl_work_place_settings", null, value);

                // A failed insert only logs a warning with the work-place id; the batch still
                // commits with the rows that succeeded.
                if (ret == -1) {
                    // エラーログの出力
                    String logMessage = String.format("%s tbl_work_place_settings : %s",
                            context.getString(R.string.log_insert_error), downloadWorkPlaceSettingsData.getWorkPlaceId());

                    LogUtility.warn(this.context, logMessage);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally rolls the whole batch back if an exception escapes the
            // loop before it is marked successful.
            db.endTransaction();
        }
        db.close();
    }

    /**
     * 勤務場所設定マスタの全件取得
     *
     * @return 全件
     */
    public List<WorkPlaceSettingsDto> queryWorkPlaceSettings() {
        List<WorkPlaceSettingsDto> res = new ArrayList<>();
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // Every row is returned, sorted by display_order.
        Cursor cursor = db.query(
                "tbl_work_place_settings",
                new String[] {
                        "work_place_id", "work_place_code",
                        "work_place_name", "display_order",
                        "version_no"
                },
                null,
                null,
                null,
                null,
                "display_order"
        );

        if  (cursor.moveToFirst()) {
            do {
                WorkPlaceSettingsDto dto = new WorkPlaceSettingsDto();
                // Id, display order and version are read as ints and turned back into decimal
                // strings, so a stored value of 7 comes back as the text 7.
                dto.setWorkPlaceId(String.valueOf(cursor.getInt(0)));
                dto.setWorkPlaceCode(cursor.getString(1));
                dto.setWorkPlaceName(cursor.getString(2));
                dto.setDisplayOrder(String.valueOf(cursor.getInt(3)));
                dto.setVersionNo(String.valueOf(cursor.getInt(4)));
                res.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }

    /**
     * 勤務場所ID条件で勤務場所名を取得（条件に該当するのは1件）
     *
     *   -- 正) 該当なし  Null
     *   -- 正) 該当1件   勤務場所名
     *   -- 誤) 該当1件超 最後の勤務場所名を返す
     *
     * @param workPlaceId 勤務場所ID
     * @return 勤務場所IDで一致した勤務場所名
     */
    public String queryWorkPlaceName(String workPlaceId) {
        String res = null;
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        Cursor cursor = db.query(
                "tbl_work_place_settings",
                new String[] {
                        "work_place_name"
                },
                "work_place_id = ? ",
                new String[] {workPlaceId},
                null,
                null,
                null
        );

        // Each row read overwrites res, so the last match wins, and null is returned when the id
        // matches nothing.
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }
}
