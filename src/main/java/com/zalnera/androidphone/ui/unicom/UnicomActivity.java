/*
 * Profile screen for the bound mobile number and its package, fed by background workers that
 * report through the ActivityHandler in handler. onCreate builds the views and starts a
 * PackageInfoThread behind loadingDialog; its messages lead to showUsername, showPackageDetails,
 * updateBuyState or startOrderFlow. The cached order state decides which buy, cancel and info
 * controls appear and which listener each gets. Sub-activities for binding, ordering and
 * cancelling report back to onActivityResult, which reloads on success. Package-private fields are
 * shared with the listener, thread and handler classes.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.unicom.CardQueryResult;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomCancelOrderActivity;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomOrderActivity;
import com.zalnera.androidphone.ui.unicom.china.ChinaUnicomSmsNumberActivity;
import com.zalnera.androidphone.ui.unicom.shanghai.ShangHaiUnicomNew;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UnicomActivity extends BaseActivity implements View.OnClickListener {
	private TextView goToNumberPage;
	private TextView showPackageInfo;
	private TextView currView;
	private TextView showUserName;
	private TextView unuseFlowView;
	private Button buyButton;
	/**
	 * Created once in initViews and reused by startLoading, BuyConfirmListener and the handler.
	 */
	ProgressDialog loadingDialog;
	private TextView buyInfoView;
	private PackageInfoThread packageThread;
	private Button cancelButton;
	private TextView usernameView;
	private View shanghaiInfoView;
	/**
	 * Set by PackageInfoThread on a successful query; while non-null the query is not repeated.
	 */
	CardQueryResult packageInfo;
	/**
	 * Non-null while a purchase runs; buyPackage refuses a new one until message 7 or 8 resets it.
	 */
	BuyThread buyThread;
	ProgressDialog clearingDialog;
	/**
	 * Built during construction on the main thread, so its messages run there.
	 */
	final Handler handler = new ActivityHandler(this);

	private void initViews() {
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unicom_profile);

		usernameView = (TextView) findViewById(R.id.unicom_username);
		// 更新titleBar
		if (UnicomCache.isSubscribed66(getApplicationContext())) {
			((TitleBar) findViewById(R.id.title_bar)).setTitleRes(R.string.unicom_titlefree);
		} else if (UnicomCache.isSubscribedHuasheng(getApplicationContext())) {
			((TitleBar) findViewById(R.id.title_bar)).setTitleRes(R.string.unicom_titlehuasheng);
		}
		//重新设置图片的高度
		android.view.ViewGroup.LayoutParams lp = findViewById(R.id.unicom_buy_tips_iv).getLayoutParams();
		if(lp!=null){
			// The banner height follows the display width, e.g. a width of 1080 px gives 1080 *
			// 0.387 = 417.96, cut to 417.
			lp.height = (int) (DeviceInfo.getDisplayWidth(this)*0.387);
		}
		//清空已绑定的手机号
		findViewById(R.id.del_btn).setOnClickListener(new ClearNumberClickListener(this));

		shanghaiInfoView = findViewById(R.id.unicom_shanghai_info);
		currView = (TextView) findViewById(R.id.unicom_curr);
		goToNumberPage = (TextView) findViewById(R.id.unicom_unuse_time);
		showUserName = (TextView) findViewById(R.id.unicom_used_time);
		showPackageInfo = (TextView) findViewById(R.id.unicom_used_flow);
		unuseFlowView = (TextView) findViewById(R.id.unicom_unuse_flow);

		buyButton = (Button) findViewById(R.id.unicom_buy);
		// Both stay hidden until updateBuyState runs after loading.
		buyButton.setVisibility(View.INVISIBLE);
		cancelButton = (Button) findViewById(R.id.unicom_cancel_order);
		cancelButton.setOnClickListener(this);
		buyInfoView = (TextView) findViewById(R.id.unicom_buy_info);
		buyInfoView.setVisibility(View.INVISIBLE);
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.category_loading));
		// This must come after loadingDialog is built, because startLoading shows it.
		startLoading();

		TextView packageDescView = (TextView) findViewById(R.id.unicom_package);
		try {
			// The stored description is URL-decoded and then decoded by the Base64 helper with a
			// fixed key; only the helper's UnsupportedEncodingException is caught here.
			if (UnicomCache.getDescription(this) != null) {
				packageDescView.setText(PPTVBase64Encoding.decode(URLDecoder.decode(UnicomCache
						.getDescription(this)), "PLACEHOLDER_KEY"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a fresh PackageInfoThread; onActivityResult uses it to reload after a
	 * sub-activity succeeds.
	 */
	private void startLoading() {
		loadingDialog.show();
		packageThread = new PackageInfoThread(this);
		packageThread.start();
	}

	/**
	 * Routes by cached type: 99 opens the SMS number page with request 1, 1 opens
	 * ShangHaiUnicomNew with request 0, and any other type posts 2 for the failure toast. Nothing
	 * happens before startLoading has set packageThread.
	 */
	final void startOrderFlow() {
		if (packageThread != null) {
			int type = UnicomCache.getWapEnum(this);
			if (type == 99) {
				startActivityForResult(new Intent(this, ChinaUnicomSmsNumberActivity.class), 1);
			} else if (type == 1) {
				startActivityForResult(new Intent(this, ShangHaiUnicomNew.class), 0);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}

	final void showUsername() {
		String username = UnicomCache.getMob(this);
		usernameView.setText(getString(R.string.unicom_user, username));
	}

	/**
	 * The five CardQueryResult strings are copied into the detail views as they are; a null string
	 * shows as empty text.
	 */
	final void showPackageDetails() {
		if (packageInfo != null) {
			shanghaiInfoView.setVisibility(View.VISIBLE);
			String name = packageInfo.packageName;
			currView.setText(name);
			String nouse = packageInfo.usedMinutes;
			goToNumberPage.setText(nouse);
			String freeflow = packageInfo.unusedMinutes;
			showUserName.setText(freeflow);
			String packageRemain = packageInfo.usedFlow;
			showPackageInfo.setText(packageRemain);
			String surplusFlow = packageInfo.unusedFlow;
			unuseFlowView.setText(surplusFlow);
		}
	}

	/**
	 * All three controls are hidden first, so each order state re-shows only what it needs, and
	 * order values other than 0, 1 or 2 leave everything hidden. isFree selects the free-variant
	 * strings. In state 1 the button goes to the main page, and cancel appears only for type 99,
	 * when not free and getFirstK is non-empty. In state 0 a buy button appears only when
	 * getWapCategory is 1. In state 2 the button goes to the main page, plus a new-buy button for
	 * category 1.
	 */
	final void updateBuyState() {
		buyInfoView.setVisibility(View.GONE);
		buyButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		boolean isFree = UnicomCache.isSubscribed(this);
		int order = UnicomCache.getOrder(this);
		if (order == 1) {
			buyInfoView.setVisibility(View.VISIBLE);
			buyInfoView.setText(isFree ? R.string.unicom_buy_msgfree : R.string.unicom_buy_msg);
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(isFree ? R.string.unicom_buy_btfree : R.string.unicom_buy_bt);
			buyButton.setOnClickListener(new MainPageClickListener(this));
			if (UnicomCache.getWapEnum(this) == 99 && !isFree && !TextUtils.isEmpty(UnicomCache.getFirstK(getApplicationContext()))) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.unicom_cancel_order);
				cancelButton.setOnClickListener(new CancelOrderClickListener(this));
			}
		} else if (order == 0) {
			buyInfoView.setVisibility(View.VISIBLE);
			buyInfoView.setText(isFree ? R.string.unicom_notbuy_msgfree : R.string.unicom_notbuy_msg);
			if (UnicomCache.getWapCategory(this) == 1) {
				buyButton.setVisibility(View.VISIBLE);
				buyButton.setText(isFree ? R.string.unicom_notbuy_btfree : R.string.unicom_notbuy_bt);
				buyButton.setOnClickListener(new BuyClickListener(this));
			}
		} else if (order == 2) {
			buyInfoView.setVisibility(View.VISIBLE);
			buyInfoView.setText(R.string.unicom_notbuy_msg2);
			buyButton.setVisibility(View.VISIBLE);
			buyButton.setText(R.string.unicom_buy_bt);
			buyButton.setOnClickListener(new MainPageButtonListener(this));
			if (UnicomCache.getWapCategory(this) == 1) {
				cancelButton.setVisibility(View.VISIBLE);
				cancelButton.setText(R.string.unicom_notbuy_bt_new);
				cancelButton.setOnClickListener(new NotBuyClickListener(this));
			}
		}
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainFragmentActivity in the task is brought
	 * forward and the activities above it, this one included, are finished.
	 */
	final void goToMain() {
		Intent intent = new Intent(this, MainFragmentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Type 99 opens the order activity with request 2; type 1 shows a confirm dialog unless a
	 * purchase is already running; any other type does nothing.
	 */
	final void buyPackage() {
		int type = UnicomCache.getWapEnum(this);
		if (type == 99) {
			startActivityForResult(new Intent(this, ChinaUnicomOrderActivity.class), 2);
		} else if (type == 1) {
			if (buyThread != null) {
				Toast.makeText(this, "正在订购...", Toast.LENGTH_LONG).show();
				LogUtils.debug("正在购买");
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(R.string.unicom_buy_title);
				dialog.setMessage(R.string.unicom_buy_prompt);
				try {
					// A cached short description replaces the default prompt set just above.
					if (UnicomCache.getSimpleDescription(this) != null) {
						dialog.setMessage(PPTVBase64Encoding.decode(URLDecoder.decode(UnicomCache
								.getSimpleDescription(this)), "PLACEHOLDER_KEY"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setPositiveButton(R.string.confirm, new BuyConfirmListener(this));
				// A null listener makes Cancel only dismiss the dialog.
				dialog.setNegativeButton(R.string.cancel, null);
				dialog.create().show();
			}
		}
	}

	/**
	 * Only type 99 has a cancel page; it returns with request 3.
	 */
	final void cancelOrder() {
		if (UnicomCache.getWapEnum(this) == 99) {
			startActivityForResult(new Intent(this, ChinaUnicomCancelOrderActivity.class), 3);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests 1 and 0 are the binding flows: a result other than RESULT_OK closes this
		// screen. Requests 2 and 3 reload only on RESULT_OK and otherwise leave the screen as it
		// is.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				startLoading();
			} else {
				finish();
			}
		} else if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				startLoading();
			} else {
				finish();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				startLoading();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				startLoading();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// initViews points the cancel button here, but updateBuyState replaces that listener
		// whenever it shows the button.
		if (v.getId() == R.id.unicom_cancel_order) {
			cancelOrder();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}
}
