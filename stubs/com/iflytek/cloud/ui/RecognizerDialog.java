// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.ui): no speech engine is present. The dialog
// reports init success and, when shown, hands back what the microphone hears (the system property
// mic) as the recognition result, in the engine's json; without that setting it reports an engine
// error instead.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

public class RecognizerDialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener == null) {
            return;
        }
        // No dialog is displayed; the listener is called before show returns.
        String heard = System.getProperty("mic", "");
        if (heard.isEmpty()) {
            listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED, "no speech engine"));
        } else {
            listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                    + JSONObject.quote(heard) + "}]}]}"), true);
        }
    }
}
