/*
 * Handles the result of fetching the reply thread for one reply id and appends its replies to a
 * CommentItemView. On success it walks the id's reply list in order, builds comments from the
 * shared users and feeds maps, and then pushes them into the top item or into the view itself.
 * Both outcomes clear loadingReplies and hide the root top item's spinner, so a new expand can
 * start.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.feed.FeedCallback;
import com.zalnera.android.data.d.feed.FeedData;
import com.zalnera.android.data.d.feed.FeedItem;
import com.zalnera.android.data.d.feed.FeedUser;
import com.zalnera.android.data.d.feed.VoteResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailItemBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ReplyExpandCallback implements FeedCallback {
    final String replyId;
    final CommentItemView view;

    ReplyExpandCallback(CommentItemView view, String replyId) {
        this.view = view;
        this.replyId = replyId;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Short toast. Clearing loadingReplies lets the user try again and hides the spinner.
        Toast.makeText(view.getContext(), "\u5c55\u5f00\u5931\u8d25", Toast.LENGTH_SHORT).show();
        view.loadingReplies = false;
        if (view.rootItem.topItem != null) {
            view.rootItem.topItem.showButton.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(VoteResult voteResult) {
        try {
            FeedData feedData = voteResult.getFeedData();
            Map users = feedData.getUsers();
            Map feeds = feedData.getFeeds();
            // Any failure here lands in the catch, which only hides the more button. Examples are
            // a replyId that is not a number or an id with no feed entry.
            List replyIds = ((FeedItem) feeds.get(Long.parseLong(replyId))).getReplyIds();
            if (replyIds == null || replyIds.isEmpty()) {
                view.hideMoreButton();
            } else {
                Iterator it = replyIds.iterator();
                long parseLong = ParseUtil.parseLong(view.rootItem.topItem.comment.feedId);
                boolean missingReply = false;
                while (it.hasNext()) {
                    long longValue = ((Long) it.next()).longValue();
                    // The walk stops at the root's top comment, so later ids are skipped. For ids
                    // 5, 6, 9, 7 and top id 9, only 5 and 6 are read.
                    if (longValue == parseLong) {
                        break;
                    }
                    FeedItem feedItem = (FeedItem) feeds.get(Long.valueOf(longValue));
                    if (feedItem == null) {
                        missingReply = true;
                    } else {
                        view.replies.add(DetailItemBuilder.buildItemFromId((FeedUser) users.get(feedItem.getUserName()), feedItem, null));
                    }
                }
                // The more button stays visible only if some listed id had no entry in feeds.
                if (!missingReply) {
                    view.hideMoreButton();
                }
                // This loop covers all of view.replies, not just the entries added in this call.
                for (CommentModel commentModel : view.replies) {
                    if (view.topItem != null) {
                        view.topItem.addComment(commentModel);
                    } else {
                        view.addComment(commentModel);
                    }
                }
            }
        } catch (Exception e) {
            view.hideMoreButton();
        }
        view.loadingReplies = false;
        if (view.rootItem.topItem != null) {
            view.rootItem.topItem.showButton.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }
}
