/*
 * Downloads the logged-in user's block list of usernames and keywords with a conditional GET, and
 * keeps the last good JSON body on disk and its ETag in shared preferences. loadBlock builds the
 * URL and adds If-None-Match only when a cache file exists. On 200 it stores the new ETag, parses
 * the body and rewrites the cache. On 304 it parses the cached file instead. The cache file is
 * named by an MD5 of the URL without its query string, while a single preference key holds the
 * ETag for every URL.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.danmaku.BlockKeyword;
import com.zalnera.androidphone.danmaku.BlockList;
import com.zalnera.androidphone.danmaku.BlockUsername;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanmuBlockCache {
	
	/**
	 * Created lazily with double-checked locking; volatile makes the fully built object visible to
	 * other threads.
	 */
	private static volatile DanmuBlockCache instance;
	private Context context;
	/**
	 * The placeholder is replaced with the login username by CommentUtils.fillPlaceholders in
	 * buildBlockUrl.
	 */
	private static String blockUrl = "http://sync.video.example/v7/{username}/Barrage/all";
	private static final String cacheDir = DirectoryManager.ROOT_DIR + ".local/danmu/";

	/**
	 * Only the application context is kept, so the singleton does not hold on to an activity.
	 */
	private DanmuBlockCache(Context context) {
		this.context = context.getApplicationContext();
	}
	
	public static DanmuBlockCache getInstance(Context context) {
		if(instance == null) {
			synchronized (DanmuBlockCache.class) {
				if(instance == null) {
					instance = new DanmuBlockCache(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Everything from the first '?' on is dropped, so the path depends only on the part that
	 * carries the username; two URLs that differ only in tk map to the same file.
	 */
	private String getCachePath(String url) {
		if(url.indexOf("?") >= 0) {
			url = url.substring(0, url.indexOf("?"));
		}
		
		return cacheDir + MD5.MD5_16(url);
	}
	
	private String buildBlockUrl() {
		// The query carries from=aph, the app version name and the login token.
		DanmuQuery query = new DanmuQuery();
		query.from = "aph";
		query.version = PackageUtils.getVersionName(context);
		query.token = AccountPreferences.getLoginToken(context);
		String url = CommentUtils.fillPlaceholders(blockUrl, AccountPreferences.getUsername(context)) + query.toQueryString();
		// the query string carries the login token, so it is left out of the log
		LogUtils.error("jdoe danmu block url: " + url.substring(0, url.indexOf("?")));
		return url;
	}
	
	/**
	 * Returns null when the directory is missing or the file can't be read, printing the error
	 * instead of throwing. It reads in 512-byte chunks and decodes with the platform default
	 * charset, the same charset writeCache uses through getBytes().
	 */
	private String readCache(String url) {
		String cachedData = null;
		
		File dir = new File(cacheDir);
		if(dir.exists()) {
			String cacheFile = getCachePath(url);
			FileInputStream fis = null;
			ByteArrayOutputStream bout = null;
			
			try {			
				fis = new FileInputStream(new File(cacheFile));
				bout = new ByteArrayOutputStream();
				byte[] buf = new byte[1024 >> 1];
				int len = 0;
				while((len = fis.read(buf)) != -1) {
					bout.write(buf, 0, len);
				}
				LogUtils.error("jdoe danmu block read cache file: " + cacheFile);
				cachedData = bout.toString();		
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(bout != null){
					try {
						bout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(fis != null){
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return cachedData;
	}
	
	private String getSavedEtag() {
		SharedPreferences sharePrefs = PreferencesUtils.getPreferences(context);
		
		// Falls back to an empty string when no ETag has been stored yet.
		String ifNoneMatch = sharePrefs.getString("DAMMU_BLOCK_ETAG", "");
		
		return ifNoneMatch;
	}
	
	/**
	 * If-None-Match is sent only when the cache file exists, because a 304 with no cached body
	 * would leave nothing for parseBlock to read.
	 */
	private Map<String, String> buildHeaders(String url) {
		BlockRequestHeaders headers = new BlockRequestHeaders();
		
		// Both Content-Type and Accept are set to JSON.
		headers.contentType = headers.accept = "application/json";		
		
		File f = new File(getCachePath(url));
		if(f.exists()) {
			headers.ifNoneMatch = getSavedEtag();	
		}
		
		return headers.toMap();
	}
	
	private void saveEtag(String etag) {
		SharedPreferences sharePrefs = PreferencesUtils.getPreferences(context);
		
		SharedPreferences.Editor editor = sharePrefs.edit();
		editor.putString("DAMMU_BLOCK_ETAG", etag);
		// commit writes before returning, so the ETag is stored before loadBlock writes the
		// matching cache file.
		editor.commit();
		
		LogUtils.error("jdoe save danmu block etag : " + etag);
	}

	/**
	 * Blocks on the network, so it runs on a worker thread through LoadBlockTask. It returns null
	 * only when the request produced no model at all. For any status other than 200 or 304 it
	 * returns a list that carries only the error code and message.
	 */
	public BlockList loadBlock(){
		BlockList l = new BlockList();
		
		String url = buildBlockUrl();
		
		BaseLocalModel model = HttpUtils.httpGet(context, url, null, 10000, true, buildHeaders(url), false, null, null, 0, false, false);
		if(model == null){
			LogUtils.error("jdoe danmu block request data is null");
			return null;
		}else{

			// The model's error code is read as the HTTP status below.
			l.setErrorCode(model.getErrorCode());
			l.setMessage(model.getMessage());
			
			int responseCode = model.getErrorCode();
			LogUtils.error("jdoe danmu block responseCode: " + responseCode);			
			String json = null;
			
			if(responseCode == 200){//parse 
				Header[] headers = model.getHeaders();
				// Only the first header named Etag, in any letter case, is used; an empty value
				// leaves the stored ETag unchanged.
				for(Header header : headers) {
					if(header.getName().equalsIgnoreCase("Etag")) {
						String etag = header.getValue();
						// store Etag
						if(!TextUtils.isEmpty(etag)) {
							saveEtag(etag);
						}
						break;
					}
				}
				json = model.getData();
			}else if(responseCode == 304){
				// read from cache
				json = readCache(url);
			}else{
				LogUtils.error("jdoe danmu block request error: " + responseCode);
				return l;
			}
			
			parseBlock(l, json);
			// store cache content
			
			if(responseCode == 200 && !TextUtils.isEmpty(json)) {
				writeCache(url, json);
			} 
		}
		return l;
	}
	
	/**
	 * Appends into the lists that l owns and does nothing for empty json. A missing key in an
	 * entry raises a JSONException, which ends parsing at that point and keeps the entries already
	 * added.
	 */
	protected void parseBlock(BlockList l, String json) {
		if(l == null || TextUtils.isEmpty(json)) return;		
		
		ArrayList<BlockUsername> blockUsernames = l.getUsernames();
		ArrayList<BlockKeyword> blockKeywords = l.getKeywords();
		if(blockUsernames != null || blockKeywords != null) {
			try {
				JSONObject data = new JSONObject(json);	
				
				// opt returns null for an absent key, so a body without this list leaves the
				// username list untouched.
				JSONArray blockUsernameJsonArray = (JSONArray)data.opt("barrageUsersList");
				if(blockUsernameJsonArray != null && blockUsernameJsonArray.length() > 0 && blockUsernames != null) {
					int blockUsernameNum = blockUsernameJsonArray.length();
					for(int i = 0; i < blockUsernameNum; i++) {
						JSONObject usernameJsonObject = (JSONObject)blockUsernameJsonArray.get(i);
							BlockUsername blockUsername = new BlockUsername();
							blockUsername.username = (String)usernameJsonObject.get("barrageUserName");
							blockUsername.timestamp = (String)usernameJsonObject.get("timestamp");
						blockUsernames.add(blockUsername);
					}				
				}
				
				JSONArray blockKeywordJsonArray = (JSONArray)data.opt("barragekeywordsList");
				if(blockKeywordJsonArray != null && blockKeywordJsonArray.length() > 0 && blockKeywords != null) {
					int blockKeywordNum = blockKeywordJsonArray.length();
					for(int i = 0; i < blockKeywordNum; i++) {
						JSONObject keywordJsonObject = (JSONObject)blockKeywordJsonArray.get(i);
							BlockKeyword blockKeyword = new BlockKeyword();
							blockKeyword.keyword = (String)keywordJsonObject.get("barragekeyword");
							blockKeyword.timestamp = (String)keywordJsonObject.get("timestamp");
						blockKeywords.add(blockKeyword);
					}
				}
				
			} catch (JSONException e) {
				LogUtils.error(e + "");
			}
		}
	}
	
	/**
	 * Creates the directory on demand and overwrites any earlier file for the same URL; failures
	 * are printed, not thrown.
	 */
	protected void writeCache(String url, String json) {
		File dir = new File(cacheDir);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		
		String cacheFile = getCachePath(url);
		FileOutputStream fos = null;
		ByteArrayInputStream bin = null;
		
		try {
			bin = new ByteArrayInputStream(json.getBytes());
			fos = new FileOutputStream(new File(cacheFile));
			byte[] buf = new byte[1024 >> 1];
			int len = 0;
			while((len = bin.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			LogUtils.error("jdoe danmu block save file: " + cacheFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bin != null){
				try {
					bin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
