/*
 * Decodes encrypted passport fields by handing them to ThreeDESUtil.Decode with the given key
 * index, optionally URL-decoding them first.
 */
package com.zalnera.android.data.account2;

import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLDecoder;

/**
 * 通行证应答里加密字段的解码（密钥序号见 ThreeDESUtil）
 */
public class DataCodec {

    /**
     * 解不开时抛出（调用方据此退回原文）
     */
    public static String decrypt(String data, int keyIndex) {
        return ThreeDESUtil.Decode(data, keyIndex);
    }

    /**
     * 先做 URL 解码再解密
     */
    public static String decode(String data, int keyIndex) {
        try {
            // If URL decoding fails, e.g. on a malformed percent escape, the raw string goes to
            // decrypt unchanged.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            // keep raw value
        }
        return decrypt(data, keyIndex);
    }
}
