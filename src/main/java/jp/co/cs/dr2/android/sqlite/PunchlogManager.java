/*
 * Stores, edits, searches and prunes punch-log rows in the tbl_punchlog SQLite table, copying each
 * row to and from a PunchlogDto one column at a time. Every public method opens its own database
 * through the MyDBHelper built in the constructor and closes it before returning on the normal
 * path, so no connection is held between calls. The read methods share one filter
 * (punch_datetime_local matched as a prefix, offline_process null) and one order (server time,
 * then local time, both descending). queryPunchlogForTop reaches the table through the private
 * select, which borrows the caller's open database instead of opening one. deleteOldPunchlog
 * removes rows whose local-time month is more than a year old.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.PunchlogDto;
import jp.co.cs.dr2.android.util.ApplicationUtil;
import jp.co.cs.dr2.android.util.CalendarUtil;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 打刻ログテーブルを操作するマネージャー
 *
 */
public final class PunchlogManager {
    /** データベースヘルパー */
    private MyDBHelper dbhelper = null;

    /** コンテキスト. */
    private final Context context;

    /** SELECT対象となるカラム名配列 */
    private final String[] columns = {
                                        "punch_datetime_local", "punch_datetime_server", "offline_process", "punch_button_id", "punch_button_code",
                                        "punch_button_name", "punch_button_text_color", "punch_button_back_color", "user_id", "login_id",
                                        "user_name", "user_name_kana", "ic_card", "ic_name", "punch_method",
                                        "punch_method_name", "work_place_id", "work_place_code", "work_place_name", "punch_memo",
                                        "punch_term_id", "punch_term_name", "latitude", "longitude", "altitude",
                                        "accuracy", "punch_location_address", "timezone"
    };


    /**
     * コンストラクタ
     * @param context アクティビティ
     *
     */
    public PunchlogManager(Context context) {
        // コンテキスト
        this.context = context;
        // Each manager instance owns a separate helper; the context is also kept for string
        // resources and warning logs.
        this.dbhelper = new MyDBHelper(context);
    }

    /**
     * 全件削除
     *
     */
    public void deleteAll() {
        // A null where clause makes delete remove every row of the table.
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        db.delete("tbl_punchlog", null, null);
        // Closing here means the next call on this manager opens a fresh database.
        db.close();
    }

    /**
     * 行の追加。
     * @param dto 打刻ログのDTO
     *
     */
    public void insertRow(PunchlogDto dto) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // All 28 columns are written, including the local timestamp that updateRow later matches
        // on to find this row again.
        ContentValues value = new ContentValues();
        value.put("punch_datetime_local", dto.getPunchDatetimeLocal());
        value.put("punch_datetime_server", dto.getPunchDatetimeServer());
        value.put("offline_process", dto.getOfflineProcess());
        value.put("punch_button_id", dto.getPunchButtonId());
        value.put("punch_button_code", dto.getPunchButtonCode());
        value.put("punch_button_name", dto.getPunchButtonName());
        value.put("punch_button_text_color", dto.getPunchButtonTextColor());
        value.put("punch_button_back_color", dto.getPunchButtonBackColor());
        value.put("user_id", dto.getUserId());
        value.put("login_id", dto.getLoginId());
        value.put("user_name", dto.getUserName());
        value.put("user_name_kana", dto.getUserNameKana());
        value.put("ic_card", dto.getIcCard());
        value.put("ic_name", dto.getIcName());
        value.put("punch_method", dto.getPunchMethod());
        value.put("punch_method_name", dto.getPunchMethodName());
        value.put("work_place_id", dto.getWorkPlaceId());
        value.put("work_place_code", dto.getWorkPlaceCode());
        value.put("work_place_name", dto.getWorkPlaceName());
        value.put("punch_memo", dto.getPunchMemo());
        value.put("punch_term_id", dto.getPunchTermId());
        value.put("punch_term_name", dto.getPunchTermName());
        value.put("latitude", dto.getLatitude());
        value.put("longitude", dto.getLongitude());
        value.put("altitude", dto.getAltitude());
        value.put("accuracy", dto.getAccuracy());
        value.put("punch_location_address", dto.getPunchLocationAddress());
        value.put("timezone", dto.getTimezone());
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, catching the
        // error instead of throwing it, so the return value is the only sign of failure.
        long ret = db.insert("tbl_punchlog", null, value);
        if (ret == -1) {
            // エラーログの出力
            String logMessage = String.format("%s tbl_punch_log : %s", context.getString(R.string.log_insert_error),
                    dto.getPunchDatetimeLocal());

            // The warning carries the local timestamp so the failed punch can be identified; the
            // method still returns normally and the caller is not told.
            LogUtility.warn(this.context, logMessage);
        }
        db.close();
    }


    /**
     * 行の編集。
     *
     * @param dto 打刻ログのDTO
     */
    public void updateRow(PunchlogDto dto) {
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // Every column is overwritten, including punch_datetime_local, which is set to the same
        // value it is matched on below.
        ContentValues value = new ContentValues();
        value.put("punch_datetime_local", dto.getPunchDatetimeLocal());
        value.put("punch_datetime_server", dto.getPunchDatetimeServer());
        value.put("offline_process", dto.getOfflineProcess());
        value.put("punch_button_id", dto.getPunchButtonId());
        value.put("punch_button_code", dto.getPunchButtonCode());
        value.put("punch_button_name", dto.getPunchButtonName());
        value.put("punch_button_text_color", dto.getPunchButtonTextColor());
        value.put("punch_button_back_color", dto.getPunchButtonBackColor());
        value.put("user_id", dto.getUserId());
        value.put("login_id", dto.getLoginId());
        value.put("user_name", dto.getUserName());
        value.put("user_name_kana", dto.getUserNameKana());
        value.put("ic_card", dto.getIcCard());
        value.put("ic_name", dto.getIcName());
        value.put("punch_method", dto.getPunchMethod());
        value.put("punch_method_name", dto.getPunchMethodName());
        value.put("work_place_id", dto.getWorkPlaceId());
        value.put("work_place_code", dto.getWorkPlaceCode());
        value.put("work_place_name", dto.getWorkPlaceName());
        value.put("punch_memo", dto.getPunchMemo());
        value.put("punch_term_id", dto.getPunchTermId());
        value.put("punch_term_name", dto.getPunchTermName());
        value.put("latitude", dto.getLatitude());
        value.put("longitude", dto.getLongitude());
        value.put("altitude", dto.getAltitude());
        value.put("accuracy", dto.getAccuracy());
        value.put("punch_location_address", dto.getPunchLocationAddress());
        value.put("timezone", dto.getTimezone());
        // The local timestamp serves as the row key: every row whose punch_datetime_local equals
        // the DTO's value is rewritten. When no row matches, update returns zero, nothing changes
        // and no warning is written.
        long ret = db.update("tbl_punchlog", value,
                "punch_datetime_local = ?",
                new String[]{dto.getPunchDatetimeLocal()});
        if (ret == -1) {
            // エラーログの出力
            String logMessage = String.format("%s tbl_punch_log : %s", context.getString(R.string.log_update_error),
                    dto.getPunchDatetimeLocal());

            LogUtility.warn(this.context, logMessage);
        }
        db.close();
    }

    /**
     * 1日単位の打刻ログを取得する
     *
     * @param db データベース. not null.
     * @param userId ユーザID
     * @param key 検索キー(日付の前方一致)
     * @return 打刻ログ リスト
     */
    private List<PunchlogDto> select(SQLiteDatabase db, String userId, String key) {

        // The caller opens the database and passes it in; this method must not close it, because
        // queryPunchlogForTop reuses the same database for every day it asks for.
        List<PunchlogDto> res = new ArrayList<>();

        // 1日ごとに取得する。
        key += "%";

        // The key gets a trailing % so LIKE matches it as a prefix of punch_datetime_local, and
        // each underscore in the key matches any single character. Rows with a non-null
        // offline_process are left out, and results come newest server time first, ties broken by
        // local time.
        Cursor cursor = db.query(
                "tbl_punchlog",
                columns,
                "punch_datetime_local like ? and user_id = ? and offline_process is null",
                new String[]{key, userId},
                null,
                null,
                "punch_datetime_server desc, punch_datetime_local desc"
        );

        // moveToFirst returns false for an empty result, so no DTO is built and the empty list is
        // returned.
        if  (cursor.moveToFirst()) {
            do {
                // Cursor indexes follow the order of the columns array: 0 to 21 and 26 to 27 are
                // text, 22 to 25 are the coordinates; reordering that array shifts every read
                // below.
                PunchlogDto dto = new PunchlogDto();
                dto.setPunchDatetimeLocal(cursor.getString(0));
                dto.setPunchDatetimeServer(cursor.getString(1));
                dto.setOfflineProcess(cursor.getString(2));
                dto.setPunchButtonId(cursor.getString(3));
                dto.setPunchButtonCode(cursor.getString(4));
                dto.setPunchButtonName(cursor.getString(5));
                dto.setPunchButtonTextColor(cursor.getString(6));
                dto.setPunchButtonBackColor(cursor.getString(7));
                dto.setUserId(cursor.getString(8));
                dto.setLoginId(cursor.getString(9));
                dto.setUserName(cursor.getString(10));
                dto.setUserNameKana(cursor.getString(11));
                dto.setIcCard(cursor.getString(12));
                dto.setIcName(cursor.getString(13));
                dto.setPunchMethod(cursor.getString(14));
                dto.setPunchMethodName(cursor.getString(15));
                dto.setWorkPlaceId(cursor.getString(16));
                dto.setWorkPlaceCode(cursor.getString(17));
                dto.setWorkPlaceName(cursor.getString(18));
                dto.setPunchMemo(cursor.getString(19));
                dto.setPunchTermId(cursor.getString(20));
                dto.setPunchTermName(cursor.getString(21));
                // Latitude, longitude, altitude and accuracy are the only values read as doubles
                // rather than strings.
                dto.setLatitude(cursor.getDouble(22));
                dto.setLongitude(cursor.getDouble(23));
                dto.setAltitude(cursor.getDouble(24));
                dto.setAccuracy(cursor.getDouble(25));
                dto.setPunchLocationAddress(cursor.getString(26));
                dto.setTimezone(cursor.getString(27));
                res.add(dto);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database stays open for the caller's next day.
        cursor.close();

        return res;
    }

    /**
     * 打刻ログの取得(共有PCモード含む)
     *
     * 条件）
     *  ・オフライン処理が管理されていないもの
     *
     * @param key 検索キー. not null
     * @return 打刻ログ リスト
     */
    public List<PunchlogDto> queryPunchlogForShareMode(String key) {
        // Same filter and order as select but without the user_id condition, so punches of every
        // user whose local time starts with key are returned.
        List<PunchlogDto> res = new ArrayList<>();
        // 前方一致で取得する。
        key += "%";
        SQLiteDatabase db = dbhelper.getReadableDatabase();

        //共有モードの場合、全件出力
        Cursor cursor = db.query(
                "tbl_punchlog",
                columns,
                "punch_datetime_local like ? and offline_process is null", //共有モードの場合、全件
                new String[]{key},
                null,
                null,
                "punch_datetime_server desc, punch_datetime_local desc"
        );

        if  (cursor.moveToFirst()) {
            do {
                PunchlogDto dto = new PunchlogDto();
                dto.setPunchDatetimeLocal(cursor.getString(0));
                dto.setPunchDatetimeServer(cursor.getString(1));
                dto.setOfflineProcess( cursor.getString(2));
                dto.setPunchButtonId( cursor.getString(3));
                dto.setPunchButtonCode( cursor.getString(4));
                dto.setPunchButtonName( cursor.getString(5));
                dto.setPunchButtonTextColor( cursor.getString(6));
                dto.setPunchButtonBackColor( cursor.getString(7));
                dto.setUserId( cursor.getString(8));
                dto.setLoginId( cursor.getString(9));
                dto.setUserName( cursor.getString(10));
                dto.setUserNameKana( cursor.getString(11));
                dto.setIcCard( cursor.getString(12));
                dto.setIcName( cursor.getString(13));
                dto.setPunchMethod( cursor.getString(14));
                dto.setPunchMethodName( cursor.getString(15));
                dto.setWorkPlaceId( cursor.getString(16));
                dto.setWorkPlaceCode( cursor.getString(17));
                dto.setWorkPlaceName( cursor.getString(18));
                dto.setPunchMemo( cursor.getString(19));
                dto.setPunchTermId( cursor.getString(20));
                dto.setPunchTermName( cursor.getString(21));
                dto.setLatitude(cursor.getDouble(22));
                dto.setLongitude(cursor.getDouble(23));
                dto.setAltitude(cursor.getDouble(24));
                dto.setAccuracy(cursor.getDouble(25));
                dto.setPunchLocationAddress( cursor.getString(26));
                dto.setTimezone( cursor.getString(27));
                res.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Unlike select, this method opened the database itself and therefore closes it.
        db.close();

        return res;
    }

    /**
     * 期間内の打刻ログを取得する
     *
     * 条件）
     *  ・自分の打刻
     *  ・オフライン処理が管理されていないもの
     *
     * @param userId ユーザID
     * @param fromDate 開始日(yyyyMMdd)
     * @param toDate 終了日(yyyyMMdd)
     * @return 打刻ログ リスト
     */
    public List<PunchlogDto> queryPunchlogForTop(String userId, String fromDate, String toDate) {
        // Rows are gathered one day at a time and each day's batch is inserted at the front of
        // this list, so the final list runs from the last day back to the first.
        List<PunchlogDto> res = new ArrayList<>();

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        // 分割した期間ごとに、日単位でデータを取得する。
        for (String[] str : CalendarUtil.splitPeriod(fromDate, toDate)) {

            // Each str holds a start and end date as yyyyMMdd; year and month come only from the
            // start date and the day range from both, so each pair has to fall within one month. A
            // pair running from day 01 to day 03 of a month yields queries for days 01, 02 and 03.
            String strYear = str[0].substring(0, 4);
            String strMonth = str[0].substring(4, 6);
            String strFromDay = str[0].substring(6);
            String strToDate = str[1].substring(6);
            for (int i = Integer.parseInt(strFromDay); i <= Integer.parseInt(strToDate); i++) {
                // YYYY_MM_DD形式にする。
                String newStr = strYear + "_" + strMonth + "_" + String.format("%1$02d", i);
                // The key is built as yyyy_MM_dd with the day zero-padded by %02d, so day 5
                // becomes 05; because LIKE treats each underscore as any one character, it matches
                // a stored date with any single separator between year, month and day.
                List<PunchlogDto> tmp = select(db, userId, newStr);
                // Prepending: after days 01, 02 and 03 the list holds day 03's rows, then day
                // 02's, then day 01's, and each day keeps select's newest-first order, so the
                // whole list runs newest first.
                res.addAll(0, tmp);
            }
        }
        // One database serves all the per-day queries and is closed only after the loop.
        db.close();

        return res;
    }

    /**
     * 1ヶ月の打刻ログを取得する
     *
     * 条件）
     *  ・自分の打刻
     *  ・オフライン処理が管理されていないもの
     *
     * @param key 検索キー. not null
     * @param userId ユーザID
     * @return 打刻ログ リスト
     */
    public List<PunchlogDto> queryPunchlogForMonth(String key, String userId) {
        // Same query as select, run once on the caller's prefix, so a prefix covering a whole
        // month returns that month for one user in a single pass.
        List<PunchlogDto> res = new ArrayList<>();

        // 1ヶ月ごとに取得する。
        key += "%";

        SQLiteDatabase db = dbhelper.getReadableDatabase();

        Cursor cursor = db.query(
                "tbl_punchlog",
                columns,
                "punch_datetime_local like ? and user_id = ? and offline_process is null",
                new String[]{key, userId},
                null,
                null,
                "punch_datetime_server desc, punch_datetime_local desc"
        );

        if  (cursor.moveToFirst()) {
            do {
                PunchlogDto dto = new PunchlogDto();
                dto.setPunchDatetimeLocal(cursor.getString(0));
                dto.setPunchDatetimeServer(cursor.getString(1));
                dto.setOfflineProcess( cursor.getString(2));
                dto.setPunchButtonId( cursor.getString(3));
                dto.setPunchButtonCode( cursor.getString(4));
                dto.setPunchButtonName( cursor.getString(5));
                dto.setPunchButtonTextColor( cursor.getString(6));
                dto.setPunchButtonBackColor( cursor.getString(7));
                dto.setUserId( cursor.getString(8));
                dto.setLoginId( cursor.getString(9));
                dto.setUserName( cursor.getString(10));
                dto.setUserNameKana( cursor.getString(11));
                dto.setIcCard( cursor.getString(12));
                dto.setIcName( cursor.getString(13));
                dto.setPunchMethod( cursor.getString(14));
                dto.setPunchMethodName( cursor.getString(15));
                dto.setWorkPlaceId( cursor.getString(16));
                dto.setWorkPlaceCode( cursor.getString(17));
                dto.setWorkPlaceName( cursor.getString(18));
                dto.setPunchMemo( cursor.getString(19));
                dto.setPunchTermId ( cursor.getString(20));
                dto.setPunchTermName ( cursor.getString(21));
                dto.setLatitude(cursor.getDouble(22));
                dto.setLongitude(cursor.getDouble(23));
                dto.setAltitude(cursor.getDouble(24));
                dto.setAccuracy(cursor.getDouble(25));
                dto.setPunchLocationAddress( cursor.getString(26));
                dto.setTimezone( cursor.getString(27));
                res.add(dto);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return res;
    }

    /**
     * １年前の年月より古い打刻ログを削除する
     *
     * @return 空のリスト
     */
    public List<PunchlogDto> deleteOldPunchlog() {

        // Nothing is ever added to this list; callers always get an empty list back.
        List<PunchlogDto> res = new ArrayList<>();

        SQLiteDatabase db = dbhelper.getReadableDatabase();
        // The cutoff is the current month one year back, using the device's default time zone,
        // formatted by ApplicationUtil.getTime with the pattern yyyy-MM. The first seven
        // characters of punch_datetime_local are compared to it as text, so a row from an earlier
        // month is deleted and a row from the cutoff month itself is kept: if the current month is
        // month 06 of year Y, rows from month 05 of year Y-1 go and rows from month 06 of year Y-1
        // stay.
        Calendar oldDate = Calendar.getInstance();

        // 1年前の年月を取得(yearを1引くことで1年前の日時になる)
        oldDate.add(Calendar.YEAR, -1);
        // 条件に合致するデータを削除
        db.delete("tbl_punchlog",
                "substr(punch_datetime_local, 1, 7) < ? ",
                new String[] {ApplicationUtil.getTime(oldDate.getTime(), "yyyy-MM")});

        db.close();

        return res;
    }

}
