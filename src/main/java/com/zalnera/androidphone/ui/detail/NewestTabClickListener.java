/*
 * Switches the comment view to newest-first ordering and reloads it. The newest tab text turns
 * blue or red by hotSelected and the hot tab turns light black. isNewOrder is set before
 * doRefresh, so the token of the page that comes back is stored in newLastId.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.androidphone.nubia.R;

class NewestTabClickListener implements View.OnClickListener {
    final DetailCommentView commentView;

    NewestTabClickListener(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onClick(View v) {
        if (!commentView.hotSelected) {
            commentView.newCommentText.setTextColor(commentView.context.getResources()
                    .getColor(R.color.detail_blue));
        } else {
            commentView.newCommentText.setTextColor(commentView.context.getResources()
                    .getColor(R.color.detail_red));
        }
        commentView.hotCommentText.setTextColor(commentView.context.getResources()
                .getColor(R.color.detail_light_black));
        commentView.isNewOrder = true;
        commentView.doRefresh();
    }
}
