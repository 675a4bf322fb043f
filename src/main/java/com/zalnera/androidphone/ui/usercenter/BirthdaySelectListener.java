/*
 * Formats a picked date as a yyyy-MM-dd string and queues a BirthdayUpdateTask on the thread pool,
 * so the network update runs off the calling thread.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;

import com.zalnera.android.util.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdaySelectListener implements DateSelectListener {

    final PersonalDetailActivity activity;

    BirthdaySelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onDateSelected(Date date) {

        // A fresh formatter per call means no SimpleDateFormat instance is shared between calls.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        final String birthday = simpleDateFormat.format(date);
        ThreadPool.add(new BirthdayUpdateTask(this, birthday));
    }
}
