/*
 * Sets DataCommon.urlTail from the current platform; it must run again after changePlatform for
 * the tail to follow.
 */
package com.zalnera.android.data.common;

/**
 * 启动时的公共请求配置
 */
public class CommonConfig {

    /**
     * 按当前平台设置 EPG 请求尾巴
     */
    public static void init() {
        DataCommon.urlTail = "&platform=" + DataCommon.platform.toString();
    }
}
