/*
 * Holds one station page's comments, paging cursor and total, and talks to CommentService.
 * loadComments sends a page request and LiveCommentLoadCallback applies the answer.
 * showReplyDialog and send post a new comment or a reply, after which LiveCommentSendCallback
 * reloads the first page and the fragment rebuilds its list.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.comment.ReplyDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of a TV station page: pages of comments under one key, loaded with a cursor, and
 * the dialog that posts a new comment or a reply. Results go to the fragment's list.
 */
class LiveCommentManager {

    static final String source = "zalnera";
    static final String pageSize = "10";

    final LiveDetailFragment fragment;
    final String refId;
    final List<CommentBean> comments = new ArrayList<CommentBean>();
    /** "" asks for the first page */
    String cursor = "";
    int total;
    /** only the answer to the newest request is used */
    int requestSeq;
    ReplyDialog replyDialog;

    LiveCommentManager(LiveDetailFragment fragment, String refId) {
        this.fragment = fragment;
        this.refId = refId;
    }

    /**
     * Starts the paging over from the first page.
     */
    void reset() {
        loadComments(false, null, null, true);
    }

    /**
     * @param more   true loads the page after the ones shown, false the first page
     * @param key    the comment key, null for this page's own
     * @param from   the cursor to load from, null for the one paging has reached
     * @param clear  empties the shown comments before the answer arrives
     */
    void loadComments(boolean more, String key, String from, boolean clear) {
        // A first-page load restarts the cursor, though a non-null from still takes precedence in
        // the request below.
        if (!more) {
            cursor = "";
        }
        // Clearing empties the list and redraws it at once, before any answer arrives.
        if (clear) {
            comments.clear();
            fragment.onCommentsChanged();
        }
        // Incrementing before the callback is built ties that callback to this request number;
        // LiveCommentLoadCallback compares it with requestSeq when its answer comes.
        requestSeq++;
        new CommentService().handleComment(fragment.getContextSafe(), source, key != null ? key : refId,
                from != null ? from : cursor, pageSize, new LiveCommentLoadCallback(this, requestSeq, more), true);
    }

    /**
     * Opens the input dialog for a new comment (comment null) or a reply to it. Posting needs a
     * signed-in user.
     */
    void showReplyDialog(CommentBean comment, CommentBean reply) {
        Context context = fragment.getContextSafe();
        // A signed-out user is sent to log in with the dialog_title and detail_if_login texts and
        // request code 10012, and no dialog opens. The context is cast to Activity for this call.
        if (!AccountPreferences.getLogin(context)) {
            DetailHelper.loginAndNotify((Activity) context, context.getString(R.string.dialog_title),
                    context.getString(R.string.detail_if_login), 10012);
            return;
        }
        // A dialog already showing is kept, so repeated taps do not stack dialogs.
        if (replyDialog != null && replyDialog.isShowing()) {
            return;
        }
        replyDialog = new ReplyDialog(context, true);
        replyDialog.show();
        // The views are looked up after show, and the send button is given the text field plus the
        // comment and reply it targets.
        EditText editText = (EditText) replyDialog.findViewById(R.id.reply_edit);
        replyDialog.findViewById(R.id.replybtn).setOnClickListener(new LiveCommentSendListener(this, editText, comment, reply));
    }

    /**
     * Posts the text: a new comment under the page's key, or a reply to the given comment.
     */
    void send(String content, CommentBean comment, CommentBean reply) {
        Context context = fragment.getContextSafe();
        // Blank or whitespace-only text only shows a toast, and the dialog stays open for editing.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toast.makeText(context, R.string.noneinput, Toast.LENGTH_SHORT).show();
            return;
        }
        String token = AccountPreferences.getLoginToken(context);
        String user = AccountPreferences.getUsername(context);
        LiveCommentSendCallback callback = new LiveCommentSendCallback(this);
        if (comment == null) {
            new CommentService().replyComment(context, source, refId, token, user, content.trim(), callback);
        } else {
            // The sub-reply, when given, is the @ target; otherwise the top comment is. The
            // comment's id is always sent as the parent, so answering reply 7 under comment 3
            // sends target 7 and parent 3.
            CommentBean target = reply != null ? reply : comment;
            String atName = target.getUser() != null ? target.getUser().getUserName() : null;
            String atNick = target.getUser() != null ? target.getUser().getNickName() : null;
            new CommentService().postComment(context, source, refId, token, user,
                    String.valueOf(target.getId()), atName, atNick, String.valueOf(comment.getId()), content.trim(), callback);
        }
        // The dialog closes as soon as the request is sent, before its result is known.
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
    }

    /**
     * Returns true when it closed a showing dialog, which lets the back key stop there.
     */
    boolean dismissDialog() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
            return true;
        }
        return false;
    }
}
