/*
 * Runs one search request off the calling thread and hands the outcome to activity.handler as what
 * codes matching the cases in SearchResultHandler. The constructor picks a type-based search
 * (searchType) or a filter-based one (filterIds). Mode -1 is a fresh search whose result replaces
 * activity.searchResult; modes 0 and 1 fetch more results that are merged into it. Before
 * publishing, isResultChanged drops the result if the activity's filters or type have moved on. A
 * kept load is then logged as a request, and fresh searches with results also log per-game stats.
 */
package com.zalnera.androidphone.ui.search;

import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.search.SearchClient;
import com.zalnera.android.data.search2.SearchResult;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.android.data.search3.SearchRequest;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载线程
 */
public class SearchLoadThread extends  Thread {
	final SearchResultActivity activity;
	private String keyword;
	private int pageSize;
	private int searchType = -2;
	private int mode;
	private boolean hasFilter;
	private List<Integer> filterIds;

	/**
	 * In this type-based form, filterIds stays null, so every loader takes its non-filter branch
	 * even though hasFilter is true; the typeId argument is stored as pageSize.
	 */
	public SearchLoadThread(SearchResultActivity activity, String k, int typeId, int ss, int mode) {
		this.activity = activity;
		keyword = k;
		pageSize = typeId;
		this.searchType = ss;
		this.mode = mode;
		hasFilter = true;
	}

	/**
	 * In this filter-based form, searchType stays -2; if vv is null, the loaders fall back to
	 * their non-filter branches with that -2.
	 */
	public SearchLoadThread(SearchResultActivity activity, String k, int p, List vv, int mode) {
		this.activity = activity;
		keyword = k;
		pageSize = p;
		filterIds = vv;
		this.mode = mode;
		hasFilter = true;
	}

	/**
	 * Builds the mode -1 request: filter ids come first, then the default request when no type was
	 * set (-2), and otherwise a request for searchType.
	 */
	private SearchResult loadSearchResult() {
		SearchRequest request;
		if (hasFilter && filterIds != null) {
			request = SearchRequest.createWithFilters(activity, keyword,
					filterIds);
		} else {
			if (searchType == -2) {
				request = SearchRequest.createDefault(activity, keyword);
			} else {
				request = SearchRequest.createWithType(activity, keyword,
						searchType);
			}
		}
		
		// 请求数据
		SearchResult searchResult = new SearchClient(request).execute();
		return searchResult;
	}

	/**
	 * This mode-0 builder and the mode-1 builder below choose filter ids or searchType the same
	 * way, and both also pass pageSize.
	 */
	private SearchResult loadPageResult() {
		SearchRequest request = null;

		if (hasFilter && filterIds != null) {
			request = SearchRequest.createWithFilterAndSort(activity, keyword,
					filterIds, pageSize);
		} else {
			request = SearchRequest.createWithPageSize(activity, keyword,
					searchType, pageSize);
		}
		SearchResult searchResult = new SearchClient(request).execute();

		return searchResult;
	}

	private SearchResult loadRelatedResult() {
		SearchRequest request = null;

		if (hasFilter && filterIds != null) {
			request = SearchRequest.createWithFiltersAndPage(activity, keyword,
					filterIds, pageSize);
		} else {
			request = SearchRequest.createWithSort(activity, keyword,
					searchType, pageSize);
		}
		
		SearchResult searchResult = new SearchClient(request).execute();

		return searchResult;
	}

	// 结果跟原来不一样，干掉当前的线程
	private boolean isResultChanged() {

		// Filter lists compare element by element in order, so [3, 5] matches [3, 5] but not [5,
		// 3]; without filters, searchType must equal activity.filterValue.
		if (hasFilter && filterIds != null) {
			if (filterIds.equals(activity.filterIds)) {
				return false;
			}
		} else {
			if (searchType == activity.filterValue) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null for a null result or video list. Otherwise it returns four strings: the
	 * combined videos' titles, gids and types each joined with "|", then action codes. For two
	 * videos plus a non-empty scope-7 list the codes are "1|3|2"; for one video without that list,
	 * "1"; for no videos with it, "2".
	 */
	public ArrayList<String> extractResultFields(SearchResult result) {
		if (result == null) {
			return null;
		}
		List<VideoInfo> videos = result.getCombinedVideos();
		if (videos == null) {
			return null;
		}
		ArrayList<String> values = new ArrayList<String>();
		String clickName = "";
		String clickGid = "";
		String clickType = "";
		String actionName = "";
		int listSize = videos.size();
		for (int i = 0; i < videos.size(); i++) {
			clickName += (i == 0 ? "" : "|") + videos.get(i).title;
			clickGid += (i == 0 ? "" : "|") + videos.get(i).gid;
			clickType += (i == 0 ? "" : "|") + videos.get(i).type;
		}
		List<VideoInfo> scope7Videos = result.getScope7Type3Videos();
		if (listSize > 0) {
			actionName += "" + 1;
		}
		if (listSize > 1) {
			actionName = actionName + "|3";
		}
		if (scope7Videos != null && scope7Videos.size() > 0) {
			actionName = actionName
					+ (TextUtils.isEmpty(actionName) ? "" : "|") + 2;
		}
		values.add(clickName);
		values.add(clickGid);
		values.add(clickType);
		values.add(actionName);
		return values;
	}

	/**
	 * Sends the fields as a "game" event: the action codes go in as the fourth argument, followed
	 * by titles, gids and types.
	 */
	private void reportGameStats(SearchResult result) {
		ArrayList<String> vals = extractResultFields(result);
		if (vals != null) {
			String dac_ext2 = "";
			String dac_ext3 = "";
			String dac_ext5 = "";
			String dac_ext6 = "";
			int pos = vals.size();
			if (vals != null && vals.size() > 0) {
				if (pos > 0)
					dac_ext2 = vals.get(0);
				if (pos > 1)
					dac_ext3 = vals.get(1);
				if (pos > 2)
					dac_ext5 = vals.get(2);
				if (pos > 3)
					dac_ext6 = vals.get(3);
			}
			DacSender.sendGameDac(activity, "game", keyword, dac_ext6, dac_ext2,
					dac_ext3, dac_ext5, "");
		}
	}

	@SuppressWarnings("unused")
    public void run() {
		if (!activity.hasNetwork()) {
			activity.handler.sendEmptyMessage(3);
			return;
		}
		// If activity.loading is already set, this thread clears the flag and exits without
		// loading anything.
		if (activity.loading) {
			activity.loading = false;
			return;
		}
		SubjectInfo recommend = null;
		activity.loading = true;
		try {
			if (this.mode == -1) {
				SearchResult result = null;

				result = loadSearchResult();

				// A result the activity no longer wants returns here, before any message or
				// request log is sent.
				if (isResultChanged()) {
					return;
				}

				// Only a result with at least one video replaces activity.searchResult; otherwise
				// the recommendation is fetched on this thread and posted as what 0 with the
				// SubjectInfo, possibly null, as obj.
				if (result != null && result.countAllVideos() > 0) {
					activity.searchResult = result;
					activity.handler.sendEmptyMessage(1);

                    reportGameStats(activity.searchResult);
				} else {
					// load recommend
					recommend = DataService.get(activity).getSearchRecommend(activity);

					activity.handler.sendMessage(activity.handler.obtainMessage(
							0, recommend));
				}

			} else if (this.mode == 0
					|| this.mode == 1) {
				SearchResult result = null;
				if (this.mode == 0) {
					result = loadPageResult();
				} else if (this.mode == 1) {
					result = loadRelatedResult();
				}

				if (isResultChanged()) {
					return;
				}

				if (result != null && result.countAllVideos() > 0) {
					// mergeFrom needs activity.searchResult from an earlier fresh search; if it is
					// null, the exception is caught below and reported as -1.
					activity.searchResult.mergeFrom(result);
					activity.handler.sendEmptyMessage(1);
				} else {
					// An empty page posts what 2 with the mode as obj, and SearchResultHandler
					// then hides the adapter group of that number.
					activity.handler.sendMessage(activity.handler.obtainMessage(
							2, this.mode));
				}

			}
			int[] filterAry = null;
			if (activity.topicMode && filterIds != null) {
				filterAry = new int[filterIds.size()];
				for (int i = 0; i < filterAry.length; i++) {
					filterAry[i] = filterIds.get(i);
				}
			}
			boolean isffResult = activity.searchResult != null ? activity.searchResult.isFFMode : false;
			DacSender.sendRequest(activity, keyword, activity.source, isffResult, filterAry);
		} catch (Exception e) {
			// A failure while building, running or merging the request becomes what -1.
			activity.handler.sendEmptyMessage(-1);
			LogUtils.error(e.toString(), e);
		}
	}
}
