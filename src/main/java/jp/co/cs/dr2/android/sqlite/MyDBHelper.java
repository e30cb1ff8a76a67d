/*
 * Defines the app's local SQLite database and keeps its schema current through SQLiteOpenHelper.
 * Public constants name each table and column so the manager classes build queries from the same
 * strings used in the DDL; several columns, such as display_order, version_no and the punch button
 * and work place columns, appear in more than one table. For a new file, onCreate builds all eight
 * tables and seeds two punch buttons. For a file with a lower stored version, onUpgrade runs a
 * chain of step methods that add the columns introduced since that version. Both callbacks run
 * lazily, when a manager first asks the helper for a readable or writable database.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class MyDBHelper extends SQLiteOpenHelper {

	private static final String TAG = MyDBHelper.class.getSimpleName();

	/**
	 * Every helper instance, in every manager, opens this same file name.
	 */
	private static final String DB_NAME = "dr2_droid.db";
	/**
	 * Raising this value makes the next open call onUpgrade with the stored value as oldVersion,
	 * so each raise needs a matching branch there; the branch chain currently ends at 21.
	 */
	private static final int DB_VERSION = 21;

	/** tbl_attend_kbns - 勤怠区分設定テーブル */
	public static final String TBL_NAME_ATTEND_KBNS = "tbl_attend_kbns";

	public static final String COL_ATTEND_ID = "attend_id";
	public static final String COL_ATTEND_CODE = "attend_code";
	public static final String COL_ATTEND_NAME = "attend_name";
	/**
	 * Shared by the attend, worktime, calendar, punch button and work place tables.
	 */
	public static final String COL_DISPLAY_ORDER = "display_order";
	/**
	 * Shared by the same tables as display_order and also by tbl_projects and tbl_tasks.
	 */
	public static final String COL_VERSION_NO = "version_no";
	public static final String COL_DISABLED_SELECT = "disabled_select";

	/** tbl_worktime_settings - 表示名設定テーブル */
	public static final String TBL_NAME_WORKTIME_SETTINGS = "tbl_worktime_settings";

	public static final String COL_WORKTIME_SETTING_ID = "worktime_setting_id";
	public static final String COL_WORKTIME_SETTING_CODE = "worktime_setting_code";
	public static final String COL_WORKTIME_SETTING_NAME = "worktime_setting_name";

	/** tbl_calendar_settings - カレンダー設定テーブル */
	public static final String TBL_NAME_CALENDAR_SETTINGS = "tbl_calendar_settings";

	public static final String COL_CALENDAR_SETTING_ID = "calendar_setting_id";
	public static final String COL_CALENDAR_SETTING_CODE = "calendar_setting_code";
	public static final String COL_CALENDAR_SETTING_NAME = "calendar_setting_name";

	/** tbl_punch_button_settings - 打刻ボタン設定テーブル */
	public static final String TBL_NAME_PUNCH_BUTTON_SETTINGS = "tbl_punch_button_settings";

	/**
	 * These punch button columns are also used in tbl_punchlog, so each punch row carries the id,
	 * code, name and colours of its button alongside the punch data.
	 */
	public static final String COL_PUNCH_BUTTON_ID = "punch_button_id";
	public static final String COL_PUNCH_BUTTON_CODE = "punch_button_code";
	public static final String COL_PUNCH_BUTTON_NAME = "punch_button_name";
	public static final String COL_PUNCH_BUTTON_TEXT_COLOR = "punch_button_text_color";
	public static final String COL_PUNCH_BUTTON_BACK_COLOR = "punch_button_back_color";

	/** tbl_work_place_settings - 勤務場所設定テーブル */
	public static final String TBL_NAME_WORK_PLACE_SETTINGS = "tbl_work_place_settings";

	/**
	 * Also used in tbl_punchlog, which stores the work place id, code and name with each punch.
	 */
	public static final String COL_WORK_PLACE_ID = "work_place_id";
	public static final String COL_WORK_PLACE_CODE = "work_place_code";
	public static final String COL_WORK_PLACE_NAME = "work_place_name";

	/** tbl_projects - プロジェクト設定テーブル */
	public static final String TBL_NAME_PROJECTS = "tbl_projects";

	public static final String COL_PROJECT_ID = "project_id";
	public static final String COL_PROJECT_NAME = "project_name";
	public static final String COL_PROJECT_START_DATE = "project_start_date";
	public static final String COL_PROJECT_END_DATE = "project_end_date";

	/** tbl_tasks - 業務特定設定テーブル */
	public static final String TBL_NAME_TASKS = "tbl_tasks";

	public static final String COL_TASK_ID = "task_id";
	public static final String COL_TASK_NAME = "task_name";

	/** tbl_punchlog - 打刻ログテーブル */
	public static final String TBL_NAME_PUNCH_LOG = "tbl_punchlog";

	/**
	 * Primary key of tbl_punchlog, so two punches with identical local datetime text cannot both
	 * be stored.
	 */
	public static final String COL_PUNCH_DATETIME_LOCAL = "punch_datetime_local";
	public static final String COL_PUNCH_DATETIME_SERVER = "punch_datetime_server";
	public static final String COL_OFFLINE_PROCESS = "offline_process";
	public static final String COL_USER_ID = "user_id";
	public static final String COL_LOGIN_ID = "login_id";
	public static final String COL_USER_NAME = "user_name";
	public static final String COL_USER_NAME_KANA = "user_name_kana";
	public static final String COL_IC_CARD = "ic_card";
	public static final String COL_IC_NAME = "ic_name";
	public static final String COL_PUNCH_METHOD = "punch_method";
	public static final String COL_PUNCH_METHOD_NAME = "punch_method_name";
	public static final String COL_PUNCH_MEMO = "punch_memo";
	public static final String COL_TIMEZONE = "timezone";
	public static final String COL_PUNCH_TERM_ID = "punch_term_id";
	public static final String COL_PUNCH_TERM_NAME = "punch_term_name";
	public static final String COL_LATITUDE = "latitude";
	public static final String COL_LONGITUDE = "longitude";
	public static final String COL_ALTITUDE = "altitude";
	public static final String COL_ACCURACY = "accuracy";
	public static final String COL_PUNCH_LOCATION_ADDRESS = "punch_location_address";

	/**
	 * DB名取得メソッド
	 *
	 * @return DB名
	 */
	public static String getDBName() {
		// Returns the same name that the constructor passes to SQLiteOpenHelper.
		return DB_NAME;

	}

	/**
	* コンストラクタ
	*/
	public MyDBHelper(Context context) {
		// A null cursor factory selects the default cursors. Nothing is opened here: the file is
		// created or upgraded on the first getReadableDatabase or getWritableDatabase call.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate inside one transaction, so a failing CREATE or seed
		// insert rolls back the whole schema; none of these tables references another, so their
		// order is free.
		onCreateTblPunchlog(db);
		onCreateTblAttendKbns(db);
		onCreateTblWorktimeSettings(db);
		onCreateTblCalendarSettings(db);
		onCreateTblPunchButtonSettings(db);
		onCreateTblWorkPlaceSettings(db);
		onCreateTblProjects(db);
		onCreateTblTasks(db);
	}

	/**
	 * tbl_punchlog のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblPunchlog(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_PUNCH_LOG);
		sb.append(" (");
		sb.append(COL_PUNCH_DATETIME_LOCAL).append(" TEXT NOT NULL PRIMARY KEY, ");
		sb.append(COL_PUNCH_DATETIME_SERVER).append(" TEXT, ");
		sb.append(COL_OFFLINE_PROCESS).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_ID).append(" INTEGER, ");
		sb.append(COL_PUNCH_BUTTON_CODE).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_NAME).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_TEXT_COLOR).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_BACK_COLOR).append(" TEXT, ");
		sb.append(COL_USER_ID).append(" INTEGER, ");
		sb.append(COL_LOGIN_ID).append(" TEXT, ");
		sb.append(COL_USER_NAME).append(" TEXT, ");
		sb.append(COL_USER_NAME_KANA).append(" TEXT, ");
		sb.append(COL_IC_CARD).append(" TEXT, ");
		sb.append(COL_IC_NAME).append(" TEXT, ");
		sb.append(COL_PUNCH_METHOD).append(" TEXT, ");
		sb.append(COL_PUNCH_METHOD_NAME).append(" TEXT, ");
		sb.append(COL_WORK_PLACE_ID).append(" INTEGER, ");
		sb.append(COL_WORK_PLACE_CODE).append(" TEXT, ");
		sb.append(COL_WORK_PLACE_NAME).append(" TEXT, ");
		sb.append(COL_PUNCH_MEMO).append(" TEXT, ");
		sb.append(COL_PUNCH_TERM_ID).append(" TEXT, ");
		sb.append(COL_PUNCH_TERM_NAME).append(" TEXT, ");
		// REAL affinity stores latitude, longitude, altitude and accuracy as floating point
		// values.
		sb.append(COL_LATITUDE).append(" real, ");
		sb.append(COL_LONGITUDE).append(" real, ");
		sb.append(COL_ALTITUDE).append(" real, ");
		sb.append(COL_ACCURACY).append(" real, ");
		sb.append(COL_PUNCH_LOCATION_ADDRESS).append(" TEXT, ");
		sb.append(COL_TIMEZONE).append(" TEXT );");

		final String sql = sb.toString();

		// Each DDL statement is written to the debug log before it runs, which shows the exact SQL
		// when a create fails.
		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_attend_kbns のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblAttendKbns(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_ATTEND_KBNS);
		sb.append(" (");
		sb.append(COL_ATTEND_ID).append(" INTEGER NOT NULL PRIMARY KEY, ");
		sb.append(COL_ATTEND_CODE).append(" TEXT, ");
		sb.append(COL_ATTEND_NAME).append(" TEXT, ");
		sb.append(COL_DISPLAY_ORDER).append(" INTEGER, ");
		sb.append(COL_VERSION_NO).append(" INTEGER, ");
		// onUpgradeVer5 adds this same column to older files, so both definitions must stay
		// identical.
		sb.append(COL_DISABLED_SELECT).append(" TEXT ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_worktime_settings のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblWorktimeSettings(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_WORKTIME_SETTINGS);
		sb.append(" (");
		sb.append(COL_WORKTIME_SETTING_ID).append(" INTEGER NOT NULL PRIMARY KEY, ");
		sb.append(COL_WORKTIME_SETTING_CODE).append(" TEXT, ");
		sb.append(COL_WORKTIME_SETTING_NAME).append(" TEXT, ");
		sb.append(COL_DISPLAY_ORDER).append(" INTEGER, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_calendar_settings のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblCalendarSettings(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_CALENDAR_SETTINGS);
		sb.append(" (");
		sb.append(COL_CALENDAR_SETTING_ID).append(" INTEGER NOT NULL PRIMARY KEY, ");
		sb.append(COL_CALENDAR_SETTING_CODE).append(" TEXT, ");
		sb.append(COL_CALENDAR_SETTING_NAME).append(" TEXT, ");
		sb.append(COL_DISPLAY_ORDER).append(" INTEGER, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_punch_button_settings のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblPunchButtonSettings(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_PUNCH_BUTTON_SETTINGS);
		sb.append(" (");
		sb.append(COL_PUNCH_BUTTON_ID).append(" INTEGER NOT NULL PRIMARY KEY, ");
		sb.append(COL_PUNCH_BUTTON_CODE).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_NAME).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_TEXT_COLOR).append(" TEXT, ");
		sb.append(COL_PUNCH_BUTTON_BACK_COLOR).append(" TEXT, ");
		sb.append(COL_DISPLAY_ORDER).append(" INTEGER, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

		// 固定で、出退勤ボタンをレコードに追加
		ContentValues values = new ContentValues();
		// The id is given as the string "1", but the INTEGER PRIMARY KEY column's affinity stores
		// it as the integer 1, which is what lookups by id compare against.
		values.put(COL_PUNCH_BUTTON_ID, "1");
		values.put(COL_PUNCH_BUTTON_CODE, "01");
		values.put(COL_PUNCH_BUTTON_NAME, "出勤");
		values.put(COL_PUNCH_BUTTON_TEXT_COLOR, "FFFFFF");
		values.put(COL_PUNCH_BUTTON_BACK_COLOR, "97D077");
		values.put(COL_DISPLAY_ORDER, Integer.valueOf(1));
		values.put(COL_VERSION_NO, Integer.valueOf(1));
		// The insert result is not checked. PunchButtonSettingsManager.deleteAll removes these two
		// default rows along with any other rows.
		db.insert(TBL_NAME_PUNCH_BUTTON_SETTINGS, null, values);

		// A fresh ContentValues keeps keys from the first row from carrying over into the second.
		values = new ContentValues();
		values.put(COL_PUNCH_BUTTON_ID, "2");
		values.put(COL_PUNCH_BUTTON_CODE, "02");
		values.put(COL_PUNCH_BUTTON_NAME, "退勤");
		values.put(COL_PUNCH_BUTTON_TEXT_COLOR, "FFFFFF");
		values.put(COL_PUNCH_BUTTON_BACK_COLOR, "FFB570");
		values.put(COL_DISPLAY_ORDER, Integer.valueOf(2));
		values.put(COL_VERSION_NO, Integer.valueOf(1));
		db.insert(TBL_NAME_PUNCH_BUTTON_SETTINGS, null, values);

	}

	/**
	 * tbl_work_place_settings のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblWorkPlaceSettings(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_WORK_PLACE_SETTINGS);
		sb.append(" (");
		sb.append(COL_WORK_PLACE_ID).append(" INTEGER NOT NULL PRIMARY KEY, ");
		sb.append(COL_WORK_PLACE_CODE).append(" TEXT, ");
		sb.append(COL_WORK_PLACE_NAME).append(" TEXT, ");
		sb.append(COL_DISPLAY_ORDER).append(" INTEGER, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_projects のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblProjects(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_PROJECTS);
		sb.append(" (");
		// Project ids are TEXT keys, unlike the integer ids of the settings tables, so ordering by
		// id is lexical.
		sb.append(COL_PROJECT_ID).append(" TEXT NOT NULL PRIMARY KEY, ");
		sb.append(COL_PROJECT_NAME).append(" TEXT, ");
		// ProjectsManager checks a date against these two TEXT columns with BETWEEN, so all three
		// values need one format whose text order matches date order.
		sb.append(COL_PROJECT_START_DATE).append(" TEXT, ");
		sb.append(COL_PROJECT_END_DATE).append(" TEXT, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	/**
	 * tbl_tasks のテーブルを作成する。
	 *
	 * @param db
	 *            DB
	 */
	private void onCreateTblTasks(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(TBL_NAME_TASKS);
		sb.append(" (");
		sb.append(COL_TASK_ID).append(" TEXT NOT NULL PRIMARY KEY, ");
		sb.append(COL_TASK_NAME).append(" TEXT, ");
		sb.append(COL_VERSION_NO).append(" INTEGER ");
		sb.append(");");

		final String sql = sb.toString();

		Log.d(TAG, sql);
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The else-if chain picks one branch by stored version, and every branch runs each step
		// from its own step through Ver9 in order; step N lifts the file from version 11+N to
		// 12+N. Example: oldVersion 16 runs Ver5 to Ver9, adding disabled_select,
		// punch_location_address and both project date columns, while oldVersion 20 runs only
		// Ver9. The first branch also takes every version below 12. Stored version 21 never
		// arrives here, because SQLiteOpenHelper calls onUpgrade only when the stored version is
		// lower.
		if (oldVersion <= 12) {
			onUpgradeVer1(db);
			onUpgradeVer2(db);
			onUpgradeVer3(db);
			onUpgradeVer4(db);
			onUpgradeVer5(db);
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 13) {
			onUpgradeVer2(db);
			onUpgradeVer3(db);
			onUpgradeVer4(db);
			onUpgradeVer5(db);
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 14) {
			onUpgradeVer3(db);
			onUpgradeVer4(db);
			onUpgradeVer5(db);
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 15) {
			onUpgradeVer4(db);
			onUpgradeVer5(db);
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 16) {
			onUpgradeVer5(db);
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 17) {
			onUpgradeVer6(db);
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 18) {
			onUpgradeVer7(db);
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 19) {
			onUpgradeVer8(db);
			onUpgradeVer9(db);

		} else if (oldVersion <= 20) {
			// A new schema version needs a new step appended here and to every branch above, plus
			// a branch for the version being left.
			onUpgradeVer9(db);
		}

	}

	/**
	 * DBのバージョンを1つ上げる 1
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer1(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 2
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer2(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 3
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer3(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 4
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer4(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 5
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer5(final SQLiteDatabase db) {
		// バージョンアップ処理
		final String alterSql = "ALTER TABLE " + TBL_NAME_ATTEND_KBNS + " ADD COLUMN " + COL_DISABLED_SELECT + " TEXT;";
		// SQLite rejects ADD COLUMN for a column that already exists. The chain runs this step
		// only for stored versions up to 16, which are expected to lack the column, and existing
		// rows get NULL in it.
		Log.d(TAG, alterSql);
		db.execSQL(alterSql);
	}

	/**
	 * DBのバージョンを1つ上げる 6
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer6(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 7
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer7(final SQLiteDatabase db) {
		// バージョンアップ処理

	}

	/**
	 * DBのバージョンを1つ上げる 8
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer8(final SQLiteDatabase db) {
		// バージョンアップ処理
		final String alterSql = "ALTER TABLE " + TBL_NAME_PUNCH_LOG + " ADD COLUMN "
				+ MyDBHelper.COL_PUNCH_LOCATION_ADDRESS + " TEXT;";
		// This step runs for stored versions up to 19, and older punch rows get a NULL location
		// address.
		Log.d(TAG, alterSql);
		db.execSQL(alterSql);
	}

	/**
	 * DBのバージョンを1つ上げる 9
	 *
	 * @param db
	 *            DB
	 */
	private void onUpgradeVer9(final SQLiteDatabase db) {
		// バージョンアップ処理
		String alterSql = "ALTER TABLE " + TBL_NAME_PROJECTS + " ADD COLUMN " + MyDBHelper.COL_PROJECT_START_DATE
				+ " TEXT;";
		// SQLite adds one column per ALTER TABLE statement, hence two statements. Existing
		// projects get NULL dates, and such rows never pass the BETWEEN filter in ProjectsManager
		// until they are rewritten.
		Log.d(TAG, alterSql);
		db.execSQL(alterSql);
		alterSql = "ALTER TABLE " + TBL_NAME_PROJECTS + " ADD COLUMN " + MyDBHelper.COL_PROJECT_END_DATE + " TEXT;";
		Log.d(TAG, alterSql);
		db.execSQL(alterSql);
	}

}
