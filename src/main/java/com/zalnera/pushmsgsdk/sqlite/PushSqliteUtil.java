/*
 * SQLite store for push tags, with one table per PushInfo inside a database named pushMsg_sdk.
 * Each client's table name comes from its clientID through dots2underline, then gets quoted.
 * insertInfo must create that table before insertTag, which checks tableIsExist and adds nothing
 * otherwise. Every method opens the database, does one operation and closes it again, so no
 * connection is held between calls.
 */
package com.zalnera.pushmsgsdk.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.pushmsgsdk.PushInfo;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作 appInfo 数据库，删除，增加 tag等
 */
public class PushSqliteUtil extends SQLiteOpenHelper
{
	private static final String TAG = PushSqliteUtil.class.getSimpleName();

	/** 表名 */
	private static final String TABLE_NAME = "pushMsg_sdk";

	/** 数据库的版本 */
	private static final int VERSION = 1;

	/***
	 * 构造函数
	 * 
	 * @param context
	 */
	public PushSqliteUtil(Context context)
	{
		// TABLE_NAME serves as the database file name; the actual tables are per client.
		super(context, TABLE_NAME, null, VERSION);
	}

	/***
	 * 构造函数
	 * 
	 * @param context
	 * @param version
	 *            数据库版本号
	 */
	public PushSqliteUtil(Context context, int version)
	{
		super(context, TABLE_NAME, null, version);
	}

	/***
	 * 构造函数
	 * 
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public PushSqliteUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	/**
	 * Maps a client ID to a table-name form: "." becomes "_" and "-" becomes "__", so "com.a-b"
	 * turns into "com_a__b".
	 */
	public static String dots2underline(String name)
	{
		String str = name.replace(".", "_");
		str = str.replace("-", "__");
		return str;
	}

	private static String quotedTableName(PushInfo info)
	{
		// Wraps the converted name in double quotes and doubles any quote inside, so the name can
		// be spliced into SQL text.
		return "\"" + dots2underline(info.clientID).replace("\"", "\"\"") + "\"";
	}

	public static String underline2dots(String name)
	{
		// "__" is replaced before "_" so that dashes come back: "com_a__b" gives "com_a-b", then
		// "com.a-b". In the other order "__" would become "..".
		String str = name.replace("__", "-");
		str = str.replace("_", ".");
		return str;

	}

	/**
	 * 删除指定的 tag
	 * 
	 * @param info
	 *            appinfo 实体
	 * @return long 删除的行数，数据库未打开时为 -1
	 */
	public long deleteTag(PushInfo info, PTag tag)
	{
		long result = -1;
		SQLiteDatabase db = this.getWritableDatabase();

		// 如果数据库打开成功
		if (db.isOpen())
		{
			// Deletes by exact tag name; the count is 0 when the tag was absent.
			result = db.delete(quotedTableName(info), "tag=?", new String[]
			{ tag.getName() });
		}

		db.close();
		return result;
	}

	/**
	 * 获得 tag
	 * 
	 * @param info
	 * @return
	 */
	public List<PTag> getTag(PushInfo info)
	{
		// 结果列表
		List<PTag> tagsList = new ArrayList<PTag>();
		SQLiteDatabase db = this.getReadableDatabase();

		// Table names cannot be bound as parameters, so the quoted name goes into the SQL text.
		String sql = "SELECT * FROM " + quotedTableName(info);
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext())
		{
			PTag appTag = new PTag(cursor.getString(cursor.getColumnIndex("tag")));
			tagsList.add(appTag);
		}

		cursor.close();
		db.close();
		return tagsList;
	}

	/**
	 * 为 info 创建存放 tag 的表
	 * 
	 * @param info
	 *            需要插入数据库的info
	 * @return true: 表示创建成功
	 */
	public boolean insertInfo(PushInfo info)
	{
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		try
		{
			LogUtil.d(TAG, "dots2underline(info.clientID)" + dots2underline(info.clientID));
			// Set before execSQL, so it stays true only when the CREATE does not throw; it is
			// false, for example, when the table already exists.
			result = true;
			// The unique constraint on tag keeps one row per tag name.
			db.execSQL("create table " + quotedTableName(info) + "(" + "_id integer primary key autoincrement,"
					+ "tag" + " text unique)");
		}
		catch (SQLException e)
		{
			result = false;
			e.printStackTrace();
		}
		db.close();
		return result;
	}

	/**
	 * 添加一个 tag
	 * 
	 * @param info
	 *            PushInfo 要插入标签
	 * @param tag
	 *            PTag tag的名称和id
	 * @return tag的 id 如果 不存在返回的id大于0，如果已经存在则返回负值
	 */
	public long insertTag(PushInfo info, PTag tag)
	{
		// 标签id
		long result = -1;

		// Without the client's table nothing is inserted and -1 is returned.
		if (tableIsExist(info))
		{
			SQLiteDatabase db = this.getWritableDatabase();

			if (db.isOpen())
			{
				ContentValues cv = new ContentValues();
				cv.put("tag", tag.getName());

				// SQLiteDatabase.insert returns -1 when the row is rejected, for example a tag
				// already present under the unique constraint.
				result = db.insert(quotedTableName(info), null, cv);
			}
			db.close();
		}

		return result;
	}

	/**
	 * 插入 tag
	 * 
	 * @param tags
	 *            要插入的 tag
	 */
	public void insertTag(PushInfo info, PTag[] tags)
	{
		// Each insert's result is discarded, so duplicates and a missing table are skipped
		// silently.
		for (PTag tag : tags)
		{
			insertTag(info, tag);
		}
	}

	/**
	 * Nothing is created here, since insertInfo makes the tables per client.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public boolean tableIsExist(PushInfo info)
	{
		boolean flag = false;
		SQLiteDatabase db = null;

		try
		{
			db = this.getReadableDatabase();
			String tableCountSql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
			// sqlite_master stores the unquoted name, so the converted clientID is bound directly
			// here.
			Cursor rs = db.rawQuery(tableCountSql, new String[]
			{ dots2underline(info.clientID) });

			if (rs.moveToNext())
			{
				int count = rs.getInt(0);
				if (count > 0)
				{
					flag = true;
					LogUtil.d(TAG, "tableisexist");
				}
			}
			rs.close();

		}
		catch (Exception e)
		{
			// Any query failure is reported as the table not existing.
			flag = false;
		}
		db.close();

		return flag;
	}

}
