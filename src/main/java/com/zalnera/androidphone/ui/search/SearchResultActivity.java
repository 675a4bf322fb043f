/*
 * Runs a keyword search and shows the results in an expandable list with category tabs, filter
 * navigation, typed suggestions, corrected-word links and ads. onCreate reads the keyword and
 * source from the intent, initViews wires the widgets to listener objects that take this activity,
 * and reload resets paging and starts a SearchLoadThread. applyResult, updateLoadState and
 * showSuggestions read the shared searchResult field, and they use topicMode, which applyResult
 * sets, to choose between category tabs and filter headers. loadMore advances separate page
 * counters for the two result groups. finish hands the trimmed input text back to the caller as
 * the "keyword" extra.
 */
package com.zalnera.androidphone.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.data.database.SearchHistory;
import com.zalnera.android.data.search2.NavigationItem;
import com.zalnera.android.data.search2.SearchResult;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.HorizontalTextListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

	private LayoutInflater inflater;

	/**
	 * View components
	 */
	// input
	EditText searchInput;

	VoiceSearchView voiceSearchView;

	View clearButton;

	Button searchButton;

	// content layout
	ViewGroup contentLayout;

	// channel navigator
	HorizontalTextListView categoryNav;
	SearchFilterNavigation filterNav, headerNav;

	// search suggest
	View suggestLayer;

	private TextView suggestText;

	// tips list
	TipsList tipsList;

	// result content view
	ExpandableListView videoListView;

	// footer
	View footerView;

	// result ad wrapper
	private CommonAdWraper normalAdWrapper;

	private CommonAdWraper noDataAdWrapper;

	// loading view
	RelativeLayout loadingLayout;

	// no result view
	View noResultLayout;

	EmptyView emptyView;

	// recommend for no-search results
	SearchRecommendView recommendView;

	/**
	 * Search parameters
	 */
	int source = 1;

	String keyword;

	/**
	 * Restored to -2 by resetSearch; outside topic mode it is sent to the load thread and used as
	 * the id for count lookups in updateLoadState.
	 */
	int filterValue = -2;

	int pageNo = 1;

	private int pageNoExtra = 1;

	private int livePageNo = 1;

	/**
	 * Set by applyResult from the result's isFFMode flag; it makes startSearch send filterIds
	 * instead of filterValue and changes the rule updateLoadState uses.
	 */
	boolean topicMode;

	List<Integer> filterIds;

	/**
	 * Result loader
	 */
	private SearchLoadThread searchTask;

	/**
	 * Coupling with categories
	 */
	List<NavigationItem> categories;

	private List<NavigationItem> firstFilterItems, secondFilterItems;

	// result adapter
	SearchResultListAdapter resultAdapter;

	/**
	 * Communication between result loader and UI
	 */
	SearchResult searchResult;

	private boolean categoriesLoaded = false;

	final Handler handler = new SearchResultHandler(this);

	/**
	 * Reset to the same text by resetSearch for each new search.
	 */
	String allLabel = "全部";

	boolean loading = false;

	/**
	 * methods
	 */
	private void initViews() {
		// views form to the header
		searchInput = (EditText) findViewById(R.id.search_input);
		voiceSearchView = (VoiceSearchView) findViewById(R.id.search_voice);
		clearButton = findViewById(R.id.clear_btn);
		searchButton = (Button) findViewById(R.id.search_btn);
		// views start from content layout
		contentLayout = (ViewGroup) findViewById(R.id.result_content_layout);
		categoryNav = (HorizontalTextListView) findViewById(R.id.category_nav_textlist);
		filterNav = (SearchFilterNavigation) findViewById(R.id.category_nav_filterlist);
		suggestLayer = findViewById(R.id.search_suggest_layer);
		suggestText = (TextView) findViewById(R.id.search_suggest);
		suggestText.setHighlightColor(0);
		videoListView = (ExpandableListView) findViewById(R.id.video_list_view);
		normalAdWrapper = (CommonAdWraper) findViewById(R.id.search_ad_normal);
		noDataAdWrapper = (CommonAdWraper) findViewById(R.id.search_ad_no_data);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		noResultLayout = findViewById(R.id.no_result_layout);
		recommendView = (SearchRecommendView) findViewById(R.id.no_result_recommend);

		// input field
		searchInput.setText(keyword);
		searchInput.setSelection(keyword.length());
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		// voice search
		voiceSearchView.setListener(new VoiceSearchHandler(this));
		// button
		clearButton.setOnClickListener(new SearchCloseClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		// adapter
		footerView = getLayoutInflater().inflate(R.layout.category_list_footer,
				null);
		// The footer stays in the list but invisible until some other code shows it.
		footerView.setVisibility(View.INVISIBLE);
		resultAdapter = new SearchResultListAdapter(this, searchResult, keyword);
		resultAdapter.setItemClickListener(new SearchRetryHandler(this));
		resultAdapter.setActionListener(new SearchItemActionHandler(this));
		videoListView.setAdapter(resultAdapter);
		videoListView.addFooterView(footerView);
		// result list
		videoListView.setOnTouchListener(new SearchTouchFocusListener(this));
		// Image loading continues while the list scrolls and pauses during flings, and the scroll
		// events are still passed on to SearchScrollListener.
		videoListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true,
				new SearchScrollListener(this)));
		expandAll();

		categoryNav.setOnItemClickListener(new SearchTabClickListener(this));
		filterNav.setListener(new HotResultsCallback(this));
		tipsList = new TipsList(this);
		tipsList.bindSearchBox(searchInput);
		tipsList.setListView((ListView) findViewById(R.id.tips_list));
		tipsList.setOnTipClickListener(new SearchItemClickListener(this));
	}

	/**
	 * load more data when the list view scrolled to bottom, also, the pagination variables are updated here
	 */
	void loadMore(int type) {
		int no;

		// Type 0 uses pageNo. Outside topic mode, reaching page 2 sends handler message 1 and
		// loads nothing, and later pages request one less, so the third call sets pageNo to 3 but
		// requests page 2. Type 1 uses livePageNo, and any other type requests page 1 without
		// changing source.
		if (type == 0) {
			source = 12;
			no = ++pageNo;
			if (!topicMode) {
				if (no == 2) {
					handler.sendEmptyMessage(1);
					return;
				} else if (no > 2) {
					no--;
				}
			}
		} else if (type == 1) {
			source = 13;
			no = ++livePageNo;
		} else {
			no = 1;
		}
		startSearch(true, type, no);
	}

	/**
	 * define how the search is started
	 */
	private void startSearch(Boolean isLoadMore, int type, int pageNo) {
		// A blank keyword starts no thread, so the list is left as it was.
		if (keyword == null || keyword.trim().equals("")) {
			return;
		}
		// Only the reference is replaced here; nothing is done to the thread it pointed to.
		if (searchTask != null) {
			searchTask = null;
		}
		SearchLoadThread th;
		// The loading overlay is shown for fresh searches only, so paging does not cover the list
		// that is already shown.
		if (!isLoadMore) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (!topicMode) {
			searchTask = new SearchLoadThread(this, keyword, pageNo,
					filterValue, type);
		} else {
			searchTask = new SearchLoadThread(this, keyword, pageNo, filterIds,
					type);
		}
		th = searchTask;
		th.start();
	}

	/**
	 * Only the input box is updated; the keyword field is not changed. The tips watcher is
	 * unregistered around setText so that this text change does not open the tips list.
	 */
	void setKeyword(String keyword) {
		if (keyword == null) {
			keyword = "";
		}
		tipsList.unregisterWatcher();
		// sync with UI
		searchInput.setText(keyword);
		searchInput.setSelection(keyword.length());
		// end sync
		tipsList.registerWatcher();
	}

	final void loadAds(String keyword, boolean showNoData) {

		// Both wrappers are stopped and reset first, so only the one chosen by showNoData loads an
		// ad for this keyword. An empty keyword leaves both as they were.
		if (!TextUtils.isEmpty(keyword)) {
			normalAdWrapper.stopAd(0);
			normalAdWrapper.resetAd();
			noDataAdWrapper.stopAd(0);
			noDataAdWrapper.resetAd();

			CommonAdWraper adWraper;
			if (showNoData) {
				adWraper = noDataAdWrapper;
			} else {
				adWraper = normalAdWrapper;
			}
			adWraper.initAd(this,
					new AdRequest(AdSlot.detail, keyword),
					new SearchResultAdHelper(this), null);
			adWraper.loadAd();
		}
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				0);
	}

	final void saveKeyword(String keyword) {
		SearchHistory.getInstance(this).addKeyword(keyword);
	}

	private void clearAds() {
		normalAdWrapper.stopAd(0);
		noDataAdWrapper.stopAd(0);
	}

	/**
	 * Clears everything the previous result set up, such as the tabs, filter selections, header
	 * filter, topic mode, suggestions and empty views, so that applyResult rebuilds them for the
	 * new keyword.
	 */
	final void resetSearch(String keyword) {
		// init search parameters
		this.keyword = keyword;
		categoriesLoaded = false;
		categoryNav.setVisibility(View.GONE);
		filterNav.clearSelections();
		filterNav.setVisibility(View.GONE);
		videoListView.removeHeaderView(headerNav);
		headerNav = null;
		topicMode = false;
		if (filterIds != null) {
			filterIds.clear();
		}
		suggestLayer.setVisibility(View.GONE);
		noResultLayout.setVisibility(View.GONE);
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

		filterValue = -2;
		allLabel = "全部";
		reload();
	}

	/**
	 * Setting the adapter again and hiding groups 0 and 1 clears the old rows before the new
	 * search. All page counters go back to 1, and type -1 makes loadMore-style paging start over.
	 */
	final void reload() {
		tipsList.hideIfShowing();
		// init list view
		resultAdapter.setSearchResult(null);
		videoListView.setAdapter(resultAdapter);
		resultAdapter.setGroupVisible(0, false);
		resultAdapter.setGroupVisible(1, false);
		resultAdapter.setKeyword(keyword);

		pageNo = 1;
		livePageNo = 1;
		pageNoExtra = 1;
		startSearch(false, -1, 1);
		clearAds();
	}

	final void expandAll() {
		for (int i = 0; i < resultAdapter.getGroupCount(); ++i) {
			videoListView.expandGroup(i);
		}
	}

	final void updateLoadState() {
		if (searchResult == null) {
			return;
		}
		if (topicMode) {
			// In topic mode, group 0 is hidden once the count of type-zero videos reaches the
			// reported total.
			if (searchResult.countTypeZeroVideos() >= searchResult.videoResult.totalCount) {
				resultAdapter.setGroupVisible(0, false);
			} else {
				resultAdapter.setGroupVisible(0, true);
			}
		} else {
			// On the first page, rows in groups 3 and 5 are compared with the count that the first
			// filter list gives for filterValue. On later pages the type-zero video count is used,
			// and group 1 uses the second filter list.
			if (pageNo == 1
					&& (resultAdapter.getChildrenCount(3) + resultAdapter
							.getChildrenCount(5)) >= NavigationItem
							.findCountById(firstFilterItems, filterValue)) {
				resultAdapter.setGroupVisible(0, false);
			} else if (pageNo > 1
					&& searchResult.countTypeZeroVideos() >= NavigationItem
							.findCountById(firstFilterItems, filterValue)) {
				resultAdapter.setGroupVisible(0, false);
			} else {
				resultAdapter.setGroupVisible(0, true);
			}
			if (searchResult.countTypeOneVideos() >= NavigationItem
					.findCountById(secondFilterItems, filterValue)) {
				resultAdapter.setGroupVisible(1, false);
			} else {
				resultAdapter.setGroupVisible(1, true);
			}
		}
	}

	final boolean hasNetwork() {
		return AppUtils.getInstance().isNetworkAvailable(this);
	}

	final void applyResult() {
		if (!searchResult.isFFMode) {
			// Category tabs are built once per search; categoriesLoaded stays false until a result
			// with navigation arrives.
			if (!categoriesLoaded) {
				topicMode = false;
				categories = searchResult.getNavigation();
				firstFilterItems = searchResult.getScopeZeroNavigation();
				secondFilterItems = searchResult.getScopeOneNavigation();
				if (categories != null) {
					ArrayList<String> names = new ArrayList<String>();
					int livePos = -1;
					for (NavigationItem category : categories) {
						// livePos is the tab index of the category with this id, so if it is the
						// third category livePos is 2; -1 means no such tab.
						if (category.navigationId == 211231) {
							livePos = names.size();
						}
						names.add(category.name);
					}
					categoryNav.setItems(names, -1, -1);
					categoryNav.selectItem(0);
					categoryNav.showChangeIcon(livePos);
					categoryNav.setVisibility(View.VISIBLE);
					filterNav.setVisibility(View.GONE);
					videoListView.removeHeaderView(headerNav);
					headerNav = null;
					categoriesLoaded = true;
				}
			}
		} else {
			topicMode = true;
			// The header filter is added to the list only once and then updated, and the top
			// filter bar gets the same data.
			if (headerNav == null) {
				headerNav = new SearchFilterNavigation(this, null);
				headerNav
						.setListener(new RelatedResultsCallback(this));
				videoListView.addHeaderView(headerNav);
			}
			headerNav.update(searchResult.hitFields,
					searchResult.filterItems);
			filterNav.update(searchResult.hitFields,
					searchResult.filterItems);
			categoryNav.setVisibility(View.GONE);
		}
	}

	final void showSuggestions() {
		List<String> suggests = searchResult.suggestWords;
		if (suggests == null || suggests.size() == 0) {
			suggestLayer.setVisibility(View.GONE);
		} else {
			suggestLayer.setVisibility(View.VISIBLE);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					getString(R.string.search_suggest));
			for (String suggest : suggests) {
				// The span covers only the word and not the quotes, so for "ab" the item is “ab”
				// followed by a space and the span runs from index 1 to 3.
				SpannableString item = new SpannableString("“" + suggest + "” ");
				item.setSpan(new KeywordClickableSpan(this, suggest), 1,
						1 + suggest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(item);
			}
			suggestText.setText(builder);
			suggestText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * lifecycle
	 */
	@Override
	public void finish() {
		Intent i = new Intent();
		// The caller gets the current trimmed input, which may differ from the keyword that was
		// last searched.
		String resultKeyword = searchInput.getText().toString().trim();
		i.putExtra("keyword", resultKeyword);
		setResult(Activity.RESULT_OK, i);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open tips list and only leaves the activity if none was showing.
		if (!tipsList.hideIfShowing()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result_layout);
		inflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		this.keyword = intent.getStringExtra("keyword");
		this.initViews();
		// source from caller
		source = intent.getIntExtra("source", 0);
		reload();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			if (searchButton != null) {
				// The hardware search key acts as a tap on the search button and is always
				// consumed.
				searchButton.performClick();
			}
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
