/*
 * Gives a category list filter parameters copied from the nested argument bundle, and reloads from
 * page 1 unless a pending render already shows restored items.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

@SuppressWarnings("deprecation")
public class ArgsFilterFragment extends BaseCategoryFragment {
    private Bundle filterParams = new Bundle();

    @Override
    protected void loadData() {
	// A pending render shows the restored items, so page 1 is not fetched again.
	if (!pendingRender) {
	    resetList();
	    loadPage(1);
	}
    }

    @Override
    protected Bundle getFilterParams() {
	return filterParams;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Bundle args = getArguments();
	if (args != null) {
	    Bundle params = args.getBundle("extra_key_filter_param");
	    if (params != null) {
		// Clearing first drops any earlier copy, so only the argument's keys remain.
		filterParams.clear();
		filterParams.putAll(params);
	    }
	}
    }
}
