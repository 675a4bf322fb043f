package com.zalnera.android.ad.vast.model;

/**
 * 指定第三方DSP广告与自有dsp广告的请求顺序
 * 
 **/
public class OrderConstants {
	/** 第三方dsp --> 自有dsp */
	public static int MODE_FIRST = 1;
	/** 自有dsp --> 第三方dsp */
	public static int MODE_SECOND = 2;
}
