/*
 * Click handler that opens the detail screen for the movie a comment refers to. It picks the live
 * screen or the channel screen from the movie's video type and takes the id from a ref name of the
 * form Movie_ followed by a number.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

class CommentNavigateClickListener implements View.OnClickListener {
    final CommentItemView view;

    CommentNavigateClickListener(CommentItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // A null movie throws inside this try and is caught, so the click then does nothing.
        try {
            int parseInt = ParseUtil.parseInt(this.view.comment.movie.getVideoType(), -1);
            // Types 0 and 4 go to LiveDetailActivity with a ScheduleItem, and any other parsed
            // type except -1 goes to ChannelDetailActivity. For ref name Movie_123, type 0 opens
            // the live screen for 123 and type 2 opens the channel screen for 123.
            if (parseInt == 0 || parseInt == 4) {
                // Each branch requires a non-empty ref name that starts with Movie_; otherwise
                // nothing opens.
                if (!(TextUtils.isEmpty(this.view.comment.movie.getRefName()) || !this.view.comment.movie.getRefName().startsWith("Movie_"))) {
                    ScheduleItem scheduleItem = new ScheduleItem(ParseUtil.parseInt(this.view.comment.movie.getRefName().substring("Movie_".length())));
                    scheduleItem.setNowPlay(this.view.comment.movie.getName());
                    intent = new Intent(this.view.getContext(), LiveDetailActivity.class);
                    intent.putExtra("video", scheduleItem);
                    intent.putExtra("view_from", 33);
                    this.view.getContext().startActivity(intent);
                }
            } else if (parseInt != -1 && !TextUtils.isEmpty(this.view.comment.movie.getRefName()) && this.view.comment.movie.getRefName().startsWith("Movie_")) {
                intent = new Intent(this.view.getContext(), ChannelDetailActivity.class);
                intent.putExtra("detail", new ChannelInfo(ParseUtil.parseLong(this.view.comment.movie.getRefName().substring("Movie_".length()))));
                intent.putExtra("view_from", 33);
                this.view.getContext().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
