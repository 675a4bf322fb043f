/*
 * Opens the app list screen in category mode for one subcategory. The from value 2 makes
 * AppChinaListActivity read the category extra, use its name as the title and load that category's
 * apps.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.appchina.entity.AppCategory;

class CategoryClickListener implements View.OnClickListener {
    final AppChinaCategoryAdapter adapter;
    final AppCategory category;

    CategoryClickListener(AppChinaCategoryAdapter adapter, AppCategory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, AppChinaListActivity.class);
        intent.putExtra("appchina_list_from", 2);
        intent.putExtra("appchina_category", category);
        adapter.context.startActivity(intent);
    }
}
