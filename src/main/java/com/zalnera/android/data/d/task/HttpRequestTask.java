/*
 * Runs one blocking HTTP request and turns its body into a result. execute asks the subclass for
 * the URL, headers and method, and opens the connection through UnicomHttpUtil. It writes a body
 * only for non-GET methods. On a 2xx status it reads the whole body as UTF-8 and passes it to
 * parseResponse. Any other status or any exception is logged and execute returns null, so null
 * means either failure or a null result from parseResponse.
 */
package com.zalnera.android.data.d.task;

import android.os.Bundle;

import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Set;

import org.json.JSONException;

/**
 * 基于HttpURLConnection的http请求类
 * 连接通过UnicomHttpUtil获取
 */
public abstract class HttpRequestTask<Params, Result> {
    protected Params params;
    protected Result result;

    public HttpRequestTask(Params params) {
        this.params = params;
    }


    /**
     * 构建请求的URL
     */
    protected abstract String buildUrl();


    /**
     * 返回请求的Method，默认为GET请求
     */
    protected String getMethod() {
        return "GET";
    }

    /**
     * 要添加的请求头，key为头参数名，value为头参数值
     */
    protected Bundle getHeaders() {
        return null;
    }

    /**
     * 非GET请求时写入请求体，默认不写入
     */
    protected void writeBody(HttpURLConnection connection) throws IOException {

    }

    protected abstract Result parseResponse(String response) throws JSONException;

    /**
     * Runs on the calling thread and waits up to 10 s to connect and 30 s on reads; the values
     * below are in milliseconds.
     */
    public Result execute() {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            String url = buildUrl();
            LogUtils.error("---url--->" + url);

            connection = (HttpURLConnection) UnicomHttpUtil.getConntion(url, null);
            connection.setConnectTimeout(10000);//10s
            connection.setReadTimeout(30000);//30s

            Bundle parameters = getHeaders();
            if (parameters != null) {
                Set<String> keys = parameters.keySet();
                for (String key : keys) {
                    connection.addRequestProperty(key, parameters.getString(key));
                }
            }

            // Headers and method are set before writeBody and getResponseCode, because
            // HttpURLConnection refuses such changes once the connection is open.
            String method = getMethod();
            connection.setRequestMethod(method);
            if (!"GET".equals(method)) {
                writeBody(connection);
            }

            int response = connection.getResponseCode();
            if (response >= 200 && response < 300) {
                in = connection.getInputStream();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte data[] = new byte[512];
                int len = 0;
                while ((len = in.read(data)) > 0) {
                    os.write(data, 0, len);
                }
                // Decoded as UTF-8 whatever charset the response declares; a JSONException from
                // parseResponse goes to the catch below and gives null.
                String bodyContent = new String(os.toByteArray(), "UTF-8");
                return parseResponse(bodyContent);
            } else {
                // A non-2xx status logs only the code; the error body is not read.
                LogUtils.error("---response--->" + response);
            }
        } catch (Exception e) {
            LogUtils.error("--- Exception -> " + e);
        } finally {
            // Close failures are ignored so that disconnect still runs.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }
}
