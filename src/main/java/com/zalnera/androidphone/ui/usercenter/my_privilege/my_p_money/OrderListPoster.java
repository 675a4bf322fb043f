/*
 * Posts the order-list parameters to the order service through a new HttpPoster on each call; the
 * result goes to the listener passed in.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.android.util.HttpPoster;
import com.zalnera.android.util.HttpPoster.PostListener;
import com.zalnera.android.util.HttpPoster.PostObj;

import java.util.Map;

final class OrderListPoster {

    public OrderListPoster(Context context, Map<String, String> params) {
        this.context = context;
        // Kept as given; PMoneyFragment passes null when no username is stored.
        this.params = params;
    }

    public void post(PostListener listener) {
        HttpPoster poster = new HttpPoster();
        PostObj po = new PostObj("http://api.orders.example/order/list", params, listener);
        poster.post(context, po);
    }

    private Context context;
    private final Map<String, String> params;
}
