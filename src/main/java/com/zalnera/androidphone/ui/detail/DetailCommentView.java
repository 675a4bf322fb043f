/*
 * Shows the comments for one refId as a two-level list inside a RelativeLayout: top-level comments
 * are groups, and their replies are child rows. It also holds a reply bar and a panel that slides
 * in with a comment's full reply thread. doRefresh clears the shared comments list and asks
 * CommentService for a page, using newLastId or hotLastId depending on isNewOrder. The adapters
 * read comments, loaded, hotSelected, source and itemListener straight from this view on every
 * call, so these fields act as shared state. mode picks the variant: 2 hides the reply bar, and 3
 * uses the live adapter and hides the new/hot ordering tabs.
 */
package com.zalnera.androidphone.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentUser;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.AllReplysView;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.ui.detail.layout.DetailCommentItemView;
import com.zalnera.androidphone.ui.detail.layout.ReplyActionListener;
import com.zalnera.androidphone.ui.detail.layout.ReplyDialogs;
import com.zalnera.androidphone.ui.live.detail.LiveDetailCommentItemView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentView extends RelativeLayout {

    /**
     * Static, so one value is shared by every instance; it starts at -1.
     */
    static long lastSendTime = -1;
    /**
     * Sent to CommentService as the string "10" on each page request.
     */
    private final int pageSize = 10;
    protected CommentAdapter commentAdapter;
    protected PullToRefreshExpandableListView commentList;
    Context context;
    protected TextView newCommentText;
    protected TextView hotCommentText;
    private ImageView emojiButton;
    private View.OnClickListener clickListener = new ReplyButtonClickListener(this);
    /**
     * Given to item views and to the reply panel, which report reply actions back to this view.
     */
    protected ReplyActionListener itemListener = new ReplyDialogCallback(this);
    protected List<CommentBean> hotComments = new ArrayList<CommentBean>();
    /**
     * Item views read this once, when they are first created, to set their highlight. The tab
     * clicks read it to choose the red title strings.
     */
    boolean hotSelected = false;
    private List<CommentBean> pendingComments = new ArrayList<CommentBean>();
    String refId;
    private View groupView;
    private TextView titleSizeText;
    FrameLayout allReplysLayout;
    Dialog replyDialog;

    TextView replyEdit;

    View replyLayout;

    /**
     * Taken from the constructor's fromActivity argument and only read after that.
     */
    int mode = 1;

    Dialog otherDialog;

    /**
     * Set at the start of doRefresh and checked there, so a second doRefresh returns at once while
     * this flag stays true.
     */
    boolean refreshing;
    /**
     * May be null; the adapters index into it directly, so the group count comes from this list
     * only once loaded is true.
     */
    List<CommentBean> comments;
    /**
     * Incremented by each doRefresh; requestComments hands the current value to the load callback.
     */
    int pageNo;
    boolean isNewOrder = true;
    String source = "zalnera";
    /**
     * Paging cursors for each ordering; doRefresh resets only the one for the active ordering to
     * "".
     */
    String newLastId = "";
    String hotLastId = "";
    boolean sending = false;
    CommentHeaderControler headerController;
    View noMoreView;
    View emptyView;
    /**
     * While false, getGroupCount returns 0, setRefId does not refresh, and refreshComplete stops
     * the pull indicator.
     */
    boolean loaded;
    private Handler handler = new Handler(new CommentHandler(this));

    public DetailCommentView(Context context, String refId, int fromActivity, View headerView) {
        super(context);
        this.context = context;
        this.refId = refId;
        this.mode = fromActivity;
        initView(headerView);

    }

    /**
     * A size of zero or less clears the title to "", which updateCount later reads as a count of
     * zero.
     */
    void updateTitleCount(int size) {

        if (titleSizeText != null) {
            titleSizeText.setText(size > 0 ? context.getResources().getString(R.string.detail_comment_title_size, "" + size) : "");
        }
    }

    /**
     * Replaces any earlier panel content. The new view then slides in from the parent's right edge
     * (x goes from 1.0 to 0 parent widths) over 300 ms, and fillAfter keeps it at its end
     * position.
     */
    void showAllReplys(CommentBean comment) {
        AllReplysView replysView = new AllReplysView(getContext());
        bindAllReplys(replysView, comment);
        allReplysLayout.removeAllViews();
        allReplysLayout.addView(replysView);

        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(300);
        anim.setFillAfter(true);
        replysView.startAnimation(anim);
        allReplysLayout.setVisibility(View.VISIBLE);

    }

    /**
     * In the constructor this runs after groupView was added, so an extra header sits below the
     * sort and count row.
     */
    public void addHeader(View header) {
        if (commentList != null && headerController != null) {
            this.commentList.addHeaderView(header);
        }
    }

    /**
     * Builds a comment from the signed-in account, marked unchecked and stamped with the current
     * time. A reply is put first in parent's replies, which are created when null, so parrent must
     * not be null when isReply is true.
     */
    void addLocalComment(String content, boolean isReply, CommentBean parrent, CommentBean muti) {
        CommentBean bean = new CommentBean();
        bean.setContent(content);
        // When muti has a user, the new comment records that user's id and nickname as the
        // @-target, and muti's id as pid.
        if (muti != null && muti.getUser() != null) {
            bean.setAtUserName(muti.getUser().getUserId());
            bean.setAtNickName(muti.getUser().getNickname());
            bean.setPid(muti.getId());
        }

        bean.setUnCheckComment(true);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setAppplt("aph");

        CommentUser commentUser = new CommentUser();
        commentUser.setUserId(AccountPreferences.getUsername(getContext()));
        commentUser.setAvatar(AccountPreferences.getAvatarURL(getContext()));
        commentUser.setNickname(AccountPreferences.getNickName(getContext()));
        // Year VIP maps to "2", other VIP to "1", and everyone else to "0".
        commentUser.setVipLevel(AccountPreferences.isYearVip(getContext()) ? "2" : (AccountPreferences.isVip(getContext()) ? "1" : "0"));
        List<String> tagUrl = new ArrayList<String>();
        bean.setUser(commentUser);

        if (isReply) {
            if (parrent.getReplys() == null) {
                parrent.setReplys(new ArrayList<CommentBean>());
            }
            parrent.getReplys().add(0, bean);
            commentAdapter.notifyDataSetChanged();
            headerController.clearFooter();
        } else {
            // In hot ordering, or before comments exist, a top-level post is not inserted, but the
            // title count below still goes up by one.
            if (isNewOrder && comments != null) {
                if (comments.isEmpty()) {
                    headerController.setFooterContent(null);
                }
                comments.add(0, bean);
                commentAdapter.notifyDataSetChanged();
                // Scrolls to the top so the comment just inserted at index 0 is in view.
                commentList.setSelection(0);
                headerController.clearFooter();
            }
        }

        if (!isReply) {
            updateCount(1);
        }
    }

    /**
     * Because attachToRoot is true, inflate returns this view itself, so merge and this are the
     * same object.
     */
    private View initView(View headerView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View merge = inflater.inflate(R.layout.detail_comment, this, true);

        emptyView = inflater.inflate(R.layout.detail_comment_empty_layout, null);
        noMoreView = inflater.inflate(R.layout.no_more_comment, null);
        groupView = inflater.inflate(R.layout.channel_detail_comment_list_group, null);
        initGroupView(groupView);
        commentList = (PullToRefreshExpandableListView) merge.findViewById(R.id.list);
        commentList.setGroupIndicator(null);
        // Added before the header controller and any caller header, so the count and ordering row
        // stays the first header.
        commentList.addHeaderView(groupView);

        headerController = new CommentHeaderControler(context, commentList);
        headerController.addFooter();
        if (headerView != null) {
            addHeader(headerView);
        }
        allReplysLayout = (FrameLayout) merge.findViewById(R.id.all_replys_layout);

        replyLayout = merge.findViewById(R.id.reply_layout);

        replyEdit = (TextView) merge.findViewById(R.id.reply_edit);
        replyEdit.setOnClickListener(clickListener);
        emojiButton = (ImageView) merge.findViewById(R.id.emoji_btn);
        AppUtils.postLayoutToParent(emojiButton);
        emojiButton.setOnClickListener(clickListener);
        // Mode 2 hides the reply bar, leaving the list read-only from this view.
        if (mode == 2) {

            replyLayout.setVisibility(View.GONE);
        }

        commentList.setScrollingCacheEnabled(false);
        commentList.setOnRefreshListener(new CommentRefreshListener(this));
        commentList.setPullRefreshEnabled(true);

        // Must run after commentList is looked up, because initAdapter sets the adapter on it.
        initAdapter();

        merge.setOnTouchListener(new CommentTouchListener(this));

        // mode 3: live comments, no new/hot ordering tabs
        if (3 == mode) {
            if (newCommentText != null)
                newCommentText.setVisibility(View.GONE);
            if (hotCommentText != null)
                hotCommentText.setVisibility(View.GONE);
        }
        return merge;
    }

    /**
     * Reads the count back from the title text. The regex strips parentheses around digits, and
     * ParseUtil is given 0 as the fallback. For example, a title "(12)" with diff -1 gives 11; a
     * result of zero or less clears the title. Needs initGroupView to have run first.
     */
    void updateCount(int diff) {

        String text = titleSizeText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            diff = diff > 0 ? diff : 0;
        } else {
            int current = ParseUtil.parseInt(text.replaceAll("\\((\\d+)\\)", "$1"), 0);
            diff = current + diff > 0 ? current + diff : 0;

        }

        titleSizeText.setText(diff > 0 ? context.getResources().getString(R.string.detail_comment_title_size, "" + diff) : "");
    }

    private void initGroupView(View groupView) {
        LogUtils.error("commentg initGroupView");
        titleSizeText = ((TextView) groupView.findViewById(R.id.comment_title_size));
        newCommentText = (TextView) groupView.findViewById(R.id.newcomment);
        AppUtils.postLayoutToParent(newCommentText);
        hotCommentText = (TextView) groupView.findViewById(R.id.hotcomment);
        AppUtils.postLayoutToParent(hotCommentText);

        // Acts only when switching from hot to new ordering, so tapping the active tab does not
        // reload.
        newCommentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isNewOrder) {
                    newCommentText.setTextColor(context.getResources().getColor(R.color.detail_red));
                    // The red title string is used only when hotSelected is set.
                    if (hotSelected) {
                        newCommentText.setText(R.string.detail_newcomment_title_red);
                    }
                    hotCommentText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
                    isNewOrder = true;
                    doRefresh();

                }
            }
        });

        hotCommentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isNewOrder) {
                    hotCommentText.setTextColor(context.getResources().getColor(R.color.detail_red));
                    if (hotSelected) {
                        hotCommentText.setText(R.string.detail_hotcommon_title_red);
                    }
                    newCommentText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
                    // The new tab goes back to its plain title because the red variant is kept
                    // only on the selected tab.
                    newCommentText.setText(R.string.detail_newcomment_title);
                    isNewOrder = false;
                    doRefresh();
                }
            }
        });
    }

    /**
     * refreshing is set before the refId check, so with a null refId the method returns with the
     * flag still set. Only the active ordering's cursor is reset, and the list is emptied and
     * load-more switched off before the request. With no network no request is made, so the list
     * stays empty and loaded stays false.
     */
    final void doRefresh() {
        LogUtils.error("doRefresh");
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (refId == null) {
            return;
        }
        loaded = false;
        if (isNewOrder) {
            newLastId = "";
        } else {
            hotLastId = "";
        }
        pageNo++;
        if (comments != null) {
            comments.clear();
        }
        commentList.resetLoadMore();
        commentList.setPullLoadEnabled(false);
        commentAdapter.notifyDataSetChanged();
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            requestComments();
        }
    }

    /**
     * pageNo is copied into page so the callback gets the page number current when this request
     * was made. The cursor for the active ordering, the page size and isNewOrder go with the
     * request.
     */
    final void requestComments() {
        final int page = pageNo;
        CommentService commentService = new CommentService();
        commentService.handleComment(context, source, refId, isNewOrder ? newLastId : hotLastId, "" + pageSize, new CommentLoadCallback(this, page), isNewOrder);
    }

    /**
     * Mode 3 gets the live adapter, which shows no reply rows.
     */
    protected void initAdapter() {
        if (3 == mode) {
            commentAdapter = new LiveCommentAdapter(this);
        } else {
            commentAdapter = new CommentAdapter(this);
        }
        commentList.setAdapter(commentAdapter);
    }

    /**
     * Sends the comment's id with the account's login token and username through
     * CommentService.likeComment; the result goes to a CommentDeleteCallback that holds both
     * beans.
     */
    protected void replyComment(CommentBean replyToBean, CommentBean comment) {
        CommentService commentService = new CommentService();
        commentService.likeComment(getContext(), source, refId, AccountPreferences.getLoginToken(getContext()), AccountPreferences.getUsername(context), comment.getId() + "",
                new CommentDeleteCallback(this, replyToBean, comment));
    }

    protected void bindAllReplys(AllReplysView replysView, CommentBean comment) {
        replysView.setData(source, comment, itemListener, new ReplyViewAnimator(this, replysView));
    }

    /**
     * Before the first load has finished, the new id is only stored, and the next doRefresh picks
     * it up.
     */
    public void setRefId(String refId) {
        LogUtils.error("commentg doRefresh refId");
        this.refId = refId;
        if (loaded) {
            doRefresh();
        }
    }

    /**
     * false only stores the flag and leaves the tab colours as they are. true recolours the tabs
     * to match the current ordering and switches the hot tab to its red title.
     */
    public void setHotSelected(boolean selected) {
        hotSelected = selected;

        if (hotSelected && newCommentText != null && hotCommentText != null) {
            if (isNewOrder) {
                newCommentText.setTextColor(context.getResources().getColor(R.color.detail_red));
                hotCommentText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
            } else {
                hotCommentText.setTextColor(context.getResources().getColor(R.color.detail_red));
                newCommentText.setTextColor(context.getResources().getColor(R.color.detail_light_black));
            }

            hotCommentText.setText(R.string.detail_hotcommon_title_red);
        }

    }

    /**
     * Does nothing while a reply dialog is already showing. The context must be an Activity whose
     * layout has R.id.video_layout, because that view's height is passed to the dialog. The
     * trimmed draft from replyEdit is copied in with the cursor at the end, and on dismiss it is
     * copied back so unsent text is kept.
     */
    protected void showReplyDialog(boolean isreply, final CommentBean parent, final CommentBean replyTo, boolean showEmotionPanel) {
        if (replyDialog == null || !replyDialog.isShowing()) {

            replyDialog = ReplyDialogs.createRelayDialog(replyLayout, ((Activity) context).findViewById(R.id.video_layout).getHeight(), showEmotionPanel);
            final EditText editText = (EditText) replyDialog.findViewById(R.id.reply_edit);
            editText.setText(replyEdit.getText().toString().trim());
            editText.setSelection(replyEdit.getText().toString().trim().length());
            View send = replyDialog.findViewById(R.id.replybtn);

            if (isreply && parent != null && parent.getUser() != null) {
                // The hint name comes from getNickname, falling back to the user id and then to an
                // empty string.
                String userName = parent.getUser().getNickname();
                if (TextUtils.isEmpty(userName)) {
                    userName = parent.getUser().getUserId();
                    if (userName == null) {
                        userName = "";
                    }
                }
                // Replies show the target name after a fixed prefix as the input hint; top-level
                // posts keep the layout's hint.
                editText.setHint("回复" + userName);
            }
            replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    replyEdit.setText(editText.getText());
                }
            });

            send.setOnClickListener(new SendCommentClickListener(this, editText, isreply, parent, replyTo));
        }
    }

    /**
     * Stops the pull indicator only while nothing is loaded yet.
     */
    public void refreshComplete() {
        if (!loaded && commentList != null) {
            commentList.onRefreshComplete();
        }
    }

    /**
     * Opens a top-level reply dialog; showEmotionPanel opens it with the emotion panel shown.
     */
    public void showNewCommentDialog(boolean showEmotionPanel) {
        showReplyDialog(false, null, null, showEmotionPanel);
    }

    /**
     * Closes whichever of the two dialogs is showing.
     */
    public void dismissDialogs() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }

        if (otherDialog != null && otherDialog.isShowing()) {
            otherDialog.dismiss();
        }
    }

    /**
     * Groups are entries of the view's comments list, and children are their replies. It keeps no
     * copy of the data, so any change to comments needs notifyDataSetChanged.
     */
    public static class CommentAdapter extends BaseExpandableListAdapter {

        final DetailCommentView commentView;

        public CommentAdapter(DetailCommentView commentView) {
            this.commentView = commentView;
        }

        public CommentBean getComment(int groupPosition) {
            return commentView.comments.get(groupPosition);
        }

        public CommentBean getReply(int groupPosition, int childPosition) {
            CommentBean bean = null;
            List<CommentBean> replys = getComment(groupPosition).getReplys();
            if (replys != null && replys.size() > childPosition) {
                bean = replys.get(childPosition);
            }
            return bean;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getReply(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * When there are more than five replies, child index 5 is the show-all row (type 1). For
         * example, with replyCount 8, rows 0 to 4 are replies and row 5 is show-all.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return ((getComment(groupPosition).getReplyCount() > 5) && (childPosition == 5)) ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            switch (getChildType(groupPosition, childPosition)) {
            case 0:
                CommentBean reply = getReply(groupPosition, childPosition);
                // Highlight and avatar layout are set only when a row is created; recycled rows
                // keep theirs.
                if (convertView == null) {
                    convertView = new DetailCommentItemView(commentView.context);
                    ((DetailCommentItemView) convertView).setHighlighted(commentView.hotSelected);
                    ((DetailCommentItemView) convertView).layoutAvatar();
                }

                ((DetailCommentItemView) convertView).bindComment(commentView.source, getComment(groupPosition), reply, commentView.itemListener);
                break;

            case 1:
                if (convertView == null) {
                    convertView = View.inflate(commentView.context, R.layout.detail_comment_showall, null);
                    // The click listener is attached once per created row, and the tag is reset on
                    // every bind, so a recycled row carries its current comment.
                    convertView.setOnClickListener(new CommentItemClickListener(this));
                }
                convertView.setTag(getComment(groupPosition));
                break;

            default:
                break;
            }
            return convertView;
        }

        /**
         * Null replies give 0 rows. A replyCount over 5 always gives 6 rows, whatever
         * replys.size() is; getReply returns null for positions past the list, and that null is
         * what gets bound.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            List<CommentBean> replys = getComment(groupPosition).getReplys();
            return replys != null ? (getComment(groupPosition).getReplyCount() > 5 ? 6 : replys.size()) : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getComment(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Zero until a load has marked the view as loaded, even if comments already holds
            // entries.
            return commentView.loaded && commentView.comments != null ? commentView.comments.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The bottom divider is indented 31 dp when the comment has reply rows; at density 2.0
         * that is 62 px. The comment is bound as both parent and item, and expandGroup on every
         * bind keeps all replies visible.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new DetailCommentItemView(commentView.context);
                ((DetailCommentItemView) convertView).setHighlighted(commentView.hotSelected);
            }

            View devider = convertView.findViewById(R.id.devider_bottom);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) devider.getLayoutParams();
            // indent the divider when the comment has replies below it
            if (getChildrenCount(groupPosition) == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = (int) (31.0F * commentView.getResources().getDisplayMetrics().density);
            }
            devider.setLayoutParams(layoutParams);

            ((DetailCommentItemView) convertView).bindComment(commentView.source, getComment(groupPosition), getComment(groupPosition), commentView.itemListener);
            commentView.commentList.expandGroup(groupPosition);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which shift whenever a comment is inserted at the top.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Live mode shows each comment as a single group row with no reply children.
     */
    public static class LiveCommentAdapter extends CommentAdapter {

        final DetailCommentView view;

        public LiveCommentAdapter(DetailCommentView view) {
            super(view);
            this.view = view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            CommentBean comment = getComment(groupPosition);
            if (convertView == null) {
                convertView = new LiveDetailCommentItemView(this.view.context);
            }
            ((LiveDetailCommentItemView) convertView).bindRootComment(this.view.source, comment, this.view.itemListener);
            return convertView;
        }
    }
}
