/*
 * Keeps the image loader's pause-on-scroll behaviour and, on every scroll, toggles the owner's
 * floating reply bar. While the first visible row belongs to groups 0 to 2, the bar is hidden.
 * From group 3 onward, the bar is shown once the in-list view with id reply reaches or passes the
 * list's top edge, or is no longer among the attached rows.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;

class ReplyScrollListener extends PauseOnScrollListener {
    final LiveDetailFragment owner;

    ReplyScrollListener(LiveDetailFragment owner, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        long pos = owner.listView.getExpandableListPosition(firstVisibleItem);
        int packedPositionGroup = PullToRefreshExpandableListView.getPackedPositionGroup(pos);
        if (packedPositionGroup < 3) {
            owner.replyLayout.setVisibility(View.GONE);
        } else {
            View reply = view.findViewById(R.id.reply);
            if (reply != null) {
                int repliesTitleWinow[] = new int[2];
                int listInWindow[] = new int[2];
                reply.getLocationInWindow(repliesTitleWinow);
                view.getLocationInWindow(listInWindow);
                // Compares window y coordinates. Example: list top at 200 and reply header at 180
                // shows the bar; header at 260 hides it.
                if (repliesTitleWinow[1] <= listInWindow[1]) {
                    owner.replyLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.replyLayout.setVisibility(View.GONE);
                }
            } else {
                // findViewById searches only the attached rows, so null means the header row has
                // scrolled out of view.
                owner.replyLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
