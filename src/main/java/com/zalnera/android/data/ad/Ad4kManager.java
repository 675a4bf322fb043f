/*
 * Starts the 4K ad fetch on the thread pool and turns the stored response back into an Ad4kInfo.
 * prefetch must have run and finished successfully before getAd4kInfo can return anything but
 * null.
 */
package com.zalnera.android.data.ad;

import android.content.Context;

import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.android.util.ThreadPool;

import org.json.JSONObject;

public class Ad4kManager {
	
    /**
     * Returns at once; the result shows up in preferences only after the task has finished.
     */
    public static void prefetch(Context context) {
    	ThreadPool.add(new Ad4kFetchTask(context));
    }
    
    /**
     * Decodes the stored string, reads its "configvalue" field as a second JSON text, and takes
     * title, imageurl and linkurl from it. A missing field or malformed JSON is logged and gives
     * null, the same as having nothing stored.
     */
    public static Ad4kInfo getAd4kInfo(Context context) {
    	try {
    		String response = PlayerPreferences.getFourK(context);
    		if (response != null) {
				String decodeResponse = PPTVBase64Encoding.decode(response, "ENCODING_KEY");
				JSONObject adObject = new JSONObject(new JSONObject(decodeResponse).getString("configvalue"));
				String title = adObject.getString("title");
				String imageUrl = adObject.getString("imageurl");
				String linkUrl = adObject.getString("linkurl");
				
				Ad4kInfo ad4kInfo = new Ad4kInfo();
				ad4kInfo.imageUrl = imageUrl;
				ad4kInfo.title = title;
				ad4kInfo.linkUrl = linkUrl;
				return ad4kInfo;
    		}
		} catch (Exception e) {
			LogUtils.error("no 4k ad:" + e);
		}
    	return null;
    }

}
