/*
 * Collects partial recognition results in the voice view and, on the last one, hands the whole
 * text to the view's listener.
 */
package com.zalnera.androidphone.ui.search;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 录音回调
 */
class VoiceRecognizerListener implements RecognizerDialogListener {
    final VoiceSearchView view;

    VoiceRecognizerListener(VoiceSearchView voiceSearchView) {
        this.view = voiceSearchView;
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // Every chunk, including the last, is appended before the isLast check, so the final
        // callback sees the full text.
        this.view.appendResult(recognizerResult);
        if(isLast) {
            if(this.view.listener != null) {
                ArrayList<String> resultList = new ArrayList<String>();
                // Full-width periods are stripped, and the text is sent as a list of one element.
                // If no listener is set, the result stays only in the buffer.
                resultList.add(this.view.resultBuffer.toString().replaceAll("。", ""));
                this.view.listener.onVoiceResults(resultList);
            }
        }
    }

    @Override
    public void onError(SpeechError speechError) {
    }
}
