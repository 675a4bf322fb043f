/*
 * Handles taps on subscribed-channel items by opening the channel detail screen for the channel
 * stored in the view's tag; taps are ignored while the adapter's activity is in edit mode.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.R;

class ChannelItemClickListener implements View.OnClickListener {
    final SubscribeCursorAdapter owner;

    ChannelItemClickListener(SubscribeCursorAdapter subscribeCursorAdapter) {
        owner = subscribeCursorAdapter;
    }

    @Override
    public void onClick(View v) {
        // In edit mode, taps are swallowed so they do not navigate away.
        if (owner.activity.editMode) {
            return;
        }

        ChannelInfo channel = (ChannelInfo) v.getTag();
        // A view with no tagged channel shows a short no-content toast instead of opening a
        // screen.
        if (channel == null) {
            Toast.makeText(owner.activity.getApplicationContext(), R.string.STR_no_content, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(owner.activity, ChannelDetailActivity.class);
            intent.putExtra("detail", channel);
            intent.putExtra("view_from", 7);
            intent.putExtra("show_player", 0);
            owner.activity.startActivity(intent);
        }
    }
}
