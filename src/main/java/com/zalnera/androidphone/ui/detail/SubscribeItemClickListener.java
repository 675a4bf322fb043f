/*
 * Handles taps on subscribe list rows: in edit mode it toggles the row's vid in the activity's
 * selection and refreshes the counter and rows, otherwise it opens the channel detail screen for
 * that row.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.R;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owner activity managing subscribe list state and navigation.
     */
    final SubscribeActivity activity;

    /**
     * Instantiates the listener bound to the given activity.
     *
     * @param activity hosting activity
     */
    SubscribeItemClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Shifts the list position down by one to get the cursor row, so a tap at list position 3
        // reads cursor row 2.
        position = position - 1;
        // Both bounds are checked because the adapter shows only as many rows as the smaller of
        // channelMap size and cursor row count.
        if (null != activity.channelMap && position < activity.channelMap.size() &&
                null != activity.cursor && position < activity.cursor.getCount()) {
            activity.cursor.moveToPosition(position);
            long contentId = activity.cursor.getLong(0);
            ChannelInfo channelInfo = activity.channelMap.get(contentId);
            if (channelInfo == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.STR_no_content, Toast.LENGTH_SHORT).show();
                return;
            }
            if (activity.editMode) {
                if (activity.selectedIds.contains(channelInfo.getVid())) {
                    activity.selectedIds.remove(channelInfo.getVid());
                } else {
                    activity.selectedIds.add(channelInfo.getVid());
                }
                // The counter text is rebuilt from the selection size and the adapter is redrawn
                // so the delete markers match selectedIds.
                TextView v = (TextView) activity.findViewById(R.id.recent_delete_has_selected);
                v.setText(activity.getString(R.string.recent_delete_has_selected, activity.selectedIds.size()));
                activity.adapter.notifyDataSetChanged();
            } else {
                // The ChannelInfo goes in the "detail" extra and 7 in the "view_from" extra.
                Intent intent = new Intent(activity, ChannelDetailActivity.class);
                intent.putExtra("detail", channelInfo);
                intent.putExtra("view_from", 7);
                activity.startActivity(intent);
            }
        }
    }
}
