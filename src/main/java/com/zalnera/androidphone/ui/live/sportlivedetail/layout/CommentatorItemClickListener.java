/*
 * Handles a tap on a commentator row: when it picks a different video, the popup switches playback
 * to it through its callback, and in every case the popup is then dismissed.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

class CommentatorItemClickListener implements AdapterView.OnItemClickListener {
    final CommentatorPopup popup;

    CommentatorItemClickListener(CommentatorPopup commentatorPopup) {
        popup = commentatorPopup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Commentator commentator = popup.data.commentators.get(position);
        // Playback switches only when nothing is selected yet or the tapped commentator's videoId
        // differs; tapping the current one just closes the popup.
        if (popup.selectedItem == null || popup.selectedItem.videoId != commentator.videoId) {
            popup.selectedItem = commentator;
            // The new schedule item takes its time range from the shared data block and is flagged
            // as selected.
            ScheduleItem scheduleItem = new ScheduleItem(commentator.videoId);
            scheduleItem.startTime = popup.data.startTime;
            scheduleItem.endTime = popup.data.endTime;
            scheduleItem.setSelected(true);
            // The now-playing label is the title, an underscore, then the commentator name; a null
            // title gives a label that starts with the underscore.
            scheduleItem.setNowPlay(new StringBuffer(
                    popup.data.title == null ? "" : popup.data.title)
                    .append('_').append(commentator.commentator).toString());
            // The whole commentator list is passed along with the chosen item.
            popup.listener.onVideoReady(scheduleItem, false, popup.data.commentators);
        }
        popup.dismiss();
    }
}
