/*
 * Reads and writes tbl_punch_button_settings through a private MyDBHelper, opening and closing the
 * database inside each method. deleteAll and insertRows replace the table's contents with
 * downloaded settings, which drops the two default buttons seeded by MyDBHelper.onCreate. The two
 * queries return buttons as PunchButtonSettingsDto objects, converting id, display order and
 * version from integers to strings.
 */
package jp.co.cs.dr2.android.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.cs.dr2.android.R;
import jp.co.cs.dr2.android.dto.PunchButtonSettingsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadPunchButtonSettingsDto;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 	打刻ボタン設定テーブル操作クラス
 */
public final class PunchButtonSettingsManager {
	
	/** コンテキスト */
	private final Context context;
	private MyDBHelper dbhelper = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * 		コンテキスト
	 */
	public PunchButtonSettingsManager(Context context) {
		this.context = context;
		dbhelper = new MyDBHelper(context);
	}
	
	/**
	 * Also removes the seeded default buttons, so the list query returns nothing until insertRows
	 * adds rows.
	 */
	public void deleteAll() {
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.delete(MyDBHelper.TBL_NAME_PUNCH_BUTTON_SETTINGS, null, null);
		db.close();
	}
	
	public void insertRows(DownloadPunchButtonSettingsDto punchButtonSettingsDto) {
	
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// One transaction covers all rows. Failed inserts are logged and skipped, and the
		// remaining rows are still committed.
		db.beginTransaction();
	
		try {
			Iterator<DownloadPunchButtonSettingsDto.DownloadPunchButtonSettingsData> it = punchButtonSettingsDto.getDatas().iterator();
			while (it.hasNext()) {
				DownloadPunchButtonSettingsDto.DownloadPunchButtonSettingsData punchButtonSettingsData = it.next();

				ContentValues values = new ContentValues();
				values.put(MyDBHelper.COL_PUNCH_BUTTON_ID, punchButtonSettingsData.getPunchButtonId());
				values.put(MyDBHelper.COL_PUNCH_BUTTON_CODE, punchButtonSettingsData.getPunchButtonCode());
				values.put(MyDBHelper.COL_PUNCH_BUTTON_NAME, punchButtonSettingsData.getPunchButtonName());
				values.put(MyDBHelper.COL_PUNCH_BUTTON_TEXT_COLOR, punchButtonSettingsData.getPunchButtonTextColor());
				values.put(MyDBHelper.COL_PUNCH_BUTTON_BACK_COLOR, punchButtonSettingsData.getPunchButtonBackColor());
				values.put(MyDBHelper.COL_DISPLAY_ORDER, punchButtonSettingsData.getDisplayOrder());
				values.put(MyDBHelper.COL_VERSION_NO, punchButtonSettingsData.getVersionNo());
				// Insert成功時、rowidが返る
				long rowId = db.insert(MyDBHelper.TBL_NAME_PUNCH_BUTTON_SETTINGS, null, values);
	
				// -1 means the insert failed, for example for a punch_button_id already in the
				// table; the warning names the table and that id.
				if (rowId == -1) {
					StringBuilder sb = new StringBuilder();
					// インサートエラー
					sb.append(context.getString(R.string.log_insert_error)).append(" ");
					sb.append(MyDBHelper.TBL_NAME_PUNCH_BUTTON_SETTINGS).append(" : ").append(punchButtonSettingsData.getPunchButtonId());
					LogUtility.warn(context, sb.toString());
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// Commits only if setTransactionSuccessful ran, so an exception while reading the DTO
			// rolls back every row of this call.
			db.endTransaction();
		}
		db.close();
	}
	
	public List<PunchButtonSettingsDto> queryPunchButtonSettings() {
		
		List<PunchButtonSettingsDto> punchButtonSettingsDtoList = new ArrayList<PunchButtonSettingsDto>();
		
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor c = db.query(MyDBHelper.TBL_NAME_PUNCH_BUTTON_SETTINGS, 
				new String[] { 
						MyDBHelper.COL_PUNCH_BUTTON_ID, 
						MyDBHelper.COL_PUNCH_BUTTON_CODE, 
						MyDBHelper.COL_PUNCH_BUTTON_NAME, 
						MyDBHelper.COL_PUNCH_BUTTON_TEXT_COLOR, 
						MyDBHelper.COL_PUNCH_BUTTON_BACK_COLOR, 
						MyDBHelper.COL_DISPLAY_ORDER, 
						MyDBHelper.COL_VERSION_NO }, 
						null, null, null, null, MyDBHelper.COL_DISPLAY_ORDER);
	
			// Buttons are listed by display_order ascending. Integer columns go through getInt and
			// String.valueOf, so a display order of 2 reaches the DTO as "2".
			if (c.moveToFirst()) {
				do {
					PunchButtonSettingsDto punchButtonSettingsDto = new PunchButtonSettingsDto();
					punchButtonSettingsDto.setPunchButtonId(String.valueOf(c.getInt(0)));
					punchButtonSettingsDto.setPunchButtonCode(c.getString(1));
					punchButtonSettingsDto.setPunchButtonName(c.getString(2));
					punchButtonSettingsDto.setPunchButtonTextColor(c.getString(3));
					punchButtonSettingsDto.setPunchButtonBackColor(c.getString(4));
					punchButtonSettingsDto.setDisplayOrder(String.valueOf(c.getInt(5)));
					punchButtonSettingsDto.setVersionNo(String.valueOf(c.getInt(6)));
					punchButtonSettingsDtoList.add(punchButtonSettingsDto);
				} while (c.moveToNext());
			}
		
				c.close();
				db.close();
		
		return punchButtonSettingsDtoList;
	}
	
	public PunchButtonSettingsDto queryPunchButtonSettings(String pramPunchButtonId) {
		
		// The DTO is created before the query, so an unknown id returns a DTO with unset fields
		// rather than null; a null check cannot detect a missing button.
		PunchButtonSettingsDto punchButtonSettingsDto = new PunchButtonSettingsDto();
	
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		
		Cursor c = db.query(MyDBHelper.TBL_NAME_PUNCH_BUTTON_SETTINGS, 
		new String[] { 
				MyDBHelper.COL_PUNCH_BUTTON_ID, 
				MyDBHelper.COL_PUNCH_BUTTON_CODE, 
				MyDBHelper.COL_PUNCH_BUTTON_NAME, 
				MyDBHelper.COL_PUNCH_BUTTON_TEXT_COLOR, 
				MyDBHelper.COL_PUNCH_BUTTON_BACK_COLOR, 
				MyDBHelper.COL_DISPLAY_ORDER, 
				MyDBHelper.COL_VERSION_NO }, 
		MyDBHelper.COL_PUNCH_BUTTON_ID 
		+ " = ? ", new String[] { pramPunchButtonId }, null, null, MyDBHelper.COL_DISPLAY_ORDER);

		// The id is bound as text but still matches the INTEGER key, because SQLite applies the
		// column's integer affinity to a bound value such as "1". As the key, it matches at most
		// one row, so the loop body runs at most once.
		if (c.moveToFirst()) {
			do {
				punchButtonSettingsDto.setPunchButtonId(String.valueOf(c.getInt(0)));
				punchButtonSettingsDto.setPunchButtonCode(c.getString(1));
				punchButtonSettingsDto.setPunchButtonName(c.getString(2));
				punchButtonSettingsDto.setPunchButtonTextColor(c.getString(3));
				punchButtonSettingsDto.setPunchButtonBackColor(c.getString(4));
				punchButtonSettingsDto.setDisplayOrder(String.valueOf(c.getInt(5)));
				punchButtonSettingsDto.setVersionNo(String.valueOf(c.getInt(6)));
			} while (c.moveToNext());
		}
		
				c.close();
				db.close();
		
		return punchButtonSettingsDto;
	}
}
