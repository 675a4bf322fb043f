/*
 * Profile card of the user center, filled from a ChannelModule whose first item is a
 * UserCenterInfo. createProfileView inflates one layout and stores its views in a
 * UserBaseInfoHolder as the view's tag; updateData and the smaller update methods find it again
 * through getChildAt(0). Click listeners built in updateData receive this view and call back into
 * the open and load methods, which first require a login. CardRequestTask results and offline
 * notices go to UserBaseInfoHandler through handler.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.dataload.CardRequestTask;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.usercenter.MyScoreActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.SignActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.view.FloatTagGroup;

import java.util.Date;
import java.util.List;

public class UserBaseInfoView extends BaseView {
	Context context;
	/**
	 * Singleton that supplies the grade and points shown on the card; they are read on every
	 * refresh.
	 */
	UserBillingManager loginManager;
	/**
	 * Item from the last successful updateData; null before that, which the sign methods check
	 * for.
	 */
	UserCenterInfo userInfo;

	public UserBaseInfoView(Context context, String pageName) {
		super(context, pageName);
		this.context = context;
		loginManager = UserBillingManager.getInstance(this.context);
	}

	boolean busy = false;

	/**
	 * UserBaseInfoHandler is the callback for every message, including what 1, sent when offline.
	 * The Handler binds to the looper of the thread that creates this view.
	 */
	Handler handler = new Handler(new UserBaseInfoHandler(this));

	/**
	 * 打开用户信息
	 */
	void openPersonalDetail(boolean isVip, boolean isYearVip) {
		// When not logged in, ensureLoggedIn has already opened the login flow and nothing else
		// happens here.
		if (ensureLoggedIn()) {
			Intent intent = new Intent(new Intent(context,
					PersonalDetailActivity.class));
			intent.putExtra("isVip", isVip);
			intent.putExtra("isYearVip", isYearVip);
			context.startActivity(intent);

			BipManager.onEvent(context, "usercenter_info",
					BipManager.EventType.mv,
					"app://aph.ixraren.com/v4/usercenter/info");
		}
	}

	/**
	 * 标记签到
	 */
	final void markSignToday() {
		// The nick name string is read here as one character per day of the month, with '1'
		// meaning signed.
		if (userInfo != null && userInfo.getNickName() != null) {
			// Day of month minus one gives a zero-based index: on the 5th it is 4.
			int date = new Date().getDate() - 1;
			String status = userInfo.getNickName();
			// The length check stops an index past the end of a short string. Only a '0' is
			// changed, so a second call on the same day does nothing.
			if (status.length() > date && status.charAt(date) == '0') {
				StringBuffer buffer = new StringBuffer(status);
				buffer.setCharAt(date, '1');
				userInfo.setNickName(buffer.toString());
			}
		}
	}

	/**
	 * 更新等级和积分
	 */
	final void updateLevelAndScore() {
		try {
			// A missing holder or any other error is only logged, and the labels keep their old
			// text.
			View view = getChildAt(0);
			if (view != null) {
				if (loginManager != null) {
					UserBaseInfoHolder viewHolder = (UserBaseInfoHolder) view
							.getTag();

					// scoreText gets the level label and levelText the score, the same pairing
					// updateData uses.
					viewHolder.scoreText.setText(context
							.getString(R.string.level) + " "
							+ loginManager.getUserGrade()); // 等级
					viewHolder.levelText.setText(context
							.getString(R.string.score) + " "
							+ loginManager.getAvailablePoints()); // 积分
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}

	/**
	 * 更新签到按钮
	 */
	final void updateSignButton() {
		// Does nothing until a profile view has been added. A null userInfo falls to the plain
		// sign text.
		View view = getChildAt(0);
		if (view != null) {
			UserBaseInfoHolder viewHolder = (UserBaseInfoHolder) view.getTag();
			if (userInfo != null && userInfo.isSignedIn()) {
				viewHolder.ticketText.setText(R.string.usercenter_has_signed);
			} else {
				viewHolder.ticketText.setText(R.string.sign);
			}
		}
	}

	/**
	 * 确保在登录后状态下
	 */
	final boolean ensureLoggedIn() {
		// On false, the login flow has started with a flag to return to the user info page and an
		// event has been logged; callers must stop there.
		if (!AccountPreferences.getLogin(context)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("extra_go_to_user_info_page", true);
			PPTVAuth.login(context, null, bundle);
			BipManager.onEvent(context, "usercenter_login",
					BipManager.EventType.mv,
					"app://aph.ixraren.com/v4/usercenter");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 加载用户信息
	 */
	final void loadUserInfo() {
		// Requires a login, unlike loadSignData. Offline, it sends message 1 instead of starting a
		// request; otherwise DailyPcardCallback gets the result.
		if (ensureLoggedIn()) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(1);
		} else {
			CardRequestTask cardTask = new CardRequestTask("");
			cardTask.setListener(new DailyPcardCallback(this));
			ThreadPool.add(cardTask);
		}

		}
	}

	/**
	 * 加载签到信息
	 */
	final void loadSignData() {
		// No login check here; offline behaves as in loadUserInfo, and SignInfoCallback gets the
		// result.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(1);
		} else {
			CardRequestTask signTask = new CardRequestTask("");
			signTask.setListener(new SignInfoCallback(this));
			ThreadPool.add(signTask);
		}
	}

	public void createProfileView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so this parent only supplies the layout params, and then
		// added as a child explicitly.
		View view = inflater.inflate(R.layout.user_center_profile_new, this,
				false);
		// Holder field names do not follow the view ids; for example, signText holds the username
		// view and scoreText the level view, so go by the id when changing the layout.
		UserBaseInfoHolder viewHolder = new UserBaseInfoHolder(this);
		viewHolder.headerLogo = (AsyncImageView) view
				.findViewById(R.id.avatar);
		viewHolder.nameText = (TextView) view.findViewById(R.id.avatar_mask);
		viewHolder.signText = (TextView) view.findViewById(R.id.username);
		viewHolder.vipLayout = view.findViewById(R.id.vipInfo);
		viewHolder.avatarImage = (AsyncImageView) view
				.findViewById(R.id.vipInfoIcon);
		viewHolder.loginText = (TextView) view.findViewById(R.id.vipInfoTitle);
		viewHolder.msgText = (TextView) view.findViewById(R.id.vipInfoTip);
		viewHolder.signIcon = (ImageView) view.findViewById(R.id.isVip);
		viewHolder.scoreText = (TextView) view.findViewById(R.id.user_level);
		viewHolder.levelText = (TextView) view.findViewById(R.id.score);
		viewHolder.countText = (TextView) view.findViewById(R.id.ticket);
		viewHolder.vipIcon = (ImageView) view.findViewById(R.id.user_msgs);
		viewHolder.ticketText = (TextView) view.findViewById(R.id.sign_btn_text);
		viewHolder.divider = view.findViewById(R.id.scoreAndTicket);
		viewHolder.tagGroup = (FloatTagGroup) view.findViewById(R.id.FloatTagGroup);
		view.setTag(viewHolder);
		this.addView(view);
	}

	@Override
	public void bindData(BaseResult obj) {
		// Each call adds another child, while the update methods only ever read child 0.
		createProfileView();
		updateData(obj);
	}

	/**
	 * 打开签到页面
	 */
	public void openSignActivity(boolean isSign, String signRecord) {
		if (ensureLoggedIn()) {
		Intent signIntent = new Intent(context, SignActivity.class);
		signIntent.putExtra("EXTRA_IS_SIGNED", isSign);
		signIntent.putExtra("EXTRA_SIGN_RECORD", signRecord);
		context.startActivity(signIntent);

		BipManager.onEvent(context, "usercenter_register",
				BipManager.EventType.mv,
				"app://aph.ixraren.com/v4/usercenter/attendance");
		}
	}

	@Override
	public void updateData(BaseResult obj) {
		// obj is cast to ChannelModule without a check, and only items.get(0) is used. A missing
		// child, a null obj or a first item of another type leaves the card unchanged.
		View view = getChildAt(0);
		if (view != null && obj != null) {
			List m = ((ChannelModule) obj).items;
			if (m != null && !m.isEmpty() && m.get(0) instanceof UserCenterInfo
					) {
				UserBaseInfoHolder viewHolder = (UserBaseInfoHolder) view
						.getTag();
				UserCenterInfo b = (UserCenterInfo) m.get(0);
				userInfo = b;
				// The badge and its listener are reset on every bind and restored only for a VIP
				// below, so a previous bind's state does not remain.
				viewHolder.signIcon.setVisibility(View.GONE);
				viewHolder.signIcon.setOnClickListener(null);

				if (b.sourceInfo != null) {
					viewHolder.avatarImage.setImageUrl(
							b.sourceInfo.imageUrl,
							R.drawable.user_center_buy_vip); // 默认图片是vip
					viewHolder.loginText.setText(b.sourceInfo.title);
					viewHolder.msgText.setText(b.sourceInfo.subtitle);
					viewHolder.vipLayout.setVisibility(View.VISIBLE);
					viewHolder.vipLayout
							.setOnClickListener(new CategoryClickListener(this, b));
				} else {
					viewHolder.vipLayout.setVisibility(View.GONE);
				}
				// Logged-out layout: default avatar, and no name mask, divider or message icon.
				if (!b.isLoggedIn()) {
					viewHolder.headerLogo
							.setImageResource(R.drawable.user_center_avatar_not_login); // 默认图片是未登录
					viewHolder.tagGroup.setBackgroundUrl("drawable://2130838877");
					viewHolder.nameText.setVisibility(View.GONE);

					viewHolder.divider.setVisibility(View.GONE);
					viewHolder.vipIcon.setVisibility(View.GONE);
				} else { // 已登录情况
					// Tags are rebuilt only when they differ from those shown, so the animation
					// does not restart on every refresh.
					if (b.tags != null && !viewHolder.tagGroup.hasSameTags(b.tags)){
						viewHolder.tagGroup.removeAllTags();
						// At most four tags get these sizes in order: with two tags, length drops
						// to 2 and they get 55 and 45. Tags after the fourth are left out.
						int[] fontSizes = {55, 45, 43, 39};
						int length = fontSizes.length;

						if(length > b.tags.size()){
							length = b.tags.size();
						}
						for(int i = 0; i<length; i++){
							String tag = b.tags.get(i);
							viewHolder.tagGroup.addTag(tag, fontSizes[i]);
						}
						viewHolder.tagGroup.startAnimating();
					}
					viewHolder.vipIcon.setVisibility(View.VISIBLE);
					// The red icon needs both pending messages and the private-message preference
					// to be set.
					boolean haveMessage = b.pending > 0
							&& PlayerPreferences.isPrivateMsgReceived(context);

					viewHolder.vipIcon
							.setImageResource(haveMessage ? R.drawable.usercenter_msg_red
									: R.drawable.usercenter_msg);
					viewHolder.divider.setVisibility(View.VISIBLE);

					// 头像
					if (!TextUtils.isEmpty(b.getAvatarUrl())) {
						// Status 0 shows pendingAvatarUrl as both the avatar and the tag
						// background, and makes nameText visible.
						if (b.avatarStatus == 0) {
							viewHolder.headerLogo.setCircleImageUrl(
									b.pendingAvatarUrl, R.drawable.avatar_online); // 在审核的情况
							viewHolder.tagGroup.setBackgroundUrl(b.pendingAvatarUrl);
							viewHolder.nameText.setVisibility(View.VISIBLE);
						} else { // 显示审核通过了的
							viewHolder.headerLogo.setCircleImageUrl(
									b.getAvatarUrl(), R.drawable.avatar_online);
							viewHolder.tagGroup.setBackgroundUrl(b.getAvatarUrl());
							viewHolder.nameText.setVisibility(View.GONE);
							// The rejection toast appears only while the preference allows it, and
							// showing it turns the preference off, so it is seen once.
							if (AccountPreferences
									.isShowAvatarToast(context)) {
								if (b.avatarStatus == 2) { // 显示审核不通过
									ToastUtil.showShortMsg(context,
											"你的新头像未通过审核，请重新上传");
									AccountPreferences.setShowAvatarToast(
											context, false);
								}
							}
						}
					}

					// 昵称
					if (b.getUserName() != null) {
						if (b.nickNameStatus == 0) { // 昵称在审核中
							// Truncates in place on the item: 20 characters become the first 12
							// plus an ellipsis, 13 in all, and binding the same item again keeps
							// those same 13.
							if (b.pendingNickName != null
									&& b.pendingNickName.length() > 12) {
								b.pendingNickName = b.pendingNickName
										.substring(0, 12)
										+ "…";
							}
							viewHolder.signText.setText(b.pendingNickName
									+ "(审核中)");
						} else {
							viewHolder.signText.setText(b.getUserName());
							if (AccountPreferences
									.isShowNickNameToast(context)) {
								if (b.nickNameStatus == 2) { // 昵称审核未通过
									ToastUtil.showShortMsg(context,
											"你的新昵称未通过审核，请重新上传");
									AccountPreferences.setShowNickNameToast(
											context, false);
								}
							}
						}

						viewHolder.signText.setSelected(true);

						// Gender 1 and 2 pick an icon; any other value gives 0, which sets no end
						// drawable.
						int iconResourceId = b.gender == 1 ? R.drawable.male
								: b.gender == 2 ? R.drawable.female : 0;

						viewHolder.signText.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, iconResourceId, 0); // 性别
					}

					// 会员 会员等级
					if (b.isMVip()) {
						// M is tested before S and plain VIP, so the first match wins. Only the M
						// badge gets a click listener, and M shows the same no-speed-up icon as a
						// non-VIP.
						viewHolder.signIcon.setVisibility(View.VISIBLE);
						viewHolder.signIcon.setImageResource(R.drawable.vip_m);
						viewHolder.scoreText
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.usercenter_speed_no, 0);
						viewHolder.signIcon
								.setOnClickListener(new SettingsClickListener(this));
					} else if (b.isSVip()) {
						viewHolder.signIcon.setVisibility(View.VISIBLE);
						viewHolder.signIcon.setImageResource(R.drawable.vip_s);
						viewHolder.scoreText
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.usercenter_speed_up, 0); // vip等级显示加速
					} else if (b.isVip()) { // vip
						viewHolder.signIcon.setVisibility(View.VISIBLE);
						viewHolder.signIcon.setImageResource(R.drawable.vip);
						viewHolder.scoreText
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.usercenter_speed_up, 0);
					} else {
						viewHolder.scoreText
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.usercenter_speed_no, 0);
					}
					// This label uses fixed text, while updateLevelAndScore later writes
					// R.string.level plus the grade.
					viewHolder.scoreText
							.setText("等级 " + loginManager.getUserGrade());
					viewHolder.scoreText
							.setOnClickListener(new RefreshClickListener(this));
					// The reload listener goes on the score's parent view, not on the label.
					viewHolder.levelText
							.setText(context.getString(R.string.score)
									+ " "
									+ loginManager.getAvailablePoints());
					((ViewGroup) viewHolder.levelText
							.getParent())
							.setOnClickListener(new ReloadClickListener(this));

					// A positive signStatus is appended after a space, so 3 gives " 3"; zero or
					// less adds nothing.
					String days = userInfo.signStatus > 0 ? " "
							+ userInfo.signStatus : "";
					viewHolder.countText.setText(context
							.getString(R.string.movie_ticket) + days); // 电影票
					viewHolder.divider.findViewById(R.id.ticketInfo)
							.setOnClickListener(new TicketClickListener(this));


				}

				viewHolder.tagGroup.setOnTagActionListener(new RecommendTagCallback(this));
				viewHolder.signText
						.setOnClickListener(new VipClickListener(this, b)); // 昵称
				viewHolder.headerLogo
						.setOnClickListener(new VipInfoClickListener(this, b));

				// Logged in: no background, the sign icon, and signed or sign text. Logged out: a
				// button background, no icon and a login prompt. In both cases the click goes to
				// the label's parent.
				if (b.isLoggedIn()) {
					viewHolder.ticketText.setBackgroundColor(0);
					viewHolder.ticketText
							.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.user_center_sign, 0, 0, 0);
					viewHolder.ticketText.setText(b.isSignedIn() ? R.string.usercenter_has_signed : R.string.sign);
				} else {
					viewHolder.ticketText.setBackgroundResource(R.drawable.usercenter_sign_bg);
					viewHolder.ticketText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

					viewHolder.ticketText.setText(R.string.login_to_sign);
				}

				((ViewGroup) viewHolder.ticketText.getParent())
						.setOnClickListener(new SignClickListener(this, b));

				viewHolder.vipIcon
						.setOnClickListener(new MessageClickListener(this));
			}
		}
	}

	/**
	 * 升级中心
	 */
	public void openUserLevel() {
		// Starts the level page only when logged in; otherwise the login flow is already under
		// way.
		if (ensureLoggedIn()) {
			context.startActivity(new Intent(context, UserLevelActivity.class));
		}
	}

	/**
	 * 积分页面
	 */
	public void openMyScore() {
		if (ensureLoggedIn()) {
			context.startActivity(new Intent(context, MyScoreActivity.class));
			BipManager.onEvent(context, "usercenter_point",
					BipManager.EventType.mv,
					"app://aph.ixraren.com/v4/usercenter/score");
		}
	}
}
