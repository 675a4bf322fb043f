/*
 * Loads a category list whose filter bundle is parsed from the quick tag's query and then extended
 * with the parameters of the order chosen in an OrderFilterView. Picking a new order through
 * OrderChangeHandler merges the new parameters and reloads page 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.Category;

import java.util.ArrayList;

/**
 * 使用order-filter方式加载宝贝堂的列表
 */
@SuppressWarnings("deprecation")
public class OrderFilterFragment extends BaseCategoryFragment {    
    Bundle filterParams;
    private OrderFilterView orderFilterView;
    private ArrayList<Category> channelList;

    /**
     * Takes the last piece of the tag's '&'-separated query that contains "order=" and returns the
     * sort item whose type equals that piece exactly; for example "a=1&order=t" yields "order=t"
     * and matches an item whose type is "order=t".
     */
    private Category findSelectedOrder(){
	if (quickTag.type == null) {
	    return null;
	}
	
	String[] params = quickTag.type.split("&");
	String order = null;
	for (String e : params) {
	    if (e.contains("order=")) {
		order = e;
	    }
	}
	
	Category selectedTag = null;
	if (order != null) {
	    for (Category tag : sortDimension.items) {
		if (tag.type.equals(order)) {
		    selectedTag = tag;
		    break;
		}
	    }
	}
	
	return selectedTag;
    }
    
    @Override
    protected void loadData() {		
	// A fresh bundle on each call drops parameters left over from an earlier order.
	filterParams = new Bundle();
	if(quickTag != null){
	    String query = quickTag.type;
	    if(!TextUtils.isEmpty(query)){
		CategoryFilterUtil.parseQueryIntoBundle(filterParams,query);
	    }
	}
	// Without sort items, nothing is loaded.
	if(sortDimension == null || sortDimension.items == null || sortDimension.items.isEmpty()){
	    return;
	}
	channelList = sortDimension.items;
	filterParams.putAll(orderFilterView.getOrderParams());

	if (!pendingRender || orderFilterView == null) {
	    pendingRender = false;
	    resetList();
	    loadPage(1);		
	}
    }
    
    @Override
    protected Bundle getFilterParams() {
	return filterParams;
    }

    @Override
    protected View createFilterView() {
	if(orderFilterView == null){
	    orderFilterView = new OrderFilterView(context,sortDimension,findSelectedOrder());
	}
	orderFilterView.setOnOrderChangedListener(new OrderChangeHandler(this));
	return orderFilterView;
    }
}
