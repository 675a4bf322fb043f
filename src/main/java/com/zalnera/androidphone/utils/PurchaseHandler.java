package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.android.data.account.AccountPreferences;

/**
 * 购买：按商品建订单，再交给所选的支付方式。支付回到页面后用 startPayment 查订单结果。
 * 此处接的支付方式都付不了款（没有可用的支付 SDK），订单结果一律为未支付。
 */
public class PurchaseHandler {

    final Activity activity;
    final BuyType buyType;
    final String progressMessage;

    public PurchaseHandler(Activity activity) {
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
        bundle.putString("priceCode", plan.priceCode);
        bundle.putString("priceDetailId", plan.detailId);
        bundle.putString("price", String.valueOf(plan.price));
        payWithBundle(bundle, payType);
    }

    /** 买单片（点播） */
    public void payForVideo(PlaybackState model, Video movie, PayType payType) {
        Bundle bundle = new Bundle();
        bundle.putString("vid", String.valueOf(movie.getVid()));
        bundle.putString("title", movie.getTitle());
        payWithBundle(bundle, payType);
    }

    /** 买单场（直播节目） */
    public void payForSection(MediaEntry model, ScheduleItem section, PayType payType) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", model.getName());
        bundle.putString("startTime", String.valueOf(section.startTime));
        bundle.putString("endTime", String.valueOf(section.endTime));
        payWithBundle(bundle, payType);
    }

    /** 充 P 币 */
    public void pay(int pMoney, PayType payType) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", String.valueOf(pMoney));
        payWithBundle(bundle, payType);
    }

    /** 建订单（在后台线程），再去支付 */
    public void payWithBundle(final Bundle bundle, final PayType payType) {
        bundle.putString("username", AccountPreferences.getUsername(activity));
        bundle.putString("buytype", buyType.toString());
        bundle.putString("paytype", payType.toString());
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage(progressMessage == null ? activity.getString(R.string.paying) : progressMessage);
        progress.show();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VipVerifyResult order = DataService.get(activity).createChinaMobileOreder(bundle);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        onOrderCreated(order, payType);
                    }
                });
            }
        }).start();
    }

    final void onOrderCreated(VipVerifyResult order, PayType payType) {
        if (order == null || order.getOrderId() == null) {
            ToastHelper.makeToast(activity, activity.getString(R.string.order_create_failed), Toast.LENGTH_SHORT, true);
            return;
        }
        LogUtils.info("order " + order.getOrderId() + " created, pay with " + payType);
        // 没有可用的支付方式，订单停在未支付
        ToastHelper.makeToast(activity, activity.getString(R.string.pay_not_finished), Toast.LENGTH_SHORT, true);
    }

    /**
     * 查订单的支付结果，交给 callback（在主线程）。
     */
    public static void startPayment(Activity activity, String orderId, BuyType buyType, final OrderCallback callback) {
        LogUtils.info("query order " + orderId + " " + buyType);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(new OrderInfo(0, "", "unpaid"));
                }
            }
        });
    }
}
