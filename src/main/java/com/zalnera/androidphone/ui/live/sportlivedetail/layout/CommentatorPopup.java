/*
 * A popup dialog that lists the commentators of a sports broadcast and lets the user pick which
 * one to play. The constructor builds the layout at once: a list driven by CommentatorAdapter and
 * CommentatorItemClickListener, a divider, and a cancel button, all of which reach back into this
 * object's package-visible fields. Each show() recomputes selectedItem from the video the callback
 * reports as playing, and the adapter reads that field to mark the current row. The popup
 * dismisses itself whenever its window focus changes while the device is in landscape.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.selector.DetailPopupDialog;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailCallback;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportDataBlock;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public class CommentatorPopup extends DetailPopupDialog {

    /**
     * Shared with the adapter and click listener; its commentator list, title and start and end
     * times feed both rows and playback requests.
     */
    SportDataBlock data;
    /**
     * Supplies the current player and receives onVideoReady when a new commentator is chosen.
     */
    SportsDetailCallback listener;

    /**
     * The commentator shown as current; compared by reference in the adapter and by videoId in the
     * click listener.
     */
    Commentator selectedItem;
    Context context;
    Resources resources;

    public CommentatorPopup(Context context, SportDataBlock data,
            SportsDetailCallback listener) {
        super(context, R.style.detail_popup_dialog_nodim_style);
        this.data = data;
        this.listener = listener;
        this.context = context;
        resources = context.getResources();
        buildLayout();
    }

    /**
     * A null or empty list gives null; with no listener the first commentator is chosen; if the
     * player is missing or not live the result is null; otherwise the commentator whose videoId
     * equals the live vid wins, falling back to the first.
     */
    private Commentator findSelectedItem(List<Commentator> list) {
        if (list != null && list.size() != 0) {
            Commentator commentator = null;
            if (listener != null) {
                PlayItem playItem = listener.getVideoPlayer();
                if (playItem != null && playItem.isLive()) {
                    long vid = playItem.liveInfo.getVid();
                    for (Commentator c : list) {
                        if (c != null && c.videoId == vid) {
                            commentator = c;
                            break;
                        }
                    }
                } else {
                    return null;
                }
            }
            // Example: for commentators with videoIds 11 and 12 and a live vid of 12, the second
            // is returned; for a live vid of 13 the first is returned.
            return commentator != null ? commentator : list.get(0);
        }
        return null;
    }

    private void buildLayout() {
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(resources.getColor(R.color.live_bg));

        // List
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(resources.getColor(R.color.live_light_gray)));
        list.setDividerHeight(1);
        list.setVerticalScrollBarEnabled(false);
        list.setCacheColorHint(resources.getColor(R.color.live_bg));
        // A transparent selector removes the default press highlight from the rows.
        list.setSelector(new ColorDrawable(android.R.color.transparent));
        list.setAdapter(new CommentatorAdapter(this));
        list.setOnItemClickListener(new CommentatorItemClickListener(this));
        // The list wraps its content height, so the popup grows with the number of commentators
        // above the cancel button.
        linear.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Divider
        View divide = new View(context);
        divide.setBackgroundColor(resources.getColor(R.color.live_light_gray));
        // A one-pixel line separates the list from the cancel button.
        linear.addView(divide, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // Cancel Button
        Button cancel = new Button(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 30, 0, 30);
        cancel.setText(context.getString(R.string.cancel));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(R.dimen.live_commentator));
        cancel.setTextColor(resources.getColor(R.color.live_commentator));
        cancel.setBackgroundColor(resources.getColor(R.color.live_bg));
        cancel.setOnClickListener(new CommentatorCancelClickListener(this));
        linear.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(linear);
        // The dim amount is set on the window's attributes after the content view is in place.
        getWindow().getAttributes().dimAmount = 0.4f;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Any focus change while the device is in landscape closes the popup, so it stays visible
        // only in portrait.
        if (resources.getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (data != null && data.commentators != null) {
            // The selection is recomputed on each show, so it tracks whatever video is playing at
            // that moment rather than the last pick.
            selectedItem = findSelectedItem(data.commentators);
        }
    }
}
