/*
 * HTTP result handler that turns a product-list response into two stored tip strings. On success
 * the result is cast to ProductResponse and its products are scanned. Entries named VIP_1 and
 * VIP_2 are formatted with the double_policy string resource. The results are saved under vip_tip
 * and vipyear_tip in the host's preferences. Failures go to the base class unchanged.
 */
package com.zalnera.androidphone.ui.login;

import android.content.SharedPreferences;

import com.zalnera.android.data.account2.ProductEntry;
import com.zalnera.android.data.account2.ProductList;
import com.zalnera.android.data.account2.ProductResponse;
import com.zalnera.android.util.HttpRespModel;
import com.zalnera.android.util.HttpResultAction;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

class VipTipCallback extends HttpResultAction {
    final UserBillingManager host;

    VipTipCallback(UserBillingManager host) {
        super();
        this.host = host;
    }

    public void saveVipTips(ProductResponse response) {
        try {
            ProductList productList = response.getProductList();
            if (productList != null) {
                List products;
                // A null product list or null products leaves the stored tips as they were.
                if ((products = productList.getProducts()) != null) {
                    Iterator iterator = products.iterator();

                    while (iterator.hasNext()) {
                        ProductEntry entry;
                        if ("VIP_1".equals((entry = (ProductEntry) iterator.next()).name)) {
                            SharedPreferences.Editor editor = host.preferences.edit();
                            // The product id is URL-decoded as UTF-8 and becomes the first format
                            // argument, with the price as the second.
                            editor.putString("vip_tip", host.context.getString(R.string.double_policy, new Object[]{URLDecoder.decode(entry.productId, "UTF-8"), entry.price}));
                            // commit writes at once, so each matching entry is saved before the
                            // scan goes on. A later entry with the same name overwrites the
                            // earlier tip.
                            editor.commit();
                        } else if ("VIP_2".equals(entry.name)) {
                            SharedPreferences.Editor editor = host.preferences.edit();
                            editor.putString("vipyear_tip", host.context.getString(R.string.double_policy, new Object[]{URLDecoder.decode(entry.productId, "UTF-8"), entry.price}));
                            editor.commit();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFail(Throwable e) {
        super.onFail(e);
    }

    @Override
    public void onSuccess(HttpRespModel model) {
        this.saveVipTips((ProductResponse) model);
    }

    @Override
    public void onSuccess(Object result) {
        this.saveVipTips((ProductResponse) result);
    }
}
