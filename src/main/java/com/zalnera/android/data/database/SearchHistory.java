/*
 * Keeps a short list of search keywords in the SearchRecord table, each row holding a keyword and
 * the time it was searched in milliseconds. The static methods create and drop the table on a
 * database passed in; instance methods reach it through DatabaseHelper. Inserting first deletes
 * rows with the same keyword and evicts the oldest keyword when eight or more are stored, and
 * reading the recent list deletes rows beyond the newest eight. Database exceptions are mostly
 * logged and turned into empty, zero or false results.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 历史搜索记录数据库操作方法类
 */
public class SearchHistory {
	private DatabaseHelper dbHelper;
	
	/**
	 * Builds a new instance on each call, bound to the application context so no shorter-lived
	 * context is held.
	 */
	public static synchronized SearchHistory getInstance(Context context) {
		return new SearchHistory(context.getApplicationContext());
	}

	private SearchHistory(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	
	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion) {

	}
	
	public static void dropTable(SQLiteDatabase db) {
		String dropTableSQL = "DROP TABLE IF EXISTS SearchRecord";
		DatabaseHelper.execSql(db, dropTableSQL);
	}

	/**
	 * No key or unique constraint is declared, so duplicate keywords are kept out only by
	 * insertKeyword deleting earlier rows first.
	 */
	private static void createTable(SQLiteDatabase db) {
		String createTableSQL = "CREATE TABLE IF NOT EXISTS SearchRecord(" + 
				"keyword varchar," + 
				"searchtime long" + 
				")";
		DatabaseHelper.execSql(db, createTableSQL);
	}
	
	/**
	 * 查询所有数据，并且删除除了前最近的 8 条数据以外的数据
	 */
	private ArrayList<SearchRecord> loadAndTrimRecords() {
		// Rows are read newest first, so indices 0 to 7 are kept; the returned list still holds
		// every row read, including those deleted below, and getRecentKeywords cuts it to eight.
		ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();
	
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				cursor = db.rawQuery("select * from SearchRecord order by searchtime desc", null);
				while (cursor.moveToNext()) {
					String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
					long searchTime = cursor.getLong(cursor.getColumnIndex("searchtime"));
					SearchRecord record = new SearchRecord(keyword, searchTime);
					records.add(record);
				}
				
				// 删除前8条以外的记录
				StringBuilder sb = new StringBuilder();
				// Collects the timestamps of rows past the eighth: with 10 rows, indices 8 and 9
				// give "t8,t9," and the trailing comma is removed below, so rows are deleted by
				// searchtime value; with eight or fewer rows no delete runs.
				for (int n = 8; n < records.size(); ++n) {
					sb.append(records.get(n).getSearchTime() + ",");
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length()- 1);
					db.execSQL("delete from SearchRecord where searchtime in (" + sb.toString() + ")");
				}				
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		
		return records;
	}
	
	/**
	 * 插入搜索记录
	 */
	public void addKeyword(String keyword) {
		try {
			insertKeyword(keyword, new Date().getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入搜索记录（支持同步）
	 */
	public void insertKeyword(String keyword , long timenum) throws Exception{
		if(keyword != null){
			removeKeyword(keyword);//如果存在相同的关键词则删除，以保证最后输入的记录作为最新更新的
			// Runs after the duplicate removal so a repeated keyword is not counted twice; with
			// eight stored, one is evicted and the insert brings the count back to eight.
			if (getKeywordCount() >= 8)
				removeOldestKeyword();
			
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				try {
					String sql = "insert into SearchRecord (keyword,searchtime ) values ( ?, ?)";
				    // The timestamp is bound as text, which SQLite stores as a number under the
				    // NUMERIC affinity of the declared type long.
				    DatabaseHelper.execSqlWithArgs(db, sql, new String[] {keyword, Long.toString(timenum) });
				}catch (Throwable e){
				    throw e;
				}
			} catch (Exception ex) {
				LogUtils.error(ex.toString(), ex);
			}
		}
	}
	
	/**
	 * 删除最老的一条关键字
	 */
	public boolean removeOldestKeyword() {
		boolean result = false;
		
		try {
			Cursor cursor = null;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			
			try {
				// Picks the keyword with the smallest searchtime; the delete then removes every
				// row with that keyword. result is true even on an empty table.
				cursor = db.rawQuery("select keyword from SearchRecord order by searchtime asc limit 1", null);
				while (cursor.moveToNext()) {
					String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
					DatabaseHelper.execSqlWithArgs(db, "delete from SearchRecord where keyword = ?", new String[] {keyword});
				}
				result = true;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		
		return result;
	}
	
	/**
	 * 返回当前保存的关键字个数
	 */
	public int getKeywordCount() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			try {
				// Counts by loading every row's keyword and reading the cursor size; an exception
				// yields 0, so insertKeyword then skips eviction.
				cursor = db.query("SearchRecord", new String[] {"keyword"}, null, null, null, null, null);
				return cursor.getCount();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
			return 0;
		}
	}
	
	/**
	 * 删除某一个关键字
	 */
	public boolean removeKeyword(String keyword) {
		boolean result = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// result is true whenever the statement runs without exception, whether or not any
				// row matched.
				DatabaseHelper.execSqlWithArgs(db, "delete from SearchRecord where keyword = ?", new String[] {keyword});
				result = true;
			} finally {}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		
		return result;
	}
	
	/**
	 * 查询所有保存的关键字列表
	 */
	public ArrayList<SearchRecord> getAllRecords() {
		ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();
	
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				cursor = db.rawQuery("select * from SearchRecord", null);
				while (cursor.moveToNext()) {
					String keyword = cursor.getString(cursor.getColumnIndex("keyword"));
					long searchTime = cursor.getLong(cursor.getColumnIndex("searchtime"));
					SearchRecord record = new SearchRecord(keyword, searchTime);
					// Each row goes to the front, reversing the order the unordered query returns;
					// nothing is trimmed here.
					records.add(0, record);
				}			
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		
		return records;
	}
	
	/**
	 * 查询当前保存的最近的 8 个关键字列表
	 */
	public ArrayList<String> getRecentKeywords() {
		// Loading also trims the table to the newest eight rows, so each call can delete data.
		ArrayList<SearchRecord> records = loadAndTrimRecords();
		ArrayList<String> keywords = new ArrayList<String>();
		for (int n = 0; n < 8 && n < records.size(); ++n) {
			String keyword = records.get(n).getKeyword();
			keywords.add(keyword);
		}
		
		return keywords;
	}
	
	/**
	 * 删除当前保存的所有关键字
	 */
	public boolean clearAllKeywords() {
		boolean result = false;
		
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				DatabaseHelper.execSql(db, "delete from SearchRecord");
				result = true;
			} finally {}
		} catch (Exception ex) {
			LogUtils.error(ex.toString(), ex);
		}
		
		return result;
	}

	public boolean clearAll() {
		return clearAllKeywords();
	}
}
