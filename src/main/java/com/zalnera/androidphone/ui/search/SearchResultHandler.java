/*
 * Updates the search screen on the handler's thread from the codes SearchLoadThread posts: -1 for
 * an exception during the load, 3 for no network, 0 for no results, 1 for results ready, and 2 for
 * an extra page that came back empty. Each case sets which of the loading, list, no-result and
 * empty views show. After any message, known or not, the load-more control is reset, the footer
 * hidden and activity.loading cleared.
 */
package com.zalnera.androidphone.ui.search;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.nubia.R;

@SuppressLint("HandlerLeak")
class SearchResultHandler extends Handler {
    final SearchResultActivity activity;
    SearchResultHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case -1: {
            // A failure keeps whatever list was already shown and just refreshes it, then toasts
            // the load-failure string.
            activity.loadingLayout.setVisibility(View.GONE);
            activity.noResultLayout.setVisibility(View.GONE);
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.resultAdapter.notifyDataSetChanged();
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.STR_loadFail), Toast.LENGTH_SHORT)
                    .show();
            break;
        }
        case 3: {
            Toast.makeText(activity, R.string.network_error,
                    Toast.LENGTH_SHORT).show();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.noResultLayout.setVisibility(View.GONE);
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.resultAdapter.notifyDataSetChanged();
            break;
        }

        case 0: {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.videoListView.setVisibility(View.GONE);
            activity.categoryNav.setVisibility(View.GONE);
            activity.filterNav.setVisibility(View.GONE);
            
            // headerNav is detached and set to null, which is why HotResultsCallback checks it
            // before use.
            activity.videoListView.removeHeaderView(activity.headerNav);
            activity.headerNav = null;
            activity.suggestLayer.setVisibility(View.GONE);
            SubjectInfo recommend = (SubjectInfo) msg.obj;
            // Recommendations with at least one item fill noResultLayout. Otherwise the EmptyView
            // is built once and added to contentLayout at full size, and later no-result messages
            // only make it visible again.
            if (recommend != null && recommend.getItems() != null
                    && recommend.getItems().size() > 0) {
                activity.noResultLayout.setVisibility(View.VISIBLE);
                if (activity.emptyView != null) {
                    activity.emptyView.setVisibility(View.GONE);
                }
                activity.recommendView.setRecommendData(recommend);
            } else {
                activity.noResultLayout.setVisibility(View.GONE);
                if (activity.emptyView == null) {
                    activity.emptyView = new EmptyView(activity);
                    activity.emptyView.setIcon(R.drawable.no_data_search);
                    activity.emptyView.setTitles(
                            activity.getString(R.string.search_empty),
                            null);
                    activity.contentLayout.addView(activity.emptyView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            // Ads are requested with true here and with false in case 1.
            activity.loadAds(activity.keyword, true);
            break;
        }
        case 1: {
            activity.loadAds(activity.keyword, false);
            activity.resultAdapter.setSourceType(activity.filterValue);
            // The adapter gets filterValue and the new searchResult first. The activity's own
            // update steps run inside a try, so an exception there is logged instead of escaping
            // the handler, and the remaining steps in the block are skipped.
            activity.resultAdapter.setSearchResult(activity.searchResult);

            try {
                activity.applyResult();
                activity.showSuggestions();
                activity.resultAdapter.setExpandLongVideo(
                        activity.pageNo);
                activity.updateLoadState();
                activity.videoListView.setVisibility(View.VISIBLE);
                activity.resultAdapter.notifyDataSetChanged();
	            activity.expandAll();
	            activity.loadingLayout.setVisibility(View.GONE);
	            activity.noResultLayout.setVisibility(View.GONE);
	            if (activity.emptyView != null) {
	                activity.emptyView.setVisibility(View.GONE);
	            }
	
	            activity.tipsList.hideTips();
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            break;
        }
        case 2: {
            // msg.obj is the boxed mode, 0 or 1, that SearchLoadThread sends. Hiding that group
            // stops SearchScrollListener, which checks the same index, from asking for more.
            int type = (Integer) msg.obj;
            activity.resultAdapter.setGroupVisible(type, false);
            activity.resultAdapter.notifyDataSetChanged();
            break;
        }
        }
        // These three steps run after every case, including unknown codes, so the load state is
        // cleared whichever case ran.
        activity.resultAdapter.resetLoadMore();
        activity.footerView.setVisibility(View.INVISIBLE);
        activity.loading = false;
    }
}
