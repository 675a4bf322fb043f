/*
 * Reacts to a new sort order by merging its parameters into the fragment's filter bundle,
 * overwriting equal keys, and reloads from page 1 unless a render is pending.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.util.LogUtils;

class OrderChangeHandler implements OrderChangeListener {
    final OrderFilterFragment fragment;
    
    OrderChangeHandler(OrderFilterFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public void onOrderChanged(Bundle bundle, Category category) {
	LogUtils.info("baotiantang order change" + fragment.quickTag.name + " " + category.name);
	fragment.filterParams.putAll(bundle);
	if (!fragment.pendingRender) {
	    fragment.resetList();
	    fragment.loadPage(1);
	}
    }
}
