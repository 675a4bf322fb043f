/*
 * Loads a page's module list off the main thread and takes the items of its first "t_filter_1"
 * module. doInBackground fetches through DataService, and onPostExecute passes the result to the
 * callback on the main thread: a non-empty list goes to onFilterLoaded and anything else to
 * onFilterEmpty. An AsyncTask can be executed only once, so start creates a fresh loader for each
 * request.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类频道筛选列表加载器
 */
public class FilterListLoader extends AsyncTask<Void, Void, List<DataResult>> {

    private FilterListCallback callback;
    private Context context;
    private String moduleId;

    public FilterListLoader(Context context, String moduleId, FilterListCallback callback) {
        // Keeps the application context, so the task does not hold on to the calling activity.
        this.context = context.getApplicationContext();
        this.moduleId = moduleId;
        this.callback = callback;
    }

    public static void start(Context context, String moduleId, FilterListCallback callback) {
        FilterListLoader loader = new FilterListLoader(context, moduleId, callback);
        loader.execute();
    }

    protected List<DataResult> loadFilterModules(Void... params) {
        if (context == null) {
            return null;
        }
        DataService dataServer = DataService.get(context);
        List<DataResult> dataList = null;
        PageData extraData = dataServer.getModuleLists(moduleId, false, false);
        // No page, or a page with no banners, yields null, which reaches the callback as
        // onFilterEmpty.
        if (extraData == null || extraData.banners == null || extraData.banners.isEmpty()) {
            return dataList;
        }
        ArrayList<ChannelModule> mModules = extraData.banners;
        if (mModules != null && !mModules.isEmpty()) {
            ChannelModule filterModule = null;
            // Only the first matching module is used, and later modules with the same tid are
            // ignored.
            for (ChannelModule module : mModules) {
                if (module != null && "t_filter_1".equals(module.tid)) {
                    filterModule = module;
                    break;
                }
            }
            // A module whose items are null or empty also leaves the result null.
            if (filterModule != null && filterModule.items != null && !filterModule.items.isEmpty()) {
                try {
                    dataList = (List<DataResult>) filterModule.items;
                } catch (Exception e) {
                    return dataList;
                }
            }
        }
        return dataList;
    }

    protected void onFilterLoaded(List<DataResult> filterList) {
        if (filterList != null && !filterList.isEmpty()) {
            if (callback != null) {
                callback.onFilterLoaded(filterList);
            }
        } else if (callback != null) {
            callback.onFilterEmpty();
        }
    }

    @Override
    protected List<DataResult> doInBackground(Void... params) {
        return loadFilterModules(params);
    }

    @Override
    protected void onPostExecute(List<DataResult> list) {
        onFilterLoaded(list);
    }
}
