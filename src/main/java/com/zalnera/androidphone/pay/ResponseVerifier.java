/*
 * Checks a payment result string. The response is split on ';' into key=value pairs, the result
 * value loses its first and last characters, and that inner text is split on '&'. isValid requires
 * the success field to read true, ignoring quotes and case, and also requires a passing RSA
 * signature check.
 */
package com.zalnera.androidphone.pay;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * 支付返回数据校验类
 * 
 */
public class ResponseVerifier {

    /**
     * 返回数据
     */
    String response = null;

    public ResponseVerifier(String response) {

        this.response = response;
    }

    /**
     * Example: result={a=1&success="true"} leaves the content a=1&success="true" and returns true
     * without quotes. If any step throws, the method returns null.
     */
    String getSuccess() {
        String success = null;
        
        try {
            JSONObject json = DialogHelper.parseQuery(response, ";");
            String content = json.getString("result");

            content = content.substring(1, content.length() - 1);

            json = DialogHelper.parseQuery(content, "&");
            success = json.getString("success");
            success = success.replace("\"", "");

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        
        return success;
    }

    /**
     * 验证返回数据的签名
     */
    public int verifySign() {

        // The return codes are 2 for verified, 1 for a wrong sign type or a failed signature, and
        // 0 when parsing or verification throws.
        int errorNo = 1;

        try {

            JSONObject json = DialogHelper.parseQuery(response, ";");
            String content = json.getString("result");

            content = content.substring(1, content.length() - 1);
            // The signed text is everything in the inner content before &sign_type=, so sign_type
            // and the fields after it are not part of it.
            String temp = content.substring(0, content.indexOf("&sign_type="));
            json = DialogHelper.parseQuery(content, "&");

            String sign_type = json.getString("sign_type");
            sign_type = sign_type.replace("\"", "");

            String sign = json.getString("sign");
            sign = sign.replace("\"", "");

            if (!sign_type.equalsIgnoreCase("RSA"))
                return errorNo;

            boolean verified = RsaVerifier.verifySignature(temp, sign,
                    "");
            if (!verified)
                return errorNo;

            errorNo = 2;

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            errorNo = 0;
        }

        return errorNo;
    }

    /**
     * 验证数据是否有效
     */
    public boolean isValid() {

        return ("true".equalsIgnoreCase(getSuccess()) && (verifySign() == 2));
    }
}
