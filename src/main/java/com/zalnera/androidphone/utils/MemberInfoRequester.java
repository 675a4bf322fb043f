/*
 * Posts the given params to a fixed member-info endpoint through HttpPoster. The answer goes to
 * the listener, and nothing is read here.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.HttpPoster;

import java.util.Map;

/**
 * 查询会员信息（P 币余额等），结果交给 listener。
 */
public class MemberInfoRequester {

    static final String MEMBER_INFO_URL = "http://pb.video.example/getmemberinfo";

    public void getMemberInfo(Context context, Map<String, String> params, HttpPoster.PostListener listener) {
        new HttpPoster().post(context, new HttpPoster.PostObj(MEMBER_INFO_URL, params, listener));
    }
}
