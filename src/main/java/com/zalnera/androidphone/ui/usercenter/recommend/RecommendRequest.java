package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

public class RecommendRequest {

    Bundle params = null;
    RecommendCallback callback = null;

    /**
     * Tag and user name are URL-encoded here before they are stored. If encoding throws, the error
     * is only logged and the keys after it are missing.
     */
    public RecommendRequest(Context context, String tagName, RecommendCallback callback) {
        this.callback = callback;
        String username = AccountPreferences.getUsername(context);
        params = new Bundle();
        try {
            params.putString("appplt", "aph");
            params.putString("appid", "" + context.getPackageName());
            params.putString("appver", PackageUtils.getVersionName(context));
            params.putString("tag", URLEncoder.encode(tagName, "UTF-8"));
            params.putString("src", "129");
            params.putString("uid", URLEncoder.encode(username, "UTF-8"));
            // Asks for 20 items per load.
            params.putString("num", "20");
            // 扩展字段
            params.putString("extraFields", "vt,coverPic,updateTo,epgCatas,duration,actors,score,videoPic");
            params.putString("format", "json");
        } catch (Exception e) {
            LogUtils.error("devuser " + e, e);
        }
    }

    public void load() {
        new Thread(new RecommendFetchTask(this)).start();
    }
}
