/*
 * Serializable link record with type, URLs, label and extra as public fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Link implements Serializable {
	public String type;
	public String url;
	public String iconUrl;
	public String coverUrl;
	public String label;
	public String extra;
}
