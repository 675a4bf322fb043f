package com.zalnera.android.data.model;

/**
 * 直播节目
 */
public class LiveProgram extends Program {
}
