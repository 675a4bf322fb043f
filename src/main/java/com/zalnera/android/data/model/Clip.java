/*
 * Serializable clip record with title, URLs and an enabled flag as public fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Clip implements Serializable {
	public String title;
	public String url;
	public String imageUrl;
	public boolean enabled;
}
