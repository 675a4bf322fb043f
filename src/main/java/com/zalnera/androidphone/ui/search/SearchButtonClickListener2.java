/*
 * Handles the search button. It logs a click event and hides the keyboard. It then starts the
 * search only when the network is available; otherwise it shows a short network-error toast.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 搜索按钮监听
 */
class SearchButtonClickListener2 implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is sent before the network check, so taps made while offline are still
        // counted.
        AccountManager.sendEventNoWarning(this.activity,"search_button_click");

        this.activity.hideKeyboard();

        if(AppUtils.getInstance().isNetworkAvailable(this.activity.baseContext)){
            this.activity.startSearch();
        }else{
            Toast.makeText(this.activity.baseContext,R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
