/*
 * Holds one work of a star: id, title, subtitle, cover picture and play URL.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class StarWork implements Serializable {
	public String id;
	public String title;
	public String subTitle;
	public String coverPic;
	public String playUrl;
}
