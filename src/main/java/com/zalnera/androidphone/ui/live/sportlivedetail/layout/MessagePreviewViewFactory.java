/*
 * Builds the two views a ViewSwitcher swaps between for the message preview. Each view is inflated
 * from live_msg_preitem and carries a MessagePreviewHolder as its tag.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

class MessagePreviewViewFactory implements ViewSwitcher.ViewFactory {
    final MessagePreviewer previewer;

    MessagePreviewViewFactory(MessagePreviewer messagePreviewer) {
        previewer = messagePreviewer;
    }

    @Override
    public View makeView() {
        View view = View.inflate(previewer.context, R.layout.live_msg_preitem, null);
        // Each item fills the switcher's frame, so the incoming and outgoing views overlap exactly
        // during a switch.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        MessagePreviewHolder holder = new MessagePreviewHolder(
                previewer);
        holder.avatar = (AsyncImageView) view.findViewById(R.id.avatar);
        holder.text = (TextView) view.findViewById(R.id.text);
        // MessagePreviewHandler reads this tag from the switcher's next view to bind a new message
        // without lookups.
        view.setTag(holder);
        return view;
    }
}
