/*
 * Callback for IPluginInterface.getLocation; receives the location result as JSON.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnGetLocationListener {
	void onGetLocation(JSONObject result);
}
