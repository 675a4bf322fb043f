/*
 * Clicking the rank fragment's empty view retries the load by calling loadData again.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
    final CartoonRankFragment fragment;
    
    EmptyClickListener2(CartoonRankFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
	fragment.loadData();
    }
}
