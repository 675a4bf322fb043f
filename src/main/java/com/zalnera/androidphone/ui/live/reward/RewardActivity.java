/*
 * Bottom-anchored screen for rewarding a player in a match. It shows both teams, a player list and
 * a grid of price plans, and passes the chosen player, price and match id to
 * RewardPayDialogActivity. Loading runs on two pool threads, PlayerListLoader for lists and prices
 * and TeamIconLoader for icons, and both report through handler. The loading flag keeps one list
 * load in flight and is cleared by updateViews or showLoadError. A paid result that comes back
 * from the pay dialog is forwarded to this screen's caller.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.reward.RewardRankItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;

import java.util.ArrayList;

public class RewardActivity extends BaseActivity implements View.OnClickListener {

	private GridView priceGrid;
	private TextView homeTeamNameView, guestTeamNameView;
	private ListView playerListView;
	private ImageView protocolCheckbox;
	private View protocolDetailView, rewardButton, progressBar, emptyView,
			rewardDataView;
	AsyncImageView homeTeamIcon, guestTeamIcon;
	private TeamAdapter playerAdapter;
	private PriceAdapter priceAdapter;
	private Toast toast;

	private String matchId;
	/**
	 * Read from the launching intent's extras. The loaders fetch rank lists by team id and icons
	 * by team name.
	 */
	String homeTeamId, homeTeamName, guestTeamId, guestTeamName;

	/**
	 * Filled by PlayerListLoader on a pool thread before it sends message 0.
	 */
	ArrayList<RewardRankItem> playerList, guestPlayerList;
	ArrayList<PricePlan> priceList;

	/**
	 * agreedProtocol flips with each tap on the checkbox or its label and gates payment.
	 */
	private boolean loading = false, agreedProtocol = false;

	/**
	 * Nothing in this class sets these selection flags or fills the bundles. They are
	 * package-visible and read by onClick, which sends the bundles on under the keys player and
	 * price.
	 */
	boolean priceSelected = false;
	Bundle priceBundle = new Bundle();
	boolean playerSelected = false;
	Bundle playerBundle = new Bundle();

	private void initViews() {
		playerListView = (ListView) findViewById(R.id.player_listview);
		priceGrid = (GridView) findViewById(R.id.reward_price_list);
		homeTeamIcon = (AsyncImageView) findViewById(R.id.home_team_icon);
		guestTeamIcon = (AsyncImageView) findViewById(R.id.guest_team_icon);
		homeTeamNameView = (TextView) findViewById(R.id.home_team_name);
		guestTeamNameView = (TextView) findViewById(R.id.guest_team_name);
		protocolCheckbox = (ImageView) findViewById(R.id.reward_protocol_checkbox);
		protocolDetailView = findViewById(R.id.reward_protocol_detail);
		rewardButton = findViewById(R.id.reward_btn);
		progressBar = findViewById(R.id.progress_bar);
		emptyView = findViewById(R.id.empty_view);
		rewardDataView = findViewById(R.id.reward_data_view);

		findViewById(R.id.agree_reward_protocol).setOnClickListener(this);
		findViewById(R.id.dismiss).setOnClickListener(this);
		protocolCheckbox.setOnClickListener(this);
		protocolDetailView.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		emptyView.setOnClickListener(this);

		homeTeamNameView.setText(homeTeamName);
		guestTeamNameView.setText(guestTeamName);
	}

	private void loadData() {
		// Does nothing while a list load is in flight, for example on a second tap on the empty
		// view before the first load reports back.
		if (loading) {
			return;
		}
		rewardDataView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// Without network the error view appears at once and loading stays false, so a tap on the
		// empty view retries.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showLoadError();
		} else {
			loading = true;
			// Icons load on their own; only PlayerListLoader's outcome decides between the data
			// view and the error view.
			loadTeamIcons();
			loadPlayers();
		}
	}

	Handler handler = new RewardActivityHandler(this);

	private void loadPlayers() {
		ThreadPool.add(new PlayerListLoader(this));
	}

	private void loadTeamIcons() {
		ThreadPool.add(new TeamIconLoader(this));
	}

	final void showLoadError() {
		loading = false;
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	protected void updateViews() {
		loading = false;
		progressBar.setVisibility(View.GONE);
		rewardDataView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		// The first successful load creates and attaches the adapters; each later load only
		// notifies them.
		if (playerAdapter == null) {
			playerAdapter = new TeamAdapter(this, this);
			playerListView.setAdapter(playerAdapter);
		} else {
			playerAdapter.notifyDataSetChanged();
		}
		if (priceAdapter == null) {
			priceAdapter = new PriceAdapter(this, this);
			priceGrid.setAdapter(priceAdapter);
		} else {
			priceAdapter.notifyDataSetChanged();
		}
	}

	public void showToast(int resId) {
		// One Toast is reused, so a new message replaces the text of the one on screen instead of
		// queueing behind it.
		if (toast == null) {
			toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public void dismissToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 513: pay dialog request, 514: reward paid
		if (513 == requestCode && 514 == resultCode) {
			LogUtils.error("RewardActivity_onActivityResult:");
			// Passes the pay dialog's result intent, with its share_param extra, back to whoever
			// opened this screen.
			setResult(514, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reward_protocol_checkbox:
		case R.id.agree_reward_protocol:
			if (agreedProtocol) {
				agreedProtocol = false;
				protocolCheckbox
						.setImageResource(R.drawable.reward_protocol_disagree);
			} else {
				agreedProtocol = true;
				protocolCheckbox
						.setImageResource(R.drawable.reward_protocol_agree);
			}
			break;
		case R.id.reward_protocol_detail:
			// Opens the reward protocol page in CategoryWebActivity, passing its address and title
			// in a Caption under _type.
			Intent intent = new Intent(this, CategoryWebActivity.class);
			Caption caption = new Caption();
			caption.hint = "http://sports.example/sportstw/tw_mobile/m_ds/20150212/16850343.html?plt=app";
			caption.setText(getResources().getString(
					R.string.reward_protocol_title));
			intent.putExtra("_type", caption);
			startActivity(intent);
			break;
		case R.id.reward_btn:
			// A missing player or price shows the first tip. Only when both are chosen does an
			// unagreed protocol show the second tip.
			if (!playerSelected || !priceSelected) {
				showToast(R.string.reward_btn_tip);
			} else if (!agreedProtocol) {
				showToast(R.string.reward_btn_tip2);
			}
			if (playerSelected && priceSelected && agreedProtocol) {
				// A user who is not logged in is sent to LoginActivity and must tap again
				// afterwards; no pay dialog opens on that tap.
				if (!AccountPreferences.getLogin(this)) {
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					// ignore repeated clicks within 3 seconds
					if (!PriceFormatter.isWithinWindow(lastPayClickTime, 3000)) {
						lastPayClickTime = System.currentTimeMillis();

						// These keys match what RewardPayDialogActivity.initViews reads, and
						// request code 513 is the one onActivityResult checks.
						Bundle bundle = new Bundle();
						bundle.putBundle("player", playerBundle);
						bundle.putBundle("price", priceBundle);
						bundle.putString("matchId", matchId);
						Intent payIntent = new Intent(this, RewardPayDialogActivity.class);
						payIntent.putExtras(bundle);
						startActivityForResult(payIntent, 513);
					}
				}
			}
			break;
		case R.id.dismiss:
			finish();
			break;
		case R.id.empty_view:
			loadData();
			break;
		}
	}

	/**
	 * Time of the last accepted pay tap, used by onClick to drop repeats.
	 */
	private long lastPayClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reward_activity);

		Window window = getWindow();
		// Anchors the window to the bottom with wrap-content height and the popup animation style.
		window.setGravity(Gravity.BOTTOM);
		window.getAttributes().width = DisplayUtil.screenHeightPx(this);
		window.getAttributes().height = LayoutParams.WRAP_CONTENT;
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);

		Intent intent = getIntent();
		// The team ids and names must be read before initViews, which puts the names on screen,
		// and before loadData, whose loaders use them.
		if (null != intent && null != intent.getExtras()) {
			Bundle extras = intent.getExtras();
			matchId = extras.getString("match_id");
			homeTeamId = extras.getString("home_team_id");
			homeTeamName = extras.getString("home_team_name");
			guestTeamId = extras.getString("guest_team_id");
			guestTeamName = extras.getString("guest_team_name");
		} else {
			finish();
		}
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any toast still on screen so it does not outlive the activity.
		dismissToast();
		LogUtils.error("RewardActivity onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtils.error("RewardActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.error("RewardActivity onResume");

	}

}
