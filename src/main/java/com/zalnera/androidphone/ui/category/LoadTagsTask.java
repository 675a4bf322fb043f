/*
 * Loads cartoon chart tags for CartoonRankActivity in the background. onPreExecute shows the
 * loading view and hides the empty view. fetchTags runs off the main thread, asks DataService for
 * a fixed chart page and stores any tag list in activity.tagData. applyTags then runs on the main
 * thread and calls onTagsLoaded or onTagsLoadFailed.
 */
package com.zalnera.androidphone.ui.category;

import android.os.AsyncTask;
import android.view.View;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.CartoonTagList;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;

import java.util.ArrayList;

class LoadTagsTask extends AsyncTask<Void, Void, DataResult> {
		final CartoonRankActivity activity;

		LoadTagsTask(CartoonRankActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
            activity.loadingView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}

		protected DataResult fetchTags(Void... params) {
			DataService dataService = DataService.get(activity);
            PageData pageData = dataService.getModuleLists("app://aph.ixraren.com/v4/cate/charts?id=cartoon_charts", false, false);
            DataResult result = null;
            // Tags come only from the first item of the first banner module, and only when that
            // item is a CartoonTagList.
            if (pageData != null && pageData.banners != null && !pageData.banners.isEmpty()) {
                ArrayList<ChannelModule> list = pageData.banners;
                if (list.get(0) != null &&
                        list.get(0).items != null &&
                        !list.get(0).items.isEmpty() &&
                        list.get(0).items.get(0) != null &&
                        list.get(0).items.get(0) instanceof CartoonTagList) {
                    // Written on the background thread; applyTags reads it on the main thread
                    // after onPostExecute.
                    activity.tagData = (CartoonTagList) list.get(0).items.get(0);
                }
                // Returns activity.tagData even when the first item is not a CartoonTagList, so a
                // value set earlier can be returned.
                result = activity.tagData;
            }
            return result;
		}

		protected void applyTags(DataResult data) {
			// Decides from activity.tagData rather than from the data argument. Success needs a
			// non-empty items list, so a tag list without items reports failure.
			if (activity.tagData != null && activity.tagData.items != null && !activity.tagData.items.isEmpty()) {
				activity.onTagsLoaded();
			} else {
				activity.onTagsLoadFailed();
			}
		}

		@Override
		protected DataResult doInBackground(Void... params) {
			return fetchTags(params);
		}

		@Override
		protected void onPostExecute(DataResult data) {
			applyTags(data);
		}
	}
