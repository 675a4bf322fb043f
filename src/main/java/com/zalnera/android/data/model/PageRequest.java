/*
 * Query text with a page number and page size; page starts at 0 and pageSize at 12.
 */
package com.zalnera.android.data.model;

public class PageRequest {
	public String query;
	public int page;
	public int pageSize = 12;
}
