/*
 * Refreshes the season view's commentator label each time the commentator popup is dismissed. It
 * formats the localized commentator template with the commentator that findCurrentCommentator
 * picks from the view's commentator list.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.DialogInterface;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class CommentatorDismissListener implements DialogInterface.OnDismissListener {
    final SeasonCommentatorClickListener parent;

    CommentatorDismissListener(SeasonCommentatorClickListener seasonCommentatorClickListener) {
        this.parent = seasonCommentatorClickListener;
    }

    @Override
	public void onDismiss(DialogInterface dialog) {
	    String commentator = parent.seasonView.context.getString(R.string.commentator);
	    // Any exception, from the lookup or from formatting, is caught and only logged, so the
	    // label keeps its previous text.
	    try {
	        parent.seasonView.commentatorView.setText(String.format(commentator, parent.seasonView.findCurrentCommentator(parent.seasonView.commentators).commentator));
	    } catch(Exception e) {
	        LogUtils.error("illegalFormatExecption : commentator");
	    }
	}
}
