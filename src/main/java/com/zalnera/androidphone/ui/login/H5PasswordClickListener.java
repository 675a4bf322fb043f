/*
 * Opens the password page as an HTML5 channel item through the category router when the view is
 * clicked, so that flow is handled by the web page rather than by this screen.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.ui.category.CategoryRouter;

class H5PasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    H5PasswordClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChannelItem item = new ChannelItem();
        item.link = "http://account-h5.example/h5password/input/";
        item.target = "html5";
        CategoryRouter.route(activity, item, -1);
    }
}
