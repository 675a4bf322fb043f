/*
 * Builds plain text from a JSON result by taking the first candidate word of each segment.
 */
package com.zalnera.androidphone.ui.search;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResultParser {
	
	/**
	 * For example, {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". Any parse error is
	 * printed, and whatever text was gathered up to that point is returned, which may be empty.
	 */
	public static String parseResult(String json){
		StringBuffer sb = new StringBuffer();
		
		try
		{
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				sb.append(obj.getString("w"));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return sb.toString();
	}

}
