/*
 * Works on the tbl_attend_kbns SQLite table through MyDBHelper. deleteAll empties the table, and
 * insertRows adds one downloaded batch inside a single transaction. queryAttendKbns reads every
 * row back as AttendKbnsDto objects ordered by display_order, and queryAttendName looks up one
 * name by id. Each method opens its own database handle and closes it before returning, so only
 * the constructor is needed first. insertRows only adds rows; clearing old rows first is the
 * caller's job.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.AttendKbnsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadAttendKbnsDto;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 勤怠区分データを管理するテーブルを操作するクラス
 */
public final class AttendKbnsManager {

    /**
     * Used for string resources and for LogUtility when an insert fails.
     */
    private final Context context;    // Activityのインスタンスを保存

    /**
     * Created once per manager. Every method takes a database from it and closes that database
     * before returning.
     */
    private MyDBHelper dbhelper = null;   // DBHelperのキャッシュ

    /**
     * コンストラクタ
     *
     * @param context Activityのインスタンス
     */
    public AttendKbnsManager(final Context context) {
        this.context = context;
        this.dbhelper = new MyDBHelper(context);
    }

    /**
     * 全件削除
     */
    public void deleteAll() {
        final SQLiteDatabase db = this.dbhelper.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete("tbl_attend_kbns", null, null);
        db.close();
    }

    /**
     * 追加処理
     *
     * @param downloadCalendarSettingsDto 登録する勤怠区分データ
     */
    public void insertRows(final DownloadAttendKbnsDto downloadCalendarSettingsDto) {
        final SQLiteDatabase db = this.dbhelper.getWritableDatabase();


        // トランザクション処理 全て追加完了の場合のみTrue
        db.beginTransaction();
        try {
            // getDatas() must be non-null. An empty list commits an empty transaction.
            for (DownloadAttendKbnsDto.DownloadAttendKbnsData record : downloadCalendarSettingsDto.getDatas()) {

                final ContentValues values = new ContentValues();


                values.put("attend_id", record.getAttendId());
                values.put("attend_code", record.getAttendCode());
                values.put("attend_name", record.getAttendName());
                values.put("display_order", record.getDisplayOrder());
                values.put("version_no", record.getVersionNo());
                // The boolean is stored as the text "1" or "0", and queryAttendKbns returns that
                // text unchanged.
                values.put("disabled_select", record.getDisabledSelect() ? "1" : "0");


                // insert returns -1 instead of throwing, for example on a constraint conflict.
                // Such a row is logged and skipped, the loop goes on, and the remaining rows are
                // still committed.
                if (-1 == db.insert("tbl_attend_kbns", null, values)) {
                    String msg = String.format("%s tbl_Attend_settings : %s",
                                               this.context.getString(R.string.log_insert_error),
                                               record.getAttendId());
                    LogUtility.warn(this.context, msg);
                }
            }

            // 正常終了のマーク
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();    // コミットされて正常終了のマークが付いていれば更新を保存、付いていなければ更新破棄
        }
        db.close();
    }

    /**
     * 勤怠区分テーブルを全取得
     *
     * @return 取得した勤怠区分データのDTOリスト
     */
    public List<AttendKbnsDto> queryAttendKbns() {
        final List<AttendKbnsDto> list = new ArrayList<>();

        final SQLiteDatabase db = this.dbhelper.getReadableDatabase();

        final String[] col = {"attend_id",
                              "attend_code",
                              "attend_name",
                              "display_order",
                              "version_no",
                              "disabled_select"};

        // 表示順でソートして一覧で取得
        final Cursor cur = db.query("tbl_attend_kbns", col, null, null, null, null, "display_order");

        // An empty table makes moveToFirst false, so the result is an empty list, not null.
        if (cur.moveToFirst()) {
            do {
                final AttendKbnsDto dto = new AttendKbnsDto();

                // Integer columns become strings, e.g. 5 becomes "5".
                dto.setAttendId(String.valueOf(cur.getInt(0)));
                dto.setAttendCode(cur.getString(1));
                dto.setAttendName(cur.getString(2));
                dto.setDisplayOrder(String.valueOf(cur.getInt(3)));
                dto.setVersionNo(String.valueOf(cur.getInt(4)));
                // String.valueOf turns a NULL column into the text "null".
                dto.setDisabledSelect(String.valueOf(cur.getString(5)));

                list.add(dto);
            } while (cur.moveToNext());  // 次の行に移動
        }

        // 後処理
        cur.close();
        db.close();
        return list;
    }

    /**
     * 勤怠IDから勤怠名を取得
     *
     * @param targetId 対象の勤怠Id
     * @return 対象の勤怠Idから取得した勤怠名
     */
    public String queryAttendName(final String targetId) {
        String attendName = null;
        // A null id returns null without opening the database.
        if (targetId == null) return attendName;

        final SQLiteDatabase db = this.dbhelper.getReadableDatabase();

        final String[] col = {"attend_name"};

        final String where = "attend_id = ? ";
        final String[] whereArgs = new String[]{targetId};

        // The id is bound as a parameter rather than concatenated into the SQL.
        final Cursor cur = db.query("tbl_attend_kbns", col, where, whereArgs, null, null, null);

        // If several rows share the id, the last row's name wins. No match leaves attendName null.
        if (cur.moveToFirst()) {
            do {
                attendName = cur.getString(0);
            } while (cur.moveToNext());  // 次の行に移動
        }

        // 後処理
        cur.close();
        db.close();
        return attendName;
    }

}
