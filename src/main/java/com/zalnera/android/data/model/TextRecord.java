/*
 * Holds an id, name, URL, logo and remark, all public strings.
 */
package com.zalnera.android.data.model;

public class TextRecord {
	public String id;
	public String name;
	public String url;
	public String logo;
	public String remark;

}
