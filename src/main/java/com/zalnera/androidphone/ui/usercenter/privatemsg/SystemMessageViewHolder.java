package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one message row together with the adapter that owns it; the view fields start
 * null.
 */
class SystemMessageViewHolder {
     final SystemMessageAdapter adapter;
     TextView titleText;
     TextView senderText;
     CheckBox checkBox;
     TextView timeText;
     ImageView icon;
     LinearLayout root;

    SystemMessageViewHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
