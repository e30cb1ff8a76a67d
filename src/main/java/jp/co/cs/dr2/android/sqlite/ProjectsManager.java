/*
 * Reads and writes tbl_projects through a private MyDBHelper, opening the database at the start of
 * each method and closing it before returning, so no connection or cursor is kept between calls.
 * insertRows does not replace an existing project_id, so a full refresh is deleteAll followed by
 * insertRows. The queries turn rows into ProjectsDto objects, or into a single project name.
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
import jp.co.cs.dr2.android.dto.ProjectsDto;
import jp.co.cs.dr2.android.dto.api_v2.configDownload.DownloadProjectDto;
import jp.co.cs.dr2.android.util.LogUtility;

/**
 * 	プロジェクトテーブル操作クラス
 */
public final class ProjectsManager {
	
	/** コンテキスト */
	private final Context context;
	private MyDBHelper dbhelper = null;
	
	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * 		コンテキスト
	 */
	public ProjectsManager(Context context) {
		this.context = context;
		dbhelper = new MyDBHelper(context);
	}
	
	/**
	 * プロジェクトテーブルの全削除を行う。
	 *
	 */
	public void deleteAll() {
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		db.delete(MyDBHelper.TBL_NAME_PROJECTS, null, null);
		db.close();
	}

	/**
	 * プロジェクトテーブルにレコードを登録する。
	 * 
	 * @param downloadProjectDto
	 * 		プロジェクトダウンロードDTO
	 */
	public void insertRows(DownloadProjectDto downloadProjectDto) {
		
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// All inserts share one transaction, which is committed even when some rows fail and
		// avoids one implicit transaction per insert.
		db.beginTransaction();

		try {
			Iterator<DownloadProjectDto.DownloadProjectData> it = downloadProjectDto.getDatas().iterator();
			while (it.hasNext()) {
				DownloadProjectDto.DownloadProjectData downloadProjectData = it.next();
				ContentValues values = new ContentValues();
				values.put(MyDBHelper.COL_PROJECT_ID, downloadProjectData.getProjectId());
				values.put(MyDBHelper.COL_PROJECT_NAME, downloadProjectData.getProjectName());
				values.put(MyDBHelper.COL_PROJECT_START_DATE, downloadProjectData.getProjectStartDate());
				values.put(MyDBHelper.COL_PROJECT_END_DATE, downloadProjectData.getProjectEndDate());

				// Insert成功時、rowidが返る
				long rowId = db.insert(MyDBHelper.TBL_NAME_PROJECTS, null, values);

				// insert reports failure as -1 rather than throwing, for example when a project_id
				// is already present; that row is skipped with a warning and the loop continues.
				if (rowId == -1) {
					StringBuilder sb = new StringBuilder();
					// インサートエラー
					sb.append(context.getString(R.string.log_insert_error)).append(" ");
					sb.append("tbl_Project_settings").append(" : ").append(downloadProjectData.getProjectId());
					LogUtility.warn(context, sb.toString());
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached, so an exception
			// while reading the DTO rolls back every insert made in this call.
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * プロジェクトレコードを取得する.
	 * 
	 * @return {@link List} プロジェクト一覧
	 */
	public List<ProjectsDto> queryProjects() {
		
		List<ProjectsDto> projectsDtoList = new ArrayList<ProjectsDto>();

		SQLiteDatabase db = dbhelper.getReadableDatabase();

		// プロジェクトテーブルからならび順 列を指定して レコードを取得
		Cursor c = db.query(MyDBHelper.TBL_NAME_PROJECTS, new String[] {
				MyDBHelper.COL_PROJECT_ID, MyDBHelper.COL_PROJECT_NAME, MyDBHelper.COL_PROJECT_START_DATE, MyDBHelper.COL_PROJECT_END_DATE }, null, null, null, null,
				MyDBHelper.COL_PROJECT_ID);

		// Rows come ordered by project_id as text, so "10" sorts before "9". An empty table yields
		// an empty list, never null.
		if (c.moveToFirst()) {
			do {
				ProjectsDto projectsDto = new ProjectsDto();
				projectsDto.setProjectId(c.getString(0));
				projectsDto.setProjectName(c.getString(1));
				projectsDto.setProjectStartDate(c.getString(2));
				projectsDto.setProjectEndDate(c.getString(3));
				projectsDtoList.add(projectsDto);
			} while (c.moveToNext());
		}

		c.close();
		db.close();

		return projectsDtoList;
		
	}

	/***
	 * プロジェクトレコードを取得する.
	 * 　IDがパラメータに一致するレコードを取得する。
	 *
	 * @param pramProjectId
	 * 		プロジェクトID
	 * @return
	 * 		プロジェクト名称
	 */
	public String queryProjectName(String pramProjectId) {

		String projectName = null;

		SQLiteDatabase db = dbhelper.getReadableDatabase();

		// プロジェクトテーブルから プロジェクト名称 列を指定して プロジェクトID がパラメータに一致するレコードを取得する。
		Cursor c = db.query(MyDBHelper.TBL_NAME_PROJECTS, new String[] {
				MyDBHelper.COL_PROJECT_NAME }, MyDBHelper.COL_PROJECT_ID
						+ " = ? ", new String[] { pramProjectId },null, null, null);

		// project_id is the primary key, so at most one row matches. The loop keeps the last name
		// read, and the result stays null when no row matches.
		if (c.moveToFirst()) {
			do {
				projectName = c.getString(0);
			} while (c.moveToNext());
		}

		c.close();
		db.close();

		return projectName;

	}
	
	/**
	 * プロジェクトレコードを取得する.
	 * 
	 * @return {@link List} プロジェクト一覧
	 */
	public List<ProjectsDto> queryProjects(String keyword, String on_date) {
		
		// The keyword is wrapped in % for a substring match on id or name, and any % or _ inside
		// it also act as wildcards; SQLite's LIKE ignores ASCII case by default. Example: "ab"
		// becomes "%ab%" and matches the name "Lab work".
		String searchKeyword = "%" + keyword + "%";

		SQLiteDatabase db = dbhelper.getReadableDatabase();
		List<ProjectsDto> projectsDtoList = new ArrayList<ProjectsDto>();
		
		// プロジェクトテーブルからIDまたは名前に検索キーワードが含まれているレコードを取得
		String conditions = "(" + MyDBHelper.COL_PROJECT_ID + " like ?" + " or " + MyDBHelper.COL_PROJECT_NAME + " like ?) and (? BETWEEN " + MyDBHelper.COL_PROJECT_START_DATE + " AND " + MyDBHelper.COL_PROJECT_END_DATE + ")";
		// on_date must lie between the start and end dates inclusive, compared as text. Rows with
		// a NULL start or end date never match.
		Cursor c = db.query(MyDBHelper.TBL_NAME_PROJECTS, new String[] {
		MyDBHelper.COL_PROJECT_ID, MyDBHelper.COL_PROJECT_NAME, MyDBHelper.COL_PROJECT_START_DATE, MyDBHelper.COL_PROJECT_END_DATE }, conditions, new String[] { searchKeyword, searchKeyword, on_date }, null, null,
		MyDBHelper.COL_PROJECT_ID);
				
		if (c.moveToFirst()) {
			do {
				ProjectsDto projectsDto = new ProjectsDto();
				projectsDto.setProjectId(c.getString(0));
				projectsDto.setProjectName(c.getString(1));
				projectsDto.setProjectStartDate(c.getString(2));
				projectsDto.setProjectEndDate(c.getString(3));
				projectsDtoList.add(projectsDto);
			} while (c.moveToNext());
		}

		c.close();
		db.close();

		return projectsDtoList;
		
	}
}
