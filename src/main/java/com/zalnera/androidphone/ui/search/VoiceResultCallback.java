/*
 * Delivers recognized speech texts; the first entry is read as the keyword.
 */
package com.zalnera.androidphone.ui.search;

import java.util.ArrayList;

/**
 * 语音识别结果回调
 */
interface VoiceResultCallback {

    void onVoiceResults(ArrayList<String> results);
}
