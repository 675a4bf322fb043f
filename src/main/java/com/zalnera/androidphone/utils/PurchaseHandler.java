/*
 * Each pay method puts item fields in a Bundle. payWithBundle adds user, buy type and pay type,
 * and creates the order on a worker thread while a progress dialog shows. Back on the main thread,
 * onOrderCreated broadcasts the order id and starts the chosen payment. The Alipay path keeps its
 * raw result in a static map keyed by order id. startPayment later removes it, sends it with the
 * order query and gives the parsed OrderInfo to the callback on the main thread.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.data.order.OrderParams;
import com.zalnera.android.data.order.WxPayPrepare;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.pay.SuningPayHelper;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.android.data.account.AccountPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买：按商品建订单，广播订单号，再交给所选的支付方式（支付宝、银联、苏宁、微信）。
 * 支付回到页面后用 startPayment 向服务端报告支付宝返回的结果并查订单结果。
 */
public class PurchaseHandler {

    /**
     * Broadcast with extra_order_id once an order exists, before any payment starts.
     */
    static final String ORDER_ID_ACTION = "com.zalnera.androidphone.action.order.ORDER_ID_ACTION";
    /**
     * Broadcast with the raw Alipay result under the extra result, after it is stored in the map.
     */
    static final String ALIPAY_RESULT_ACTION = "com.zalnera.androidphone.action.order.ALIPAY_RESULT_ACTION";
    /**
     * startPayment posts here, and parseOrder reads the JSON answer.
     */
    static final String QUERY_ORDER_URL = "https://api.vip.ixraren.com/mobilepay/queryorder";

    /** 支付宝返回的结果，按订单号留到查订单时报给服务端 */
    static final Map<String, String> alipayResults = new HashMap<String, String>();

    final Activity activity;
    final BuyType buyType;
    /**
     * Dialog text shown while the order is created; null means R.string.paying.
     */
    final String progressMessage;

    public PurchaseHandler(Activity activity) {
        // Defaults to VIP and the standard progress text.
        this(activity, BuyType.VIP);
    }

    public PurchaseHandler(Activity activity, BuyType buyType) {
        this(activity, buyType, null);
    }

    public PurchaseHandler(Activity activity, BuyType buyType, String progressMessage) {
        this.activity = activity;
        this.buyType = buyType;
        this.progressMessage = progressMessage;
    }

    /** 买会员套餐 */
    public void payWithParams(PricePlan plan, PayType payType) {
        Bundle bundle = new Bundle();
        // priceDetailId is later copied to cid in payWithBundle; price is sent as text.
        bundle.putString("priceCode", plan.priceCode);
        bundle.putString("priceDetailId", plan.detailId);
        bundle.putString("price", String.valueOf(plan.price));
        payWithBundle(bundle, payType);
    }

    /** 买单片（点播） */
    public void payForVideo(PlaybackState model, Video movie, PayType payType) {
        Bundle bundle = new Bundle();
        // Only the vid and the title are put in the bundle.
        bundle.putString("vid", String.valueOf(movie.getVid()));
        bundle.putString("title", movie.getTitle());
        payWithBundle(bundle, payType);
    }

    /** 买单场（直播节目） */
    public void payForSection(MediaEntry model, ScheduleItem section, PayType payType) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", model.getName());
        // Start and end times are sent as their string form.
        bundle.putString("startTime", String.valueOf(section.startTime));
        bundle.putString("endTime", String.valueOf(section.endTime));
        payWithBundle(bundle, payType);
    }

    /** 充 P 币 */
    public void pay(int pMoney, PayType payType) {
        Bundle bundle = new Bundle();
        // The P money amount is sent as text.
        bundle.putString("amount", String.valueOf(pMoney));
        payWithBundle(bundle, payType);
    }

    /** 建订单（在后台线程），再去支付 */
    public void payWithBundle(final Bundle bundle, final PayType payType) {
        // These keys overwrite any same-named keys already in the bundle.
        bundle.putString("username", AccountPreferences.getUsername(activity));
        bundle.putString("buytype", buyType.toString());
        bundle.putString("paytype", payType.toString());
        // 下单接口按 cid 取价格（同 ChinaMobileOrderTask）
        if (bundle.containsKey("priceDetailId")) {
            bundle.putString("cid", bundle.getString("priceDetailId"));
        }
        // Created and shown on the calling thread, so the caller must be on the main thread.
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(progressMessage == null ? activity.getString(R.string.paying) : progressMessage);
        progress.show();
        // The Handler brings the order back to the main thread, where the dialog is dismissed
        // before onOrderCreated runs.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread, and its result may be null.
                final VipVerifyResult order = DataService.get(activity).createChinaMobileOreder(bundle);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        onOrderCreated(order, payType, bundle);
                    }
                });
            }
        }).start();
    }

    final void onOrderCreated(VipVerifyResult order, PayType payType, Bundle bundle) {
        // A null order, an errorCode other than 0, or an empty order id counts as failure: a
        // toast, with no broadcast and no payment.
        if (order == null || !"0".equals(order.getErrorCode()) || TextUtils.isEmpty(order.getOrderId())) {
            ToastHelper.makeToast(activity, activity.getString(R.string.order_create_failed), Toast.LENGTH_SHORT, true);
            return;
        }
        final String orderId = order.getOrderId();
        LogUtils.info("order " + orderId + " created, pay with " + payType);
        // Sent before payment starts so listeners can match later results to this order.
        activity.sendBroadcast(new Intent(ORDER_ID_ACTION).putExtra("extra_order_id", orderId));
        switch (payType) {
            case ALIPAY:
                alipay(orderId);
                break;
            case UPPAY:
                // The order id is passed as the transaction number, along with a fixed mode
                // string.
                UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, orderId, "00");
                break;
            case SUNING:
                new SuningPayHelper(activity).submitOrder(orderId);
                break;
            case WEXIN:
                // The bundle is passed so that the username set in payWithBundle is reused.
                wxPay(orderId, bundle);
                break;
        }
    }

    /** 支付宝 SDK 在后台线程付款，结果留给 startPayment，再广播 ALIPAY_RESULT_ACTION */
    private void alipay(final String orderId) {
        // With order 123 and VIP this gives out_trade_no="123"&subject="VIP".
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + buyType + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment screen returns, which is why this runs on
                // its own thread.
                String result = new PayTask(activity).pay(orderInfo);
                LogUtils.info("alipay " + orderId + ": " + result);
                // Stored before the broadcast so a receiver that calls startPayment finds it. The
                // lock guards the map, which startPayment threads also use.
                synchronized (alipayResults) {
                    alipayResults.put(orderId, result);
                }
                activity.sendBroadcast(new Intent(ALIPAY_RESULT_ACTION).putExtra("result", result));
            }
        }).start();
    }

    /** 微信：先向服务端要预支付信息；要不到则提示失败 */
    private void wxPay(final String orderId, final Bundle bundle) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("username", bundle.getString("username"));
                params.putString("orderid", orderId);
                params.putString("token", AccountPreferences.getLoginToken(activity));
                params.putString("buytype", buyType.toString());
                // The prepay request is built on the worker from user, order id, login token and
                // buy type.
                final OrderParams prepared = WxPayPrepare.preparePay(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 预支付应答的 errorCode 放在 appId 里（WxPayPrepare.parsePrepayResponse）
                        if (prepared == null || !"0".equals(prepared.getAppId())) {
                            // A missing response or a code other than 0 gives an error toast.
                            ToastHelper.makeToast(activity, activity.getString(R.string.pay_error), Toast.LENGTH_SHORT, true);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 查订单的支付结果，交给 callback（在主线程）。
     */
    public static void startPayment(final Activity activity, final String orderId, final BuyType buyType,
                                    final OrderCallback callback) {
        LogUtils.info("query order " + orderId + " " + buyType);
        // Static, so it can run from an activity other than the one that started the purchase. The
        // query runs on a worker, and the result is posted to the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("orderid", orderId);
                params.putString("buytype", buyType.toString());
                params.putString("username", AccountPreferences.getUsername(activity));
                params.putString("token", AccountPreferences.getLoginToken(activity));
                synchronized (alipayResults) {
                    if (alipayResults.containsKey(orderId)) {
                        // remove takes the stored Alipay result out, so it is reported once; other
                        // orders are queried without payresult.
                        params.putString("payresult", alipayResults.remove(orderId));
                    }
                }
                // parseOrder turns any unreadable or failed answer into null, so the callback must
                // handle null.
                final OrderInfo order = parseOrder(HttpUtils.httpPost(QUERY_ORDER_URL, params).getData());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the query still runs, but no one is told the
                        // result.
                        if (callback != null) {
                            callback.onResult(order);
                        }
                    }
                });
            }
        }).start();
    }

    /** {errorCode, status, validTime, payResult}；读不了或 errorCode 非 0 时为 null */
    static OrderInfo parseOrder(String response) {
        // A null or non-JSON response throws and gives null. errorCode is read as a string, so 0
        // and "0" both pass, while a missing one reads as empty and fails.
        // {"errorCode":"0","status":1} gives status 1 with empty validTime and payResult; a
        // missing status reads as 0.
        try {
            JSONObject json = new JSONObject(response);
            if (!"0".equals(json.optString("errorCode"))) {
                return null;
            }
            return new OrderInfo(json.optInt("status"), json.optString("validTime"), json.optString("payResult"));
        } catch (Exception e) {
            LogUtils.error("order result: " + e);
            return null;
        }
    }
}
