package com.zalnera.android.data.account2;

import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLDecoder;

/**
 * 通行证应答里加密字段的解码（密钥序号见 ThreeDESUtil）
 */
public class DataCodec {

    public static String decrypt(String data, int keyIndex) {
        try {
            return ThreeDESUtil.Decode(data, keyIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 先做 URL 解码再解密
     */
    public static String decode(String data, int keyIndex) {
        try {
            data = URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            // keep raw value
        }
        return decrypt(data, keyIndex);
    }
}
