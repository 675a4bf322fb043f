/*
 * Fragment that hosts a DetailCommentView for one comment key. The key can arrive through the
 * constructor or setCommentKey before the view exists. onCreateView then builds the view from that
 * key and the emoji flag, and later setCommentKey calls pass the key on to the existing view.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DetailFragment extends Fragment {
    private String commentKey;
    protected Context context;
    private boolean emojiEnabled = false;

    protected DetailCommentView commentView;

    public DetailFragment() {
    }

    public DetailFragment(String _commentKey) {
        commentKey = _commentKey;
    }

    /**
     * The emoji flag is read only here, so setEmojiEnabled affects the view only when called
     * before onCreateView; subclasses may override to supply another view.
     */
    protected DetailCommentView createCommentView(String _commentKey) {
        DetailCommentView view = new DetailCommentView(context, _commentKey, 1, null);
        view.setHotSelected(emojiEnabled);
        return view;
    }

    /**
     * Only dismisses the view's open dialogs; no reload is started here.
     */
    public void refreshComments() {
        if (commentView != null) {
            commentView.dismissDialogs();
        }
    }

    public void setEmojiEnabled(boolean enabled) {
        emojiEnabled = enabled;
    }

    public void setCommentKey(String key) {
        commentKey = key;
        if (commentView != null) {
            commentView.setRefId(key);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = inflater.getContext();
        commentView = createCommentView(commentKey);
        return commentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs onCreateView to have run, since commentView is used without a null check.
        commentView.refreshComplete();
    }
}
