/*
 * Background thread that passes one play record to PassportClient.reportPlayEvent, keeping that
 * call off the caller's thread; it does nothing until start() is called.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.PassportClient;
import com.zalnera.android.data.model.TextInfo;

final class PlayRecordSaveThread extends Thread {
    final Context context;
    final TextInfo playRecord;

    PlayRecordSaveThread(Context context, TextInfo playRecord) {
        this.context = context;
        this.playRecord = playRecord;
    }

    @Override
    public void run() {
        PassportClient.getInstance(context).reportPlayEvent(playRecord);
    }

}
