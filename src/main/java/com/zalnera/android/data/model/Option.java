/*
 * One selectable option pairing a display value with a query key. The key is package-visible so
 * that OptionGroup can match on it.
 */
package com.zalnera.android.data.model;

public class Option {
	private String value; // 显示字符串
	String key; // 查询参数

	public String getValue() {
		return value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Example: key "area" and value "All" print as "[area]All".
		return "[" + key + "]" + value;
	}
}
