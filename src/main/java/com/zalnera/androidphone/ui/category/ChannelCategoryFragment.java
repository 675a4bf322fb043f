/*
 * Shows a row of channel tabs over a ViewPager, with each page a ChannelListFragment. The tabs are
 * built from a page whose first banner module has templateId t_cate_1. onCreateView inflates the
 * layout once, wires the views in initViews and starts a cached load through ChannelLoadTask.
 * Results come back through LoadResultHandler into applyChannelData or showLoadFailure. Once
 * cached data is shown, a second load that skips the cache runs with onRefresh set, and its result
 * is not posted back. Page changes update the header logo and the skin backgrounds, and the
 * category editor activity returns a reordered channel list and a selection through
 * onActivityResult.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.database.ChannelDatabase2;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelStyle;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.layout.template.views.HeaderTemplate;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.skin.SkinManager;
import com.zalnera.androidphone.ui.ChannelOrderUtils;
import com.zalnera.androidphone.utils.NavigationHelper;
import com.zalnera.androidphone.utils.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChannelCategoryFragment extends Fragment {
    /**
     * Inflated once and reused across onCreateView calls.
     */
    private View rootView;

    /**
     * Status views: loading shows while a non-refresh request runs, and on failure either
     * noNetView or emptyView replaces it, depending on whether the network is available.
     */
    private View loadingView;
    private View emptyView;
    private View noNetView;

    /**
     * Holds the view built for a t_header_1 module; onResume refreshes its first child.
     */
    private ViewGroup topButtons;

    /**
     * Holds the view built for a t_header_2 module and is emptied and refilled each time the
     * header is rebound for a page.
     */
    private ViewGroup logoContainer;
    private View topLayout;
    private View tabsLayout;

    PagerSlidingTabStrip tabStrip;

    /**
     * Package-visible so ChannelPageChangeListener can hide it on the last tab and show it on the
     * others.
     */
    AsyncImageView overlapImage;

    private AsyncImageView moreImage;
    private ViewPager viewPager;

    private FragmentTabAdapter pagerAdapter;

    /**
     * Default skin read in onCreate; initViews takes the tab colors and tab images from it.
     */
    private ChannelStyle channelStyle;

    /**
     * Channels currently shown as tabs, in tab order, so index i matches pager page i;
     * ChannelPageChangeListener reads it and OpenCategoryClickListener passes it to the category
     * editor.
     */
    ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();

    /**
     * First banner module of the last applied page, sent to the category editor.
     */
    ChannelModule category;

    /**
     * The t_header_2 module whose first item is edited in place for each page and then rebound.
     */
    private ChannelModule headerModule;
    private ChannelItem headerItem;
    /**
     * Holds the header item's image, link and target as first loaded, and is restored into
     * headerItem when a page offers no dimension item.
     */
    private ChannelItem defaultItem = new ChannelItem();

    /**
     * Maps a channel name to the fragment created for it; refreshFragments reuses fragments from
     * here, so a channel with no entry is dropped, and a duplicate name replaces the earlier
     * entry.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

    /**
     * Int result of ChannelOrderUtils.sortChannelsByOrder, passed to the category editor.
     */
    int lockNum = 0 ;

    /**
     * Name (not link) of the last selected channel, set by the page-change listener and matched by
     * findSelectedIndex.
     */
    String selectedChannelId = "" ;

    private ChannelDatabase2 database;

    /**
     * Page to show; set by page changes, selectChannelById and onActivityResult, and applied by
     * populateChannels and onResume.
     */
    int selectedIndex = 0;

    /**
     * Passed to getModuleLists by ChannelLoadTask; nothing shown here changes it.
     */
    boolean notifyEnabled = true;

    /**
     * Set by ChannelLoadTask before it posts a result: true only when the data came from the local
     * copy.
     */
    boolean usingCache = false;

    /**
     * True while a background load follows a cached display; during it ChannelLoadTask posts
     * nothing and showLoadFailure keeps any tabs already shown.
     */
    boolean onRefresh = false;

    boolean debugLog = false;

    /**
     * Created with the Looper of the thread that constructs the fragment, so ChannelLoadTask
     * results run on that thread and not on the pool thread.
     */
    Handler loadHandler = new LoadResultHandler(this);

    /**
     * Set in onAttach; onCreate and later code depend on attach having run first.
     */
    Context context = null;

    /**
     * The order matters because ColorStateList takes the first state set that matches: the
     * selected set comes first, and the empty set matches any state, so it acts as the fallback.
     * For example, selected color S and default color D give S on the selected tab and D
     * elsewhere.
     */
    private ColorStateList buildTabColorState(int defColor, int selectedColor) {
        final int[] state_color = new int[] { selectedColor, defColor };
        final int[][] state = new int[2][];
        state[0] = new int[] { android.R.attr.state_selected };
        state[1] = new int[] {};
        return new ColorStateList(state, state_color);
    }

    /**
     * Packs a channel for its list fragment: count is the link's type query parameter parsed
     * through ParseUtil with fallback 0, extra is the link without its query, and text is the
     * display name. Returns null for a null item.
     */
    private Caption buildChannelExtra(ChannelItem item) {
        if (item == null) {
            return null;
        }
        Caption extra = new Caption();
        extra.count = ParseUtil.parseInt(UrlUtils.getQueryParam(item.link, "type"), 0);
        extra.extra = UrlUtils.stripQuery(item.link);
        extra.text = item.name;
        return extra;
    }

    /**
     * Registers the new fragment in fragmentMap under the channel name and records the query-less
     * link and the name in the channel database. A null or unnamed item returns null and leaves
     * the map and the database alone.
     */
    private ChannelListFragment createChannelFragment(ChannelItem item,
            boolean notify) {
        ChannelListFragment fragment = null;
        if (item != null && !TextUtils.isEmpty(item.name)) {
            fragment = new ChannelListFragment();
            fragmentMap.put(item.name, fragment);
            Bundle extra = new Bundle();
            extra.putSerializable("extra_channel_type",
                    buildChannelExtra(item));
            // Only the first fragment created in populateChannels gets true.
            extra.putBoolean("extra_should_notify", notify);
            fragment.setArguments(extra);
            database.saveChannel(UrlUtils.stripQuery(item.link), item.name);
        }
        return fragment;
    }

    /**
     * Checks a loaded page and builds the tabs and header from it. Each of these ends in
     * showLoadFailure: no banners, a first banner that is not t_cate_1, a list that cannot be cast
     * to ArrayList, or an empty channel list.
     */
    void applyChannelData(PageData pageData) {
        if (pageData == null || pageData.banners == null ||
                pageData.banners.isEmpty()) {
            showLoadFailure();
            return;
        }

        // Only the first banner is used; any later banners are ignored.
        category = pageData.banners.get(0);
        if (category == null || !"t_cate_1".equals(category.templateId)) {
            showLoadFailure();
            return;
        }

        if (debugLog)
            LogUtils.info("zhangsan HomeFragment loadSucces--> isUseCache:"
                    + usingCache
                    + ", isOnRefresh: " + onRefresh);

        loadingView.setVisibility(View.GONE);
        ArrayList<ChannelItem> channels = null;
        try {
            // The raw cast throws ClassCastException when the list is some other List type, and
            // that case counts as a load failure.
            channels = (ArrayList) category.list;
        } catch (Exception e) {
            showLoadFailure();
            return;
        }

        if (channels == null || channels.isEmpty()) {
            showLoadFailure();
            return;
        }

        // Sorted by ChannelOrderUtils before the tabs are built; its int result is kept as lockNum
        // for the category editor.
        lockNum = ChannelOrderUtils.sortChannelsByOrder(context, channels);
        populateChannels(channels);

        // A missing item list is replaced by an empty one so the default logo can be appended and
        // the loop below can run.
        if (pageData.items == null) {
            pageData.items = new ArrayList<ChannelModule>();
        }

        // only the first logo module is checked for content
        boolean hasLogo = false;
        for (ChannelModule module : pageData.items) {
            if (module != null && "t_header_2".equals(module.templateId)) {
                if (module.list != null && module.list.size() > 0) {
                    hasLogo = true;
                }
                break;
            }
        }
        // With no non-empty logo module, a default logo top bar from NavigationHelper is appended
        // so the header loop still finds a t_header_2 module.
        if (!hasLogo) {
            pageData.items.add(NavigationHelper
                    .createLogoTopbar("app://aph.ixraren.com/v4/home"));
        }

        // Each t_header_2 module overwrites headerModule and refills the logo container, so the
        // last one wins. defaultItem is copied from its first item before addModuleView binds it.
        for (ChannelModule module : pageData.items) {
            if (module != null && "t_header_2".equals(module.templateId)) {
                headerModule = module;
                if (headerModule.list != null && !headerModule.list.isEmpty()) {
                    headerItem = (ChannelItem) headerModule.list.get(0);
                    if (headerItem != null) {
                        defaultItem.imageUrl = headerItem.imageUrl;
                        defaultItem.link = headerItem.link;
                        defaultItem.target = headerItem.target;
                    }
                }
            }

            addModuleView(module);
        }

        // Paints the skin for page 0; updateBackgroundForPage does nothing unless page 0 is the
        // current page, for example when selectedIndex already moved the pager elsewhere.
        if (channelItems != null && !channelItems.isEmpty()) {
            updateBackgroundForPage(0);
        }

        // After cached data is shown, onRefresh is set and a load that skips the cache starts
        // without the loading view; ChannelLoadTask does not post its result, so the cached tabs
        // stay.
        if (usingCache) {
            onRefresh = true;
            requestChannels(false);
        }
    }

    /**
     * Builds and binds a template view. A t_header_2 view replaces the logo container's content
     * and a t_header_1 view replaces the top buttons; other template ids are bound but not
     * attached. Null modules, empty ids and ids TemplateFactory cannot build are skipped.
     */
    private void addModuleView(ChannelModule module) {
        if (module == null || TextUtils.isEmpty(module.templateId)) {
            return;
        }

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        BaseView view = TemplateFactory.createView(context, module.templateId);
        if (view == null) {
            return;
        }

        view.bindData(module);

        if ("t_header_2".equals(module.templateId)) {
            logoContainer.removeAllViews();
            logoContainer.addView(view, p);
        } else if ("t_header_1".equals(module.templateId)) {
            topButtons.removeAllViews();
            topButtons.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Rebuilds channelItems from the named items and adds one fragment per item to the adapter.
     * Only the first accepted item gets needNotify true: items [null, A, B] give A true and B
     * false. Afterwards it moves the pager to selectedIndex.
     */
    private void populateChannels(ArrayList<ChannelItem> items) {
        channelItems.clear();

        boolean needNotify = true;
        for (ChannelItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.name)) {
                channelItems.add(item);
                ChannelListFragment fragment = createChannelFragment(item, needNotify);
                pagerAdapter.addFragment(fragment, item.name);
                needNotify = false;
            }
        }
        pagerAdapter.notifyDataSetChanged();

        viewPager.setCurrentItem(selectedIndex);
    }

    /**
     * Unless a background refresh is running, shows the loading view and hides both error views.
     * It then queues a ChannelLoadTask on the thread pool; with useCache set, the task tries the
     * local copy first.
     */
    void requestChannels(boolean useCache) {
        if (!onRefresh) {
            loadingView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }

        ThreadPool.add(new ChannelLoadTask(this, useCache));
    }

    /**
     * Must run after rootView is inflated and before any load result arrives, because
     * applyChannelData and showLoadFailure use the fields set here.
     */
    private void initViews() {
        loadingView = rootView.findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new EmptyClickListener(this));

        noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setVisibility(View.GONE);
        noNetView.setOnClickListener(new NoNetClickListener(this));

        overlapImage = (AsyncImageView) rootView
                .findViewById(R.id.channel_tab_overlap);

        topButtons = (ViewGroup) rootView.findViewById(R.id.top_buttons_view);
        logoContainer = (ViewGroup) rootView.findViewById(R.id.top_logo_view);
        topLayout = rootView.findViewById(R.id.layout_top);
        View divider = topLayout.findViewById(R.id.top_divieder_view);
        divider.setVisibility(View.GONE);

        moreImage = (AsyncImageView) rootView.findViewById(R.id.iv_more);
        moreImage.setOnClickListener(new OpenCategoryClickListener(this));

        tabsLayout = rootView.findViewById(R.id.layout_tabs);

        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        // Resource colors are set first and stay in place when the skin lacks a color or one fails
        // to parse.
        tabStrip.setTextColor(getResources().getColorStateList(
                R.color.category_pager_tab_text_color));

        if (channelStyle != null) {
            if (!TextUtils.isEmpty(channelStyle.tabTextColor) &&
                    !TextUtils.isEmpty(channelStyle.tabSelectedTextColor) &&
                    !TextUtils.isEmpty(channelStyle.tabIndicatorColor)) {
                // Color.parseColor throws IllegalArgumentException on a bad string; all three
                // strings are parsed before anything is applied, so one bad value leaves the
                // resource colors untouched.
                try {
                    int normalColor = Color.parseColor(channelStyle.tabTextColor);
                    int selectedColor = Color.parseColor(channelStyle.tabSelectedTextColor);
                    int indicatorColor = Color.parseColor(channelStyle.tabIndicatorColor);
                    ColorStateList colors = buildTabColorState(normalColor,
                            selectedColor);
                    if (colors != null) {
                        tabStrip.setTextColor(colors);
                    }
                    tabStrip.setIndicatorColor(indicatorColor);
                } catch (Exception e) {
                }
            }
            // Both skin images are required; if only one URL is present, the layout's own images
            // stay.
            if (!TextUtils.isEmpty(channelStyle.tabOverlapUrl) &&
                    !TextUtils.isEmpty(channelStyle.tabMoreUrl)) {
                overlapImage.setImageUrl(channelStyle.tabOverlapUrl,
                        R.drawable.channel_tab_overlap);
                moreImage.setImageUrl(channelStyle.tabMoreUrl, R.drawable.live_tabmore);
            }
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // The child fragment manager makes the channel pages belong to this fragment.
        pagerAdapter = new FragmentTabAdapter(this, getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ChannelPageChangeListener(this));
    }

    /**
     * Applies the skin matched to the channel's link to the top and tab areas, but only for the
     * current page. Both bitmaps must already be cached locally. A missing one is downloaded with
     * no callback, so it only shows on a later call, and meanwhile the default skin is used. The
     * default skin is also used when no matching skin has both URLs.
     */
    void updateBackgroundForPage(int position) {
        if (channelItems.get(position) == null ||
                position != viewPager.getCurrentItem()) {
            return;
        }

        ChannelStyle bgStyle = SkinManager.getInstance(context).findSkin(
                channelItems.get(position).link);
        if (bgStyle == null || TextUtils.isEmpty(bgStyle.topBackgroundUrl) ||
                TextUtils.isEmpty(bgStyle.tabBackgroundUrl)) {
            applyDefaultBackground();
            return;
        }

        Bitmap topBitmap = AsyncImageView.getLocalBitmap(context, bgStyle.topBackgroundUrl);
        if (topBitmap == null) {
            AsyncImageView.downloadBitmap(context, bgStyle.topBackgroundUrl, null);
        }

        Bitmap tabBitmap = AsyncImageView.getLocalBitmap(context, bgStyle.tabBackgroundUrl);
        if (tabBitmap == null) {
            AsyncImageView.downloadBitmap(context, bgStyle.tabBackgroundUrl, null);
        }

        if (topBitmap != null && tabBitmap != null) {
            topLayout.setBackgroundDrawable(new BitmapDrawable(
                            getResources(), topBitmap));
            tabsLayout.setBackgroundDrawable(new BitmapDrawable(
                            getResources(), tabBitmap));
        } else {
            applyDefaultBackground();
        }
    }

    /**
     * Rebuilds the tabs in the editor's order, reusing fragments from fragmentMap by name and
     * leaving out names that have none. For example, the list [A, X, B] with stored fragments for
     * A and B gives the tabs A, B. A null or empty list changes nothing. If no item matches,
     * channelItems ends up empty and the adapter is not updated.
     */
    private void refreshFragments(ArrayList<ChannelItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        ArrayList<String> titles = new ArrayList<String>();

        channelItems.clear();
        Fragment fragment;
        for (ChannelItem item : items) {
            if (item != null && !TextUtils.isEmpty(item.name) &&
                    fragmentMap.get(item.name) != null) {
                channelItems.add(item);
                fragment = fragmentMap.get(item.name);
                fragments.add(fragment);
                titles.add(item.name);
            }
        }

        if (!fragments.isEmpty()) {
            pagerAdapter.updateFragments(fragments, titles);
        }
    }

    /**
     * Returns the index whose name equals selectedChannelId, or -1. The loop does not stop at a
     * match, so with duplicate names the last index wins.
     */
    private int findSelectedIndex() {
        int selectedIndex = -1;
        if (channelItems != null) {
            for (int i = 0; i < channelItems.size(); i++) {
                ChannelItem selected = channelItems.get(i);
                if (selected != null && !TextUtils.isEmpty(selected.name) &&
                        selected.name != null &&
                        selected.name.equals(selectedChannelId)) {
                    selectedIndex = i;
                }
            }
        }

        return selectedIndex;
    }

    /**
     * Hides the loading view, then shows the no-network view when the network is unavailable and
     * the empty view otherwise. During a refresh it clears onRefresh, and if tabs are already
     * shown it returns before showing either error view, so a failed refresh after cached tabs
     * leaves those tabs on screen.
     */
    final void showLoadFailure() {
        if (debugLog)
            LogUtils.info("zhangsan HomeFragment loadFail--> isUseCache:"
                    + usingCache
                    + ", isOnRefresh: " + onRefresh);

        loadingView.setVisibility(View.GONE);

        if (onRefresh) {
            onRefresh = false;
            if (!channelItems.isEmpty()) {
                return;
            }
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same cached-bitmap rule as updateBackgroundForPage, but for the default skin. It
     * falls back to a fixed solid color when either URL is missing or either bitmap is not cached
     * yet.
     */
    private void applyDefaultBackground() {
        ChannelStyle bgStyle = SkinManager.getInstance(context)
                .getDefaultSkin();

        if (bgStyle == null || TextUtils.isEmpty(bgStyle.topBackgroundUrl) ||
                TextUtils.isEmpty(bgStyle.tabBackgroundUrl)) {
            topLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            tabsLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            return;
        }

        Bitmap topBitmap = AsyncImageView.getLocalBitmap(context, bgStyle.topBackgroundUrl);
        if (topBitmap == null) {
            AsyncImageView.downloadBitmap(context, bgStyle.topBackgroundUrl, null);
        }

        Bitmap tabBitmap = AsyncImageView.getLocalBitmap(context, bgStyle.tabBackgroundUrl);
        if (tabBitmap == null) {
            AsyncImageView.downloadBitmap(context, bgStyle.tabBackgroundUrl, null);
        }

        if (topBitmap != null && tabBitmap != null) {
            topLayout.setBackgroundDrawable(new BitmapDrawable(
                            getResources(), topBitmap));
            tabsLayout.setBackgroundDrawable(new BitmapDrawable(
                            getResources(), tabBitmap));
        } else {
            topLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            tabsLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }
    }

    /**
     * Calls pause() on the list fragment of the current page; it does nothing before the pager and
     * adapter exist.
     */
    public void refreshCurrentFragment() {
        if(viewPager != null){
            int index = viewPager.getCurrentItem();
            if(pagerAdapter != null){
                Fragment currentFragment = pagerAdapter.getItem(index);
                if(currentFragment != null && currentFragment instanceof ChannelListFragment){
                    ((ChannelListFragment)currentFragment).pause();
                }
            }
        }

    }

    /**
     * Rebinds the header logo to the first item of the page's selected dimension, or to
     * defaultItem when there is none. The image switches only if it is already cached locally;
     * otherwise a download starts and the default image stays, while the item's link and target
     * are still taken. With no header module or item, a default logo top bar is built instead.
     */
    public void updateHeaderForPage(int position) {
        if (headerModule == null || headerItem == null) {
            addModuleView(NavigationHelper
                    .createLogoTopbar("app://aph.ixraren.com/v4/home"));
            return;
        }

        Fragment pageFragment = pagerAdapter.getItem(position);
        ChannelModule dim = null;
        if (pageFragment instanceof ChannelListFragment) {
            dim = ((ChannelListFragment) pageFragment).getSelectedDimension();
        }
        // headerItem is the first element of headerModule.list, so these edits change what
        // addModuleView binds; each branch below rewrites all three fields.
        headerItem.link = "";
        headerItem.target = "";
        headerItem.imageUrl = "";
        if (dim == null || dim.list == null || dim.list.isEmpty()) {
            headerItem.link = defaultItem.link;
            headerItem.target = defaultItem.target;
            headerItem.imageUrl = defaultItem.imageUrl;
            addModuleView(headerModule);
            return;
        }

        ChannelItem item = (ChannelItem) dim.list.get(0);
        if (item == null) {
            headerItem.link = defaultItem.link;
            headerItem.target = defaultItem.target;
            headerItem.imageUrl = defaultItem.imageUrl;
            addModuleView(headerModule);
            return;
        }

        if (AsyncImageView.getLocalBitmapFile(context, item.imageUrl) != null) {
            headerItem.imageUrl = item.imageUrl;
        } else {
            AsyncImageView.downloadBitmap(context, item.imageUrl, null);
            headerItem.imageUrl = defaultItem.imageUrl;
        }
        headerItem.target = item.target;
        headerItem.link = item.link;
        addModuleView(headerModule);
    }

    /**
     * Compares channelId with each channel link stripped of its query and stores the last matching
     * index in selectedIndex. It does not move the pager; populateChannels or onResume do that
     * later. An empty id or no channels leaves selectedIndex unchanged.
     */
    public void selectChannelById(String channelId) {
        if (TextUtils.isEmpty(channelId) || channelItems == null ||
                channelItems.isEmpty()) {
            return;
        }

        ChannelItem item;
        for (int i = 0; i < channelItems.size(); i++) {
            item = channelItems.get(i);
            if (item == null || TextUtils.isEmpty(item.link)) {
                continue;
            }

            if (channelId.equals(UrlUtils.stripQuery(item.link))) {
                selectedIndex = i;
            }
        }
    }

    /**
     * A returned channel list reorders the tabs first, then resultCode picks the tab; requestCode
     * is not checked. Code 1 takes the index the editor sent. Code 2 looks up the previously
     * selected channel name in the new order: name B with [A, B, C] gives index 1, and an absent
     * name gives 0. Any other code selects tab 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        Serializable selectedChannels = data.getSerializableExtra("extra_channel_category_items");
        if (selectedChannels != null && selectedChannels instanceof ArrayList) {
            refreshFragments((ArrayList<ChannelItem>)selectedChannels);
        }

        int selectedItemIndex = 0;
        if (resultCode == 1) {
            selectedItemIndex = data.getIntExtra("extra_channel_category_selected_item", 0);
        } else if (resultCode == 2) {
            selectedItemIndex = findSelectedIndex();
            // Maps the -1 from findSelectedIndex, or any index past the end, to the first tab.
            if (selectedItemIndex < 0 || selectedItemIndex > channelItems.size() - 1) {
                selectedItemIndex = 0;
            }
        }
        tabStrip.selectTab(selectedItemIndex);
        selectedIndex = selectedItemIndex;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreate reads the database and skin through this context, and the lifecycle runs
        // onAttach before onCreate.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = ChannelDatabase2.getInstance(context);
        channelStyle = SkinManager.getInstance(context).getDefaultSkin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates and loads only on the first call; later calls reuse rootView and its tabs
        // without a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommand, container,
                    false);
            initViews();
            requestChannels(true);
        } 
        // A reused rootView may still be inside its old container, and a View can have only one
        // parent, so it is detached before being returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both the header refresh and the tab re-selection happen only when the top-buttons
        // container has a child. The tab strip is moved to selectedIndex when the pager differs,
        // for example after onActivityResult.
        if (topButtons != null && topButtons.getChildCount() > 0) {
            View top = topButtons.getChildAt(0);
            if (top instanceof HeaderTemplate) {
                ((HeaderTemplate) top).refresh();
            }
            if (tabStrip != null && viewPager != null &&
                    viewPager.getCurrentItem() != selectedIndex) {
                tabStrip.selectTab(selectedIndex);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }
}
