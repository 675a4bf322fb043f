/*
 * Caches string payloads as files in a local cache directory, with expiry times held only in
 * memory. Every public method first turns the caller's key into the decimal string of its
 * hashCode, so keys that hash alike share one file. add writes the file and records its expiry.
 * get returns content only while that expiry lies ahead, while getLocalPair returns any existing
 * file.
 */
package com.zalnera.android.network;

import android.util.Pair;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LocalCacheManager {
	private static final String cacheDir = DirectoryManager.ROOT_DIR + ".local/";
	/**
	 * Maps hashed key to expiry in epoch milliseconds; it lives only in memory, so files left by
	 * an earlier process have no entry and read as stale.
	 */
	private Hashtable<String,Long> expireTimes = new Hashtable<String,Long>();;
	/**
	 * Hashed keys that evictOldest leaves alone; setCachable never checks for duplicates.
	 */
	private ArrayList<String> cachableKeys = new ArrayList<String>();;
	
	private static LocalCacheManager instance;
	private LocalCacheManager(){
		
	}
	/**
	 * Reads the whole file into memory and decodes it with the platform default charset; returns
	 * null for a missing or unreadable file or when reading throws.
	 */
	private String readFile(File f){
		if(f==null || !f.exists() || !f.canRead()) return null;
		FileInputStream in = null;
		BufferedInputStream bin = null;
		String re = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try{
			in = new FileInputStream(f);
			byte[] buffer = new byte[512];
			int count = 0;
			bin = new BufferedInputStream(in);
			while((count = bin.read(buffer))!=-1){
				os.write(buffer, 0, count);
			}
			
			return re = os.toString();
		}catch(Exception e){
			LogUtils.error("open cache file "+e);
		}finally{
			if(in!=null){
				try{in.close();if(bin!=null)bin.close();}catch(Exception e){
					LogUtils.error("close cache file "+e);
				}
			}
		}

		return re;
	}
	/**
	 * Takes only the first entry the Hashtable iterator yields, which does not follow insertion
	 * order, and deletes it and its file unless it is protected in cachableKeys; each call removes
	 * at most one entry.
	 */
	private void evictOldest() {
		Map.Entry<String,Long> earliestEntry = null;
		if(expireTimes==null) return;
		Set<Map.Entry<String,Long>> entries = expireTimes.entrySet();
		Iterator<Map.Entry<String, Long>> iter = entries.iterator();
		if(iter.hasNext()) earliestEntry = iter.next();
		if(earliestEntry!=null){
			String key = earliestEntry.getKey();
			if(cachableKeys!=null && !cachableKeys.contains(key)){
				expireTimes.remove(key);
				try{
					File f = new File(cacheDir,key);
					if(f.exists())f.delete();
				}catch (Exception e) {
					LogUtils.error("detele cache "+e);
				}
			}
		}
		
	}
	/**
	 * Builds the single instance on first use under the class lock, and on every call creates the
	 * cache directory if absent; mkdir makes only the last path level.
	 */
	public synchronized static LocalCacheManager getInstance(){
		if(instance==null) instance = new LocalCacheManager();
		File file = new File(cacheDir);
		if(!file.exists())file.mkdir();
		return instance;
	}
	public void add(String key,BaseLocalModel obj){
		if(key==null || obj==null || obj.getData()==null) return;
		if(expireTimes==null)expireTimes=new Hashtable<String,Long>();
		// Eviction runs before the new entry goes in, but when the first entry is protected
		// nothing is removed and the table can grow past 50.
		if(expireTimes.size()>=50)evictOldest();
		// For example the key "abc" hashes to 96354, so its data is written to a file named 96354.
		key = String.valueOf(key.hashCode());
		expireTimes.put(key, obj.getExpire());
		FileOutputStream out = null;
		try{
			File file = new File(cacheDir,key);
			out = new FileOutputStream(file);
			out.write(obj.getData().getBytes());
			return;
		}catch (Exception e) {
			LogUtils.error("save cache file "+e);
		}finally{
			try{if(out!=null) out.close();}catch (Exception e) {
				LogUtils.error("save cache file close "+e);
			}
		}
	}
	public Pair<Long,String> get(String key){
		if(key==null || expireTimes==null) return null;
		key = String.valueOf(key.hashCode());
		Long expire = expireTimes.get(key);
		// A key with no recorded expiry gets time 0, which is never in the future, so get treats
		// it as stale.
		long time = expire!=null?expire:0l;
		if(time>System.currentTimeMillis()){
			File file = new File(cacheDir);
			if(!file.exists())file.mkdir();
			file = new File(cacheDir,key);
			if(!file.exists()) return null;
			try {
				String re = readFile(file);
				if(re!=null) return new Pair<Long,String>(time,re);
			} catch (Exception e) {
				LogUtils.error("open cache file "+e);
			}
		}
		return null;
	}
	/**
	 * Ignores freshness: pairs the file content with its recorded expiry, or 0 when none; the
	 * string is null when readFile fails.
	 */
	public Pair<Long,String> getLocalPair(String key){
		if(key==null || expireTimes==null) return null;
		key = String.valueOf(key.hashCode());
		Long expire = expireTimes.get(key);
		Pair<Long,String> pair = null;
		long time = expire!=null?expire:0l;
		File file = new File(cacheDir);
		if(!file.exists())file.mkdir();
		file = new File(cacheDir,key);
		if(!file.exists()){
			pair=null;
		}else{
			try {
				String re = readFile(file);
				pair=new Pair<Long,String>(time,re);
			} catch (Exception e) {
				LogUtils.error("open cache file "+e);
				pair=null;
			}
		}
		
		return pair;
	}
	public void setCachable(String key){
		if(key==null || "".equals(key)) return;
		if(cachableKeys==null) cachableKeys = new ArrayList<String>();
		cachableKeys.add(String.valueOf(key.hashCode()));
	}
	/**
	 * Drops only the expiry, so get misses while the file stays readable through getLocalPair.
	 */
	public void setForceReresh(String key){
		if(key!=null){
			expireTimes.remove(String.valueOf(key.hashCode()));
		}
	}
}
