/*
 * Packs fields of a PlayInfo into form parameters, posts them to an error-log endpoint, and
 * returns a number taken from the redirect. The constructor fills params through putParam, so
 * every key is present. send encodes the params as a UTF-8 form, posts them with a 30-second
 * timeout, and on a 302 reply reads the Location header. It returns a number only when Location,
 * with "android?stat=" removed, parses as an integer; every other outcome returns -1.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.PlayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class ErrorLogReporter {

    private String url = "http://feedback.client.video.example/api/api/errorLog";

    private Bundle params = new Bundle();

    public ErrorLogReporter(PlayInfo playInfo) {
        // The form keys do not match the getters that fill them, for example "error" comes from
        // the title. pfkw falls back to category when sourceId is null, and errorcode falls back
        // to errorCode when sourceName is null.
        putParam("pfkw", playInfo.sourceId != null ? playInfo.sourceId : playInfo.category);
        putParam("error", playInfo.getTitle());
        putParam("message", playInfo.getSubtitle());
        putParam("player", playInfo.getCoverUrl());
        putParam("account", playInfo.getDuration());
        putParam("username", playInfo.getQuality());
        putParam("vip", playInfo.getEnabled());
        putParam("diskid", playInfo.getFormat());
        putParam("backUrl", "android");
        putParam("channel", DataService.getReleaseChannel());
        putParam("errorcode", playInfo.sourceName != null ? playInfo.sourceName : playInfo.errorCode);
        putParam("identifycode", playInfo.sourceUrl);
        putParam("extra1", playInfo.sourceType);
        putParam("extra2", playInfo.sourceInfo);
    }

    /**
     * A null or empty value is stored as "", so each key is always sent.
     */
    private void putParam(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.putString(key, value);
        } else {
            params.putString(key, "");
        }
    }

    public int send() {
        LogUtils.debug(url + " " + params);

        UrlEncodedFormEntity formEntity = null;
        try {
            // The constructor always puts fourteen keys, so a form entity is built here for every
            // instance.
            if (params != null && !params.isEmpty()) {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    nvps.add(new BasicNameValuePair(key,
                            params.getString(key)));
                }
                formEntity = new UrlEncodedFormEntity(nvps, "UTF-8");
            }

            // The 30000 argument is the timeout in milliseconds.
            BaseLocalModel model = HttpUtils.httpPost(url, formEntity, 30000,
                    null, false, null, null, false);

            if (model!=null) {
                // 响应的状态码，如果302表示正常提交了
                int status = model.getErrorCode();
                if (status == 302) {
                    Header[] headers = model.getHeaders();
                    if (headers != null) {
                        for (int i = 0; i < headers.length; i++) {
                            if ("Location".equals(headers[i].getName())) {
                                String redirectUrl = headers[i].getValue();
                                LogUtils.error("Location : " + redirectUrl);
                                try {
                                    // For example, "android?stat=1234" becomes "1234", and send
                                    // returns 1234; a value that does not parse falls through to
                                    // the log below.
                                    redirectUrl = redirectUrl.replace(
                                            "android?stat=", "");
                                    try {
                                        int errorNum = Integer
                                                .parseInt(redirectUrl);
                                        LogUtils.error("feedback number : "
                                                + errorNum);
                                        return errorNum;
                                    } catch (Exception e) {
                                    }
                                } catch (Exception e) {
                                }
                                // After logging, the loop goes on to the remaining headers; if
                                // none of them parse, send returns -1.
                                LogUtils.error("parse redirectUrl error : "
                                        + URLDecoder
                                        .decode(redirectUrl, "UTF-8"));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from encoding, the post or the decode, is logged, and -1 is returned.
            LogUtils.error(url, e);
        }
        return -1;
    }
}
