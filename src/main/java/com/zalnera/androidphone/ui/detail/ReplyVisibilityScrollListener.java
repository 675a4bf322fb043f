package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;

/**
 * Keeps the image pausing of PauseOnScrollListener and also shows or hides the floating reply bar
 * as the list scrolls.
 */
class ReplyVisibilityScrollListener extends PauseOnScrollListener {

    /**
     * Owner fragment used to access the list view and reply layout.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     * @param loader image loader controlling scroll behavior
     * @param pauseOnScroll whether to pause on scroll
     * @param pauseOnFling whether to pause on fling
     */
    ReplyVisibilityScrollListener(ChannelDetailFragment owner, ImageLoader loader,
                                  boolean pauseOnScroll, boolean pauseOnFling) {
        super(loader, pauseOnScroll, pauseOnFling);
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The super call must stay, or image loading no longer pauses and resumes with scrolling.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // The bar is only considered once the first visible row belongs to group 13 or later.
        // Above that it is always hidden.
        if (PullToRefreshExpandableListView.getPackedPositionGroup(owner.listView.getExpandableListPosition(firstVisibleItem)) >= 13) {
            final View firstItemView = view.findViewById(R.id.reply);
            if (firstItemView != null) {
                int[] location = new int[2];
                int[] parentLoc = new int[2];
                firstItemView.getLocationInWindow(location);
                view.getLocationInWindow(parentLoc);
                // Both y values are window coordinates. The bar shows once the reply view's top
                // reaches or passes the list's top, e.g. reply at 100 and list at 120 shows it.
                if (location[1] <= parentLoc[1]) {
                    owner.replyLayout.setVisibility(View.VISIBLE);
                } else {
                    owner.replyLayout.setVisibility(View.GONE);
                }
            } else {
                // When no reply view is among the visible rows, the reply area is treated as
                // scrolled past and the bar stays visible.
                owner.replyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            owner.replyLayout.setVisibility(View.GONE);
        }
    }
}
