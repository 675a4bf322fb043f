/*
 * Switches the comment view to hot ordering and reloads it. The hot tab text turns blue or red by
 * hotSelected and the newest tab turns light black. isNewOrder is cleared before doRefresh, so the
 * token of the page that comes back is stored in hotLastId.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.androidphone.nubia.R;

class HotTabClickListener implements View.OnClickListener {
    final DetailCommentView commentView;

    HotTabClickListener(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public void onClick(View v) {
        if (!commentView.hotSelected) {
            commentView.hotCommentText.setTextColor(commentView.context.getResources()
                    .getColor(R.color.detail_blue));
        } else {
            commentView.hotCommentText
                    .setTextColor(commentView.context.getResources().getColor(R.color.detail_red));
        }
        commentView.newCommentText.setTextColor(commentView.context.getResources().getColor(
                R.color.detail_light_black));
        commentView.isNewOrder = false;
        commentView.doRefresh();
    }
}
