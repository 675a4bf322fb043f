/*
 * Fetches search suggestions for a query, checking a shared in-process cache first. search returns
 * a cached group while its soft reference still holds one. Otherwise it builds request parameters
 * from the query, the stored region and user level, and the PPI values, then calls the suggestion
 * API and parses the JSON array. A non-null result is cached; a null body or a parse failure
 * yields null and caches nothing.
 */
package com.zalnera.android.data.search;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.CacheRepository;
import com.zalnera.android.data.search2.SuggestionGroup;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class SearchLoader {

	/**
	 * Static, so every SearchLoader shares it; each access below synchronizes on the map itself.
	 */
	private static LinkedHashMap<String, SoftReference<SuggestionGroup>> cache = new SearchCacheMap(100);

	private Context context;

	public SearchLoader(Context context) {
		this.context = context;
	}

	public SuggestionGroup search(String query) {

		synchronized (cache) {
			SoftReference<SuggestionGroup> ref = cache.get(query);
			if (ref != null) { 
				SuggestionGroup group = ref.get();
				if (group != null) { 
					// Removing and re-inserting moves the key to the newest position, so a hit
					// counts as recent use even if the map keeps insertion order.
					cache.remove(query);
					cache.put(query, new SoftReference<SuggestionGroup>(group));
					return group;
				} else {
					// A cleared reference is dropped so the query is fetched again below.
					cache.remove(query); 
				}
			}
		}

		String response = null;
		SuggestionGroup group = null;

		Bundle data = new Bundle();
		data.putString("q", query);
		data.putString("cm", "box");

        WayInfo info = AccountDatabase.getInstance(context).getWayInfo();
        // 地区编号
        if(info != null) {
            try {
                // A localCode that is not an integer throws, the exception is ignored and fm is
                // left out. Leading zeros are lost: "010" is sent as "10".
                data.putString("fm", "" + Integer.parseInt(info.localCode));
            }catch (Exception e){

            }
            int level = ParseUtil.parseInt(CacheRepository.getUserLevel(context));
            // vipdis is 1 for level 1 or above and 0 otherwise; level 0, for example, gives 0.
            data.putString("vipdis",""+(level>=1?1:0));

        }

        PpiPreferences.putPpi(data,context);

		// 是否使用虚拟节目单
		data.putString("hasVirtual", "1");

		data.putString("cnt", "10");

		// The lock is not held during the request, so two threads may fetch the same query; the
		// later put simply replaces the earlier entry.
		response = HttpUtils.httpGets("http://searchapi.example/query/nt", data).getData();

		if (response == null) {
			return null;
		}

		try {
			JSONArray array = new JSONArray(response);
			group = SuggestionGroup.parse(array);
		} catch (Exception e) {
		}

		if (group != null) {
			synchronized (cache) {
				cache.put(query, new SoftReference<SuggestionGroup>(group));
			}
		}

		return group;
	}
}
