/*
 * Purchase screen for a single video or live section. It reads the item and its pricing model from
 * the launching Intent and shows the title and price. On confirm it either starts login or starts
 * an Alipay payment through PurchaseHandler. Two broadcast receivers are registered in onCreate
 * and removed in onDestroy. queryOrder asks for the order status with orderCallback, and the
 * result reaches handleOrderResult, which opens a SimpleDialogActivity for success (request 0x200)
 * or failure (0x201). onActivityResult then either closes the screen or keeps it open for a retry.
 */
package com.zalnera.androidphone.ui.buy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.OrderCallback;
import com.zalnera.androidphone.utils.PayType;
import com.zalnera.androidphone.utils.PurchaseHandler;

public class SingleMovieBuyActivity extends BaseActivity implements View.OnClickListener {

	private View progressBar = null;
	View alipayButton = null;
	private View uppayButton = null;
	private TextView titleText = null;
	private TextView priceText = null;
	private TextView amountText = null;

	/**
	 * Cleared when an Alipay payment starts and set again after any dialog result. onResume
	 * queries the order only while it is false and uppay is selected.
	 */
	private boolean canQueryOrder = true;

	/**
	 * The order id that queryOrder passes to PurchaseHandler.startPayment. It is package-private
	 * and starts empty.
	 */
	String orderId = "";
	/**
	 * Blocks a second result dialog while one is open; onActivityResult resets it.
	 */
	private boolean dialogShowing = false;

	/**
	 * Only one pair is used: movie and movieModel for a video, or liveMovie and liveModel for a
	 * live section. readIntentExtras sets the other pair to null.
	 */
	private Video movie = null;
	private ScheduleItem liveMovie = null;
	private PlaybackState movieModel = null;
	private MediaEntry liveModel = null;

	private OrderCallback orderCallback = new OrderResultCallback(this);

	// 订单ID接收器
	private BroadcastReceiver orderIdReceiver = new OrderIdReceiver(this);

	// 支付宝支付结果接收器
	private BroadcastReceiver alipayResultReceiver = new AlipayResultReceiver(this);

	private void initViews() {
		progressBar = findViewById(R.id.pb);
		progressBar.setVisibility(View.GONE);
		titleText = ((TextView) findViewById(R.id.info_title_tv));
		priceText = ((TextView) findViewById(R.id.info_price_tv));
		alipayButton = findViewById(R.id.vip_buy_pay_way_alipay);
		// Alipay is preselected, and the uppay, phone and vip_buy_pay_way_wexin options are
		// hidden, so Alipay is the only visible payment choice.
		alipayButton.setSelected(true);
		uppayButton = findViewById(R.id.vip_buy_pay_way_uppay);
		
		findViewById(R.id.vip_buy_pay_way_phone).setVisibility(View.GONE);
		uppayButton.setVisibility(View.GONE);
		findViewById(R.id.vip_buy_pay_way_wexin).setVisibility(View.GONE);
		amountText = (TextView) findViewById(R.id.vip_buy_pay_amount_tv);
	}

	void handleOrderResult(OrderInfo result) {
		// The progress bar is hidden first, and then the result is ignored if the activity is
		// closing. Status 1 leads to the success dialog. A null result or any other status shows
		// the failure dialog, which carries the title and a rebuy button.
		progressBar.setVisibility(View.GONE);

		if (isFinishing())
			return;
		if (result != null && result.getStatus() == 1) {
			showBuySuccess(result.getValidTime());
		} else {
			Intent intent = new Intent(SingleMovieBuyActivity.this, SimpleDialogActivity.class);
			intent.putExtra("extra_touch_out_side", false);
			intent.putExtra("extra_confirm_text", getString(R.string.vip_buy_re_buy));
			intent.putExtra("content", getString(R.string.single_movie_buy_failed_msg, titleText.getText().toString()));
			if (!dialogShowing) {
				startActivityForResult(intent, 0x201);
				dialogShowing = true;
			}
		}
	}

	private void showBuySuccess(String validTime) {
		// Reformats the valid time from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd. An empty value goes
		// into the message unchanged.
		if(!TextUtils.isEmpty(validTime)){
			validTime = DateUtils.stringToString(validTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
		}
		Intent intent = new Intent(SingleMovieBuyActivity.this, SimpleDialogActivity.class);
		intent.putExtra("cancel", false);
		intent.putExtra("extra_touch_out_side", false);
		intent.putExtra("content", getString(R.string.single_movie_buy_success_msg, validTime));
		if (!dialogShowing) {
			startActivityForResult(intent, 0x200);
			dialogShowing = true;
		}
	}

	private void bindListeners() {
		alipayButton.setOnClickListener(this);
		uppayButton.setOnClickListener(this);
		findViewById(R.id.vip_buy_sure_to_buy).setOnClickListener(this);
		progressBar.setOnTouchListener(new TouchBlocker(this));
	}

	private void readIntentExtras() {
		// Both extras must be present, and the chosen pair must deserialize to non-null objects (a
		// video also needs non-null getStats()); otherwise the activity finishes.
		if (getIntent() != null && getIntent().hasExtra("extra_model")
				&& getIntent().hasExtra("extra_movie")) {
			boolean isLive = getIntent().getBooleanExtra("extra_is_live_movie", false);
			if (isLive) {
				movie = null;
				movieModel = null;
				liveMovie = (ScheduleItem) getIntent().getSerializableExtra("extra_movie");
				liveModel = (MediaEntry) getIntent().getSerializableExtra("extra_model");
				if ((liveMovie == null) || (liveModel == null)) {
					finish();
					return;
				}
				titleText.setText(liveModel.getUrl());
			} else {
				movie = (Video) getIntent().getSerializableExtra("extra_movie");
				movieModel = (PlaybackState) getIntent().getSerializableExtra("extra_model");
				liveMovie = null;
				if ((movie == null) || (movieModel == null) || movieModel.getStats() == null) {
					finish();
					return;
				}
				titleText.setText(movie.getTitle());
			}

			double price;
			// VIP users pay liveModel.getRatio() or getStats().getVipPrice(), and others pay
			// liveModel.getHeight() or getStats().getPrice(). The price appears both in a colored
			// font tag in the amount line and as plain text.
			if (AccountPreferences.isVip(getApplicationContext())) {
				price = (isLive) ? liveModel.getRatio() : movieModel.getStats().getVipPrice();
			} else {
				price = (isLive) ? liveModel.getHeight() : movieModel.getStats().getPrice();
			}
			amountText.setText(Html.fromHtml(getString(R.string.vip_buy_pay_amount, "<font color=\'#FFA500\'>" + price + "</font>")));
			priceText.setText(price + "");
		} else {
			finish();
		}
	}

	final void queryOrder() {
		// The progress bar stays visible, and swallows touches through TouchBlocker, until
		// handleOrderResult hides it.
		progressBar.setVisibility(View.VISIBLE);
		PurchaseHandler.startPayment(this, orderId, BuyType.SINGLE_MOVIE, orderCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any dialog result enables order queries and new dialogs again. Request 512 (0x200, the
		// success dialog) with RESULT_OK (-1) closes the screen. Request 513 (0x201, the failure
		// dialog) stays open on RESULT_OK for another try and closes on RESULT_CANCELED (0).
		this.canQueryOrder = true;
		this.dialogShowing = false;
		if ((requestCode == 512) && resultCode == -1)
			finish();
		if ((requestCode == 513) && resultCode == -1)
			;
		else if ((requestCode == 513) && resultCode == 0)
			finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.vip_buy_sure_to_buy:
			// A user who is not logged in is sent to login, and LoginListener clicks this button
			// again on success. With Alipay selected, payment starts for whichever pair is set.
			// With uppay selected nothing starts here.
			if (!AccountPreferences.getLogin(this)) {
				PPTVAuth.login(this, new LoginListener(this), new Bundle[0]);
				return;
			} else if (alipayButton.isSelected()) {
				if ((movie == null) && (liveMovie != null))
					new PurchaseHandler(this, BuyType.SINGLE_MOVIE).payForSection(liveModel, liveMovie, PayType.ALIPAY);
				else if ((movie != null) && (liveMovie == null))
					new PurchaseHandler(this, BuyType.SINGLE_MOVIE).payForVideo(movieModel, movie, PayType.ALIPAY);
				canQueryOrder = false;
				return;
			}
			break;
		case R.id.vip_buy_pay_way_alipay:
			// The two payment buttons act as a pair: selecting one deselects the other.
			alipayButton.setSelected(true);
			uppayButton.setSelected(false);
			break;
		case R.id.vip_buy_pay_way_uppay:
			alipayButton.setSelected(false);
			uppayButton.setSelected(true);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_movie_buy);
		initViews();
		bindListeners();
		readIntentExtras();

		// These registrations must match the unregisterReceiver calls in onDestroy.
		registerReceiver(orderIdReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
		registerReceiver(alipayResultReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		orderCallback = null;
		unregisterReceiver(orderIdReceiver);
		unregisterReceiver(alipayResultReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the screen while a payment is pending and uppay is selected triggers an
		// order status query.
		if (!canQueryOrder && uppayButton.isSelected())
			queryOrder();
	}
}
