/*
 * Logs the speech recognizer's init code. It shows a short toast with that code when the code is
 * anything other than ErrorCode.SUCCESS.
 */
package com.zalnera.androidphone.ui.search;

import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.zalnera.android.util.ToastUtil;

/**
 * 讯飞回调
 */
class VoiceInitListener implements InitListener {

    final VoiceSearchView view;

    VoiceInitListener(VoiceSearchView view) {
        this.view = view;
    }

    @Override
    public void onInit(int code) {
        String TAG = "VoiceSearchView";
        Log.d(TAG, "SpeechRecognizer init() code = " + code);
        // A successful init only logs, so the user sees nothing.
        if (code != ErrorCode.SUCCESS) {
            ToastUtil.showShortMsg(view.getContext(), "初始化失败，错误码："+code);
        }
    }
}
