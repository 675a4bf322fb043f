/*
 * Callback passed to IPluginInterface.login; receives the login result as JSON.
 */
package com.zalnera.interfaces.plugin;

import org.json.JSONObject;

public interface IOnLoginResultListener {
	void onLogin(JSONObject result);
}
