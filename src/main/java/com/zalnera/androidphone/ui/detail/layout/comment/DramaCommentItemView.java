/*
 * Row view for one comment or reply. bind fills in author, avatar, VIP and hot badges, time, like
 * and reply counts, and the decoded text with an optional reply-to prefix. A tap on the like icon
 * updates the count at once and sends a request through CommentService, while replying and
 * deleting are handed to the CommentDialogListener. A tap on the row itself opens a delete popup
 * near the finger, using the screen y that dispatchTouchEvent recorded. The popup is shown only
 * when the logged-in user wrote the comment, the comment is not unchecked and deletion is allowed.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.emotion.EmotionSpanner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.utils.AppUtils;

import java.net.URLDecoder;

/**
 * The view is its own click listener for the row, the like icon, the reply icon and the popup's
 * delete text.
 */
public class DramaCommentItemView extends LinearLayout implements View.OnClickListener {
    /**
     * 评论项
     */
    protected LinearLayout container;

    protected AsyncImageView userImage;

    protected ImageView vipImage;

    protected ImageView hotImage;

    protected TextView username;

    protected TextView content;

    protected TextView time;

    protected TextView supportText;
    protected TextView replyText;


    protected ImageView supportImage;

    protected ImageView replyImage;


    /**
     * comment is the entry shown; parentComment is the root it belongs to, and both are handed
     * back to the listener.
     */
    protected CommentBean comment;
    protected CommentBean parentComment;
    protected CommentDialogListener actionListener;

    // 根评论所在的position
    protected int position = -1;

    protected Context context;

    // 触摸点的屏幕y坐标
    protected int touchScreenY;

    // 是否可以删除
    protected boolean canDelete;

    /**
     * Only one popup is kept: onClick does not build another while this one is showing, and
     * dismissDeleteDialog closes it after other actions.
     */
    private Dialog deleteDialog;

    public DramaCommentItemView(Context context, CommentDialogListener actionListener) {
        super(context);
        this.context = context;
        this.actionListener = actionListener;
        initViews();
    }

    private void support() {
        // isDing stops the same like from counting twice; the flag and the count change right
        // after the request is sent, without waiting for DramaCommentItemListener.
        if (comment != null && !comment.isDing) {
            //点赞
        	CommentService service = new CommentService();
        	service.queryComments(getContext(), "zalnera", comment.getId()+"", new DramaCommentItemListener(this));
        	comment.isDing = true;
        	comment.incrementUpCount();
    		supportText.setText(comment.getUpCount() + "");
    		supportImage.setImageResource(R.drawable.good_pressed);
        }
    }

    private void deleteComment() {
        if (actionListener != null) {
            // The listener receives the root position stored by bind, which stays -1 if bind never
            // succeeded.
            actionListener.onCommentReply(parentComment, comment, position);
        }
    }

    private void replyToComment() {
        if (actionListener != null) {
            // Replying changes nothing locally; the listener receives both comments and decides
            // what to open.
            actionListener.onCommentVote(parentComment, comment, false, true);
        }
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    protected void initViews() {
        inflate(context, R.layout.drama_comment_view, this);
        container = (LinearLayout) findViewById(R.id.container);
        userImage = (AsyncImageView) findViewById(R.id.user_image);
        vipImage = (ImageView) findViewById(R.id.vip_image);
        hotImage = (ImageView) findViewById(R.id.hot);
        username = (TextView) findViewById(R.id.username);
        content = (TextView) findViewById(R.id.content);
        time = (TextView) findViewById(R.id.time);

        supportText = (TextView) findViewById(R.id.support_text);
        replyText = (TextView) findViewById(R.id.reply_text);
        supportImage = (ImageView) findViewById(R.id.support_image);
        replyImage = (ImageView) findViewById(R.id.reply_image);

        // The row, the like icon and the reply icon all report to onClick, which tells them apart
        // by identity and view id.
        setOnClickListener(this);
        supportImage.setOnClickListener(this);
        replyImage.setOnClickListener(this);

        AppUtils.postLayoutToParent(supportImage);
        AppUtils.postLayoutToParent(replyImage);
    }

    /**
     * 绑定数据
     *
     * @param comment
     */
    public void bind(CommentBean comment, CommentBean parentComment, int position) {
        // Both comments are required; if either is null, the row keeps its previous contents.
        if (comment == null || parentComment == null)
            return;
        this.comment = comment;
        this.parentComment = parentComment;
        this.position = position;
        // canDelete is reset to true on every bind, so a caller that wants to block deletion must
        // call setCanDelete after bind.
        canDelete = true;

        {
            if (comment.isHot())
                hotImage.setVisibility(View.VISIBLE);
            else
                hotImage.setVisibility(View.GONE);

            if (comment.getUser() != null) {
                String userName = "";
                // The name falls back from nickname to user id, and then to an empty string if the
                // id is null.
                if(TextUtils.isEmpty(comment.getUser().getNickname())){
                	userName = comment.getUser().getUserId();
                }else{
                	userName = comment.getUser().getNickname();
                }
                if(userName == null){
                	userName = "";
                }
                username.setText(userName);
                userImage.setCircleImageUrl(comment.getUser().getAvatar(), R.drawable.avatar_online);

                // Only VIP levels "1" and "2" show the badge; a null level hides it.
                if (comment.getUser().getVipLevel() != null &&
                        (comment.getUser().getVipLevel().equals("1") || comment.getUser().getVipLevel().equals("2")))
                    vipImage.setVisibility(View.VISIBLE);
                else
                    vipImage.setVisibility(View.GONE);

                LayoutParams vipParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getContext(), 13), DisplayUtil.dip2px(getContext(), 13));
                vipParams.setMargins(0, 0, 8, 0);

            } else {
                // Without a user, the name, avatar and badge are cleared so a recycled row shows
                // nothing from its previous comment.
                username.setText("");
                userImage.setImageDrawable(null);
                vipImage.setVisibility(View.GONE);
            }

            time.setText(DateUtils.getTimeForShow(comment.getCreateTime()));

            if (comment.isDing) {
                supportImage.setImageResource(R.drawable.good_pressed);
            } else {
                supportImage.setImageResource(R.drawable.good_normal);

            }

            // A count whose string form is "null" or "0" leaves the label empty; for example, 5
            // shows "5" and 0 shows nothing.
            supportText.setText(("null".equals("" + comment.getUpCount()) || "0".equals("" + comment.getUpCount()))?"":(comment.getUpCount() + ""));
            replyText.setText(("null".equals("" + comment.getReplyCount()) || "0".equals("" + comment.getReplyCount()))?"":(comment.getReplyCount() + ""));

            try {
                // Content is URL-decoded as UTF-8 before display.
                String newContent = URLDecoder.decode(comment.getContent(), "UTF-8");
                int pos = 0;
                // 是否显示回复
                // 判断是否是回复，有没有回复某人的名字
                StringBuilder replayText = new StringBuilder();

                // A non-zero pid marks a reply. Its prefix is 回复 plus the at-nickname, or the
                // at-user id when the nickname is empty, followed by a colon.
                if (comment.getPid() != 0) {

                    String replayUserId = comment.getAtUserName();
                    String replayNikeName = comment.getAtNickName();

                    if ((replayUserId != null && !replayUserId.equals("")) || (replayNikeName != null && !replayNikeName.equals(""))) {
                        // 添加回复某人的名字
                        if ((replayNikeName != null && !replayNikeName.equals(""))) {
                            replayText.append("回复").append(replayNikeName).append(":");
                        } else if ((replayUserId != null && !replayUserId.equals(""))) {
                            replayText.append("回复").append(replayUserId).append(":");
                        }
                    }

                    // pos is the prefix length, passed to EmotionSpanner.toSpannable as the start
                    // offset; nickname abc gives the prefix 回复abc: and pos 6, and a reply with no
                    // names gives 0.
                    pos = replayText.length();
                }

                replayText.append(newContent);
                content.setText(EmotionSpanner.toSpannable(getContext(), replayText.toString(), pos));
            } catch (Exception e) {
                // Any exception while decoding or building the text falls back to the raw content,
                // with no prefix and offset 0.
                content.setText(EmotionSpanner.toSpannable(getContext(), comment.getContent(), 0));
                LogUtils.error("decode error" + comment.getContent());
            }
        }
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void applyMargins() {
        // Replaces the container's layout params with wrap-content ones, indented by the
        // sub_comment dimension on the left and the distance dimension on the right.
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.sub_comment);
        containerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.distance);
        container.setLayoutParams(containerParams);
    }

    public void applyTheme() {
        setBackgroundColor(getResources().getColor(R.color.tv_station_bg));
        container.setBackgroundColor(getResources().getColor(R.color.comment_bg));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The press is converted to screen coordinates as the view's top on screen plus the
            // touch y inside the view; for a row whose top is at 400 px, a touch at y 30 gives
            // 430.
            int[] local = new int[2];
            getLocationOnScreen(local);
            int y = (int) ev.getY();

            touchScreenY = local[1] + y;
        }
        // The event is always passed on, so normal click handling still runs after the position is
        // recorded.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            // An already visible popup blocks a second one; otherwise a fresh Dialog is built on
            // each tap of the row.
            if (deleteDialog != null && deleteDialog.isShowing()) {
                return;
            }
            deleteDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.setContentView(R.layout.comment_alert_delete);

            Window window = deleteDialog.getWindow();
            window.setWindowAnimations(R.style.comment_popup_anim);
            WindowManager.LayoutParams wl = window.getAttributes();

            // 以屏幕横向中心为x坐标，
            wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            // The popup's top edge is placed 75 dp above the press, converted with the display
            // density; at density 2.0 a press at 430 px gives y 280.
            float dimensionDp = getResources().getDisplayMetrics().density;
            // 在手指点击的地方减75个DP弹出对话框
            int yPosion = (int) (touchScreenY - (75 * dimensionDp));
            // A press within 75 dp of the screen top would give a negative offset, so it is
            // clamped to 0; for example, 100 px at density 2.0 gives -50, which becomes 0.
            if (yPosion <= 0) {
                yPosion = 0;
            }

            wl.y = yPosion;
            

            // In every case except a logged-in author with a checked, deletable comment and a
            // listener present, the popup is built but never shown.
            if (!AccountPreferences.getLogin(getContext())) {
                // 如果没有登录，此时所发评论不可删除。
            } else if (comment.getUser() != null && comment.getUser().getUserId().equals(AccountPreferences.getUsername(getContext()))) {
                if (!comment.isUnCheckComment() && canDelete) {
                    TextView deleteText = (TextView) deleteDialog.findViewById(R.id.text_delete);
                    // The delete text reports to this same onClick and is handled in the
                    // text_delete branch.
                    deleteText.setOnClickListener(this);

                    if (actionListener != null) {
                        deleteDialog.show();
                        actionListener.onDialogAction(deleteDialog);
                    }
                }

            }
        } else if (v.getId() == R.id.support_image || v.getId() == R.id.support_text) {
            // Liking also closes any open popup.
            support();
            dismissDeleteDialog();
        } else if (v.getId() == R.id.text_delete) {
            // Deletion goes ahead only if the user is still logged in when the delete text is
            // tapped.
            if (AccountPreferences.getLogin(getContext())) {
                deleteComment();
                dismissDeleteDialog();
            }
        } else if (v.getId() == R.id.reply_image || v.getId() == R.id.reply_text) {
            if (!AccountPreferences.getLogin(getContext())) {
                // A logged-out user is asked to log in, through DetailHelper.loginAndNotify when
                // the context is an Activity and with a short toast otherwise.
                if (getContext() instanceof Activity) {
                    DetailHelper.loginAndNotify((Activity) getContext(), getContext().getString(R.string.dialog_title), getContext().getString(R.string.detail_if_login), 1);
                } else {
                    Toast.makeText(getContext(), R.string.detail_if_login, Toast.LENGTH_SHORT).show();
                }
            } else {
                replyToComment();
                dismissDeleteDialog();
            }
        }
    }

    @SuppressLint("NewApi")
	@Override
    public void onScreenStateChanged(int screenState) {
        // The popup is closed whenever the screen state changes, before the default handling runs.
        dismissDeleteDialog();
        super.onScreenStateChanged(screenState);
    }
}
