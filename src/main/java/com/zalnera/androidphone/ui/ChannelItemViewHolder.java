/*
 * Plain container of view references for one channel row, including text labels, a delete checkbox
 * and a countdown timer; it has no methods, so other code fills and reads its fields.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.CountDownTimerView;

class ChannelItemViewHolder {
    AsyncImageView iconView;
    TextView titleView;
    CheckBox deleteCheckBox;
    TextView descView;
    TextView totalView;
    TextView actView;
    ImageView hintView;
    View liveInfoView;
    TextView startTimeView;
    CountDownTimerView countDownView;
}
