/*
 * Reacts to comment actions from thread views in MessageLayout. A reply stores the target and
 * opens the dialog, and a delete removes the comment from the shown groups.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.detail.LegacyDetailMarker;
import com.zalnera.androidphone.ui.detail.layout.CommentModel;

import java.util.List;

/**
 * 点回复时记下被回复的评论并打开回复框；删除成功后把评论从列表中去掉
 */
class CommentActionListener implements LegacyDetailMarker, com.zalnera.androidphone.ui.detail.layout.CommentActionListener {
    final MessageLayout layout;

    CommentActionListener(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReplyAdded(CommentModel commentModel) {
        layout.replyTarget = commentModel;
        layout.showReplyDialog();
    }

    @Override
    public void onReplyDeleted(CommentModel commentModel) {
        // remove drops only the first equal element in each group; a group left empty stays in the
        // list.
        for (List<CommentModel> group : layout.itemGroups) {
            group.remove(commentModel);
        }
        layout.adapter.notifyDataSetChanged();
    }
}
