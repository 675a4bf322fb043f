/*
 * Shows one poll as a title, a row of tappable options and a row of circular result gauges in the
 * same frame, with only one of the two rows visible at a time. setTopic builds or rebinds both
 * rows from a Poll and picks the row from the locally saved vote: a logged-in user who already
 * voted sees the results, and anyone else sees the options. Tapping an option goes through
 * voteOption, which checks network, login and the saved vote before sending the vote
 * asynchronously with voteHandler as the reply target. showStatus switches to results once the
 * match is over and, for a voter, adds a right or wrong hint. Both rows hold one child per option,
 * in option order.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.TopicVoteDatabase;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.TopicApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollOption;
import com.zalnera.androidphone.ui.login.LoginActivity;

import java.util.List;

public class LiveTopicView extends FrameLayout {

	private Context context;
	/**
	 * Poll currently shown; setTopic must run before voteOption or showStatus, which read it.
	 */
	Poll topic;
	private Handler voteHandler;
	private TextView titleView;
	private LinearLayout optionsContainer;
	LinearLayout resultContainer;
	private LayoutInflater inflater;

	public LiveTopicView(Context context) {
		this(context, null);
	}

	public LiveTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	this.context = context;
	// initViews only builds the empty containers, so the inflater assigned afterwards is first
	// needed when bindTopic inflates rows.
	initViews();
	inflater = LayoutInflater.from(context);
	voteHandler = new TopicHandler(this);
	
}

	/**
	 * Returns the id of the first option flagged selected, which showStatus treats as the correct
	 * answer, or -1 when no option is flagged or the list is null.
	 */
	private long findCorrectOptionId(List<PollOption> options) {
		if (options != null) {
			for (PollOption po : options) {
				if (po.selected) {
					return po.id;
				}
			}
		}
		return -1;
	}

	private void initViews() {
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.live_topic_height)));

		titleView = new TextView(context);
		titleView.setTextColor(getResources().getColor(R.color.default_bule_color));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		lp1.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
		addView(titleView, lp1);
		
		float density = context.getResources().getDisplayMetrics().density;
		optionsContainer = new LinearLayout(context);
		optionsContainer.setGravity(Gravity.CENTER);
		optionsContainer.setOrientation(LinearLayout.HORIZONTAL);
		optionsContainer.setVisibility(View.GONE);
		optionsContainer.setPadding(0, (int)(46*density), 0, (int)(34*density));

		int w1 = LayoutParams.MATCH_PARENT;
		int h1 = LayoutParams.MATCH_PARENT;
		LayoutParams flp = new LayoutParams(w1, h1);
		addView(optionsContainer, flp);

		resultContainer = new LinearLayout(context);
		resultContainer.setGravity(Gravity.CENTER);
		resultContainer.setOrientation(LinearLayout.HORIZONTAL);
		resultContainer.setVisibility(View.GONE);
		resultContainer.setPadding(0, (int)(47*density), 0, (int)(30*density));

		w1 = LayoutParams.MATCH_PARENT;
		h1 = LayoutParams.MATCH_PARENT;
		flp = new LayoutParams(w1, h1);
		addView(resultContainer, flp);
	}

	private void bindOption(int position) {
		// Positions past the inflated rows are skipped. Option data is read at the same position,
		// so topic.options must be in row order.
		if (position < optionsContainer.getChildCount()) {
			View child = optionsContainer.getChildAt(position);
			PollOption option = topic.options.get(position);
			child.setOnClickListener(new TopicClickListener(this, option));
			LiveTopicHolder holder = (LiveTopicHolder) child.getTag();
			holder.avatar.setImageUrl(option.icon, R.drawable.bg_gray);
			holder.name.setText(option.option);
		}
	}

	/**
	 * Returns true when the vote was sent or was already recorded for this poll. Returns false
	 * when the option is null, the network is down or the user is not logged in, and in the last
	 * case it also opens the login screen. A recorded vote only shows a hint and is not sent
	 * again.
	 */
	boolean voteOption(PollOption option) {
		boolean vote = false;
		if (option != null) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.showToast(context, getResources().getString(R.string.detail_no_net), Toast.LENGTH_SHORT);
				
			} else if (!AccountPreferences.getLogin(context)) {
				ToastUtils.showToast(context, getResources().getString(R.string.login_first), Toast.LENGTH_SHORT);
				
				Intent login = new Intent(context, LoginActivity.class);
				context.startActivity(login);
			} else if (getSavedVote(topic) != -1) {
				ToastUtils.showToast(context, getResources().getString(R.string.live_topic_hint_voted), Toast.LENGTH_SHORT);
				vote = true;
			} else {
				vote = true;
				TopicApi.voteTopicAsync(topic.id, option.id, voteHandler, context);
			}
		}
		return vote;
	}

	private View createOptionView() {
		View child = inflater.inflate(R.layout.live_topic_item, optionsContainer, false);
		LiveTopicHolder holder = new LiveTopicHolder(this);
		holder.avatar = (AsyncImageView) child.findViewById(R.id.img);
		holder.name = (TextView) child.findViewById(R.id.text);

		child.setTag(holder);

		return child;
	}

	private void bindResult(int position) {
		if (position < resultContainer.getChildCount()) {
			View child = resultContainer.getChildAt(position);
			PollOption option = topic.options.get(position);
			TopicViewHolder holder = (TopicViewHolder) child.getTag();

			// With no votes counted, the gauge keeps its previous max and progress. Otherwise it
			// shows the option's share; for example, 50 of 200 fills a quarter.
			if (topic.totalResult > 0) {
				holder.progress.setMax(topic.totalResult);
				holder.progress.setProgress(option.result);
			}
			holder.label.setText(option.option);
		}
	}

	private void bindTopic(Poll topic2) {
		if (topic2 != null) {
			titleView.setText(topic2.subject);
			// For a different poll both rows are rebuilt from scratch, dropping the old rows and
			// their click listeners.
			optionsContainer.removeAllViews();
			resultContainer.removeAllViews();
			List<PollOption> options = topic2.options;
			if (options != null) {
				for (int i = 0; i < options.size(); i++) {
					View child = createOptionView();
					optionsContainer.addView(child);
					bindOption(i);
					
					child = createResultView();
					resultContainer.addView(child);
					bindResult(i);
				}
			}
		}
	}

	/**
	 * Returns -1 for a null poll; every caller treats -1 as no saved vote.
	 */
	private long getSavedVote(Poll topic2) {
		return topic2 != null ? TopicVoteDatabase.getInstance(context).getVotedOptionId(topic2.id) : -1;
	
	}

	private View createResultView() {
		View child = inflater.inflate(R.layout.live_topic_result, resultContainer, false);
		TopicViewHolder holder = new TopicViewHolder(this);
		
		holder.progress = (CircleProgress) child.findViewById(R.id.progress);
		holder.label = (TextView) child.findViewById(R.id.text);
		child.setTag(holder);
		return child;
	}
	
	public void setTopic(Poll topic2) {
		if (topic2 != null) {
			List<PollOption> options = topic2.options;
			if (options != null && options.size() > 0) {
				// Same poll id: the existing rows are reused and rebound in place. A different
				// poll rebuilds both rows through bindTopic.
				if (this.topic != null && this.topic.id == topic2.id) {
					this.topic = topic2;
					for (int i = 0; i < options.size(); i++) {
						bindOption(i);
						bindResult(i);
					}
				} else {	
					this.topic = topic2;
					bindTopic(topic);
				}

				long votedId = getSavedVote(topic2);
				// Results appear only when the user is logged in and a vote for this poll is saved
				// locally; a saved vote while logged out still shows the options.
				if (AccountPreferences.getLogin(context) && votedId != -1) {
					optionsContainer.setVisibility(View.GONE);
					resultContainer.setVisibility(View.VISIBLE);
					// 绑定投票结果
					int votedResult = 0;
					for (int i = 0; i < options.size(); i++) {
						if (votedId == options.get(i).id) {
							// If the saved id matches no option, votedResult stays 0 and the first
							// gauge is the one coloured red.
							votedResult = i;
						}
						if (i == options.size() - 1) {
							TopicViewHolder holder1 = (TopicViewHolder) resultContainer.getChildAt(i).getTag();
							holder1.progress.setRoundUp(true);
						}
						resultContainer.getChildAt(i).setVisibility(View.VISIBLE);
					}
					TopicViewHolder holder = (TopicViewHolder) resultContainer.getChildAt(votedResult).getTag();
					holder.progress.setProgressColor(getResources().getColor(R.color.live_red));
				} else {
					optionsContainer.setVisibility(View.VISIBLE);
					resultContainer.setVisibility(View.GONE);
				}
			}
		}
		
	}
	


	public void showStatus(MatchStatus status) {
		// Only the after-match status changes anything; other statuses leave the view as it is.
		if (status == MatchStatus.STATUS_AFTER) {
			long votedId = getSavedVote(topic);
			// The right or wrong hint is added only for a user with a saved vote.
			if (votedId != -1) {
				TextView hint = new TextView(context);
				hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_titleSize));
				LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL |Gravity.RIGHT);
				flp.topMargin = getResources().getDimensionPixelOffset(R.dimen.live_topic_titleTopMargin);
				flp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
				addView(hint, flp);
				// votedId is not -1 here, so when no option is flagged correct,
				// findCorrectOptionId's -1 never matches and the wrong hint shows.
				if (votedId == findCorrectOptionId(topic.options)) {
					hint.setTextColor(getResources().getColor(R.color.live_dred));
					hint.setText(R.string.live_topic_hint_right);
				} else {
					hint.setTextColor(getResources().getColor(R.color.live_dgray));
					hint.setText(R.string.live_topic_hint_wrong);
				}

				// With the hint placed at the right, the title moves from centred to the left
				// margin.
				LayoutParams llp = (LayoutParams) titleView.getLayoutParams();
				llp.gravity = Gravity.LEFT;
				llp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.container_leftmargin);
				titleView.setLayoutParams(llp);
			}


			// After the match, results are shown even to users who never voted or are logged out.
			optionsContainer.setVisibility(View.GONE);
			resultContainer.setVisibility(View.VISIBLE);

			// 显示投票结果
			List<PollOption> options = topic.options;
			for (int i = 0; i < options.size(); i++) {
				if (i == options.size() - 1) {
					TopicViewHolder holder = (TopicViewHolder) resultContainer.getChildAt(i).getTag();
					holder.progress.setRoundUp(true);
				}
				resultContainer.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	}

	
}
