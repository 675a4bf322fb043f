/*
 * Pay dialog for a chosen reward. It shows the player, team and amount passed from RewardActivity,
 * lets the user pick a payment method, and starts the purchase through PurchaseHandler. A
 * broadcast receiver for the order-id action is registered in onCreate and unregistered in
 * onDestroy. When the screen resumes with a non-empty orderId it checks that order, through
 * payCallback or after a 3-second delay for UPPAY. onPayResult closes the dialog with result 514
 * and share details on success, or shows a failure toast.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.OrderCallback;
import com.zalnera.androidphone.utils.PayType;
import com.zalnera.androidphone.utils.PurchaseHandler;

public class RewardPayDialogActivity extends BaseActivity {
	/**
	 * Set to this in onCreate before initViews, which already uses it for window sizing.
	 */
	Activity activity;
	private String matchId, playerId, priceDetailId;
	private TextView playerNameView, teamNameView, moneyView;
	View alipayButton, unionPayButton, weixinButton;
	private View payButton, progressBar;
	private Bundle extras;
	private String price;
	/**
	 * Empty means no order is pending; onResume checks an order only while this is non-empty.
	 */
	String orderId = "";
	OrderCallback payCallback = new RewardPayCallback(this);
	private BroadcastReceiver orderReceiver = new OrderIdReceiver(this);

	private void readOrderId(final Intent intent) {
		if (intent != null && intent.hasExtra("extra_order_id")) {
			orderId = intent.getStringExtra("extra_order_id");
		}
	}

	void onPayResult(final OrderInfo orderInfo) {
		// Results that arrive after the dialog has started finishing are ignored.
		if (!isFinishing()) {
			// Cleared first so a later onResume does not check the same order again.
			orderId = "";
			// Status 1 is the only status treated as paid. The share info takes the username, the
			// team and player shown, and the price formatted by formatPrice.
			if (orderInfo != null && orderInfo.getStatus() == 1) {
				RewardShareInfo rewardInfo = new RewardShareInfo();
				rewardInfo.id = AccountPreferences.getUsername(activity);
				rewardInfo.name = teamNameView.getText().toString();
				rewardInfo.title = playerNameView.getText().toString();
				rewardInfo.description = PriceFormatter
						.formatPrice(ParseUtil.parseDouble(price));
				Intent intent = new Intent(activity, RewardActivity.class);
				intent.putExtra("share_param", rewardInfo);
				// RewardActivity forwards this 514 result and its intent to its own caller.
				setResult(514, intent);
				finish();

			} else {
				Toast.makeText(RewardPayDialogActivity.this,
						R.string.reward_pay_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	View.OnClickListener clickListener = new PayDialogClickListener(this);

	private void initViews() {

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.getAttributes().width = DisplayUtil.screenHeightPx(activity);
		window.getAttributes().height = DisplayUtil.screenWidthPx(activity);
		window.setWindowAnimations(R.style.detail_popwindow_anim_style);

		moneyView = (TextView) findViewById(R.id.reward_money);
		playerNameView = (TextView) findViewById(R.id.reward_player);
		teamNameView = (TextView) findViewById(R.id.reward_team);

		// Without both sub-bundles the text views stay blank, and matchId, playerId, priceDetailId
		// and price stay null.
		if (extras != null && extras.getBundle("player") != null
				&& extras.getBundle("price") != null) {
			matchId = extras.getString("matchId");
			Bundle playerBundle = extras.getBundle("player");
			playerId = playerBundle.getString("playerId");
			playerNameView.setText(playerBundle.getString("playerName"));
			teamNameView.setText(playerBundle.getString("teamName"));

			Bundle priceBundle = extras.getBundle("price");
			priceDetailId = priceBundle.getString("detailId");
			price = priceBundle.getString("price");

			moneyView.setText(PriceFormatter.formatPriceWithSymbol(ParseUtil
					.parseDouble(price)));

		}

		payButton = findViewById(R.id.pay_btn);
		alipayButton = findViewById(R.id.pay_way_alipay);
		// ALIPAY starts selected, so startPay has a method even if the user never taps one.
		alipayButton.setSelected(true);
		unionPayButton = findViewById(R.id.pay_way_uppay);
		weixinButton = findViewById(R.id.pay_way_wexin);
		progressBar = findViewById(R.id.progress_bar);

		payButton.setOnClickListener(clickListener);
		alipayButton.setOnClickListener(clickListener);
		unionPayButton.setOnClickListener(clickListener);
		weixinButton.setOnClickListener(clickListener);
		findViewById(R.id.placeholder).setOnClickListener(clickListener);
		findViewById(R.id.bg).setOnClickListener(clickListener);
		// Setting a null listener still makes these views clickable, so taps on the card are
		// consumed by them.
		findViewById(R.id.reward_pay_view).setOnClickListener(null);
		moneyView.setOnClickListener(null);
		playerNameView.setOnClickListener(null);
		teamNameView.setOnClickListener(null);
	}

	final void showExitDialog() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_touch_out_side", true);
		bundle.putString("content",
				activity.getString(R.string.reward_exit_dialog_msg));
		new SimpleDialog(activity, new PayDialogListener(this), bundle).show();
	}

	protected void startPay() {
		Bundle bundle = new Bundle();
		bundle.putString("matchId", matchId);
		bundle.putString("playerId", playerId);
		// Same price code that PlayerListLoader used to fetch the plans shown on the reward
		// screen.
		bundle.putString("priceCode", "androidreward");
		bundle.putString("priceDetailId", priceDetailId);
		bundle.putString("buytype", BuyType.REWARD.toString());


		// The first selected method button decides the PayType; UPPAY and WEXIN also pass a string
		// resource to PurchaseHandler. If no button is selected, no payment starts.
		if (alipayButton.isSelected()) {
			new PurchaseHandler(activity, BuyType.REWARD)
					.payWithBundle(bundle, PayType.ALIPAY);
		} else if (unionPayButton.isSelected()) {
			new PurchaseHandler(activity, BuyType.REWARD, activity
					.getResources().getString(R.string.paying_with_up))
					.payWithBundle(bundle, PayType.UPPAY);
		} else if (weixinButton.isSelected()) {
			new PurchaseHandler(activity, BuyType.REWARD, activity
					.getResources().getString(R.string.paying_with_wexin))
					.payWithBundle(bundle, PayType.WEXIN);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the dialog directly; it asks for confirmation first.
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.reward_pay_dialog);
		activity = this;
		// extras must be read before initViews, which fills the views from it.
		extras = getIntent().getExtras();
		initViews();
		registerReceiver(orderReceiver, new IntentFilter(
				"com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(orderReceiver);
		payCallback = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.error("RewardDialogActivity_onResume_mOrderId:" + orderId);

		// an order is pending: check its result when returning from payment
		if (!TextUtils.isEmpty(orderId)) {
			// UPPAY orders are checked after a 3-second delay through DelayedRewardTask; other
			// methods call PurchaseHandler.startPayment with payCallback at once.
			if (unionPayButton.isSelected()) {
				new Handler().postDelayed(new DelayedRewardTask(this), 3000);
			} else {
				PurchaseHandler.startPayment(this, orderId, BuyType.REWARD,
						payCallback);
			}
		}
	}
}
