/*
 * Fetches the user's signing status from the server on a ThreadPool thread and stores it in
 * AccountPreferences. It reports back through an optional Handler. The message starts as FAIL and
 * becomes OK only when the response's status field equals SIGNED or UNSIGN. It is sent from the
 * finally block, so the handler hears back after success, an unknown status, a missing response or
 * an exception.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import org.json.JSONObject;

/**
 *
 * 获取签约状态
 *
 */
public class SingUtil {

    public static final String YCCM_HOST = "http://api.karaoke.example";
    public static final String SING_CHECK_SIGN = YCCM_HOST +"/api/checksign";
    /**
     * Used as Message.what values in the result sent to the handler.
     */
    public static final int OK = 8192;//获取签约状态成功
    public static final int FAIL = 8193;//获取签约状态失败

    /**
     * Compared with the "status" string of the response JSON. UNLOGIN is not matched here, so that
     * status leaves preferences untouched and reports FAIL.
     */
    public static final String SIGNED="-1";
    public static final String UNSIGN="1";
    public static final String UNLOGIN="0";
    /**
     * 通过接口获取签约信息
     */
    public static void saveSignUp(final Context context, final Handler handler){
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // With no handler the message is built but never sent.
                Message msg = new Message();
                if(handler!=null) {
                    msg.what = SingUtil.FAIL;
                }
                try {
                    BaseLocalModel baseLocalModel = HttpUtils.httpGet(SING_CHECK_SIGN, "platform=aph", DataService.get(context).getTokenHeader());
                    // Only a response with no exception type is parsed; otherwise the FAIL message
                    // goes out unchanged.
                    if (null != baseLocalModel && baseLocalModel.getExpType() == BaseLocalModel.NO_EXP) {
                        JSONObject json = null;
                        String content = baseLocalModel.getData();
                        json = new JSONObject(content);
                        // getString throws when the field is absent; that lands in the catch and
                        // still reports FAIL.
                        String status = json.getString("status");
                        if (SIGNED.equals(status)) {
                            AccountPreferences.putUserHasSignUp(context, true);
                            if(handler!=null){
                                msg.what = SingUtil.OK;
                            }
                        }else if(UNSIGN.equals(status)){
                            AccountPreferences.putUserHasSignUp(context, false);
                            if(handler!=null){
                                msg.what = SingUtil.OK;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(e + "");
                } finally {
                    if(handler!=null){
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }
}
