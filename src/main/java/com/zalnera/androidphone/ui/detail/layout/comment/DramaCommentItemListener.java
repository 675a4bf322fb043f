/*
 * Comment listener tied to a DramaCommentItemView whose success and error callbacks both do
 * nothing, so a request reporting to it has no visible effect on the item.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import com.zalnera.android.data.commentsv3.CommentListener;
import com.zalnera.android.data.commentsv3.model.CommentModel;

class DramaCommentItemListener implements CommentListener {
    final DramaCommentItemView view;

    DramaCommentItemListener(DramaCommentItemView itemView) {
        view = itemView;
    }

    @Override
    public void onError(int errorCode) {}

    @Override
    public void onSuccess(CommentModel model) {}
}
