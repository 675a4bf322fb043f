/*
 * Loads the cartoon schedule off the main thread. onPreExecute shows the loading view, unless a
 * refresh is under way, and hides the empty view. doInBackground fetches the page's module lists
 * and has the activity turn its banners into schedule rows. onPostExecute hands a non-empty result
 * to the activity or reports failure. The activity's refreshing flag is read on both threads and
 * decides both the spinner and the refresh argument.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.androidphone.ui.category.model.ScheduleItem;

import java.util.ArrayList;

class LoadScheduleTask extends AsyncTask<Void, Void, ArrayList<ScheduleItem>> {
    final CartoonScheduleActivity activity;

    LoadScheduleTask(CartoonScheduleActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The refresh argument mirrors the activity's refreshing flag at the moment the background
     * thread runs.
     */
    protected ArrayList<ScheduleItem> fetchSchedule(Void... params) {
        boolean refresh;
        if(this.activity.refreshing) {
            refresh = true;
        } else {
            refresh = false;
        }

        PageData pd = DataService.get(this.activity).getModuleLists("app://aph.ixraren.com/v4/cate/cartoon/bangumi", refresh, false);

        ArrayList scheduleItems = null;
        // A null page, null banners or an empty banner list leaves the result null, which
        // onScheduleLoaded treats as a failure.
        if(pd != null && pd.banners != null && !pd.banners.isEmpty()) {
            ArrayList<ChannelModule> banners = pd.banners;
            if(banners != null && !banners.isEmpty()) {
                scheduleItems = this.activity.buildScheduleItems(banners);
            }
        }

        return scheduleItems;
    }

    protected void onScheduleLoaded(ArrayList<ScheduleItem> scheduleItems) {
        // A null list and an empty list both go to the failure callback.
        if(scheduleItems != null && !scheduleItems.isEmpty()) {
            this.activity.onScheduleLoaded(scheduleItems);
        } else {
            this.activity.onScheduleLoadFailed();
        }

    }

    protected ArrayList<ScheduleItem> doInBackground(Void... params) {
        return this.fetchSchedule(params);
    }

    protected void onPostExecute(ArrayList<ScheduleItem> scheduleItems) {
        this.onScheduleLoaded(scheduleItems);
    }

    protected void onPreExecute() {
        if(!this.activity.refreshing) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }

        // The empty view is hidden before every load, including refreshes.
        this.activity.emptyView.setVisibility(View.GONE);
    }
}
