/*
 * Fan comments for one refId, shown in a bottom-anchored window and paged through CommentService
 * with a cursor. onResume starts a pull-refresh while commentInited is false. refresh() bumps
 * requestSeq, clears state on a new query and calls loadComments(), which gives its
 * CommentLoadCallback the current sequence. The reply bar opens a dialog from ReplyDialogHelper,
 * whose send and dismiss listeners act on this activity. addLocalComment() puts a locally built
 * comment on screen without waiting for the server.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentService;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.commentsv3.model.CommentUser;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.CommentHeaderControler;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FansCommentActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView emojiButton;
	View progressBar;
	View emptyCommentView, emptyView, noMoreView;
	View replyLayout;
	TextView replyEdit;
	PullToRefreshListView commentList;

	/**
	 * Read from the "refId" extra; an empty value closes the activity and turns refresh() into a
	 * no-op.
	 */
	String refId;
	String source = "zalnera";
	CommentAdapter adapter;
	List<CommentBean> comments;
	private final int pageSize = 10;
	/**
	 * When true, refresh() resets the cursor and clears the list, and addLocalComment() may insert
	 * top-level comments; the flag is also passed to CommentService.
	 */
	boolean isNewQuery = true;
	/**
	 * Incremented on every refresh; loadComments() copies it into each request's callback, so
	 * every response carries the sequence that was current when it was requested.
	 */
	int requestSeq;
	Dialog replyDialog;
	Context context;
	CommentHeaderControler headerController;
	/**
	 * Cleared by refresh(). While false, onResume starts a refresh and FansRefreshListener refuses
	 * load-more.
	 */
	boolean commentInited;
	/**
	 * Paging cursor sent with each request, reset to empty on a new query.
	 */
	String cursor = "";
	static long lastCommentTime = -1;
	boolean isLoading = false;

	/**
	 * Builds a comment from the logged-in account, flagged unchecked and stamped with the current
	 * time. VIP level is "2" for a yearly VIP, "1" for other VIPs and "0" otherwise, the values
	 * FansCommentItemView checks. A sub-comment goes first in the father's replies, and the list
	 * is created if null, so father must be non-null. A top-level comment is added only on a new
	 * query with a loaded list, which then scrolls to the top; otherwise nothing is added.
	 */
	final void addLocalComment(String commentStr, boolean isSubComment, CommentBean father) {

		CommentBean comment = new CommentBean();
		comment.setContent(commentStr);
		comment.setUnCheckComment(true);
		comment.setCreateTime(System.currentTimeMillis());
		comment.setAppplt("aph");
		CommentUser user = new CommentUser();
		user.setUserId(AccountPreferences.getUsername(context));
		user.setNickname(AccountPreferences.getNickName(context));
		user.setAvatar(AccountPreferences.getAvatarURL(context));
		user.setVipLevel(AccountPreferences.isYearVip(context) ? "2"
				: (AccountPreferences.isVip(context) ? "1" : "0"));
		comment.setUser(user);

		if (isSubComment) {
			if (father.getReplys() == null) {
				father.setReplys(new ArrayList<CommentBean>());
			}
			father.getReplys().add(0, comment);
			adapter.notifyDataSetChanged();
			headerController.clearFooter();
		} else if (isNewQuery) {
			if (comments != null) {
				if (comments.isEmpty()) {
					headerController.setFooterContent(null);
				}
				comments.add(0, comment);
				adapter.notifyDataSetChanged();
				commentList.setSelection(0);
				headerController.clearFooter();
			}
		}
	}

	/**
	 * Without a login this asks the user to log in through DetailHelper instead of opening the
	 * dialog. With a login it opens a top-level reply, with the emoji panel if emoji is true.
	 */
	private void openReplyDialog(boolean emoji) {
		if (!AccountPreferences.getLogin(context)) {
			DetailHelper.loginAndNotify((Activity) context, context.getString(R.string.dialog_title),
					context.getString(R.string.detail_if_login), 1);
		} else {
			showReplyInput(false, null, null, emoji);
		}
	}

	private void showReplyInput(final boolean isSubComment, final CommentBean fatherComment,
			final CommentBean root, boolean showEmotion) {

		// A new dialog is built only when none is showing, so repeated taps don't stack dialogs.
		// It starts with the reply bar's trimmed text and the cursor at its end.
		if (replyDialog == null || !replyDialog.isShowing()) { // reply dialog
			replyDialog = ReplyDialogHelper.createReplyDialog(this, showEmotion);

			EditText replyEditText = (EditText) replyDialog.findViewById(R.id.reply_edit);
			replyEditText.setText(replyEdit.getText().toString().trim());
			replyEditText.setSelection(replyEdit.getText().toString().trim().length());
			
			View replyOk = replyDialog.findViewById(R.id.replybtn);
			replyDialog.setOnDismissListener(new ReplyDialogDismissListener(this, replyEditText));
			// The send listener gets the dialog's field plus the reply target: sub-comment flag,
			// root and father.
			replyOk.setOnClickListener(new SendClickListener(this, replyEditText, isSubComment, root, fatherComment));
		}
	}

	/**
	 * Must run before any refresh, because it creates the headerController, the adapter and the
	 * list listener that refresh() and loadComments() use. The empty and no-more views are
	 * inflated here, with fan-comment texts and no parent.
	 */
	private void initViews() {
		replyLayout = findViewById(R.id.reply_layout);
		replyEdit = (TextView) findViewById(R.id.reply_edit);
		emojiButton = (ImageView) findViewById(R.id.emoji_btn);
		commentList = (PullToRefreshListView) findViewById(R.id.fans_comment_listview);
		emptyView = findViewById(R.id.empty_view);
		progressBar = findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		LayoutInflater inflater = LayoutInflater.from(context);
		emptyCommentView = inflater.inflate(R.layout.detail_comment_empty_layout, null);
		TextView empty = (TextView) emptyCommentView.findViewById(R.id.empty_text);
		empty.setText(getResources().getString(R.string.detail_no_fanscomment));
		noMoreView = inflater.inflate(R.layout.no_more_comment, null);
		TextView noMore = (TextView) noMoreView.findViewById(R.id.empty_text);
		noMore.setText(getResources().getString(R.string.detail_no_more_fanscomment));

		findViewById(R.id.refresh_btn).setOnClickListener(this);
		replyEdit.setOnClickListener(this);
		AppUtils.postLayoutToParent(emojiButton);
		emojiButton.setOnClickListener(this);
		
		findViewById(R.id.fans_close).setOnClickListener(this);

		headerController = new CommentHeaderControler(context, commentList);
		headerController.addFooter();

		commentList.setPullAndRefreshListViewListener(new FansRefreshListener(this));
		commentList.setPullRefreshEnable(true);

		adapter = new CommentAdapter(this);
		commentList.setAdapter(adapter);
	}
	
	/**
	 * Does nothing when refId is empty. Otherwise it marks the list uninitialised, turns off
	 * load-more, clears the footer and redraws. With no network it hides the progress bar and
	 * shows emptyView instead of loading.
	 */
	final void refresh() {
		LogUtils.error("doRefresh");
		if (!TextUtils.isEmpty(refId)) {
			commentInited = false;
			if (isNewQuery) {
				cursor = "";
			}
			// Bumped even when isNewQuery is false, so any earlier request keeps an older sequence
			// number.
			requestSeq++;
			if (isNewQuery) {
				if(comments != null){
					comments.clear();
				}
			}
			commentList.stopLoadMore();  
			commentList.setPullLoadEnable(false);

			headerController.clearFooter();
			adapter.notifyDataSetChanged();

			if (NetworkUtils.isNetworkAvailable(context)) {
				loadComments();
			} else {
				progressBar.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	final void loadComments() {
		// The sequence is captured before the asynchronous call, so a later refresh can't change
		// the number this request carries; the page size is sent as the string "10".
		int seq = requestSeq;
		CommentService commentService = new CommentService();
		commentService.handleComment(context, source, refId, cursor, "10", new CommentLoadCallback(this, seq), isNewQuery);
	}

	public void dismissReplyDialog() {
		if (replyDialog != null && replyDialog.isShowing()) {
			replyDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			progressBar.setVisibility(View.VISIBLE);
			refresh();
			break;
		case R.id.emoji_btn:
			openReplyDialog(true);
			break;
		case R.id.reply_edit:
			openReplyDialog(false);
			break;
		case R.id.fans_close:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_comment_activity);
		
		Window window = getWindow();
		// The window is anchored to the bottom, with wrapped height and the detail popup
		// animation.
		window.setGravity(Gravity.BOTTOM);
		window.getAttributes().width = DisplayUtil.screenHeightPx(this);
		window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);  
		
		// context must be set before initViews(), which inflates views and builds controllers with
		// it.
		context = this;
		initViews();
		
		refId = getIntent().getStringExtra("refId");
		// Views are already built at this point, so an empty refId only shows a toast and closes
		// the screen.
		if (TextUtils.isEmpty(refId)) {
			Toast.makeText(this, "refId is empty", Toast.LENGTH_SHORT).show();
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the reply dialog here keeps it from outliving the activity's window.
		dismissReplyDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the initial load on each resume until commentInited turns true.
		if (!commentInited && commentList != null) {
			commentList.showHeaderAndRefresh();
		}
		
	}

}
