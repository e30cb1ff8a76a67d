/*
 * Works on the tbl_calendar_settings SQLite table through MyDBHelper. deleteAll empties the table,
 * and insertRows adds one downloaded batch inside a single transaction. queryCalendarSettings
 * lists every row as CalendarSettingsDto objects ordered by display_order, and queryCalendarName
 * looks up one name by id. Each call opens and closes its own database handle, so methods may be
 * called in any order after construction. insertRows does not clear earlier rows; a full reload
 * needs deleteAll first.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.CalendarSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadCalendarSettingsDto;
import jp.co.cs.dr2.android.util.LogUtility;

public final class CalendarSettingsManager {

    /**
     * Used to fetch the log message resource and to pass to LogUtility.
     */
    private final Context context;    // Activityのインスタンスを保存
    /**
     * One helper per manager; each method opens a fresh database from it and closes it again.
     */
    private MyDBHelper dbhelper = null;   // DBHelperのキャッシュ

    /**
     * コンストラクタ
     *
     * @param context Activityのインスタンス
     */
    public CalendarSettingsManager(final Context context) {
        this.context = context;
        this.dbhelper = new MyDBHelper(context);
    }

    /**
     * 全件削除
     */
    public void deleteAll() {
        final SQLiteDatabase db = this.dbhelper.getWritableDatabase();
        // With null arguments every row is removed.
        db.delete("tbl_calendar_settings", null, null);
        db.close();
    }

    /**
     * 追加処理
     *
     * @param downloadCalendarSettingsDto 登録するカレンダー設定データ
     */
    public void insertRows(final DownloadCalendarSettingsDto downloadCalendarSettingsDto) {
        final SQLiteDatabase db = this.dbhelper.getWritableDatabase();

        // トランザクション処理 全て追加完了の場合のみTrue
        db.beginTransaction();
        try {
            // getDatas() must be non-null. An empty list still commits, adding nothing.
            for (DownloadCalendarSettingsDto.DownloadCalendarSettingsData record : downloadCalendarSettingsDto.getDatas()) {

                final ContentValues values = new ContentValues();

                values.put("calendar_setting_id", record.getCalendarSettingId());
                values.put("calendar_setting_code", record.getCalendarSettingCode());
                values.put("calendar_setting_name", record.getCalendarSettingName());
                values.put("display_order", record.getDisplayOrder());
                values.put("version_no", record.getVersionNo());

                // insert reports failure as -1 rather than an exception. The row is logged by id
                // and skipped, and the rest of the batch still commits.
                if (-1 == db.insert("tbl_calendar_settings", null, values)) {
                    String msg = String.format("%s tbl_calendar_settings : %s",
                                               this.context.getString(R.string.log_insert_error),
                                               record.getCalendarSettingId());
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
     * カレンダー設定テーブルを全取得
     *
     * @return 取得したカレンダー設定データのDTOリスト
     */
    public List<CalendarSettingsDto> queryCalendarSettings() {
        final List<CalendarSettingsDto> list = new ArrayList<>();

        final SQLiteDatabase db = this.dbhelper.getReadableDatabase();

        final String[] col = {"calendar_setting_id",
                              "calendar_setting_code",
                              "calendar_setting_name",
                              "display_order",
                              "version_no"};

        // 表示順でソートして一覧で取得
        final Cursor cur = db.query("tbl_calendar_settings", col, null, null, null, null, "display_order");

        // An empty table yields an empty list, not null.
        if (cur.moveToFirst()) {
            do {
                final CalendarSettingsDto dto = new CalendarSettingsDto();

                // Integer columns are read with getInt and turned into strings, e.g. 12 becomes
                // "12".
                dto.setCalendarSettingId(String.valueOf(cur.getInt(0)));
                dto.setCalendarSettingCode(cur.getString(1));
                dto.setCalendarSettingName(cur.getString(2));
                dto.setDisplayOrder(String.valueOf(cur.getInt(3)));
                dto.setVersionNo(String.valueOf(cur.getInt(4)));

                list.add(dto);
            } while (cur.moveToNext());  // 次の行に移動
        }

        // 後処理
        cur.close();
        db.close();
        return list;
    }

    /**
     * DBからカレンダー設定名を取得する
     *
     * @param targetId 取得したい対象のID
     * @return 対象のカレンダー設定名
     */
    public String queryCalendarName(final String targetId) {
        // Unlike queryAttendName, there is no early return here, so callers must pass a non-null
        // id for the bind argument.
        final SQLiteDatabase db = this.dbhelper.getReadableDatabase();

        final String[] col = {"calendar_setting_name"};

        final String where = "calendar_setting_id = ? ";
        final String[] whereArgs = new String[]{targetId};

        final Cursor cur = db.query("tbl_calendar_settings", col, where, whereArgs, null, null, null);

        String resultName = null;
        // When the id matches several rows, the last name read is returned. With no match the
        // result stays null.
        if (cur.moveToFirst()) {
            do {
                resultName = cur.getString(0);
            } while (cur.moveToNext());  // 次の行に移動
        }
        // 後処理
        cur.close();
        db.close();

        return resultName;
    }
}
