/*
 * Request settings: a tag, a ratio and the time the config was updated, plus a shared default
 * parameter string.
 */
package com.zalnera.android.ad.vast.model;

/**
 * 广告请求配置
 * 
 **/
public class AdRequestConfig {
	/**
	 * 参数说明 maxl=第三方dsp广告最大展示数 maxc＝自有dsp最大展示数
	 */
	public static String DEFAULT_PARAMS = "maxl=60&maxc=1";
	public String tag;
	public float ratio;
	// 广告配置项更新的时间
	public long timestamp = 0;

}
