/*
 * Shows a strip of competition tabs above a ViewPager of per-competition lists. initViews runs
 * once after the view exists: it wires views and listeners, renders any tabs restored from a
 * cached string, and then queues LiveCategoryLoader on ThreadPool. LiveTabHandler turns the load
 * messages into a render or a failure view. renderTabs rebuilds the strip from cachedTabs and
 * keeps selectedTab, the white highlight and the pager page on the same index. showProgress and
 * hideProgress count overlapping requests, and the loading flag stops a second tab load until the
 * handler clears it.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.schedule.CompetitionListHandler;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.data.schedule.model.CompetitionList;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.layout.LiveLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播的tab标签切换页面
 */
public class LiveTabFragment extends Fragment {
    /**
     * Message codes handled by LiveTabHandler. hideProgress posts MSG_HIDE_PROGRESS with a delay,
     * and showProgress removes it again.
     */
    static final int MSG_LOAD_TABS_COMPLETED = 1;
    static final int MSG_LOAD_TABS_FAILED = 2;
    static final int MSG_HIDE_PROGRESS = 3;
    private PagerAdapter pagerAdapter;
    ViewPager pager;
    List<Competition> tabs;
    Competition selectedTab;
    private View loadingView;
    HorizontalScrollView tabScrollView;
    View moreTabsButton;
    LiveReserveDao database;
    View progressView;
    View failView;
    private boolean initialized;

    private LayoutInflater inflater;
    private View rootView;
    LiveLinearLayout tabContent;
    /**
     * Number of showProgress calls not yet matched by hideProgress. The progress view is hidden
     * only when this count falls to zero.
     */
    private int pendingRequests;
    /**
     * Elapsed-realtime at which the progress view last became visible; hideProgress uses it to
     * enforce the minimum display time.
     */
    private long requestStart;
    Context context;
    Map<Competition, LiveTabListBuilder> builderMap = new HashMap<Competition, LiveTabListBuilder>();
    /**
     * Full tab list, from the cache string or from the background load. renderTabs partitions it
     * into the tabs shown in the strip.
     */
    List<Competition> cachedTabs;
    /**
     * True from loadTabs until LiveTabHandler reports completion or failure, so repeated retry
     * taps start only one load.
     */
    boolean loading;

    TabEditCallback tabTransferListener = new TabEventAdapter(this);

    View.OnClickListener tabClickListener = new TabItemClickListener(this);

    Handler handler = new LiveTabHandler(this);

    PageActionListener pageActionListener = new TabCallbackAdapter(this);

    /**
     * Runs only once, and only after onCreateView has produced rootView. The views must be looked
     * up before restoreCachedTabs, because rendering uses tabContent, pager and moreTabsButton.
     */
    private void initViews() {
        if (initialized || rootView == null) {
            return;
        }

        initialized = true;

        database = new LiveReserveDao(context);

        loadingView = rootView.findViewById(R.id.loading);
        tabScrollView = (HorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
        moreTabsButton = rootView.findViewById(R.id.more_tabs);
        progressView = rootView.findViewById(R.id.progress);
        failView = rootView.findViewById(R.id.live_tabfail);
        failView.setOnClickListener(new RetryTabClickListener(this));
        tabContent = (LiveLinearLayout) rootView.findViewById(R.id.tab_content);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        pagerAdapter = new TabPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        moreTabsButton.setOnClickListener(new CustomizedVvClickListener(this));
        moreTabsButton.setVisibility(View.INVISIBLE);
        // Cached tabs are drawn before the network load so the strip appears at once. When they
        // exist, loadTabs skips the full-screen loading view.
        restoreCachedTabs();
        loadTabs();
    }

    /**
     * 设置tab条目字体颜色
     */
    private void setTabHighlight(View view, boolean selected) {
        TextView textView = (TextView) view.findViewById(R.id.text);
        if (selected) {
            textView.setTextColor(Color.WHITE);//选中颜色
        } else {
            textView.setTextColor(0xff969696);//非选中颜色
        }
    }

    /**
     * competition is a preferred selection. It becomes selectedTab only when it is non-null, in
     * the new strip and not already selected. Otherwise the current selectedTab is kept if it is
     * still present, or else the first tab is chosen. Example: with strip [A, B, C], B selected
     * and renderTabs(C), index 2 is highlighted and the pager turns to page 2; if B was dropped
     * and competition is null, A at index 0 is chosen.
     */
    void renderTabs(Competition competition) {
        TabPartition p = LiveTabCache.partitionTabs(cachedTabs, context);
        if (p == null || p.fixedTabs == null) {
            return;
        }
        tabs = p.fixedTabs;
        if (tabs == null || tabs.isEmpty()) {
            tabContent.removeAllViews();
            pager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            // Tabs exist but none belong to the fixed strip, so the more-tabs button's click
            // handler is run programmatically.
            if (cachedTabs != null && !cachedTabs.isEmpty()) {
                moreTabsButton.performClick();
            }

            return;
        }

        tabContent.removeAllViews();

        for (int i = 0; i < tabs.size(); i++) {
            Competition item = tabs.get(i);

            View view = inflater.inflate(R.layout.livelist_tabitem, tabContent, false);

            tabContent.addView(view);
            ((AsyncImageView) view.findViewById(R.id.img)).setImageUrl(item.imageUrl);
            ((TextView) view.findViewById(R.id.text)).setText(item.name);
            // The tag holds the Competition; findTabView and TabItemClickListener use it to map
            // the view back to its tab.
            view.setTag(item);
            view.setOnClickListener(tabClickListener);
        }

        if (competition == null || !tabs.contains(competition) || selectedTab == competition) {
            if (selectedTab != null && (selectedTab == null || tabs.contains(selectedTab))) {
                setTabHighlight(tabContent.getChildAt(tabs.indexOf(selectedTab)), true);
                tabContent.selectChild(tabs.indexOf(selectedTab));
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(tabs.indexOf(selectedTab));
                pagerAdapter.notifyDataSetChanged();
            } else {
                selectedTab = tabs.get(0);
                setTabHighlight(tabContent.getChildAt(0), true);
                tabContent.selectChild(0);
                pager.setAdapter(pagerAdapter);
                pager.setCurrentItem(0);
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            selectedTab = competition;
            int childIndex = tabs.indexOf(selectedTab);
            setTabHighlight(tabContent.getChildAt(childIndex), true);
            tabContent.selectChild(childIndex);
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(childIndex);
            pagerAdapter.notifyDataSetChanged();
        }

        // Posted rather than run inline, so CurrentTabRefresher runs only after renderTabs returns
        // and the new strip and pager page are in place.
        handler.post(new CurrentTabRefresher(this));
    }

    void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    final void loadTabs() {
        if (loading) {
            return;
        }
        failView.setVisibility(View.GONE);
        loading = true;
        // The full loading view is shown only when nothing is cached, so cached tabs stay usable
        // during a refresh.
        if (cachedTabs == null || cachedTabs.isEmpty()) {
            setLoadingVisible(true);
        }
        ThreadPool.add(new LiveCategoryLoader(this));
    }

    /**
     * Moves only the text highlight, from selectedTab's view to competition's view. It does
     * nothing if that view is missing, untagged or already selected, and it does not change
     * selectedTab.
     */
    void highlightTab(Competition competition) {
        View newView = findTabView(competition);
        if (newView == null || newView.getTag() == selectedTab || newView.getTag() == null) {
            return;
        }

        View oldView = findTabView(selectedTab);
        setTabHighlight(newView, true);
        if (oldView != null) {
            setTabHighlight(oldView, false);
        }
    }

    /**
     * Does nothing while the progress view is hidden. Otherwise it retires one pending request,
     * and only the last one starts the hide.
     */
    void hideProgress(boolean immediate) {
        if (progressView.getVisibility() != View.VISIBLE) {
            return;
        }

        pendingRequests--;

        if (pendingRequests > 0)
            return;

        pendingRequests = 0;

        long currentTime = SystemClock.elapsedRealtime();
        long retreatTime = currentTime - requestStart;

        // The view stays up at least 3000 ms, and a delayed hide waits at least 1000 ms. Shown
        // 1200 ms ago gives an 1800 ms delay; 2500 ms ago gives max(500, 1000) = 1000 ms; 3500 ms
        // ago hides at once.
        final long MIN_SHOW_TIME = 3000;
        if (retreatTime < MIN_SHOW_TIME) {
            long dur = Math.max(MIN_SHOW_TIME - retreatTime, 1000);
            handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, dur);
        } else {
            progressView.setVisibility(View.GONE);
        }

    }

    /**
     * Matches the view tag by identity, not equals. Returns null before initViews has set
     * tabContent, or when no tab holds competition.
     */
    final View findTabView(Competition competition) {
        if(tabContent != null){
            for (int i = 0; i < tabContent.getChildCount(); i++) {
                if (competition == tabContent.getChildAt(i).getTag())
                    return tabContent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * If the cache is missing or does not parse into competitions, nothing changes and the loading
     * view remains for loadTabs.
     */
    private void restoreCachedTabs() {
        String tabCache = LiveTabCache.loadTabCache();
        if (tabCache != null) {
            CompetitionList competitionList = new CompetitionListHandler().parseCompetitionList(tabCache);
            if (competitionList != null && competitionList.competitions != null) {
                cachedTabs = competitionList.competitions;
                renderTabs(null);
                moreTabsButton.setVisibility(View.VISIBLE);
                setLoadingVisible(false);
            }
        }
    }

    /**
     * Only the first of several overlapping requests sets requestStart. Any pending delayed hide
     * is cancelled so that the new request keeps the view visible.
     */
    final void showProgress() {
        pendingRequests++;

        if (progressView.getVisibility() != View.VISIBLE) {
            requestStart = SystemClock.elapsedRealtime();
            progressView.setVisibility(View.VISIBLE);
        }

        if (handler.hasMessages(MSG_HIDE_PROGRESS)) {
            handler.removeMessages(MSG_HIDE_PROGRESS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    /**
     * rootView is kept across view recreations and detached from its old parent, because a view
     * cannot have two parents. initialized stays true, so initViews does not wire the views again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.livelist, container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized && selectedTab != null) {
            LiveTabListBuilder builder = builderMap.get(selectedTab);
            if (builder != null) {
                builder.load();
            }
        }
    }

    /**
     * Sends an analytics event tagged with the selected competition's id each time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(selectedTab != null) {
            AccountManager.sendEvent(context,"competition_click","competition_click_" + selectedTab.id);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
