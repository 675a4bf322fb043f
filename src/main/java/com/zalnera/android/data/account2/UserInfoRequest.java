/*
 * Requests the VIP product answer with the saved login and hands the parsed model to a
 * HttpResultListener.
 */
package com.zalnera.android.data.account2;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.HttpRespModel;
import com.zalnera.android.util.HttpResultListener;

/**
 * 查询用户会员信息，结果交给 listener
 */
public class UserInfoRequest extends AccountRequest {

    public UserInfoRequest(Context context) {
        super(context);
        // Username and token are read once here, so a later login change needs a new instance.
        username = AccountPreferences.getUsername(context);
        token = AccountPreferences.getLoginToken(context);
    }

    @SuppressWarnings("unchecked")
    public <T extends HttpRespModel> void get(Class<T> type, HttpResultListener listener) {
        try {
            BaseLocalModel model = HttpUtils.httpGet(PASSPORT_HOST + "query/vipproduct.do",
                    HttpUtils.generateQuery(toParams(), false));
            // A missing body fails with "no data" without trying to parse.
            if (model == null || model.getData() == null) {
                listener.onFail(new Exception("no data"));
                return;
            }
            // type needs a public no-argument constructor. A parser that returns null, such as
            // ProductResponse on malformed JSON, is reported as "bad data".
            Object result = type.newInstance().getRespModel(model.getData());
            if (result == null) {
                listener.onFail(new Exception("bad data"));
            } else {
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            listener.onFail(e);
        }
    }
}
