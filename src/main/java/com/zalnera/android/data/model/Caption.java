/*
 * Serializable caption holder; text, subtitle and hint start as empty strings, so readers get ""
 * rather than null until a caller stores something else.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Caption implements Serializable {
	public int count;
	public String extra;

	public String text = "";
	public String subtitle = "";
	public String hint = "";

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String url;
	public int type;
	public String name;
}
