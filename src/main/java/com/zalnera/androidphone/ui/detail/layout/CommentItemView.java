/*
 * Shows one threaded comment as a nested stack of views. The level-0 item binds the head comment,
 * and addComment chains a level-1 and a level-2 child; every later reply becomes a level-3 child
 * inside the level-2 item's inner top area. Each view reaches the level-0 item through rootItem,
 * which holds the shared state: topItem (the level-2 item with the "more" button), the
 * replyCommentId read by loadReplies, the single like dialog and the in-progress like flag.
 * setComments resets a root and fills it from a list, and like clicks anywhere in the tree send a
 * like for the root's comment.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.feed.FeedFetcher;
import com.zalnera.android.data.feed2.FeedIsUpService;
import com.zalnera.android.data.feed2.FeedUpService;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.http.HttpGetString;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.LegacyDetailMarker;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * Depth in the chain: 0 for the root, 1 and 2 for the first two children, and 3 for each reply
	 * added under the level-2 item.
	 */
	protected int level;
	/**
	 * True only at level 2 (level + 1 == 3). Such an item holds innerTop and the "more" button,
	 * and it never hands comments on to its child.
	 */
	protected boolean isSecondLevel;
	protected boolean isTopLevel;
	/**
	 * Copy of the constructor's older flag, passed to every child. When it is set, the whole item
	 * is clickable and opens the like dialog.
	 */
	private boolean isChild;
	ProgressDialog progressDialog;
	/**
	 * loadingReplies makes a second loadReplies call do nothing while the flag is set.
	 */
	boolean loadingReplies, hasMoreReplies;
	/**
	 * Only the newest child is kept, so in a level-2 item this points at the last reply added.
	 */
	protected CommentItemView childItem;
	/**
	 * Found only on level-2 items, from the inner layout.
	 */
	View showButton;
	/**
	 * Only the root's dialog and flag are used, because every item reads and writes them through
	 * rootItem.
	 */
	private Dialog dingDialog;
	private boolean dingInProgress;
	private String sourceId;
	/**
	 * The username if logged in at construction, otherwise null. It is compared with the author
	 * name to show "我".
	 */
	private String currentUsername;
	CommentModel comment;
	/**
	 * Created by setComments on the root and left null on other items.
	 */
	List<CommentModel> replies;
	private ImageView voteIcon;
	private TextView nameView;
	private TextView contentView, timeView;
	TextView dingView;
	ImageView dingImage;
	private AsyncImageView avatarView;
	private LinearLayout innerTop;
	private LinearLayout innerBottom;
	CommentActionListener replyListener;
	private LegacyDetailMarker detailListener;
	/**
	 * Screen Y of the last ACTION_DOWN, used to place the like dialog near the finger.
	 */
	private int touchY;
	/**
	 * 是否是top评论
	 */
	private boolean isTopComment;
	/**
	 * 持有“查看更多”按钮的第二层楼
	 */
	CommentItemView topItem;
	/**
	 * 顶层评论
	 */
	CommentItemView rootItem;
	/**
	 * comment的ID
	 */
	private String replyCommentId;

	private Handler handler = new CommentDeleteHandler(this);


	public CommentItemView(Context context, boolean older, boolean topComment) {
		this(context, 0, older, topComment);
	}

	/**
	 * The level-2 inner layout is added before the item's own layout, so the reply area and "more"
	 * button sit above the item body. A level-0 top comment gets the top-item layout and no
	 * horizontal padding. The dp values become pixels, e.g. 16 and 20 px at density 2.
	 */
	protected CommentItemView(Context context, int level, boolean older, boolean topComment) {
		super(context);
		this.level = level;
		this.isChild = older;
		this.currentUsername = AccountPreferences.getLogin(getContext()) ? AccountPreferences.getUsername(getContext()) : null;

		isSecondLevel = 3 == level + 1;
		isTopLevel = level == 0;
		int paddingHori = (int) (8 * getResources().getDisplayMetrics().density);
		int paddingVert = (int) (10 * getResources().getDisplayMetrics().density);
		if (isTopLevel) {
			rootItem = this;
			setPadding(paddingHori, paddingVert, paddingHori, paddingVert);
		}
		if (older) {
			setOnClickListener(this);
		}
		if (isSecondLevel) {
			setOrientation(LinearLayout.VERTICAL);
			addView(LayoutInflater.from(getContext()).inflate(R.layout.detail_comment_item_inner, this, false));
			innerTop = (LinearLayout) findViewById(R.id.inner_top);
			showButton = findViewById(R.id.show_btn);
		}
		if (isTopLevel && topComment) {
			setPadding(0, paddingVert, 0, paddingVert);
			addView(LayoutInflater.from(getContext()).inflate(R.layout.detail_comment_topitem, this, false));
			this.isTopComment = topComment;
		} else {
			addView(LayoutInflater.from(getContext()).inflate(R.layout.detail_comment_item, this, false));
		}
		innerBottom = (LinearLayout) findViewById(R.id.inner_bottom);
		nameView = (TextView) findViewById(R.id.name);
		nameView.setMaxWidth(DisplayUtil.screenHeightPx(context) / 2);
		dingView = (TextView) findViewById(R.id.ding);
		dingImage=(ImageView) findViewById(R.id.ding_image);
		voteIcon = (ImageView) findViewById(R.id.vote_icon);
		contentView = (TextView) findViewById(R.id.content);
		timeView = (TextView) findViewById(R.id.time);
		avatarView = (AsyncImageView) findViewById(R.id.image);
		// Each like control may be absent from the inflated layout, hence the null checks; all of
		// them route to onClick.
		View dingclick = findViewById(R.id.ding_click);
		if(dingclick!=null){
			dingclick.setOnClickListener(this);
		}
		if (dingView != null) {
			dingView.setOnClickListener(this);
		}
		if (dingImage != null) {
			dingImage.setOnClickListener(this);
		}
		if (timeView != null) {
			timeView.setOnClickListener(this);
		}
	}

	/**
	 * Shows the spinner on the "more" button, empties replies, and asks FeedFetcher for the
	 * replies under replyCommentId, passing the root comment's imageUrl as the reference and
	 * ReplyExpandCallback as the receiver. With no id there is nothing to fetch, so the button is
	 * hidden and the flag is cleared at once. On the fetch path the flag stays set, so repeat
	 * calls do nothing until loadingReplies is false again.
	 */
	final void loadReplies() {
		if (!loadingReplies) {
			if (rootItem.topItem != null) {
				View v2 = rootItem.topItem.showButton.findViewById(R.id.progress);
				v2.setVisibility(VISIBLE);
			}
			loadingReplies = true;
			replies.clear();

			String commentId = replyCommentId;
			if (TextUtils.isEmpty(commentId)) {
				hideMoreButton();
				loadingReplies = false;
			} else {
				String refId = rootItem.comment.imageUrl;
				FeedFetcher fetcher = new FeedFetcher(getContext());
				fetcher.fetchFeedByRef(refId, commentId, new ReplyExpandCallback(this, commentId));
			}
		}
	}

	/**
	 * 把评论数据绑定到视图
	 * 
	 * @param comment 评论
	 */
	private void bindComment(CommentModel comment) {
		// Stored first because later steps, addComment and onClick all read this.comment.
		this.comment = comment;
		// 显示 昵称text
		String name = null;
		// The nickname is preferred; the username is used only when the nickname is empty.
		if (TextUtils.isEmpty(comment.user.getNickName())) {
			name = comment.user.getUserName();
		} else {
			name = comment.user.getNickName();
		}

		String nameText = null;
		//top评论时在名字后加后缀;投票就显示  我或某用户+：
		if (isTopLevel && isTopComment) {
			// A null name becomes "" so equals cannot throw. It then also never matches the null
			// currentUsername of a logged-out user.
			if (name == null) {
				name = "";
			}
			if (name.equals(this.currentUsername)) {
				nameText = "我";
			} else {
				nameText = name + " ";
			}
			// Example: author "amy", not the current user, on a plain comment gives "amy " plus
			// the comment_send string. The current user on a vote gives "我：".
			nameText = "Ballot".equals(this.comment.feedType) ? nameText + "：" : nameText + getResources().getString(R.string.comment_send);
		} else {
			nameText = name;
		}

		nameView.setText(nameText);
		// 显示 头像
		if (!TextUtils.isEmpty(comment.user.getIconUrl())) {
			// Only the root shows the avatar. Deeper items shrink it to 1x1 px and drop the name's
			// left margin. An empty icon URL leaves the avatar untouched.
			if (isTopLevel) {
				avatarView.setRoundCornerImageUrl(comment.user.getIconUrl(), R.drawable.pptv_icon);
			} else {
				// 非楼层不显示没头像
				avatarView.getLayoutParams().height = 1;
				avatarView.getLayoutParams().width = 1;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
				layoutParams.leftMargin = 0;
			}
		}
		// 赞
		dingView.setText(("null".equals(comment.replyCount) || "0".equals(comment.replyCount)) ? "    " : comment.replyCount + "  ");
		//检查是否点过赞
		if (NetworkUtils.isNetworkAvailable(getContext()) && AccountPreferences.getLogin(getContext())) {
			// Only with a network and a login does it ask FeedIsUpService whether this comment is
			// already liked; the answer goes to CommentLikeResultAction.
			new FeedIsUpService(getContext(), AccountPreferences.getLoginToken(getContext()), this.comment.feedId).get(HttpGetString.class,new CommentLikeResultAction(this));
		}
		// 时间
		timeView.setText(DateUtils.getTimeForShow(ParseUtil.parseLong(comment.createTime)));


		// Vote comments show the vote icon. A vote with optionType 1 and at least one image shows
		// thumbnails plus a hint instead of the content.
		if ("Ballot".equals(comment.feedType)) {
			voteIcon.setVisibility(VISIBLE);

			//图片投票
			if (comment.movieType.getOptionType() == 1 && comment.imageUrls != null && comment.imageUrls.size() > 0) {
				LinearLayout picLayout;
				contentView.setText(getResources().getString(R.string.vote_pic_hint));
				picLayout = (LinearLayout) findViewById(R.id.vote_option_pics);
				picLayout.setVisibility(VISIBLE);

				for (int i = 0; i < comment.imageUrls.size(); i++) {
					// The density is truncated to an int, so at 1.5 each thumbnail is 42x42 px
					// with a 5 px right margin, and at 3 it is 126x126 with 15.
					int x = (int) this.getContext().getResources().getDisplayMetrics().density;
					LayoutParams resParams = new LayoutParams(42 * x, 42 * x);
					resParams.setMargins(0, 0, 5 * x, 0);
					String imgSrc = comment.imageUrls.get(i);
					AsyncImageView optionimage = new AsyncImageView(this.getContext(), null);
					optionimage.setScaleType(ImageView.ScaleType.FIT_XY);
					optionimage.setLayoutParams(resParams);
					picLayout.addView(optionimage);
					optionimage.setImageUrl(imgSrc);
				}

			} else {
				// 投票评论的要特殊显示一下
				contentView.setText(comment.deleted ? getResources().getString(R.string.vote_deleted) : comment.content);
			}
		} else {
			// A deleted comment shows a fixed string in place of its content.
			contentView.setText(comment.deleted ? getResources().getString(R.string.comment_deleted) : comment.content);
		}


		// Only the root gets a movie card, and only when the video type is "Movie", ignoring case.
		if (isTopLevel && comment.movie != null && "Movie".equalsIgnoreCase(comment.movie.getVideoType())) {
			addVideoInfo(comment);
		}
	}
	/**
	 * 给相应评论点赞
	 */
	private void sendDing() {
		// Only ever called on the root, so the like targets the root comment's feedId with the
		// login token. The result goes to CommentReplyCountListener.
		FeedUpService feedUpService = new FeedUpService(getContext(), comment.feedId, AccountPreferences.getLoginToken(getContext()));
		feedUpService.execute(new CommentReplyCountListener(this));
	}
	/**
	 * Builds the movie card for innerBottom. Each text line is hidden when its value is empty or
	 * the literal "null" (the year also when "0"); otherwise it gets its label prefix. A cover URL
	 * goes into image1. Without a cover but with a pic URL, image1 is hidden and image2 shows the
	 * pic. With neither, image1 stays visible with no URL.
	 */
	private void addVideoInfo(CommentModel comment) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_video_item, innerBottom, false);
		TextView name = (TextView) view.findViewById(R.id.name);
		if (!TextUtils.isEmpty(comment.movie.getName()) && !"null".equals(comment.movie.getName())) {
			name.setText(comment.movie.getName());
		} else {
			name.setVisibility(GONE);
		}

		TextView year = (TextView) view.findViewById(R.id.year);
		if (!TextUtils.isEmpty(comment.movie.getYears()) && !"0".equals(comment.movie.getYears()) && !"null".equals(comment.movie.getYears())) {
			year.setText(getContext().getString(R.string.channel_detail_publish) + comment.movie.getYears());
		} else {
			year.setVisibility(GONE);
		}

		TextView area = (TextView) view.findViewById(R.id.area);
		if (!TextUtils.isEmpty(comment.movie.getAreas()) && !"null".equals(comment.movie.getAreas())) {
			area.setText(getContext().getString(R.string.channel_detail_area) + comment.movie.getAreas());
		} else {
			area.setVisibility(GONE);
		}

		TextView actress = (TextView) view.findViewById(R.id.act);
		if (!TextUtils.isEmpty(comment.movie.getActors()) && !"null".equals(comment.movie.getActors())) {
			actress.setText(getContext().getString(R.string.channel_detail_actress) + comment.movie.getActors());
		} else {
			actress.setVisibility(GONE);
		}

		TextView type = (TextView) view.findViewById(R.id.type);
		if (!TextUtils.isEmpty(comment.movie.getType()) && !"null".equals(comment.movie.getType())) {
			type.setText(this.getContext().getString(R.string.channel_detail_type) + comment.movie.getType());
		} else {
			type.setVisibility(GONE);
		}

		AsyncImageView image = (AsyncImageView) view.findViewById(R.id.image1);
		String urlB = comment.movie.getCoverUrl();
		if (!TextUtils.isEmpty(urlB) && !"null".equals(urlB)) {
			image.setImageUrl(comment.movie.getCoverUrl(), R.drawable.default_img);
		} else if (!TextUtils.isEmpty(comment.movie.getPicUrl()) && !"null".equals(comment.movie.getPicUrl())) {
			image.setVisibility(GONE);
			image = (AsyncImageView) view.findViewById(R.id.image2);
			image.setImageUrl(comment.movie.getPicUrl(), R.drawable.default_slot);
			image.setVisibility(VISIBLE);
		}
		view.setOnClickListener(new CommentNavigateClickListener(this));

		View infoLayout = view.findViewById(R.id.layout);
		// measure(0, 0) passes UNSPECIFIED for both sides, so the info block reports its natural
		// height, which becomes the card's minimum height.
		infoLayout.measure(0, 0);
		view.setMinimumHeight(infoLayout.getMeasuredHeight());
		innerBottom.setVisibility(VISIBLE);

		/**
		 * top评论才显示三角形
		 */
		if (isTopLevel && isTopComment) {
			findViewById(R.id.comment_top_triangle).setVisibility(View.VISIBLE);
		}
		// Appended last. Replies later added to a root that has a movie are inserted at index 0,
		// so they sit above this card.
		innerBottom.addView(view);
	}

	/**
	 * Goes through rootItem so any item can close the one shared dialog.
	 */
	private void dismissDingDialog() {
		if (rootItem.dingDialog != null && rootItem.dingDialog.isShowing()) {
			rootItem.dingDialog.dismiss();
		}
	}


	/**
	 * Only the root ever has topItem set, so the root takes the first branch and other items take
	 * the second; both reach the same level-2 button. With no level-2 item yet, nothing happens.
	 */
	public void hideMoreButton() {

		if (topItem != null) {
			topItem.showButton.setVisibility(GONE);
		} else if (rootItem.topItem != null) {
			rootItem.topItem.showButton.setVisibility(GONE);
		}

	}

	/**
	 * Same lookup as hideMoreButton, and it also installs the button's click listener.
	 */
	public void showMoreButton(OnClickListener listener) {
		if (topItem != null) {
			topItem.showButton.setVisibility(VISIBLE);
			topItem.showButton.setOnClickListener(listener);
		} else if (rootItem.topItem != null) {
			rootItem.topItem.showButton.setVisibility(VISIBLE);
			rootItem.topItem.showButton.setOnClickListener(listener);
		}
	}

	/**
	 * Pushes the listener down the childItem chain; children created later get it copied in
	 * addComment.
	 */
	public void setDetailListener(LegacyDetailMarker detailListener) {
		this.detailListener = detailListener;
		if (childItem != null) {
			childItem.setDetailListener(detailListener);
		}
	}


	/**
	 * Routes a comment to the right depth. An empty root binds it itself, levels 0 and 1 pass it
	 * to an existing child, and otherwise a new child one level deeper is made. A level-2 item
	 * never passes comments on, so each further comment becomes a new level-3 child.
	 */
	protected void addComment(CommentModel comment) {
		if (isTopLevel && this.comment == null) {
			bindComment(comment);
			return;
		}

		if (!isSecondLevel && childItem != null) {
			childItem.addComment(comment);
			return;
		}
		// The root and listeners are copied by hand because the constructor does not receive them.
		childItem = new CommentItemView(getContext(), level + 1, isChild, false);
		childItem.detailListener = detailListener;
		childItem.rootItem = rootItem;
		childItem.replyListener = replyListener;
		// For a new level-2 child the id is the level-1 comment's, for a level-1 child the root's,
		// and for a level-3 child the reply's own. The root therefore ends with the newest reply's
		// id, or the deepest parent's id when there are no replies.
		if (childItem.isSecondLevel) {
			//第一层楼
			rootItem.topItem = childItem;
			rootItem.replyCommentId = this.comment.feedId;
		} else if (!this.isSecondLevel) {
			//第N(N>1)层楼
			rootItem.replyCommentId = this.comment.feedId;
		} else {
			rootItem.replyCommentId = comment.feedId;
		}

		if (isSecondLevel) {
			//在第一层楼中 添加第二层楼
			innerTop.setVisibility(VISIBLE);
			innerTop.addView(childItem);
			// 设置无上边线的背景
			View itemBody = childItem.findViewById(R.id.item_body);
			// Replies inside the level-2 block get the detail_floor_no_up_line_background.
			itemBody.setBackgroundResource(R.drawable.detail_floor_no_up_line_background);

		} else {
			//在第一层楼中 添加 楼顶下的第一层楼
			innerBottom.setVisibility(VISIBLE);
			//添加top三角形
			if (isTopLevel && isTopComment) {
				findViewById(R.id.comment_top_triangle).setVisibility(View.VISIBLE);
			}
			// With a movie card already in innerBottom, the child goes first so the reply sits
			// above the card.
			if (isTopLevel && this.comment != null && this.comment.movie != null) {
				//有视频信息时,回复放在最前面
				innerBottom.addView(childItem, 0);
			} else {
				innerBottom.addView(childItem);
			}
		}
		// Binding runs last so the child already has its root, flags and listeners when
		// bindComment reads them.
		childItem.bindComment(comment);
	}

	public void setReplyListener(CommentActionListener listener) {
		this.replyListener = listener;
		if (childItem != null) {
			childItem.setReplyListener(listener);
		}
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}


	/**
	 * Adds each comment under the root's level-2 item as a new level-3 reply. Without a level-2
	 * item, the list is dropped.
	 */
	public void addReplies(List<CommentModel> comments) {
		if (comments != null && !comments.isEmpty()) {
			CommentItemView topItem = rootItem.topItem;
			if (topItem != null && topItem.isSecondLevel) {
				for (int index = 0; index < comments.size(); index++) {
					CommentModel comment = comments.get(index);
					topItem.addComment(comment);
				}
			}
		}
	}

	/**
	 * Rebuilds a root from scratch; non-root items and a null list are ignored. Null entries only
	 * mark that more replies exist and are never shown.
	 */
	public void setComments(List<CommentModel> items) {
		// 只有top_item能显示评论组
		if (isTopLevel && items != null) {
			innerBottom.removeAllViews();
			childItem = null;
			topItem = null;
			comment = null;
			replyCommentId = null;
			replies = new ArrayList<CommentModel>();
			List<CommentModel> topList = new ArrayList<CommentModel>();
			List<CommentModel> remaining = new ArrayList<CommentModel>();

			//null 表示还有更多回复
			boolean found = false;
			// Example: [A, B, null, C, D, E] puts A, B and E in topList and C and D in remaining,
			// and sets found. A binds the root, B becomes level 1 and E level 2. C and D then go
			// into E's innerTop above E's body, so the order reads A, B, C, D, E.
			for (int index = 0; index < items.size(); index++) {
				CommentModel comment = items.get(index);
				if (comment == null) {
					found = true;
				} else if (index < 2 || index == items.size() - 1) {
					// 添加前两层楼和最后一层楼
					topList.add(comment);
				} else {
					// 添加其余楼
					remaining.add(comment);
				}
			}

			// 展现front
			for (CommentModel comment : topList) {
				addComment(comment);
			}
			// 合并回复,并添加
			if (!remaining.isEmpty()) {
				addReplies(remaining);
				remaining.clear();
			}
			// 显示查看更多按钮
			if (found) {
				showMoreButton(new CommentItemClickListener(this));
			}

			View bodyView = findViewById(R.id.item_body);
			// 如果不是top，则吧底部padding去掉，并且默认透明背景
			if (!isTopComment) {
				bodyView.setPadding(0, 0, 0, 0);
				bodyView.setBackgroundResource(0);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Adds the view's screen Y to the local Y so touchY is in screen coordinates.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int[] locations = new int[2];
			this.getLocationOnScreen(locations);
			touchY = (int) ev.getY() + locations[1];
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 赞dialog
	 */
	@Override
	public void onClick(View v) {
		// A tap on the item itself (listened for only when older was set) opens the dialog unless
		// the root's is already showing. This branch comes before the login check, so logged-out
		// users also get the dialog.
		if (v == this) {
			if (rootItem.dingDialog == null || !rootItem.dingDialog.isShowing()) {
				rootItem.dingDialog = new Dialog(getContext(), android.R.style.Theme_Panel);
				Dialog dialog = rootItem.dingDialog;
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.detail_alert_ding);
				Window window = dialog.getWindow();
				window.setWindowAnimations(R.style.comment_popup_anim);
				window.getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				float padding = 75 * getResources().getDisplayMetrics().density;
				// Placed 75 dp above the touch and clamped at 0. At density 2, a touch at y=400
				// gives 250 and one at y=100 gives 0.
				int top = (int) (touchY - padding);
				window.getAttributes().y = top <= 0 ? 0 : top;

				TextView dingText = (TextView) dialog.findViewById(R.id.text_ding);
				// Both dialog actions report to this item, so a reply targets this item's comment
				// while a like still targets the root's.
				dialog.findViewById(R.id.text_ding).setOnClickListener(this);
				if (!rootItem.comment.replyCount.equals("") && !rootItem.comment.replyCount.equals("0")) {
					dingText.setText("赞(" + rootItem.comment.replyCount + ")");
				}
				if (AccountPreferences.getLogin(getContext()) && comment.user.getUserName().equals(AccountPreferences.getUsername(getContext()))) {
				}
				if ("Ballot".equals(comment.feedType) && !comment.deleted) {
				}
				dialog.findViewById(R.id.text_relay).setOnClickListener(this);

				dialog.show();
			}
		} else if (!AccountPreferences.getLogin(getContext())) {
			if (getContext() instanceof Activity) {
				Activity context = (Activity) getContext();
				DetailHelper.loginAndNotify(context, getContext().getString(R.string.dialog_title), getContext().getString(R.string.detail_if_login), 1);
			} else {
				Toast.makeText(getContext(), R.string.detail_if_login, Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.time || v.getId() == R.id.ding||v.getId() == R.id.ding_image||v.getId() == R.id.ding_click) {
			// The root's flag lets only one like request start from the whole tree; this method
			// only ever sets it.
			if (!rootItem.dingInProgress) {
				rootItem.dingInProgress = true;
				rootItem.sendDing();
			}
		} else if (R.id.text_ding == v.getId()) {
			if (!rootItem.dingInProgress) {
				rootItem.dingInProgress = true;
				rootItem.sendDing();
			}
			dismissDingDialog();
		} else if (R.id.text_relay == v.getId()) {
			// Asks the listener to open a reply to this item's comment.
			if (replyListener != null) {
				replyListener.onReplyAdded(this.comment);
			}
			dismissDingDialog();
		}
	}

}
