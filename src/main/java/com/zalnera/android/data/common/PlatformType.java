/*
 * Holds the fixed value sent as the plat request parameter for Android phones.
 */
package com.zalnera.android.data.common;

/**
 * 平台名（请求参数 plat）
 */
public class PlatformType {
    public static final String ANDROID_PHONE = "aphone";
}
