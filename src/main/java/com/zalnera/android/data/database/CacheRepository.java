/*
 * Caches recommendation navs, their item lists and channel groups in local SQLite tables, and
 * maintains that schema across app versions. The static methods build, upgrade and drop the tables
 * on a raw SQLiteDatabase handed in by the helper. The instance methods use the singleton
 * DatabaseHelper to read rows back into model objects and to write them. Reads are two-level:
 * parent rows are loaded first, then each parent's children are queried, and parents with no
 * children are dropped. Numbers are stored as TEXT and parsed back with ParseUtil on read.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.model.ChannelEntry;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class CacheRepository {

	/**
	 * Shared singleton helper that supplies the writable database for every query and save in this
	 * class.
	 */
	private DatabaseHelper dbHelper;
	/**
	 * Application context, kept so that updateChannelDisplay can fetch the helper singleton again.
	 */
	private Context appContext;
    
	/**
	 * Takes the application context from the given context for both the field and the helper, so
	 * no reference to the passed context itself is kept.
	 */
	public CacheRepository(Context context) {
		appContext = context.getApplicationContext();
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * Sets lasttime on every row of cache_recommend_nav, since the where clause is null. Returns
	 * the number of rows changed, or -1 if the update threw.
	 */
	public static int updateNavLasttime(SQLiteDatabase db,long newTime){
		int result = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("lasttime", newTime);
			result = db.update("cache_recommend_nav", values, null, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}
	
	/**
	 * Returns the account's coolStatus as a string, or "0" when AccountDatabase holds no WayInfo.
	 * The result is meant for the user_level filter columns.
	 */
	public static final String getUserLevel(Context ctx) {
		String userLevel = "0";
		WayInfo w = AccountDatabase.getInstance(ctx).getWayInfo();
		if (w != null) {
			userLevel = "" + w.coolStatus;
		}
		return userLevel;
	}
	
	/**
	 * Reads cache_recommend_list rows matching all three keys and rebuilds a ChannelInfo from
	 * each. A null navId is matched as an empty string. On any exception the error is logged and
	 * the rows read so far are returned, so callers never get null.
	 */
	private ArrayList<ChannelInfo> queryRecommendList(String navId, String platform, String userLevel) {
		ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query("cache_recommend_list", null,
							"navid=? AND platform=? AND user_level=?",
					new String[] { (navId == null ? "" : navId),platform,userLevel}, null, null,null);
			
			// Column indexes are resolved once before the loop. getColumnIndexOrThrow fails fast
			// if an older table lacks a column added by upgradeTables.
			int index_vid = cursor.getColumnIndexOrThrow("vid");
			int index_title = cursor.getColumnIndexOrThrow("title");
			int index_imgurl = cursor.getColumnIndexOrThrow("imgurl");
			int index_sloturl = cursor.getColumnIndexOrThrow("sloturl");
			int index_pv = cursor.getColumnIndexOrThrow("pv");
			int index_recType = cursor.getColumnIndexOrThrow("recType");
			int index_recTypeInfo = cursor.getColumnIndexOrThrow("recTypeInfo");
			
			int index_subtitle = cursor.getColumnIndexOrThrow("subtitle");
			int index_flagurl = cursor.getColumnIndexOrThrow("flagurl");
			int index_vtype = cursor.getColumnIndexOrThrow("vtype");
			
			int index_recid = cursor.getColumnIndexOrThrow("recid");
			int index_icon = cursor.getColumnIndexOrThrow("recIcon");
			
			while (cursor.moveToNext()) {
				ChannelInfo info = new ChannelInfo();
				// vid, pv and recType are stored as TEXT by saveRecommendNavs, so they are parsed
				// back to numbers here.
				info.setVid(ParseUtil.parseInt(cursor.getString(index_vid)));
				info.setTitle(cursor.getString(index_title));
				info.setImgurl(cursor.getString(index_imgurl));
				info.setSloturl(cursor.getString(index_sloturl));
				info.setPv(ParseUtil.parseLong(cursor.getString(index_pv)));
				info.setRecType(ParseUtil.parseInt(cursor.getString(index_recType)));
				info.setRecTypeInfo(cursor.getString(index_recTypeInfo));
				
				info.setSubtitle(cursor.getString(index_subtitle));
				info.setFlagurl(cursor.getString(index_flagurl));
				info.setVtype(cursor.getString(index_vtype));
				
				info.recid = cursor.getString(index_recid);
				info.recIcon = cursor.getString(index_icon);
				
				result.add(info);

			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			// Closing is wrapped separately, so a failure while closing is only logged and the
			// result is still returned.
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		return result;
	}
	
	/**
	 * Fresh-install path. It builds the whole current schema in one step.
	 */
	public static void createTables(SQLiteDatabase db){
    	createCacheTables(db);
    }
    
    /**
     * Brings an existing schema from version oldV up to the current one. Below 612 it only creates
     * missing tables. From 612 on, each block applies when oldV is below its threshold, so the
     * blocks add up. For example, oldV 616 skips the 613–616 blocks and runs the 618 and 621
     * blocks in order. newV is not read.
     */
    public static void upgradeTables(SQLiteDatabase db,int oldV, int newV){
    	if (oldV < 612) {
    		createCacheTables(db);
		}else{
			//新增表cache_tip_api
			if (oldV < 613) {
				createTipApiTable(db);
			}
			//清除图片缓存表
			if (oldV < 614) {
				clearImageCache(db);
			}
			//表cache_cover_list,cache_recommend_nav,cache_recommend_list加platform、user_level字段
			if (oldV < 615) {
				//cache_cover_list表
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN platform TEXT");
				// ALTER TABLE ADD COLUMN can run only once per column. These steps depend on the
				// version check to avoid running twice on the same database.
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN user_level TEXT");
				
				//cache_recommend_nav表
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN platform TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN user_level TEXT");
				
				//cache_recommend_list表
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN platform TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN user_level TEXT");
			}
			//表cache_cover_list，cache_types加recType、recTypeInfo字段
			if (oldV < 616) {
				//cache_cover_list表
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recType TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recTypeInfo TEXT");
				
				//cache_types，标签
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recType TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN recTypeInfo TEXT");
			}
			// Adds lasttime before the 621 block resets it. An upgrade from below 618 needs this
			// order.
			if (oldV < 618) {
				//cache_recommend_nav加 clickid、clickname、imgtype、lasttime
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickid TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clickname TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN imgtype TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN lasttime TEXT");
				
				//给cache_recommend_list加推荐位类型
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recType TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recTypeInfo TEXT");
			}
			if(oldV < 621){
				//封面表
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recid TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_cover_list ADD COLUMN recIcon TEXT");
				
				//recommend_nav加 clicktype
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_nav ADD COLUMN clicktype TEXT");
				
				//给cache_recommend_list加推荐位id和icon，subtitle，flagurl，vtype
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recid TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN recIcon TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN subtitle TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN flagurl TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_recommend_list ADD COLUMN vtype TEXT");
				
				//类型表cache_types加 imgtype、editable、lasttime、user_level、platform
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN imgtype INTEGER");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN editable INTEGER");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN lasttime TEXT");
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN user_level TEXT");
				// A channel table created here already has all of its current columns, so no later
				// ALTER is needed for it.
				DatabaseHelper.execSql(db, "ALTER TABLE cache_types ADD COLUMN platform TEXT");
				

				//创建cache_channels表
				createChannelsTable(db);
				
				//重置cache_recommend_nav的lasttime
				updateNavLasttime(db, 0);
			}
		}
	}
    
    

	/**
	 * Drops the same thirteen tables that createCacheTables creates. IF EXISTS lets it run on a
	 * partial schema. If one drop throws, the drops after it in the block are skipped.
	 */
	public static void dropAllTables(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_cover_list");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_nav");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_recommend_list");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_hot_keywords");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_image");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_types");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_mtbu_msg");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_dimension_tag");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_multitags");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_treelefts");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_channels");
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS cache_tip_api");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	//清除图片缓存
	private static void clearImageCache(SQLiteDatabase db) {
		try {
			// Passing a null where clause deletes every row, leaving the table in place but empty.
			db.delete("cache_image", null, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
	}
	
	
	/*
	 * 创建cache_tip_api表
	 * */
	private static void createTipApiTable(SQLiteDatabase db) {
		try {
			// IF NOT EXISTS makes this a no-op when the table exists, so both the fresh-install
			// path and the 613 upgrade can call it.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_tip_api ("
					+ "_id integer primary key autoincrement, "
					+ "user_name_request TEXT,"
					+ "tip_num TEXT,"
					+ "flag TEXT, "
					+ "message TEXT,"
					+ "id TEXT, "
					+ "tip__type TEXT, "
					+ "title TEXT, "
					+ "pic__path TEXT,"
					+ "url TEXT,"
					+ "description TEXT, "//描述信息
					+ "username TEXT,"
					+ "expire__time TEXT, "
					+ "is__deleted TEXT, "
					
					+ "create__time TEXT, "
					
					+ "update__time TEXT,"
					+ "extern TEXT,"
					+ "tip__manage__id TEXT,"

					+ "tip_is_read TEXT"//是否阅读过
					+ ");");
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Creates every cache table with its full current column set. All statements share one try, so
	 * a failure stops the remaining statements in that block. The tip and channel tables are
	 * created outside the try and are still attempted.
	 */
	private static void createCacheTables(SQLiteDatabase db){
		try{
			// Cover list table. Its platform, user_level, recType, recTypeInfo, recid and recIcon
			// columns match the ones upgradeTables adds in its 615, 616 and 621 blocks.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_cover_list ("
					 + "_id integer primary key autoincrement, "
					 + "nav_id TEXT,"
					 + "vid TEXT, "
					 + "title TEXT,"
					 + "note TEXT, "
					 + "cover_imgurl TEXT, "
					 + "vtype TEXT, "
					 + "vt TEXT, "
					 
					 + "platform TEXT, "
					 + "user_level TEXT,"
					 
					 + "recType TEXT, "
					 + "recTypeInfo TEXT, "
					 + "recid TEXT, "
					 + "recIcon TEXT "
					 + ");");

			// Recommendation nav table. Each row's navid links it to the cache_recommend_list rows
			// that share that navid.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_recommend_nav ("
					 + "_id integer primary key autoincrement, "
					 + "navid TEXT,"
					 + "name TEXT, "
					 + "image TEXT, "
					 
					 + "platform TEXT, "
					 + "user_level TEXT, "
					 + "clickid TEXT, "
					 + "clickname TEXT, "
					 + "imgtype TEXT, "
					 + "lasttime TEXT, "
					 + "clicktype TEXT "
					 + ");");
			
			// Recommendation item table. It is filtered by navid, platform and user_level in
			// queryRecommendList.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_recommend_list ("
					 + "_id integer primary key autoincrement, "
					 + "navid TEXT,"
					 + "vid TEXT, "
					 + "title TEXT, "
					 + "imgurl TEXT, "
					 + "sloturl TEXT, "
					 + "pv TEXT, "
					 
					 + "platform TEXT, "
					 + "user_level TEXT, "
					 
					 + "recType TEXT, "
					 + "recTypeInfo TEXT, "
					 
					 + "subtitle TEXT, "
					 + "flagurl TEXT, "
					 + "vtype TEXT, "
					 
					 + "recid TEXT, "
					 + "recIcon TEXT "
					 + ");");

			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_hot_keywords ("
					 + "_id integer primary key autoincrement, "
					 + "keyword TEXT,"
					 + "count TEXT, "
					 + "type TEXT "
					 + ");");
			
			// Image cache rows. clearImageCache empties this table during the 614 upgrade.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_image ("
					 + "_id integer primary key autoincrement, "
					 + "url TEXT, "
					 + "data TEXT, "
					 + "time INTEGER" + ");");
			
			
			// Channel group table. queryCacheTypes reads it without any platform or user_level
			// filter.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_types (" + "_id integer primary key autoincrement, "
					+ "tid TEXT, " + "name TEXT, "
					+ "image TEXT, " 
					+ "recType TEXT, " 
					+ "recTypeInfo TEXT, "
					
					+ "imgtype INTEGER, "
					+ "editable INTEGER, " 
					+ "platform TEXT, " 
					+ "user_level TEXT," 
					+ "lasttime TEXT"
					+ ");");

			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_mtbu_msg (" + 
					"_id integer primary key autoincrement, " + "type TEXT, " + 
					"content TEXT  " + ");");
			
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_dimension (" + 
					"_id integer primary key autoincrement, " +
					"type TEXT, " + 
					"id TEXT, "+
					"title TEXT, " + 
					"default_tag TEXT, " + 
					"can_tag_delete TEXT  " + ");");
			
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_dimension_tag (" + 
					"_id integer primary key autoincrement, " +
					"type TEXT, " + 
					"father TEXT, "+
					"id TEXT, " +
					"title TEXT, "+
					"param TEXT  " + ");");
			
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_multitags (" + 
					"_id integer primary key autoincrement, " +
					"type TEXT, " + 
					"dimension TEXT, "+
					"title TEXT  " + ");");
			
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_treelefts (" + 
					"_id integer primary key autoincrement, " +
					"type TEXT, " + 
					"tlid TEXT, " + 
					"name TEXT, "+
					"father_tlid TEXT  " + ");");
			
		}catch(Exception e){
			LogUtils.error(e.toString());
		}

		// Called last, after the other tables, whether or not the block above succeeded.
		createTipApiTable(db);
		createChannelsTable(db);
	}
	
	/**
	 * 创建cache_channels表
	 * @param db
	 */
	private static void createChannelsTable(SQLiteDatabase db){
		try{
			// Channel table, keyed for reads by tid. updateChannelDisplay addresses a single
			// channel by tid together with cid.
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS cache_channels ("
					+ "_id integer primary key autoincrement, " 
					+ "tid TEXT, " 
					
					+ "cid TEXT, "
					+ "title TEXT, " 
					+ "img TEXT, " 
					+ "type INTEGER, "
					+ "tInfo TEXT, "
					+ "platform TEXT, "//平台
					+ "user_level TEXT,"
					
					+ "clickType TEXT, " //点击类型
					+ "display INTEGER, "//是否显示出来
					+ "editable INTEGER, " //是否可编辑
					+ "rec_id TEXT "
					+ ");");
		} catch(Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Loads every cache_types row as a ChannelGroup, then runs one queryChannels call per group.
	 * Only groups that end up with at least one channel are returned. An empty table or a read
	 * failure yields an empty list.
	 */
	public ArrayList<ChannelGroup> queryCacheTypes() {
		ArrayList<ChannelGroup> result = new ArrayList<ChannelGroup>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query("cache_types", null,
					null, null, null, null, null);
			int index_tid = cursor.getColumnIndexOrThrow("tid");
			int index_name = cursor.getColumnIndexOrThrow("name");
			int index_imgtype = cursor.getColumnIndexOrThrow("imgtype");
			int index_editable = cursor.getColumnIndexOrThrow("editable");

			while (cursor.moveToNext()) {
				ChannelGroup item = new ChannelGroup();
				item.setName(cursor.getString(index_tid));
				item.setCode(cursor.getString(index_name));
				// imgtype and editable are carried in the pageNo and totalCount fields after
				// parsing.
				item.setPageNo(ParseUtil.parseInt(cursor.getString(index_imgtype)));
				item.setTotalCount(ParseUtil.parseInt(cursor.getString(index_editable)));
				result.add(item);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		// Children are loaded after the cursor is closed, so only one cursor is open at a time.
		// This costs one extra query per group.
		for (ChannelGroup type : result) {
			type.items = queryChannels(type.getName());
		}
		ArrayList<ChannelGroup> temp = new ArrayList<ChannelGroup>();
		for (ChannelGroup type : result) {
			if(type.items != null && !type.items.isEmpty()){
				temp.add(type);
			}
		}
		return temp;
	} 
	
	/**
	 * Returns the channels whose tid matches, with a null tid matched as an empty string. Errors
	 * are logged and the rows read so far are returned.
	 */
	public ArrayList<ChannelEntry> queryChannels(String tid) {
		ArrayList<ChannelEntry> result = new ArrayList<ChannelEntry>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query("cache_channels", 
					null,
					"tid=? " , 
					
					new String[] { 
					(tid == null ? "" : tid) , 
					}, null, null,null);
			
			int index_cid = cursor.getColumnIndexOrThrow("cid");
			int index_title = cursor.getColumnIndexOrThrow("title");
			int index_img = cursor.getColumnIndexOrThrow("img");
			int index_type = cursor.getColumnIndexOrThrow("type");
			int index_tInfo = cursor.getColumnIndexOrThrow("tInfo");
			int index_clickType = cursor.getColumnIndexOrThrow("clickType");
			
			int index_display = cursor.getColumnIndexOrThrow("display");
			int index_editable = cursor.getColumnIndexOrThrow("editable");
			
			int index_rec_id = cursor.getColumnIndexOrThrow("rec_id");
			
			while (cursor.moveToNext()) {
				ChannelEntry info = new ChannelEntry();
				info.setId(cursor.getString(index_cid));
				info.setTitle(cursor.getString(index_title));
				
				info.setImageUrl(cursor.getString(index_img));
				// type, display and editable are parsed from their stored values into sortOrder,
				// count and viewCount. tInfo, clickType and rec_id go into summary, tags and
				// coverUrl.
				info.setSortOrder(ParseUtil.parseInt(cursor.getString(index_type)));
				
				info.setSummary(cursor.getString(index_tInfo));
				info.setTags(cursor.getString(index_clickType));
				info.setCount(ParseUtil.parseInt(cursor.getString(index_display)));
				
				info.setViewCount(ParseUtil.parseInt(cursor.getString(index_editable)));
				info.setCoverUrl(cursor.getString(index_rec_id));
				
				result.add(info);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

		}
		return result;
	}
	
	/**
	 * Loads the navs for one platform and user level, attaches each nav's item list, and keeps
	 * only the navs with at least one item.
	 */
	public ArrayList<ProgramInfo> queryRecommendNavs(String platform,String user_level) {
		ArrayList<ProgramInfo> result = new ArrayList<ProgramInfo>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query("cache_recommend_nav", null, 
					"platform=? AND user_level=?", 
					new String[]{platform,user_level}, 
					null, null, null);
			int index_navid = cursor.getColumnIndexOrThrow("navid");
			int index_name = cursor.getColumnIndexOrThrow("name");
			
			int index_clickid = cursor.getColumnIndexOrThrow("clickid");
			int index_clickname = cursor.getColumnIndexOrThrow("clickname");
			int index_imgtype = cursor.getColumnIndexOrThrow("imgtype");
			
			int index_lasttime = cursor.getColumnIndexOrThrow("lasttime");
			int index_clicktype = cursor.getColumnIndexOrThrow("clicktype");
			
			while (cursor.moveToNext()) {
				ProgramInfo info = new ProgramInfo();
				info.setStatus(ParseUtil.parseInt(cursor.getString(index_navid)));
				info.setName(cursor.getString(index_name));
				
				info.setExtra(cursor.getString(index_clickid));
				info.setUrl(cursor.getString(index_clickname));
				info.setTotal(ParseUtil.parseInt(cursor.getString(index_imgtype)));
				
				// The millisecond timestamp written by saveRecommendNavs comes back as the nav's
				// update time.
				info.setUpdateTime(ParseUtil.parseLong(cursor.getString(index_lasttime)));
				info.setNote(cursor.getString(index_clicktype));
				
				result.add(info);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}
		// The same platform and user_level are applied to the child rows, so items saved under
		// another level are not attached.
		for (ProgramInfo type : result) {
			type.channels = queryRecommendList(type.getStatus()+"",platform,user_level);
		}
		ArrayList<ProgramInfo> temp = new ArrayList<ProgramInfo>();
		for (ProgramInfo type : result) {
			if(type.channels != null && !type.channels.isEmpty()){
				temp.add(type);
			}
		}
		return temp;
	}
	
	/**
	 * Writes the display flag for the one channel that matches both tid and cid. Errors are only
	 * logged.
	 */
	public void updateChannelDisplay(String tid,String cid,int display){
		try {
			ContentValues values = new ContentValues();
			values.put("display", display);
			String whereClause = "tid=? AND cid=?";
			String[] whereArgs = new String[]{tid,cid};
			DatabaseHelper.getInstance(appContext).update2("cache_channels", values, whereClause, whereArgs);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	/*
	所有组、所有组内的频道
	 */
	public void saveRecommendNavs(ArrayList<ProgramInfo> navs,String platform,String user_level) {
		// A null or empty input returns early, before anything is deleted, so the existing cache
		// is kept.
		if (navs == null || navs.isEmpty()){
			return;
		}
		LogUtils.error("------recommend insert begin");
		long t = System.currentTimeMillis();
		SQLiteDatabase db = null;
		// The class-level lock serialises saves from every instance within the process, so two
		// saves cannot interleave their delete-and-insert sequences.
		synchronized (CacheRepository.class) {
			try {
				db = dbHelper.getWritableDatabase();
				// Every delete and insert below runs in one transaction. If any step throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back the whole
				// batch, including the deletes.
				db.beginTransaction();
				// Removes every nav row, whatever its platform or user_level, before the new set
				// is written.
				db.delete("cache_recommend_nav", null, null);//所有组,删每项
				for (ProgramInfo nav : navs) {
					if (nav != null) {
						// The same timestamp t is written into each nav object passed in and into
						// its lasttime column. This changes the caller's objects.
						nav.setUpdateTime(t);
						ContentValues values = new ContentValues();
						//每组navid
						values.put("navid", "" + nav.getStatus());
						values.put("name", nav.getName());
						values.put("platform", platform);
						values.put("user_level", user_level);
						
						values.put("clickid", nav.getExtra());
						values.put("clickname", nav.getUrl());
						values.put("imgtype", ""+nav.getTotal());
						
						values.put("lasttime", ""+t);
						values.put("clicktype", nav.getNote());
						
						db.insert("cache_recommend_nav", null, values);

						if (nav.channels != null) {
							// Item rows are replaced only for navs with a non-null list, matched
							// on navid alone. A nav whose list is null keeps its old item rows.
							db.delete("cache_recommend_list", "navid=? ", new String[] { "" + nav.getStatus() });
							for (ChannelInfo channel : nav.channels) {
								if (channel != null) {
									ContentValues channelValues = new ContentValues();

									// Items are tied to their nav by the same status text written
									// into the nav row, so queryRecommendNavs can find them again.
									channelValues.put("navid", "" + nav.getStatus());
									channelValues.put("vid", "" + channel.getVid());
									channelValues.put("title", channel
											.getTitle());
									channelValues.put("imgurl", channel
											.getImgurl());
									channelValues.put("sloturl", channel.getSloturl());
									channelValues.put("pv", "" + channel.getPv());
									
									channelValues.put("platform", platform);
									channelValues.put("user_level", user_level);
									
									channelValues.put("recType", ""+channel.getRecType());
									channelValues.put("recTypeInfo", channel.getRecTypeInfo());
									
									channelValues.put("subtitle", channel.getSubtitle());
									channelValues.put("flagurl", channel.getFlagurl());
									channelValues.put("vtype", channel.getVtype());
									
									//推荐位id和icon
									channelValues.put("recid", channel.recid);
									channelValues.put("recIcon", channel.recIcon);
									
									db.insert("cache_recommend_list",
											null, channelValues);
								}
							}
						}
					}
				}
				db.setTransactionSuccessful();
				LogUtils.error("------recommend insert ok");
			} catch (Exception e) {
				LogUtils.error("------recommend insert got exception->" + e);
			} finally {
				try {
					if (db != null) {
						// endTransaction commits only if the transaction was marked successful.
						// Any error it throws is swallowed.
						db.endTransaction();
					}
				} catch (Exception e) {

				}
				LogUtils.error("------recommend insert end");
			}
		}
	}
	
	
	/**
	 * Returns the group whose getName equals typeName, or null if none matches. When several
	 * match, the last one in the list is kept. typeName must not be null, because equals is called
	 * on it. Each call reloads every group and its channels through queryCacheTypes.
	 */
	public ChannelGroup getCacheTypeById(String typeName) {
		ChannelGroup result = null;
		ArrayList<ChannelGroup> types = queryCacheTypes();
		if (!types.isEmpty()) {
			for (ChannelGroup type : types) {
				if (typeName.equals(type.getName())) {
					result = type;
				}
			}
		}
		return result;
	}
	
}
