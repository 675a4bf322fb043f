package com.zalnera.androidphone.nubia;

/**
 * Build constants of the app (the Android build writes this class; Maven does not).
 */
public final class BuildConfig {
    /** 编译渠道, the release channel PPTVApplication falls back to */
    public static final String CHANNEL_ID = "2405";
}
