/*
 * Base API response holding an integer code and a message. getRespModel passes the raw JSON to
 * parse, which returns null here, so a subclass that overrides parse decides what getRespModel
 * yields.
 */
package com.zalnera.android.data.model.common.net.response;

import com.zalnera.android.util.HttpRespModel;

import java.io.Serializable;

/**
 * @description 返回参数实体基类
 */
public class ApiResponse extends HttpRespModel implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public HttpRespModel getRespModel(String json) {
        return parse(json);
    }


    public ApiResponse parse(String json) {
        return null;
    }


    public String getMessage() {
        return message;
    }
}
