/*
 * Holds only public fields, which keep their Java defaults (0 or null) until callers assign them.
 * There is no logic or validation, so readers must handle unset values.
 */
package com.zalnera.androidphone.appstate;

/**
 * State the app shares across screens for one run: the exit type from the cloud config, the app
 * recommended on exit, and the update found at start.
 */
public class SharedAppState {

	/** 退出方式, 2 表示退出时推荐应用 */
	public int exitType;

	/** 退出推荐应用 */
	public String description;
	public String icon;
	public String name;
	public String packageName;
	public String id;
	public String url;
	public int count;
	public String date;

	/** 检测到的新版本 */
	public String updateDescription;
	public String updateUrl;
	public int updateVersion;
}
