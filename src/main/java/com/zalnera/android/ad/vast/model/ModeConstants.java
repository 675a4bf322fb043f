/*
 * Public static but not final, so any code can reassign these mode codes.
 */
package com.zalnera.android.ad.vast.model;

/**
 * 存在模式
 * 
 **/
public class ModeConstants {
	public static int MODE_NONE = 0;
	public static int MODE_LINEAR = 1;
	public static int MODE_NON_LINEAR = 2;
}
