/*
 * Runs the VIP purchase screen: it shows price tabs for regular and super VIP, or a single mvip
 * tab for IMEI-logged-in members, and fetches each tier's price list on a worker thread. onCreate
 * picks the starting tab, builds the views, then calls refreshPriceTabs, which chooses the ad
 * image and the price-list type key to fetch. Ads and price lists are cached in two maps keyed by
 * type strings, and currentVipType names the list on show; switching to an already cached tab only
 * posts message 256 to the handler. After payment, onBuyResult either starts an automatic re-login
 * and waits on the login listener, or opens a retry dialog, and onActivityResult finishes or keeps
 * the screen depending on the dialog's answer.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnera.android.data.account.AccountListener;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.OrderCallback;
import com.zalnera.androidphone.utils.PurchaseHandler;

import java.util.HashMap;
import java.util.Iterator;

public class VipActivity extends VipBaseActivity implements View.OnClickListener {
    private AsyncImageView adImageView;
    /**
     * Ad items keyed by "android_vip", "androidsvip" and "mvip_tag", filled from config in
     * initViews; a null value makes the screen fall back to the bundled tips drawable.
     */
    HashMap<String, ChannelItem> adInfoMap = new HashMap<>();
    /**
     * Price lists keyed by the same type strings used for fetching; a null entry means that list
     * has not been loaded yet, and the click handlers use this to decide between fetching and just
     * redisplaying.
     */
    HashMap<String, RatingResult> vipProductMap = new HashMap<>();
    String currentVipType = "android_vip";

    View progressLayout = null;

    PullToRefreshListView listView = null;
    VipPriceAdapter priceAdapter = null;

    VipPayWayLayout payWayLayout = null;

    boolean firstIn = true;
    PayMethod payType = null;
    /**
     * Set from the "extra_order_id" extra in onNewIntent and passed to
     * PurchaseHandler.startPayment in onResume.
     */
    String orderId = "";

    /**
     * Ensures only one result dialog (request 512 or 513) is open at a time, and blocks the back
     * key while it is; reset in onActivityResult.
     */
    private boolean dialogShowing = false;
    private long vid = 0;
    private String aid = "";

    PricePlan selectedProduct = null;

    private void readOrderId(Intent intent) {
        if (intent != null && intent.hasExtra("extra_order_id")) {
            orderId = intent.getStringExtra("extra_order_id");
        }
    }

    /**
     * A result counts as success only when the status is 1 and the trimmed pay result equals
     * "success". On success the progress overlay stays visible while the login listener waits for
     * the re-login; any other result opens the failure dialog under request 513, unless a dialog
     * is already showing.
     */
    void onBuyResult(OrderInfo orderInfo) {
        progressLayout.setVisibility(View.GONE);
        if (!this.isFinishing()) {
            if (orderInfo != null && orderInfo.getStatus() == 1 && "success".equals(orderInfo.getPayResult().trim())) {
                AccountManager.addListener(loginListener);
                PPTVAuth.autoLogin(this, "aphone");
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent(this, SimpleDialogActivity.class);
                intent.putExtra("extra_touch_out_side", false);
                intent.putExtra("extra_confirm_text", getString(R.string.vip_buy_re_buy));
                intent.putExtra("content", getFailedMessage());

                if (!dialogShowing) {
                    startActivityForResult(intent, 513);
                    dialogShowing = true;
                }
            }
        }
    }

    /**
     * Without a network only a toast is shown and the overlay stays as it was; otherwise the
     * overlay is shown before the fetch thread is queued.
     */
    private void loadVipData(String vipType) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortMsg(this, R.string.network_error);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            ThreadPool.add(new PriceListFetchThread(VipActivity.this, vipType));
        }
    }

    /**
     * true selects the "android_vip" ad, false the "androidsvip" ad.
     */
    private void showAdImage(boolean normalVip) {
        ChannelItem adItem = adInfoMap.get(normalVip ? "android_vip" : "androidsvip");

        if (adItem == null) {
            adImageView.setImageResource(R.drawable.vip_buy_tips);
        } else {
            adImageView.setImageUrl(adItem.imageUrl, R.drawable.vip_buy_tips);
        }
    }

    private boolean svipPriceSelected = false;
    private boolean mvipSelected = false;

    private void refreshPriceTabs() {
        // An IMEI VIP always gets the single mvip tab, whatever was chosen before.
        if (isImeiVip()) {
            mvipSelected = true;
        }

        if (mvipSelected) {
            findViewById(R.id.get_mvip_price_tv).setSelected(true);
            findViewById(R.id.get_mvip_price_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.get_svip_price_tv).setVisibility(View.GONE);
            findViewById(R.id.get_vip_price_tv).setVisibility(View.GONE);
            findViewById(R.id.tab_line).setVisibility(View.GONE);
            showMvipAd();
            loadVipData("mvip_tag");
        } else {
            findViewById(R.id.get_mvip_price_tv).setVisibility(View.GONE);
            findViewById(R.id.get_svip_price_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.get_vip_price_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_line).setVisibility(View.VISIBLE);
            findViewById(svipPriceSelected ? R.id.get_svip_price_tv : R.id.get_vip_price_tv).setSelected(true);

            showAdImage(!svipPriceSelected);
            boolean isVip = AccountPreferences.isVip(this);
            // The super tab fetches the upgrade list for current VIPs and the full super list for
            // everyone else, so super selected with isVip true fetches "androidvip2svip", with
            // isVip false "androidsvip", and the regular tab always fetches "android_vip".
            loadVipData(svipPriceSelected ? (isVip ? "androidvip2svip" : "androidsvip") : "android_vip");
        }
    }

    /**
     * True only when the user is logged in through IMEI and is either an mvip or has a VIP grade
     * of "0".
     */
    final boolean isImeiVip() {
        boolean isVip = false;
        if (AccountPreferences.getLogin(this) && AccountPreferences.isImeiLogin(this)) {
            isVip = true;
        }
        return isVip && (AccountPreferences.isMVip(this) || "0".equals(AccountPreferences.getVipGrade(VipActivity.this)));
    }

    private void initViews() {
        progressLayout = findViewById(R.id.progress_layout);
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        ruleView = getLayoutInflater().inflate(R.layout.vip_rule_layout, null);
        listView.addFooterView(ruleView);
        // The rule view must be created before bindListeners, which attaches a click listener to
        // its vip_rule_tv.
        priceAdapter = new VipPriceAdapter(this, 0);
        listView.setAdapter(priceAdapter);

        payWayLayout = (VipPayWayLayout) findViewById(R.id.vip_buy_pay_way);
        String payWayStr = ConfigUtil.getVipBuyPayWay(this);
        String[] payWays = null;
        // A config value made only of commas splits into a zero-length array, so it falls back to
        // the defaults just like an empty one; "a,b" gives two pay ways.
        if (!TextUtils.isEmpty(payWayStr)) {
            payWays = payWayStr.split(",");
        }

        if (payWays == null || payWays.length == 0) {
            payWays = new String[]{
                    PayMethod.ALIPAY.getCode(),
                    PayMethod.SNPAY.getCode(),
                    PayMethod.UPPAY.getCode(),
            };
        }

        payWayLayout.setPayWays(payWays);

        adImageView = (AsyncImageView) findViewById(R.id.vip_buy_tips_iv);
        int width = DeviceInfo.getDisplayWidth(this);
        // The ad image keeps a fixed aspect ratio: a 1080-pixel-wide display gets a height of
        // (int) 417.96, that is 417 pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (0.387 * width));
        adImageView.setLayoutParams(lp);

        ChannelItem defaultVipItem = ConfigUtil.getVipBuyAdInfo(this, false);
        adInfoMap.put("android_vip", defaultVipItem);
        ChannelItem defaultSvipItem = ConfigUtil.getVipBuyAdInfo(this, true);
        adInfoMap.put("androidsvip", defaultSvipItem);
        ChannelItem defaultMVipItem = ConfigUtil.getMVipBuyAdInfo(this);
        adInfoMap.put("mvip_tag", defaultMVipItem);
    }

    private void bindListeners() {
        findViewById(R.id.get_mvip_price_tv).setOnClickListener(this);
        findViewById(R.id.get_vip_price_tv).setOnClickListener(this);
        findViewById(R.id.get_svip_price_tv).setOnClickListener(this);
        progressLayout.setOnClickListener(this);
        ruleView.findViewById(R.id.vip_rule_tv).setOnClickListener(this);
        priceAdapter.setPriceSelectListener(new VipPriceSelectHandler(this));
        payWayLayout.setPayMethodListener(new VipPayMethodSelectHandler(this));
        adImageView.setOnClickListener(new BuyCoverClickListener(this));
    }

    private void showMvipAd() {
        ChannelItem adItem = adInfoMap.get("mvip_tag");
        if (adItem == null) {
            adImageView.setImageResource(R.drawable.vip_buy_tips);
        } else {
            adImageView.setImageUrl(adItem.imageUrl, R.drawable.vip_buy_tips);
        }
    }

    /**
     * Runs only for VIPs. When the user is on a non-regular tab and the upgrade list is not yet
     * cached, the upgrade list is fetched and message 256 is skipped. Either way, the first item
     * of the current list whose durationUnit is Integer.MAX_VALUE is removed, and no more than one
     * is.
     */
    private void refreshVipProducts() {
        if (AccountPreferences.isVip(this)) {
            // 不在普通vip页且升级商品列表未加载时，先加载升级商品列表
            boolean rtn = true;
            if (!"android_vip".equals(currentVipType) && vipProductMap.get("androidvip2svip") == null) {
                rtn = false;
                loadVipData("androidvip2svip");
            }

            RatingResult rating = vipProductMap.get(currentVipType);
            if (rating != null && rating.items != null) {
                Iterator<PricePlan> itr = rating.items.iterator();
                while (itr.hasNext()) {
                    if (itr.next().durationUnit == Integer.MAX_VALUE) {
                        itr.remove();
                        break;
                    }
                }

                if (rtn) {
                    handler.sendEmptyMessage(256);
                }
            }
        }
    }

    /**
     * Registered in onBuyResult after a successful payment and removed in both onActivityResult
     * and onDestroy.
     */
    private AccountListener loginListener = new LoginStateListener(this);

    private void unregisterLoginListener() {
        if (loginListener != null) {
            AccountManager.removeListener(loginListener);
        }
    }

    final void showSuccessDialog() {
        String validDate = AccountPreferences.getVipValidDate(VipActivity.this);
        if (!TextUtils.isEmpty(validDate)) {
            // Converts the stored "yyyy-MM-dd HH:mm:ss" value to "yyyy.MM.dd" for the message; an
            // empty value is passed to the message unchanged.
            validDate = DateUtils.stringToString(validDate, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd");
        }
        Intent intent = new Intent(VipActivity.this, SimpleDialogActivity.class);
        intent.putExtra("cancel", false);
        intent.putExtra("extra_touch_out_side", false);
        intent.putExtra("content", getString(R.string.vip_buy_success_msg, validDate));

        if (!dialogShowing) {
            // Request 512 is the success dialog; onActivityResult finishes the screen when it
            // returns RESULT_OK.
            startActivityForResult(intent, 512);
            dialogShowing = true;
        }
    }

    /**
     * Returns an empty message when no product is selected. An item whose durationUnit is
     * Integer.MAX_VALUE is described with the fixed text "1个月"; any other item uses its duration
     * followed by getUnitName of its unit.
     */
    private String getFailedMessage() {
        if (selectedProduct == null) {
            return "";
        }
        String msg = getString(R.string.vip_buy_failed_msg);
        if (selectedProduct.durationUnit == Integer.MAX_VALUE) {
            msg = String.format(msg, "1个月");
        } else {
            msg = String.format(msg, selectedProduct.duration + selectedProduct.getUnitName(selectedProduct.durationUnit));
        }
        return msg;
    }

    private View ruleView = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10 only turns the returned "pay_result" into a toast; a non-empty value other
        // than success, fail or cancel gives an empty toast text.
        if (requestCode == 10) {
            if (data != null) {
                Bundle extras = data.getExtras();
                String str = extras.getString("pay_result");
                String message = "";
                if (TextUtils.isEmpty(str)) {
                    message = "支付状态未知";
                } else if (str.equalsIgnoreCase("success")) {
                    message = "支付成功！";
                } else if (str.equalsIgnoreCase("fail")) {
                    message = "支付失败！";
                } else if (str.equalsIgnoreCase("cancel")) {
                    message = "用户取消了支付";
                }
                ToastUtil.showShortMsg(this, message);
            }
        } else {
            // Every other request code comes back from one of the result dialogs, so the dialog
            // guard and login listener are reset. A failure dialog (513) closed with
            // RESULT_CANCELED leaves the screen, while any other result keeps it open so the user
            // can buy again.
            firstIn = true;
            dialogShowing = false;
            unregisterLoginListener();
            if (requestCode == 512 && resultCode == RESULT_OK) {
                finish();
            }
            if (requestCode == 513 && resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While a result dialog is open the back key is ignored; an open pay-way panel is hidden
        // before the screen itself can be left.
        if (!dialogShowing) {
            if (payWayLayout.getVisibility() == View.VISIBLE) {
                payWayLayout.hide();
            } else {

                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_mvip_price_tv:
                showMvipAd();
                findViewById(R.id.get_svip_price_tv).setSelected(false);
                findViewById(R.id.get_vip_price_tv).setSelected(false);
                // If the list is not cached yet, the tab is selected and a fetch starts while
                // currentVipType stays unchanged here. If it is cached, nothing happens when the
                // tab is already selected; otherwise the type is switched and message 256 is
                // posted.
                if (vipProductMap.get("mvip_tag") == null) {
                    v.setSelected(true);
                    loadVipData("mvip_tag");
                } else {
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        currentVipType = "mvip_tag";
                        handler.sendEmptyMessage(256);
                    }
                }
                break;
            case R.id.get_vip_price_tv:
                showAdImage(true);
                findViewById(R.id.get_svip_price_tv).setSelected(false);
                findViewById(R.id.get_mvip_price_tv).setSelected(false);
                if (vipProductMap.get("android_vip") == null) {
                    v.setSelected(true);
                    loadVipData("android_vip");
                } else {
                    if (!v.isSelected()) {
                        v.setSelected(true);
                        currentVipType = "android_vip";
                        handler.sendEmptyMessage(256);
                    }
                }
                break;
            case R.id.get_svip_price_tv:
                showAdImage(false);
                findViewById(R.id.get_vip_price_tv).setSelected(false);
                findViewById(R.id.get_mvip_price_tv).setSelected(false);

                // VIPs see the upgrade list under "androidvip2svip", others the full super list
                // under "androidsvip", and each fetch runs only when its own list is missing.
                if (AccountPreferences.isVip(this)) {
                    if (vipProductMap.get("androidvip2svip") == null) {
                        v.setSelected(true);
                        loadVipData("androidvip2svip");
                        break;
                    }
                } else if (vipProductMap.get("androidsvip") == null) {
                    v.setSelected(true);
                    loadVipData("androidsvip");
                    break;
                }


                if (!v.isSelected()) {
                    currentVipType = AccountPreferences.isVip(this) ? "androidvip2svip" : "androidsvip";
                    v.setSelected(true);
                    handler.sendEmptyMessage(256);
                }
                break;
            case R.id.vip_rule_tv:
                // The license text is read from assets and decoded with the platform default
                // charset; if the asset cannot be read, nothing is opened.
                byte[] bytes = AppUtils.readAssetBytes(this, "vip_license.txt");
                if (bytes != null) {
                    String msg = new String(bytes);
                    Intent intent = new Intent(this, InfoActivity.class);
                    intent.putExtra("EXTRA_TITLE_RES", R.string.vip_rule_title);
                    intent.putExtra("EXTRA_TITLE_ARRAY", new String[]{getString(R.string.vip_rule_title)});
                    intent.putExtra("EXTRA_CONTENT_ARRAY", new String[]{msg});
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    OrderCallback payResultListener = new VipResultListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The source video id and aid are kept in VipPreferenceHelper for the whole visit and
            // cleared again in onDestroy.
            vid = extras.getLong("fromvid", 0);
            aid = extras.getString("aid");
            LogUtils.error("vid: " + vid + ",aid:" + aid);
            VipPreferenceHelper.getInstance().setFromVid(this, vid);
            VipPreferenceHelper.getInstance().setAid(this,aid);
        }

        if (isImeiVip()) {
            mvipSelected = true;
        } else {
            // Outside the IMEI case, the starting tab is super only when the launching intent's
            // price code is exactly "svip".
            svipPriceSelected = "svip".equals(getIntent().getStringExtra("extra_price_code_str"));
            mvipSelected = false;
        }

        // initViews must come first, because refreshPriceTabs uses the overlay, ad view and ad
        // map, and bindListeners uses the rule view, adapter and pay-way layout that it creates.
        initViews();
        refreshPriceTabs();
        bindListeners();

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(orderReceiver, new IntentFilter("com.zalnera.androidphone.action.order.ORDER_ID_ACTION"));
    }

    private BroadcastReceiver orderReceiver = new OrderIdReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payResultListener = null;
        unregisterReceiver(orderReceiver);
        unregisterLoginListener();
        VipPreferenceHelper.getInstance().clearFromVid(this);
        VipPreferenceHelper.getInstance().clearAid(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readOrderId(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("onResume: isFirstIn: " + firstIn + "mOrderId: " + orderId + "payType: " + payType);
        // Runs only when firstIn is false. For UPPAY and SNPAY the overlay stays up and the
        // payment check runs after 3 * 1000 = 3000 ms through StartPaymentRunnable; every other
        // pay type, including null, checks at once.
        if (!firstIn) {
            View progressTextView = findViewById(R.id.progress_text);
            if(progressTextView != null) progressTextView.setVisibility(View.VISIBLE);
            if (payType != PayMethod.UPPAY && payType != PayMethod.SNPAY) {
                progressLayout.setVisibility(View.GONE);
                PurchaseHandler.startPayment(this, orderId, BuyType.VIP, payResultListener);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new StartPaymentRunnable(this), 3 * 1000);
            }

        }
        LogUtils.error("vid:onresume_ " + vid + ",aid:" + aid);
        // With the mvip tab already active nothing is refreshed; otherwise a user who has become
        // an IMEI VIP since the last visit gets the tabs rebuilt, and everyone else gets the
        // current list refreshed.
        if (!mvipSelected) {
            if (mvipSelected || !isImeiVip()) {
                refreshVipProducts();
            } else {
                refreshPriceTabs();
            }
        }
    }

    /**
     * Receives message 256, posted whenever a cached list should be redisplayed.
     */
    final Handler handler = new PriceListHandler(this);
}
