/*
 * Shows the payment page for an order in a web view. onCreate reads the order and phone from the
 * intent extras, sets the layout, and then loads the page.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;

import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.web.CommonWebView;

/**
 * 充值支付页(webview)
 */
public class VipBuyWebPayActivity extends VipBaseActivity {


    private CommonWebView webView;
    private VipVerifyResult payOrder = null;
    private String phone = "";


    /**
     * This needs the layout to be set already for the view lookup. With no order, nothing is
     * loaded. The URL takes the order id and the phone, which is empty when the phone extra is
     * absent.
     */
    private void loadPayPage() {
        webView = (CommonWebView) findViewById(R.id.vip_buy_webview);
        if (payOrder != null) {
            String url = "https://api.vip.video-portal.example/mobilepay/pay?orderid=%s&mid=%s&platform=android&return_url=ppvip://activity.finish";
            url = String.format(url, payOrder.getOrderId(), phone);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("extra_data")) {
            payOrder = (VipVerifyResult) getIntent().getSerializableExtra("extra_data");
        }
        if (getIntent().hasExtra("extra_phone")) {
            phone = getIntent().getStringExtra("extra_phone");
        }

        setContentView(R.layout.activity_vip_web_pay);
        loadPayPage();
    }

}
