/*
 * Switches the search category when a tab is tapped and reloads the results for it.
 */
package com.zalnera.androidphone.ui.search;

import com.zalnera.androidphone.layout.HorizontalTextListView;

class SearchTabClickListener implements HorizontalTextListView.OnItemClickListener {
    final SearchResultActivity activity;
    SearchTabClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabItemClick(int index) {
    	activity.hideKeyboard();
    	activity.categoryNav.setSelectedIndex(index);
        int filterValue = activity.categories.get(index).navigationId;
        String allText = activity.categories.get(index).name;

        // Tapping the already active tab still highlights it and hides the keyboard, but returns
        // true without reloading. A new tab stores its id and name, drops queued what-1 messages,
        // sets source 11, reloads and returns false.
        if (filterValue == activity.filterValue) {
            return true;
        }
        activity.filterValue = filterValue;
        activity.allLabel = allText;
        activity.handler.removeMessages(1);
        activity.source = 11;
        activity.reload();
        return false;
    }
}
