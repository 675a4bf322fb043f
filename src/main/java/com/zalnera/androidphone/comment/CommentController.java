/*
 * Loads a video's comments page by page through CommentService and pushes them, with loading
 * state, into a CommentView listener. It also opens the reply dialog and shows the user's own new
 * comment locally before the server answers. loadComments hands the current requestSeq to a
 * CommentLoadCallback, which calls onCommentsLoaded only if the counter has not changed since. The
 * loaded flag separates the first load, which resets the list and the count, from load-more pages.
 * changeVideo resets both the flag and the cursor so the next response is treated as a first load.
 */
package com.zalnera.androidphone.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentPage;
import com.zalnera.android.data.commentsv3.model.CommentPair;
import com.zalnera.android.data.commentsv3.model.CommentUser;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制评论的显示
 */
public class CommentController {

    static long lastSendTime = -1;

    private final String appName = "zalnera";

    /**
     * 优质评论列表
     */
    private List<CommentBean> topComments;

    /**
     * 普通评论列表
     */
    private List<CommentBean> normalComments;

    /**
     * Cursor sent with each page request. An empty value asks for the first page, and each
     * response replaces it with the normal page's name so load-more continues from there.
     */
    private String nextCursor = "";
    private final int pageSize = 10;
    CommentView listener;
    Context context;
    String videoId;

    Dialog replyDialog;
    boolean pending = false;

    /**
     * 是否已经加完一屏的评论
     */
    boolean loaded = false;
    /**
     * 评论主题
     */
    private int commentType;
    /**
     * Generation counter. Bumping it in changeVideo makes every callback created earlier discard
     * its response.
     */
    int requestSeq = 0;

    public CommentController(Context context, String videoId, int commentType, CommentView listener) {
        this.context = context;
        this.videoId = videoId;
        this.commentType = commentType;
        this.listener = listener;
    }

    /**
     * Resetting loaded and the cursor makes the response to the loadComments call below follow the
     * first-load path for the new videoId.
     */
    public void changeVideo(String videoId, boolean clear) {
        this.videoId = videoId;
        this.loaded = false;
        this.nextCursor = "";
        // 使正在等待的请求失效
        requestSeq++;
        // With clear false, the old items stay on screen until the response arrives; the
        // first-load path then clears them anyway.
        if (clear) {
            clearComments();
        }
        loadComments();
    }

    public void showReplyDialog(boolean fromReply, final CommentBean comment, final CommentBean subComment, boolean showKeyboard) {
        // 登陆判断
        if (!AccountPreferences.getLogin(context)) {
            // This cast requires the controller's context to be an Activity.
            DetailHelper.loginAndNotify((Activity) context, context.getString(R.string.dialog_title),
                    context.getString(R.string.detail_if_login), 10012);
            return;
        }

        // Returning here keeps a second dialog from opening on top of one that is still showing.
        if (replyDialog != null && replyDialog.isShowing()) {
            return;
        }
        replyDialog = new ReplyDialog(context, showKeyboard);
        replyDialog.show();
        if (listener != null) {
            listener.setReplyDialog(replyDialog);
        }
        TextView replyButton = (TextView) replyDialog.findViewById(R.id.replybtn);
        final EditText editText = (EditText) replyDialog.findViewById(R.id.reply_edit);

        // 判断是否为评论的直接回复
        if (fromReply) {
            // 判断是是否是评论的回复
            if (subComment != null && subComment.getUser() != null) {
                // 提示评论名称
                String name = subComment.getUser().getNickname();
                // Hint name falls back from nickname to userId to "". For example, an empty
                // nickname and userId "u1" give the hint "回复u1".
                if (TextUtils.isEmpty(name)) {
                    name = subComment.getUser().getUserId();
                    if (name == null) {
                        name = "";
                    }
                }
                editText.setHint("回复" + name);
            }
        } else {
            // A top-level comment clears any hint.
            editText.setHint("");
        }

        // The click listener receives subComment before comment, the reverse of this method's
        // parameter order.
        replyButton.setOnClickListener(new SendCommentClickListener(this, editText, fromReply, subComment, comment));
    }

    /**
     * 本地显示用户新增评论
     */
    void addLocalComment(String text, boolean fromReply, CommentBean comment, CommentBean subComment) {
        // 构造临时评论
        CommentBean temporaryComment = new CommentBean();
        // Builds a placeholder comment that is shown at once, without waiting for the server; it
        // is marked unchecked and stamped with the current time.
        temporaryComment.setContent(text);
        // The @-user fields and the pid are filled only when the replied-to comment and its user
        // both exist.
        if (comment != null && comment.getUser() != null) {
            temporaryComment.setAtUserName(comment.getUser().getUserId());
            temporaryComment.setAtNickName(comment.getUser().getNickname());
            temporaryComment.setPid(comment.getId());
        }
        temporaryComment.setUnCheckComment(true);
        temporaryComment.setCreateTime(Long.valueOf(System.currentTimeMillis()));
        temporaryComment.setAppplt("aph");

        CommentUser me = new CommentUser();
        me.setUserId(AccountPreferences.getUsername(context));
        me.setAvatar(AccountPreferences.getAvatarURL(context));
        me.setNickname(AccountPreferences.getNickName(context));
        String profile = "0";
        // Year VIP is checked first, so a user who is both year VIP and VIP gets "2"; a user who
        // is neither gets "0".
        boolean isYearVip = AccountPreferences.isYearVip(context);
        if (isYearVip) {
            profile = "2";
        } else {
            boolean isVip = AccountPreferences.isVip(context);
            if (isVip) {
                profile = "1";
            }
        }
        me.setVipLevel(profile);

        temporaryComment.setUser(me);

        // A reply needs a non-null subComment. The placeholder goes to index 0 of its replies so
        // the newest reply shows first, and the reply count grows by one.
        if (fromReply) {
            if (subComment.getReplys() == null) {
                subComment.setReplys(new ArrayList<CommentBean>());
            }
            subComment.getReplys().add(0, temporaryComment);
            subComment.setReplyCount(subComment.getReplyCount() + 1);
            if (listener != null) {
                listener.setCommentSummary(temporaryComment);
            }
        } else {
            if (listener != null) {
                listener.insertComment(temporaryComment);
            }
        }
    }

    /**
     * Sends a request for the item's id with an EmptyCommentCallback, then updates the UI right
     * away without waiting for a result. Position -1 means the item is a reply inside comment's
     * reply list; any other value is its index in the list view.
     */
    public void deleteComment(CommentBean comment, CommentBean item, int position) {
        new CommentService().likeComment(context, appName, videoId, AccountPreferences.getLoginToken(context), AccountPreferences.getUsername(context), item.getId() + "", new EmptyCommentCallback(CommentController.this));
        if (listener != null) {
            if (position != -1) {
                listener.removeItemAt(position);
            } else {
                comment.getReplys().remove(item);
                comment.setReplyCount(comment.getReplyCount() - 1);
                listener.onReplyRemoved(item);
            }
        }
    }

    public void clearComments() {
        // Both lists stay null until the first successful load, hence the null checks.
        if (topComments != null) {
            topComments.clear();
        }
        if (normalComments != null) {
            normalComments.clear();
        }
        if (listener != null) {
            listener.clearCommentItems();
        }
    }

    public void loadComments() {
        // Without a context no request is made, and the UI is left as it is.
        if (context == null) {
            return;
        }
        // The sequence is captured now so the callback can tell whether changeVideo ran while the
        // request was in flight.
        final int seq = requestSeq;
        CommentService commentService = new CommentService();
        commentService.reportComment(context, videoId, nextCursor, String.valueOf(pageSize), appName, new CommentLoadCallback(this, seq));
    }

    public void onCommentsLoaded(CommentPair commentPair) {
        CommentPage topCommentPage = commentPair.getFirst();
        CommentPage normalCommentPage = commentPair.getSecond();
        if (listener != null) {
            // Both pages null is treated as a failed fetch.
            if (topCommentPage == null && normalCommentPage == null) {// 评论拉取出错
                // A failed load-more shows the empty footer and stops further paging; a failed
                // first load stops the refresh and shows a count of zero.
                if (loaded) {
                    if (normalCommentPage == null || normalCommentPage.getComments() == null || normalCommentPage.getComments().isEmpty()) {
                        listener.showEmptyFooter();
                        listener.setLoadMoreEnabled(false);
                    }
                    listener.stopLoadMore();
                } else {
                    listener.setLoadMoreEnabled(false);
                    listener.stopRefresh();
                    listener.setCommentCount(0);
                }
            } else {
                List<CommentBean> topCommentList = new ArrayList<CommentBean>();
                List<CommentBean> normalCommentList = new ArrayList<CommentBean>();
                // On load-more, topComments is cleared so the hot comments from the first page are
                // not appended a second time.
                if (loaded) {// 刷新加载
                    if (normalCommentPage == null || normalCommentPage.getComments() == null || normalCommentPage.getComments().isEmpty()) {
                        listener.showEmptyFooter();
                        listener.setLoadMoreEnabled(false);
                    }
                    if (topComments != null) {
                        topComments.clear();
                    }
                    listener.stopLoadMore();
                } else {// 首次加载
                    // First load: wipe the old items, enable paging and record that the first
                    // screen has been loaded.
                    clearComments();
                    listener.setLoadMoreEnabled(true);
                    listener.stopRefresh();
                    //标记为已加载状态
                    loaded = true;
                    int topSize = 0;
                    if (topCommentPage != null) {
                        topCommentList = (ArrayList<CommentBean>) topCommentPage.getComments();
                        topComments = new ArrayList<CommentBean>();
                        topComments.addAll(topCommentList);
                        topSize = topCommentPage.getTotal();
                    }
                    // The displayed count is the sum of both totals. For example, a top total of 3
                    // and a normal total of 40 show 43.
                    int normalSize = normalCommentPage != null ? normalCommentPage.getTotal() : 0;
                    listener.setCommentCount(topSize + normalSize);
                }
                if (normalCommentPage != null) {
                    // normalComments holds only the page just received, so the append loop below
                    // adds just the new items.
                    normalComments = new ArrayList<CommentBean>();
                    normalCommentList = (ArrayList<CommentBean>) normalCommentPage.getComments();
                    normalComments.addAll(normalCommentList);
                    // The normal page's name becomes the cursor for the next request.
                    nextCursor = normalCommentPage.getName();
                }

                if ((topCommentList != null && !topCommentList.isEmpty())
                        || (normalCommentList != null && !normalCommentList.isEmpty())) {
                    if (topComments != null || normalComments != null) {
                        // 有优质评论，添加优质评论
                        if (topComments != null) {
                            for (CommentBean topComment : topComments) {
                                // The hot flag is set on each append, so the same bean keeps the
                                // value of the list it was last appended from.
                                topComment.setHot(true);
                                listener.appendComment(topComment);
                            }
                        }

                        // 有普通评论，添加普通评论
                        if (normalComments != null) {
                            for (CommentBean normalComment : normalComments) {
                                normalComment.setHot(false);
                                listener.appendComment(normalComment);
                            }
                        }
                        // The list is notified once, after all the appends.
                        listener.notifyCommentsChanged();
                    }
                } else {// 全部加载完成
                    if (loaded) {
                        listener.stopLoadMore();
                    } else {
                        listener.setLoadMoreEnabled(true);
                        listener.stopRefresh();
                    }
                }
            }
        }
    }
}
