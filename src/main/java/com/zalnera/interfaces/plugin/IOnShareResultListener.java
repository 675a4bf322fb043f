/*
 * Callback for the listener overload of IPluginInterface.share; receives the share result.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnShareResultListener {
	void onShareResult(JSONObject result);
}
