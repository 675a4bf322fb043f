/*
 * Stores push-registered apps and their per-app tags in one SQLite database through a lazily
 * created singleton. Callers must pass a Context to init before the first getInstance, because the
 * constructor opens the database from that static Context and the database directory reported by
 * DirectoryUtil. Each app is one row in APPS_INFO keyed by a unique package name, and its tags
 * live in a separate table whose name is derived from that package name by dots2underline and then
 * quoted. Insert, update and clone also create a log file per app, while remove and upgrade delete
 * those files. If the database could not be opened, every public method logs and returns its empty
 * default instead of failing.
 */
package com.zalnera.pushmsgsdk.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.coordinator.item.PushAppInfo;
import com.zalnera.pushmsgsdk.util.DirectoryUtil;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushSqliteHelper {
	static final String TAG = PushSqliteHelper.class.getSimpleName();
	
	private static final String DATABASE_NAME = "pp_push_msg.db";
	/**
	 * Raising this makes PushDataBase.onUpgrade run on existing installs, which deletes every
	 * app's log file and recreates APPS_INFO empty.
	 */
	private static final int DATABASE_VERSION = 5;
	
	/**
	 * Column names shared by the schema in onCreate and by every query below; renaming one breaks
	 * access to databases already on disk unless DATABASE_VERSION is also raised so the table is
	 * rebuilt.
	 */
	private static final String FIELD_ID = "_id";
	private static final String FIELD_APP_ID = "appid";
	private static final String FIELD_APP_SECRET = "appsecret";
	private static final String FIELD_APP_KEY = "appkey";
	private static final String FIELD_PACKAGE_NAME = "packagename";
	private static final String FIELD_LOGGER_FILE = "loggerfile";
	private static final String FIELD_IS_RECEIVE = "isreceive";
	private static final String FIELD_RESERVE = "reserve";
	private static final String FIELD_ACTION = "action";
	private static final String FIELD_RECEIVE_PACKAGE = "receivepackage";
	private static final String FIELD_AS_MASTER = "as_master";
	private static final String FIELD_SERVER_IP = "serverip";
	private static final String FIELD_SERVER_PORT = "serverport";
	private static final String FIELD_CLIENT_ID = "cilentid";
	private static final String FIELD_TAG = "tag";
	
	public static final String TABLE_APPS = "APPS_INFO";
	
	/**
	 * Built once by getInstance and then reused for the life of the process.
	 */
	private static PushSqliteHelper m_Instance;
	private PushDataBase mDataHelper;
	/**
	 * Stays null when the database directory is missing or opening fails; every public method
	 * checks it first.
	 */
	private SQLiteDatabase mDataBase;
	/**
	 * Static so getInstance can open the database without a Context argument; set only by the
	 * first init call that passes a non-null Context.
	 */
	private static Context mContext;
	
	/**
	 * The argument is not read; setDataHelper and openDataBaseWritable use the static mContext, so
	 * this must run after init.
	 */
	private PushSqliteHelper(Context p_Context) {
		this.setDataHelper();
		this.openDataBaseWritable();
	}
	
	/**
	 * Ensures the directory exists, builds the name as directory plus package plus ".log" (for
	 * example "/logs" and "com.a.b" give "/logs/com.a.b.log") and stores that path on the given
	 * app info, so the caller's object is changed.
	 */
	private void createFile(String p_Path, PushAppInfo p_AppInfo) {
		LogUtil.d(TAG, "createFile " + p_AppInfo);
		File l_LogDir = new File(p_Path);
		if (!l_LogDir.exists()) {
			l_LogDir.mkdirs();
		}
		String l_FileName = p_Path + File.separator +  p_AppInfo.getM_AppPackageName() + ".log";
		this.createLoggerFiles(l_FileName);
		p_AppInfo.setM_LoggerFile(l_FileName);
	}
	
	/**
	 * An existing file is left as is; a creation failure is only printed, and createFile still
	 * records the path afterwards.
	 */
	private void createLoggerFiles(String p_FileName) {
		if(p_FileName != null && !this.isExist(p_FileName)) {
			File l_File = new File(p_FileName);
			try {
				l_File.createNewFile();
				LogUtil.d(TAG, "createLoggerFiles: " + l_File.exists());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each tag table has an autoincrement id and a UNIQUE tag column, so a second insert of the
	 * same tag text fails and SQLiteDatabase.insert returns -1 rather than adding a row.
	 */
	private void createTagTable(String p_TableName) {
		StringBuilder l_Sql = new StringBuilder();
		if(mDataBase == null) {
			LogUtil.d(TAG, "mDataBase is null");
		} else {
			l_Sql.append(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s TEXT UNIQUE)"
	    			, quoteIdentifier(p_TableName)
	    			, FIELD_ID
	    			, FIELD_TAG));
			
			mDataBase.execSQL(l_Sql.toString());
		}
	}
	
	/**
	 * Makes a package name usable as a table name, for example "com.my-app" becomes
	 * "com__my___app"; every tag-table lookup must pass the package name through this first.
	 */
	public static String dots2underline(String p_Old) {
		return p_Old.replace(".", "__").replace("-", "___");
	}
	
	/**
	 * Wraps the name in double quotes and doubles any quote inside it, so my"app becomes "my""app"
	 * and the name is read as one identifier in SQL.
	 */
	private static String quoteIdentifier(String p_Name) {
		return "\"" + p_Name.replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * Counts sqlite_master entries of type table with this exact trimmed name; returns false for a
	 * null or empty name, a null database or any query error.
	 */
	private boolean existTable(String p_TableName) {
		boolean bRet = false;
		if(p_TableName != null && !p_TableName.equals("")){
			Cursor l_Cursor = null;
			if(mDataBase == null) {
				LogUtil.d(TAG, "mDataBase is null");
			} else {
				try {
					String sql = "SELECT COUNT(*) AS C FROM sqlite_master WHERE TYPE ='table' AND NAME = ?";
					l_Cursor = mDataBase.rawQuery(sql, new String[]{p_TableName.trim()});
				    if(l_Cursor != null && l_Cursor.moveToNext()){
				         int count = l_Cursor.getInt(0);
				         if(count>0){
				             bRet = true;
				         }
				     }
				} catch (Exception e) {
					LogUtil.d(TAG, "existTable: " + e.toString());
				} finally {
					if (l_Cursor != null) {
						l_Cursor.close();
					}
				}
			}
		}
	    return bRet;
	}
	
	/**
	 * Requires init to have been called, because the first call opens the database from mContext;
	 * DirectoryUtil.init is repeated on every call with the same static Context.
	 */
	public static PushSqliteHelper getInstance() {
		if(m_Instance == null){
			m_Instance = new PushSqliteHelper(mContext);
		}
		
		DirectoryUtil.init(PushSqliteHelper.mContext);
		
		return m_Instance;
	}
	
	/**
	 * 根据包名获取日志文件路径
	 */
	private String getLogFileByPackageName(String p_PackageName) {
		// Reads the loggerfile column of the first row whose package name matches; returns null if
		// there is no row, no database or a query error. A null name is passed as the text "null"
		// by String.valueOf.
		String l_LogFile = null;
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			Cursor l_Cursor = null;
			try {
				String sql = "SELECT * FROM APPS_INFO WHERE packagename LIKE ?";
				l_Cursor = mDataBase.rawQuery(sql, new String[]{String.valueOf(p_PackageName)});
				if(l_Cursor != null) {
					if(l_Cursor.moveToFirst()) {
						l_LogFile = l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_LOGGER_FILE));
					}
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "getLogFileByPackageName: " + e.toString());
			} finally {
				if(l_Cursor != null) {
					l_Cursor.close();
				}
			}
			
			LogUtil.d(TAG, "getLogFileByPackageName: " + (l_LogFile == null ? "null" : l_LogFile));
		}
		return l_LogFile;
	}
	
	/**
	 * Only the first non-null Context is kept; later calls are ignored.
	 */
	public static void init(Context p_Context) {
		if(PushSqliteHelper.mContext == null && p_Context != null){
			PushSqliteHelper.mContext = p_Context;
		}
	}
	
	/**
	 * Runs under one transaction so the app row and its tag table are committed together; returns
	 * true only when no exception was raised before setTransactionSuccessful.
	 */
	private boolean insertApp(PushAppInfo p_AppInfo) {
		LogUtil.d(TAG, "insertApp");
		boolean l_Ret = false;
		if(mDataBase == null) {
			LogUtil.d(TAG, "mDataBase is null");
			return false;
		}
		
		mDataBase.beginTransaction();
		try {
			ContentValues l_ContentValues = new ContentValues();
			
			l_ContentValues.put(FIELD_ACTION, p_AppInfo.getM_AppAction());
			l_ContentValues.put(FIELD_APP_ID, p_AppInfo.getM_AppID());
			l_ContentValues.put(FIELD_APP_SECRET, p_AppInfo.getM_AppSecret());
			l_ContentValues.put(FIELD_APP_KEY, p_AppInfo.getM_AppKey());
			l_ContentValues.put(FIELD_PACKAGE_NAME, p_AppInfo.getM_AppPackageName());
			l_ContentValues.put(FIELD_IS_RECEIVE, p_AppInfo.isM_IsReceive() ? 1 : -1);
			l_ContentValues.put(FIELD_AS_MASTER, p_AppInfo.isM_AsMaster());
			l_ContentValues.put(FIELD_SERVER_IP, p_AppInfo.getM_ServerIp());
			l_ContentValues.put(FIELD_SERVER_PORT, p_AppInfo.getM_ServerPort());
			l_ContentValues.put(FIELD_RECEIVE_PACKAGE,  p_AppInfo.getM_ReceivePackageName());
			l_ContentValues.put(FIELD_CLIENT_ID, p_AppInfo.getM_ClientID());
			// A missing log path gets a new file first, so the stored row always carries the path
			// that createFile set on the info object.
			if(p_AppInfo.getM_LoggerFile() == null) {
				this.createFile(DirectoryUtil.getLoggerFilePath(), p_AppInfo);
			}
			l_ContentValues.put(FIELD_LOGGER_FILE, p_AppInfo.getM_LoggerFile());
			
			mDataBase.insert(TABLE_APPS, null, l_ContentValues);
			
			// The tag table is created here so later tag reads and writes find it, and its
			// creation joins this transaction.
			String l_TableName = dots2underline(p_AppInfo.getM_AppPackageName());
			if(!this.existTable(l_TableName)) {
				this.createTagTable(l_TableName);
			}
			
			mDataBase.setTransactionSuccessful();
			l_Ret = true;
		} catch (Exception e) {
			LogUtil.d(TAG, "insertApp: " + e.toString());
		} finally {
			mDataBase.endTransaction();
		}
		
		return l_Ret;
	}
	
	/**
	 * Adds one tag to the package's tag table, creating the table when absent; a tag already
	 * matched by LIKE is skipped. Returns false for null input or an exception, in which case the
	 * transaction ends without success and is rolled back.
	 */
	private boolean insertTag(String p_TableName, PTag p_Tag) {
		if(p_TableName == null || p_Tag == null || p_Tag.getName() == null) {
			return false;
		}
		
		Cursor l_Cursor = null;
		mDataBase.beginTransaction();
		try {
			String l_TableName = dots2underline(p_TableName);
			if(!this.existTable(l_TableName)) {
				this.createTagTable(l_TableName);
			}
			/**
			 * 查看该标签在表中是否存在
			 */
			l_Cursor = mDataBase.query(quoteIdentifier(l_TableName), new String[]{FIELD_TAG}, FIELD_TAG + " LIKE ?", new String[]{p_Tag.getName()}, null, null, null);
			// No matching row means the tag is new, so it is inserted.
			if(l_Cursor == null || !l_Cursor.moveToFirst()) {
				ContentValues l_ContentValues = new ContentValues();
				l_ContentValues.put(FIELD_TAG, p_Tag.getName());
				
				mDataBase.insert(quoteIdentifier(l_TableName), null, l_ContentValues);
			}

			mDataBase.setTransactionSuccessful();
		} catch (Exception e) {
			LogUtil.d(TAG, "insertTag: " + e.toString());
			// The finally block still runs after this return, closing the cursor and ending the
			// transaction.
			return false;
		} finally {
			if(l_Cursor != null) {
				l_Cursor.close();
			}
			mDataBase.endTransaction();
		}
		return true;
	}
	
	private boolean isExist(String p_FileName) {
		boolean bRet = false;
		if(p_FileName != null) {
			File l_File = new File(p_FileName);
			bRet = l_File.exists();
		}
		return bRet;
	}
	
	/**
	 * Leaves mDataBase null when no helper can be built or getWritableDatabase throws, including a
	 * throw from onUpgrade.
	 */
	private void openDataBaseWritable() {
		if(mDataHelper == null && mContext != null) {
			this.setDataHelper();
		}
		
		if(mDataHelper != null) {
			try {
				mDataBase = mDataHelper.getWritableDatabase();
			} catch (Exception e) {
				LogUtil.e(TAG, e.toString());
			}
		}
	}
	
	/**
	 * The helper is built only when the database path exists and is a directory; otherwise
	 * mDataHelper stays null and the database is never opened.
	 */
	private void setDataHelper() {
		String databasePath = DirectoryUtil.getDatabasePath();
		File databaseFile = new File(databasePath);
		if(databaseFile.exists() && databaseFile.isDirectory()){
			mDataHelper = new PushDataBase(mContext);
		}
	}
	
	public static String underline2dots(String p_Old) {
		return p_Old.replace("__", ".").replace("___", "-");
	}
	
	/**
	 * Overwrites every column except the package name of the rows whose package name matches; the
	 * number of changed rows is only logged.
	 */
	private void updateApp(PushAppInfo p_AppInfo) {
		LogUtil.d(TAG, "updateApp");
		
		int l_Ret = 0;
		if(mDataBase == null) {
			LogUtil.d(TAG, "mDataBase is null");
		} else {
			mDataBase.beginTransaction();
			try {
				ContentValues l_ContentValues = new ContentValues();
				
				l_ContentValues.put(FIELD_ACTION, p_AppInfo.getM_AppAction());
				l_ContentValues.put(FIELD_APP_ID, p_AppInfo.getM_AppID());
				l_ContentValues.put(FIELD_APP_SECRET, p_AppInfo.getM_AppSecret());
				l_ContentValues.put(FIELD_APP_KEY, p_AppInfo.getM_AppKey());
				l_ContentValues.put(FIELD_IS_RECEIVE, p_AppInfo.isM_IsReceive() ? 1 : -1);
				l_ContentValues.put(FIELD_AS_MASTER, p_AppInfo.isM_AsMaster());
				l_ContentValues.put(FIELD_SERVER_IP, p_AppInfo.getM_ServerIp());
				l_ContentValues.put(FIELD_SERVER_PORT, p_AppInfo.getM_ServerPort());
				l_ContentValues.put(FIELD_RECEIVE_PACKAGE, p_AppInfo.getM_ReceivePackageName());
				l_ContentValues.put(FIELD_CLIENT_ID, p_AppInfo.getM_ClientID());
				if(p_AppInfo.getM_LoggerFile() == null) {
					this.createFile(DirectoryUtil.getLoggerFilePath(), p_AppInfo);
				}
				l_ContentValues.put(FIELD_LOGGER_FILE, p_AppInfo.getM_LoggerFile());
				
				// l_Ret keeps 0 when no row matched or the update threw.
				l_Ret = mDataBase.update(TABLE_APPS, l_ContentValues, FIELD_PACKAGE_NAME + " LIKE ?", new String[]{p_AppInfo.getM_AppPackageName()});
				mDataBase.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.d(TAG, "updateApp: " + e.toString());
			} finally {
				mDataBase.endTransaction();
			}
			
			LogUtil.d(TAG, "updateApp result: " + l_Ret);
		}
	}
	
	/**
	 * 删除给定应用原有的数据和标签，然后把给定的数据写入sqlite数据库中。
	 */
	public void cloneData(List<PushAppInfo> p_AppInfoList, Map<String, PTag[]> p_Tags) {
		// Does nothing for a null or empty list; p_Tags must not be null, since containsKey is
		// called on it for every app.
		if(p_AppInfoList == null || p_AppInfoList.size() == 0) {
			return;
		}
		LogUtil.d(TAG, "cloneData");
		
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			// One transaction covers the whole list, so an exception for any app rolls back the
			// changes to every app in it.
			mDataBase.beginTransaction();
			try {
				for(PushAppInfo l_AppInfo : p_AppInfoList) {
					PTag[] l_Tags = null;
					// Apps with no entry in the map still get their tag table emptied below and
					// end with no tags.
					if(p_Tags.containsKey(l_AppInfo.getM_AppPackageName())) {
						l_Tags = p_Tags.get(l_AppInfo.getM_AppPackageName());
					}
					// Deleting before inserting replaces the old row, since the unique package
					// name column would otherwise reject the new one.
					mDataBase.delete(TABLE_APPS, FIELD_PACKAGE_NAME + " LIKE ?", new String[]{l_AppInfo.getM_AppPackageName()});
					
					ContentValues l_ContentValues = new ContentValues();
					
					l_ContentValues.put(FIELD_ACTION, l_AppInfo.getM_AppAction());
					l_ContentValues.put(FIELD_APP_ID, l_AppInfo.getM_AppID());
					l_ContentValues.put(FIELD_APP_SECRET, l_AppInfo.getM_AppSecret());
					l_ContentValues.put(FIELD_APP_KEY, l_AppInfo.getM_AppKey());
					l_ContentValues.put(FIELD_PACKAGE_NAME, l_AppInfo.getM_AppPackageName());
					l_ContentValues.put(FIELD_IS_RECEIVE, l_AppInfo.isM_IsReceive() ? 1 : -1);
					l_ContentValues.put(FIELD_AS_MASTER, l_AppInfo.isM_AsMaster());
					l_ContentValues.put(FIELD_SERVER_IP, l_AppInfo.getM_ServerIp());
					l_ContentValues.put(FIELD_SERVER_PORT, l_AppInfo.getM_ServerPort());
					l_ContentValues.put(FIELD_RECEIVE_PACKAGE, l_AppInfo.getM_ReceivePackageName());
					l_ContentValues.put(FIELD_CLIENT_ID, l_AppInfo.getM_ClientID());
					if(l_AppInfo.getM_LoggerFile() == null) {
						this.createFile(DirectoryUtil.getLoggerFilePath(), l_AppInfo);
					}
					l_ContentValues.put(FIELD_LOGGER_FILE, l_AppInfo.getM_LoggerFile());

					mDataBase.insert(TABLE_APPS, null, l_ContentValues);
					
					String l_TableName = dots2underline(l_AppInfo.getM_AppPackageName());
					if(!this.existTable(l_TableName)) {
						this.createTagTable(l_TableName);
					}
					
					// Clears the old tags even when no new ones are given, so the table ends
					// holding exactly the supplied tags.
					mDataBase.delete(quoteIdentifier(l_TableName), null, null);
					
					if(l_Tags == null || l_Tags.length <= 0) {
						continue;
					}
					
					for(int i = 0; i < l_Tags.length; i++) {
						ContentValues l_ContentValues_Tag = new ContentValues();
						l_ContentValues_Tag.put(FIELD_TAG, l_Tags[i].getName());
						
						// A duplicate name within the array hits the UNIQUE tag column; insert
						// returns -1 and the loop goes on.
						mDataBase.insert(quoteIdentifier(l_TableName), null, l_ContentValues_Tag);
					}
				}
				
				mDataBase.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.d(TAG, "cloneData: " + e.toString());
			} finally {
				mDataBase.endTransaction();
			}
		}
	}
	
	/**
	 * 判断应用是否已存在
	 */
	public boolean exist(String p_PackageName) {
		// Returns true when at least one APPS_INFO row matches the name, and false on no database
		// or a query error.
		boolean l_Ret = false;
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
			return l_Ret;
		}
		
		Cursor l_Cursor = null;
		try {
			l_Cursor = mDataBase.query(TABLE_APPS
					, new String[]{FIELD_PACKAGE_NAME}
					, FIELD_PACKAGE_NAME + " LIKE ?"
					, new String[]{p_PackageName}
					, null, null, null);
			
			if(l_Cursor != null) {
				l_Ret = l_Cursor.moveToFirst();
			}
		} catch (Exception e) {
			LogUtil.d(TAG, "exist:" + e.toString());
		} finally {
			if(l_Cursor != null) {
				l_Cursor.close();
			}
		}
		return l_Ret;
	}
	
	/**
	 * 获取所有应用
	 */
	public List<PushAppInfo> getAllAppInfo() {
		// Returns an empty list, never null, when there is no database or the query fails; rows
		// read before an error are kept.
		List<PushAppInfo> l_Ret = new ArrayList<PushAppInfo>();
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			Cursor l_Cursor = null;
			PushAppInfo l_AppInfo = null;
			try {
				l_Cursor = mDataBase.rawQuery("SELECT * FROM APPS_INFO", null);
				if(l_Cursor != null) {
					while(l_Cursor.moveToNext()) {
						// The isreceive column holds 1 or -1, so "> 0" turns 1 into true and -1
						// into false.
						l_AppInfo = new PushAppInfo(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_CLIENT_ID))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_ID))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_PACKAGE_NAME))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_SECRET))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_KEY))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_LOGGER_FILE))
								, false
								, l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_IS_RECEIVE)) > 0
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_ACTION))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_RECEIVE_PACKAGE)));
						l_AppInfo.setM_ServerIp(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_SERVER_IP)));
						l_AppInfo.setM_ServerPort(l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_SERVER_PORT)));
						
						l_Ret.add(l_AppInfo);
					}
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "getAllAppInfo: " + e.toString());
			} finally {
				if(l_Cursor != null) {
					l_Cursor.close();
				}
			}
			
			LogUtil.d(TAG, "getAllAppInfo: " + l_Ret.size());
		}
		return l_Ret;
	}
	
	/**
	 * 获取除某个应用之外的所有应用信息
	 */
	public List<PushAppInfo> getAllAppInfoExcept(String p_PackageNameExcept) {
		List<PushAppInfo> l_Ret = new ArrayList<PushAppInfo>();
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			Cursor l_Cursor = null;
			PushAppInfo l_AppInfo = null;
			try {
				String sql = "SELECT * FROM " + TABLE_APPS + " WHERE " + FIELD_PACKAGE_NAME + " <> ?";
				// Every row whose package name differs from the argument is returned; a null
				// argument becomes the text "null" and so excludes nothing but a row of that name.
				l_Cursor = mDataBase.rawQuery(sql, new String[]{String.valueOf(p_PackageNameExcept)});
				if(l_Cursor != null) {
					while(l_Cursor.moveToNext()) {
						l_AppInfo = new PushAppInfo(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_CLIENT_ID))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_ID))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_PACKAGE_NAME))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_SECRET))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_KEY))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_LOGGER_FILE))
								, false
								, l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_IS_RECEIVE)) > 0
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_ACTION))
								, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_RECEIVE_PACKAGE)));
						l_AppInfo.setM_ServerIp(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_SERVER_IP)));
						l_AppInfo.setM_ServerPort(l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_SERVER_PORT)));
						
						l_Ret.add(l_AppInfo);
					}
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "getAllAppInfo: " + e.toString());
			} finally {
				if(l_Cursor != null) {
					l_Cursor.close();
				}
			}
			
			LogUtil.d(TAG, "getAllAppInfo: " + l_Ret.size());
		}
		return l_Ret;
	}
	
	/**
	 * 根据包名获取应用
	 */
	public PushAppInfo getAppInfoByPackageName(String p_PackageName) {
		LogUtil.d(TAG, "getAppInfoByPackageName");
		
		PushAppInfo l_Ret = null;
		
		// Returns null at once when StringUtil.isNullOrEmptyWithoutNullString accepts the name,
		// and also when no row matches.
		if(StringUtil.isNullOrEmptyWithoutNullString(p_PackageName)) {
			return l_Ret;
		} else if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
			return l_Ret;
		} else {
			Cursor l_Cursor = null;
			try {
				String sql = "SELECT * FROM APPS_INFO WHERE packagename LIKE ?";
				l_Cursor = mDataBase.rawQuery(sql, new String[]{p_PackageName});
				if(l_Cursor != null && l_Cursor.moveToFirst()) {
					l_Ret = new PushAppInfo(
							l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_CLIENT_ID))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_ID))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_PACKAGE_NAME))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_SECRET))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_APP_KEY))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_LOGGER_FILE))
							, false
							, l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_IS_RECEIVE)) > 0
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_ACTION))
							, l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_RECEIVE_PACKAGE)));
					l_Ret.setM_ServerIp(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_SERVER_IP)));
					l_Ret.setM_ServerPort(l_Cursor.getInt(l_Cursor.getColumnIndex(FIELD_SERVER_PORT)));
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "getAppInfoByPackageName: " + e.toString());
			} finally {
				if(l_Cursor != null) {
					l_Cursor.close();
				}
			}
		}
		return l_Ret;
	}
	
	/**
	 * Returns null for a null package name or a missing database; otherwise returns the array
	 * built by PTag.getArrayFromList, from an empty list when the table had to be created.
	 */
	public PTag[] getTag(String p_PackageName) {
		PTag[] l_Tags = null;
		if(p_PackageName == null) {
			
		} else if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			List<PTag> l_TagsList = new ArrayList<PTag>();
			
			String l_TableName = dots2underline(p_PackageName);
			// Creating the table on a miss means later tag writes for this package find it in
			// place.
			if(!this.existTable(l_TableName)) {
				this.createTagTable(l_TableName);
			} else {
				Cursor l_Cursor = null;
				try {
					String sql = "SELECT * FROM " + quoteIdentifier(l_TableName);
					l_Cursor = mDataBase.rawQuery(sql, null);
					if(l_Cursor != null) {
						while(l_Cursor.moveToNext()) {
							l_TagsList.add(new PTag(l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_TAG))));
						}
					}
				} catch (Exception e) {
					LogUtil.d(TAG, "getTag: " + e.toString());
				} finally {
					if(l_Cursor != null) {
						l_Cursor.close();
					}
				}
			}
			
			l_Tags = PTag.getArrayFromList(l_TagsList);
		}
		return l_Tags;
	}
	
	/**
	 * Each tag goes through the single-tag insertTag in its own transaction, so tags added before
	 * a failure stay stored.
	 */
	public void insertTag(String p_PackageName, PTag[] p_Tags) {
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			try {
				// A null array throws here; the exception is caught below and only logged.
				for(PTag l_Tag : p_Tags) {
					this.insertTag(p_PackageName, l_Tag);
				}
			} catch (Exception e) {
				LogUtil.d(TAG, "insertTag: " + e.toString());
			}
		}
	}
	
	/**
	 * Returns the number of APPS_INFO rows deleted, or -1 when there is no database or an
	 * exception occurred.
	 */
	public int removeApp(String p_PackageName) {
		LogUtil.d(TAG, "removeApp");
		int l_Ret = -1;
		
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			mDataBase.beginTransaction();
			try {
				// The log file is deleted before the database work, and a later rollback does not
				// bring it back.
				String l_LogFile = this.getLogFileByPackageName(p_PackageName);
				if(!StringUtil.isNullOrEmpty(l_LogFile)) {
					DirectoryUtil.deleteFile(l_LogFile);
				}
				
				String l_TableName = dots2underline(p_PackageName);
				// The tag table's rows are removed but the table itself is kept.
				if(!StringUtil.isNullOrEmptyWithoutNullString(l_TableName) && this.existTable(l_TableName)) {
					mDataBase.delete(quoteIdentifier(l_TableName), null, null);
				}
				
				l_Ret = mDataBase.delete(TABLE_APPS, FIELD_PACKAGE_NAME + " LIKE ?", new String[]{p_PackageName});
				mDataBase.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.d(TAG, "removeApp: " + e.toString());
			} finally {
				mDataBase.endTransaction();
			}
			
			LogUtil.d(TAG, "removeApp result: " + l_Ret);
		}
		return l_Ret;
	}
	
	/**
	 * Removes the tags matching p_Tag's name by LIKE; a null p_Tag throws inside the try and is
	 * only logged.
	 */
	public void removeTag(String p_PackageName, PTag p_Tag) {
		if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			mDataBase.beginTransaction();
			try {
				String l_TableName = dots2underline(p_PackageName);
				if(this.existTable(l_TableName)) {
					mDataBase.delete(quoteIdentifier(l_TableName), FIELD_TAG + " LIKE ?", new String[]{p_Tag.getName()});
				}
				mDataBase.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.d(TAG, "removeTag: " + e.toString());
			} finally {
				mDataBase.endTransaction();
			}
		}
	}
	
	/**
	 * Stores 1 for true and -1 for false, matching the "> 0" test used when rows are read back.
	 */
	public void setReceive(String p_PackageName, boolean p_Flag) {
		if(p_PackageName == null) {
			
		} else if(mDataBase == null) {
			LogUtil.d(TAG, "db is null");
		} else {
			mDataBase.beginTransaction();
			try {
				ContentValues l_ContentValues = new ContentValues();
				l_ContentValues.put(FIELD_IS_RECEIVE, p_Flag ? 1 : -1);
				
				mDataBase.update(TABLE_APPS, l_ContentValues, FIELD_PACKAGE_NAME + " LIKE ?", new String[]{p_PackageName});
				mDataBase.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.d(TAG, "setReceive: " + e.toString());
			} finally {
				mDataBase.endTransaction();
			}
		}
	}
	
	/**
	 * Chooses update when a row with this package name exists, else insert; the check and the
	 * write run in separate transactions.
	 */
	public void updateOrInsertApp(PushAppInfo p_AppInfo) {
		if(p_AppInfo != null) {
			/**
			 * update or insert
			 */
			if(this.exist(p_AppInfo.getM_AppPackageName())) {
				this.updateApp(p_AppInfo);
			} else {
				this.insertApp(p_AppInfo);
			}
		}
	}
	
	/**
	 * Opens the database file inside the directory returned by DirectoryUtil.getDatabasePath; only
	 * the APPS_INFO table is created or upgraded here, while tag tables are created on demand by
	 * the outer class.
	 */
	class PushDataBase extends SQLiteOpenHelper {

		public PushDataBase(Context p_Context) {
			super(p_Context, DirectoryUtil.getDatabasePath() + File.separator + "pp_push_msg.db", null, DATABASE_VERSION);
		}

		/**
		 * Errors are logged and the transaction ends without success, which leaves the database
		 * with no APPS_INFO table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder l_Sql = new StringBuilder();
			db.beginTransaction();
			try {
			    // packagename is UNIQUE, which is why cloneData deletes a row before inserting it
			    // again, and isreceive and serverport are the two INTEGER columns besides the id.
			    l_Sql.append(String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, %s TEXT"
			    		+ ", %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT UNIQUE, %s INTEGER"
			    		+ ", %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT)"
			    		, TABLE_APPS
			    		, FIELD_ID
			    		, FIELD_ACTION
			    		, FIELD_RECEIVE_PACKAGE
			    		, FIELD_APP_ID
			    		, FIELD_APP_SECRET
			    		, FIELD_APP_KEY
			    		, FIELD_PACKAGE_NAME
			    		, FIELD_IS_RECEIVE
			    		, FIELD_LOGGER_FILE
			    		, FIELD_AS_MASTER
			    		, FIELD_SERVER_IP
			    		, FIELD_SERVER_PORT
			    		, FIELD_RESERVE
			    		, FIELD_CLIENT_ID));
			    
			    db.execSQL(l_Sql.toString());
				
				db.setTransactionSuccessful();
			} catch (Exception e) {
				LogUtil.e(TAG, "onCreate : " + e.toString());
			} finally {
				db.endTransaction();
			}
		}

		/**
		 * Upgrading from any older version is destructive: the log files named in APPS_INFO are
		 * deleted, the table is dropped and then recreated empty by onCreate, while the
		 * per-package tag tables are left as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Cursor l_Cursor = null;
			db.beginTransaction();
			try {
				l_Cursor = db.rawQuery("SELECT * FROM " + TABLE_APPS, null);
				while(l_Cursor.moveToNext()) {
					String l_FileName = l_Cursor.getString(l_Cursor.getColumnIndex(FIELD_LOGGER_FILE));
					if(!StringUtil.isNullOrEmpty(l_FileName)) {
						DirectoryUtil.deleteFile(l_FileName);
					}
				}
				// No catch here, so a failure ends the transaction unsuccessfully, the exception
				// leaves this method before onCreate, and openDataBaseWritable then keeps
				// mDataBase null.
				db.execSQL("DROP TABLE " + TABLE_APPS);
				
				db.setTransactionSuccessful();
			} finally {
				if(l_Cursor != null) {
					l_Cursor.close();
				}
				
				db.endTransaction();
			}
			
			// Runs after the drop has been committed, rebuilding APPS_INFO with the current
			// schema.
			this.onCreate(db);
		}
		
	}
}
