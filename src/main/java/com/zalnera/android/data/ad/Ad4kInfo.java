/*
 * Holds the title, image URL and link URL of the 4K ad.
 */
package com.zalnera.android.data.ad;

public class Ad4kInfo {
	
	public String title;
	
	public String imageUrl;
	
	public String linkUrl;

}
