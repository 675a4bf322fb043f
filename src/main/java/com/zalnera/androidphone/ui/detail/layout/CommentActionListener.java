/*
 * Notified when a reply comment is added to or deleted from a thread.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface CommentActionListener {
    void onReplyAdded(CommentModel commentModel);

    void onReplyDeleted(CommentModel commentModel);
}
