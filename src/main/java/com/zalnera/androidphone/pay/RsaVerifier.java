/*
 * Verifies an RSA signature. It Base64-decodes an X.509-encoded public key, sets up a Signature
 * for verification, feeds in the UTF-8 bytes of the content, and checks them against the
 * Base64-decoded signature.
 */
package com.zalnera.androidphone.pay;

import com.zalnera.android.util.LogUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA签名验证类
 * 
 *
 */
public class RsaVerifier {

    /**
     * 验证签名
     * 
     * @param content
     *            签名数据
     * @param signData
     *            签名
     * @param keyInfo
     *            Base64 编码的公钥
     * @return boolean 是否验证通过
     * 
     */
	public static boolean verifySignature(String content, String signData, String keyInfo) 
	{

        // Any exception, from key parsing through verification, is logged and leaves the result
        // false.
        boolean result = false;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodedKey;

            encodedKey = Base64Codec.decode(keyInfo);

            PublicKey pubKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signet = Signature
                    .getInstance("");

            signet.initVerify(pubKey);

            signet.update(content.getBytes("utf-8"));

            result = signet.verify(Base64Codec.decode(signData));

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return result;
    }	
}
