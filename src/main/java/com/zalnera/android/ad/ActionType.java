/*
 * Action kinds an ad's action URL can name; AdAction.getActionType matches URLs against these
 * values.
 */
package com.zalnera.android.ad;

public enum ActionType {
	HTTP("http://"), APAD("apad://"), APHONE("aphone://"), OPEN_WEB("openweb"), DOWN_LOAD(
			"download"), GAME("game"), NONE("");

	private final String value;

	private ActionType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
