/*
 * Delivers the chosen filters, keyed by integer, as FilterItem values.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.android.data.search2.FilterItem;

import java.util.Map;

/**
 * 筛选结果回调
 */
interface FilterResultsCallback {

    void onFilterResults(Map<Integer, FilterItem> filters);
}
