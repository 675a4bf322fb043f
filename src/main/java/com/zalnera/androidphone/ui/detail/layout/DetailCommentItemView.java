package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.emotion.EmotionSpanner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

/**
 * 详情页评论列表的一行：头像、昵称、时间、内容，顶和回复；作者本人点行可删除。
 * 组行的 parent 就是评论自己，子行的 parent 是它所回复的根评论。
 */
public class DetailCommentItemView extends RelativeLayout implements View.OnClickListener {

    protected AsyncImageView userImage;
    protected ImageView vipImage;
    protected TextView username;
    protected TextView content;
    protected TextView time;
    protected TextView platformText;
    protected TextView dingText;
    protected ImageView dingImage;
    protected TextView replyText;
    protected ImageView replyImage;

    /**
     * 只读时点行不弹删除框。
     */
    protected boolean readOnly;
    protected boolean highlighted;

    protected String source;
    protected CommentBean parentComment;
    protected CommentBean comment;
    protected ReplyActionListener listener;

    private Dialog deleteDialog;

    public DetailCommentItemView(Context context) {
        super(context);
        inflate(context, R.layout.detail_comment_item_view, this);
        userImage = (AsyncImageView) findViewById(R.id.user_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        username = (TextView) findViewById(R.id.username);
        content = (TextView) findViewById(R.id.content);
        time = (TextView) findViewById(R.id.time);
        platformText = (TextView) findViewById(R.id.platform);
        dingText = (TextView) findViewById(R.id.ding_text);
        dingImage = (ImageView) findViewById(R.id.ding_image);
        replyText = (TextView) findViewById(R.id.reply_text);
        replyImage = (ImageView) findViewById(R.id.reply_image);

        setOnClickListener(this);
        replyText.setOnClickListener(this);
        replyImage.setOnClickListener(this);
        initDingListeners();
    }

    protected void initDingListeners() {
        dingText.setOnClickListener(this);
        dingImage.setOnClickListener(this);
    }

    /**
     * 删除框弹出时调用，传入回复的文字和图标；子类可借此改动它们。
     */
    protected void onPopupShown(View tv, View iv) {
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setBackgroundColor(getResources().getColor(highlighted ? R.color.comment_bg : android.R.color.white));
    }

    /**
     * 回复行的头像向右缩进，与组行的分隔线对齐。
     */
    public void layoutAvatar() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userImage.getLayoutParams();
        params.leftMargin = DisplayUtil.dip2px(getContext(), 31);
        userImage.setLayoutParams(params);
    }

    public void bindRootComment(String source, CommentBean comment, ReplyActionListener listener) {
        bindComment(source, comment, comment, listener);
    }

    public void bindComment(String source, CommentBean parentComment, CommentBean comment, ReplyActionListener listener) {
        this.source = source;
        this.parentComment = parentComment;
        this.comment = comment;
        this.listener = listener;
        if (comment == null) {
            return;
        }
        if (comment.getUser() != null) {
            String name = comment.getUser().getNickname();
            if (TextUtils.isEmpty(name)) {
                name = comment.getUser().getUserId();
            }
            username.setText(name == null ? "" : name);
            userImage.setCircleImageUrl(comment.getUser().getAvatar(), R.drawable.avatar_online);
            String level = comment.getUser().getVipLevel();
            vipImage.setVisibility("1".equals(level) || "2".equals(level) ? View.VISIBLE : View.GONE);
        } else {
            username.setText("");
            vipImage.setVisibility(View.GONE);
        }
        time.setText(DateUtils.getTimeForShow(comment.getCreateTime()));
        platformText.setText(comment.getAppplt() == null ? "" : comment.getAppplt());
        dingImage.setImageResource(comment.isDing ? R.drawable.good_pressed : R.drawable.good_normal);
        dingText.setText(comment.getUpCount() == 0 ? "" : "" + comment.getUpCount());
        String text = comment.getContent() == null ? "" : comment.getContent();
        int pos = 0;
        // 回复某人时内容前加“回复xx:”
        if (comment != parentComment && !TextUtils.isEmpty(comment.getAtNickName())) {
            String prefix = "回复" + comment.getAtNickName() + ":";
            pos = prefix.length();
            text = prefix + text;
        }
        content.setText(EmotionSpanner.toSpannable(getContext(), text, pos));
    }

    private void showDeleteDialog() {
        if (readOnly || comment == null || comment.getUser() == null || comment.isUnCheckComment()
                || !AccountPreferences.getLogin(getContext())
                || !AccountPreferences.getUsername(getContext()).equals(comment.getUser().getUserId())) {
            return;
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            return;
        }
        deleteDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setContentView(R.layout.comment_alert_delete);
        deleteDialog.findViewById(R.id.text_delete).setOnClickListener(this);
        deleteDialog.show();
        onPopupShown(replyText, replyImage);
        if (listener != null) {
            listener.onReplyDialogShown(deleteDialog);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            showDeleteDialog();
        } else if (v == dingText || v == dingImage) {
            // 每条评论只顶一次，先改界面再发请求
            if (comment != null && !comment.isDing) {
                new CommentService().queryComments(getContext(), source, comment.getId() + "", new DetailCommentItemCallback(this));
                comment.isDing = true;
                comment.incrementUpCount();
                dingText.setText("" + comment.getUpCount());
                dingImage.setImageResource(R.drawable.good_pressed);
            }
        } else if (v == replyText || v == replyImage) {
            if (!AccountPreferences.getLogin(getContext())) {
                DetailHelper.loginAndNotify((Activity) getContext(), getContext().getString(R.string.dialog_title),
                        getContext().getString(R.string.detail_if_login), 1);
            } else if (listener != null) {
                listener.onReplyAdded(parentComment, comment == parentComment ? null : comment);
            }
        } else if (v.getId() == R.id.text_delete) {
            deleteDialog.dismiss();
            if (listener != null) {
                listener.onReplyUpdated(comment == parentComment ? null : parentComment, comment);
            }
        }
    }
}
