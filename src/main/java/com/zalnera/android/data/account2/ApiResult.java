/*
 * Parses a passport JSON body into errorCode, message and the result object.
 */
package com.zalnera.android.data.account2;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;

import org.json.JSONObject;

/**
 * 通行证接口的返回：{"errorCode":0,"message":"...","result":{...}}
 */
public class ApiResult {
    public String errorCode;
    public String message;
    public JSONObject result;

    /**
     * 解析返回的 JSON；无数据或不是 JSON 时返回 null
     */
    public static ApiResult parse(BaseLocalModel model) {
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            ApiResult r = new ApiResult();
            // optString turns a numeric 0 into "0", so isOk works whether the server sends a
            // number or a string; a missing code becomes "" and is not ok.
            r.errorCode = json.optString("errorCode");
            r.message = json.optString("message");
            // Null when result is absent or not an object, so callers check it before reading.
            r.result = json.optJSONObject("result");
            return r;
        } catch (Exception e) {
            // Malformed JSON gives null, the same as no body.
            return null;
        }
    }

    public boolean isOk() {
        return "0".equals(errorCode);
    }
}
