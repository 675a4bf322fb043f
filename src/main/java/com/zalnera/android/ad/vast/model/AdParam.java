/*
 * Public, mutable name/value pair for one ad parameter.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

/**
 * 广告参数
 * 
 **/
public class AdParam implements Serializable{
		
	 public String name;

     public String value;

}
