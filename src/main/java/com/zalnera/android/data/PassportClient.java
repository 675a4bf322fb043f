/*
 * Wraps the passport endpoints for the image captcha, username registration and play-event
 * reporting in a process-wide singleton bound to the application context. getCheckCode stores the
 * response's guid header in checkCodeGuid, and register later sends that same value. A captcha
 * must therefore be fetched before registering, and each new fetch replaces the previous guid.
 * Registration answers are turned into an IdName by toIdName. Play reports ignore the answer and
 * are only sent while logged in.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.IconItem;
import com.zalnera.android.data.model.IdName;
import com.zalnera.android.data.model.TextInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 通行证：图片验证码、用户名注册、播放记录上报
 */
public class PassportClient {
    private static final String CHECKCODE_URL = AccountRequest.PASSPORT_HOST + "query/checkcode.do";
    private final Context context;
    /**
     * Starts empty, so a register call before any captcha fetch sends an empty guid.
     */
    private String checkCodeGuid = "";

    private static PassportClient instance;

    private PassportClient(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two first callers cannot build two instances; the context argument of every
     * later call is ignored.
     */
    public static synchronized PassportClient getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than the caller's keeps an Activity from
            // living as long as the singleton.
            instance = new PassportClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 取图片验证码，应答头 guid 在注册时带回
     */
    public IconItem getCheckCode() {
        IconItem item = new IconItem();
        try {
            HttpURLConnection conn = HttpUtils.openConnection(new URL(CHECKCODE_URL));
            try {
                String guid = conn.getHeaderField("guid");
                // A missing header becomes an empty string, so register never puts null into the
                // guid parameter.
                checkCodeGuid = guid == null ? "" : guid;
                item.setCategory(checkCodeGuid); // the password change sends it back (ResertPasswordHandler)
                InputStream in = conn.getInputStream();
                // decodeStream yields null when the body is not an image; the item is still
                // returned with only the category set.
                item.setIcon(BitmapFactory.decodeStream(in));
                in.close();
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return item;
    }

    /**
     * strings 依次为用户名、密码、验证码
     */
    public IdName registerByUsername(String[] strings) {
        // An array with fewer than three entries, e.g. {"name","pw"}, returns null without sending
        // a request.
        if (strings == null || strings.length < 3) {
            return null;
        }
        return register(strings[0], strings[1], strings[2]);
    }

    /**
     * id 为 errorCode（0 成功），name 为 message
     */
    public IdName register(String username, String password, String imgCode) {
        Bundle params = new Bundle();
        params.putString("username", username);
        params.putString("password", password);
        params.putString("checkcode", imgCode);
        // Sends the guid from the latest getCheckCode call, which ties the typed code to the image
        // the user saw.
        params.putString("guid", checkCodeGuid);
        params.putString("format", "json");
        return toIdName(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "register/username.do", params));
    }

    /**
     * Returns null when there is no body or the body is not JSON; otherwise it always returns an
     * IdName.
     */
    static IdName toIdName(BaseLocalModel model) {
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            IdName result = new IdName();
            // A body without errorCode yields -1, so e.g. {"message":"x"} never reads as success
            // (0).
            result.setId(json.optInt("errorCode", -1));
            result.setName(json.optString("message"));
            return result;
        } catch (Exception e) {
            LogUtils.error(e + "");
            return null;
        }
    }

    /**
     * 上报一条播放记录（text1 为节目 id，text2 为时长，text3 为标题）
     */
    public void reportPlayEvent(TextInfo record) {
        // Skips without a request when not logged in, because username and token come from the
        // saved login.
        if (record == null || !AccountPreferences.getLogin(context)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("username", AccountPreferences.getUsername(context));
        params.putString("token", AccountPreferences.getLoginToken(context));
        // Null record fields are sent as empty strings rather than being dropped.
        params.putString("vid", record.getText1() == null ? "" : record.getText1());
        params.putString("duration", record.getText2() == null ? "" : record.getText2());
        params.putString("title", record.getText3() == null ? "" : record.getText3());
        params.putString("format", "json");
        // The response is not read.
        HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "update/playevent.do", params);
    }
}
