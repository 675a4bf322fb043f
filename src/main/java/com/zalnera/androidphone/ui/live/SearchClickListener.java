/*
 * Opens SearchActivity from TVListActivity when the search control is clicked.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.search.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final TVListActivity owner;

    SearchClickListener(TVListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent with no extras, so nothing from the list is passed to the search
        // screen.
        Intent intent = new Intent(owner, SearchActivity.class);
        owner.startActivity(intent);
    }
}
