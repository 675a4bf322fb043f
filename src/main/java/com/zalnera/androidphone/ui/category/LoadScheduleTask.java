package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.androidphone.ui.category.model.ScheduleItem;

import java.util.ArrayList;

/**
 * Loads the cartoon schedule off the UI thread and reports back on the UI thread.
 */
class LoadScheduleTask extends AsyncTask<Void, Void, ArrayList<ScheduleItem>> {
    final CartoonScheduleActivity activity;

    LoadScheduleTask(CartoonScheduleActivity var1) {
        super();
        activity = var1;
    }

    protected ArrayList<ScheduleItem> fetchSchedule(Void... var1) {
        boolean var3;
        // Mirrors the refreshing flag, which is passed to getModuleLists as its second argument.
        if(this.activity.refreshing) {
            var3 = true;
        } else {
            var3 = false;
        }

        PageData pd = DataService.get(this.activity).getModuleLists("app://aph.ixraren.com/v4/cate/cartoon/bangumi", var3, false);

        // Stays null when the response or its banners are missing or empty, which onScheduleLoaded
        // treats as a failure.
        ArrayList var5 = null;
        if(pd != null && pd.banners != null && !pd.banners.isEmpty()) {
            ArrayList<ChannelModule> var2 = pd.banners;
            if(var2 != null && !var2.isEmpty()) {
                var5 = this.activity.buildScheduleItems(var2);
            }
        }

        return var5;
    }

    protected void onScheduleLoaded(ArrayList<ScheduleItem> var1) {
        // An empty list counts as a failure just like null.
        if(var1 != null && !var1.isEmpty()) {
            this.activity.onScheduleLoaded(var1);
        } else {
            this.activity.onScheduleLoadFailed();
        }

    }

    protected ArrayList<ScheduleItem> doInBackground(Void... var1) {
        return this.fetchSchedule(var1);
    }

    protected void onPostExecute(ArrayList<ScheduleItem> var1) {
        this.onScheduleLoaded(var1);
    }

    protected void onPreExecute() {
        // A pull-to-refresh does not show the full-screen loading view.
        if(!this.activity.refreshing) {
            this.activity.loadingView.setVisibility(0);
        }

        // 8 is GONE: the empty view is hidden before every load, including refreshes.
        this.activity.emptyView.setVisibility(8);
    }
}
