/*
 * Serializable video details for a share; getDisplayName gives subTitle, or imageUrl when subTitle
 * is null or empty.
 */
package com.zalnera.androidphone.ui.share;

import android.text.TextUtils;

import java.io.Serializable;

public class VideoInfo implements Serializable{

	public long id;
	
	public String title;
	
	public String content;
	
	public String subTitle;
	
	public String imageUrl;
	
	public boolean unavailable = false;
	
	public String getDisplayName() {
		return TextUtils.isEmpty(subTitle) ? imageUrl : subTitle;
	}
	
}
