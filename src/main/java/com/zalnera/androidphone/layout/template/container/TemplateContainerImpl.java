/*
 * Builds a pull-to-refresh list of channel modules for one activity and reports page events to a
 * TemplateListCallback. load creates listView and adapter, then starts a LocalDataThread, and
 * module lists posted to the handler reach processData. processData sends tip, overlay and overlap
 * modules to the callback and collects grid modules into topAds for type 1 or into bottomAds
 * otherwise. loadAdModules may pass special modules to a TemplateDataThread; loadNativeAd then
 * either requests native ads or calls setListData, which fills the adapter and ends in
 * finishLoading. The flags loading, refreshing, reloading and loadingMore are shared with the
 * handler and listeners, and they decide which of these steps may start or finish.
 */
package com.zalnera.androidphone.layout.template.container;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.android.data.model.page.PageParser;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.nativead.loader.NativeAdCallback;
import com.zalnera.androidphone.ad.nativead.loader.NativeAdLoader;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.recommend.RecommendCover;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TemplateContainerImpl {

    private LayoutInflater inflater;

    /**
     * initListView creates this anew on every load or createListView, so a view handed out earlier
     * is replaced.
     */
    PullToRefreshListView listView;

    /**
     * initListView also recreates this, so the adapter always belongs to the current listView.
     */
    TemplateContainerAdapter adapter;

    /**
     * Non-null while a LocalDataThread run is pending. startLoading starts no other thread until
     * the handler clears it, unless a load-more is running.
     */
    LocalDataThread dataThread;

    /**
     * May be null, so every call on it is guarded.
     */
    TemplateListCallback callback;

    /**
     * Holds the last TemplateDataThread started; a new start replaces the reference without
     * touching the old thread.
     */
    private Thread adThread;

    String moduleUrl;

    private View loadingFooterView;

    private View endFooterView;

    /**
     * The view the handler built for the last what 0 message.
     */
    BaseView currentView;

    /**
     * Views that listView holds as headers; removeHeaderViews detaches them and clears the list.
     * Together with footerViews, they count as content in hasContent.
     */
    private ArrayList<View> headerViews = new ArrayList<View>();

    private ArrayList<View> footerViews = new ArrayList<View>();

    /**
     * True from load() until setListData or onLoadFailed. While it is set, refresh and reload are
     * ignored.
     */
    boolean loading = false;

    /**
     * Set by reload(). It makes restoreScrollPosition keep the scroll offset and makes
     * finishLoading skip reattaching the adapter and handing out the view again.
     */
    boolean reloading = false;

    /**
     * Set by refresh() and cleared together with stopRefresh. The adapter also passes it to each
     * view's setHighlighted.
     */
    boolean refreshing = false;

    boolean compact = true;

    /**
     * While true, processData appends to topAds or bottomAds instead of clearing them,
     * startLoading may start a thread even though dataThread is set, and reload is refused.
     */
    boolean loadingMore = false;

    boolean loadEnabled = false;

    /** Whether the list last posted by LocalDataThread came from its head (cached) pass. */
    boolean stopped = false;

    /**
     * While set, finishLoading leaves listView and the callback alone. load and createListView
     * clear it.
     */
    private boolean detached = false;

    /**
     * A Handler made with no arguments is bound to the Looper of the thread that constructs the
     * container, so its messages are handled on that thread.
     */
    final Handler handler = new TemplateMessageHandler(this);

    /**
     * NativeAdLoader receives this in loadNativeAd and reports its ads through it.
     */
    private NativeAdCallback adCallback = new TemplateAdLoadListener(this);

    /**
     * Modules of type 1. loadAdModules passes useCache true for them, so they are shown without a
     * native ad request.
     */
    ArrayList<ChannelModule> topAds = new ArrayList<ChannelModule>();

    /**
     * Modules of every other type. This list goes through NativeAdLoader and is the fallback when
     * the loader returns null.
     */
    ArrayList<ChannelModule> bottomAds = new ArrayList<ChannelModule>();

    ArrayList<ChannelModule> moduleList = new ArrayList<ChannelModule>();

    OnListViewScrollListener scrollListener = null;

    Activity activity;

    String channelId;

    int pageStyle;

    /**
     * Creates no views. load or createListView must build listView and adapter before
     * finishLoading, scrollToTop or the adapter calls can work.
     */
    public TemplateContainerImpl(Activity activity, String channelId, int pageStyle) {
        this.activity = activity;
        this.channelId = channelId;
        this.pageStyle = pageStyle;
    }

    /**
     * Drops every t_banner_1 module after the first, then records each special or user-center
     * module with its index. If none are found, the list goes straight to loadNativeAd; otherwise
     * the recorded slots and the type go to a TemplateDataThread.
     */
    private void loadAdModules(int type, ArrayList<ChannelModule> list) {
        boolean useCache = true;
        int size = list.size();
        // only the first banner module is kept
        ArrayList<ChannelModule> extraBanners = new ArrayList<ChannelModule>();
        boolean hasBanner = false;
        for (int i = 0; i < size; i++) {
            ChannelModule module = list.get(i);
            if (module != null && "t_banner_1".equals(module.templateId)) {
                if (hasBanner) {
                    extraBanners.add(module);
                }
                if (!hasBanner) {
                    hasBanner = true;
                }
            }
        }
        // Removal runs after the scan so that the loop indices stay valid. Example: banners at
        // indices 0, 3 and 5 leave only the one at 0.
        for (int i = 0; i < extraBanners.size(); i++) {
            list.remove(extraBanners.get(i));
        }
        // The positions recorded below index this same list object, topAds or bottomAds, after the
        // extra banners are gone; the handler's case 7 writes back into it by these indices.
        int count = list.size();
        ArrayList<TemplateItem> pending = new ArrayList<TemplateItem>();
        for (int i = 0; i < count; i++) {
            TemplateItem item = new TemplateItem(this);
            ChannelModule module = list.get(i);
            if (module != null && (TemplateFactory.isSpecialTemplate(module.templateId, module.moduleId)
                    || TemplateFactory.isUserCenterTemplate(module.templateId))) {
                item.position = i;
                item.data = module;
                pending.add(item);
            }
        }
        if (pending.size() == 0) {
            // Example: type 1 passes true, so loadNativeAd shows the list directly; type 2 passes
            // false and requests native ads.
            loadNativeAd(type != 1 ? false : useCache, list);
        } else {
            startDataThread(pending, type);
        }
    }

    private void startDataThread(ArrayList<TemplateItem> list, int type) {
        if (adThread != null) {
            adThread = null;
        }
        adThread = new TemplateDataThread(this, list, type);
        adThread.start();
    }

    /**
     * When useCache is false and the API level is above 8, the non-null modules are copied into a
     * new list and sent to NativeAdLoader with adCallback. In every other case the list is shown
     * at once through setListData.
     */
    void loadNativeAd(boolean useCache, ArrayList<ChannelModule> list) {
        LogUtils.error("nativead loadNativeAd isUseCache: " + useCache);
        if (!useCache && Build.VERSION.SDK_INT > 8) {
            ArrayList modules = new ArrayList<ChannelModule>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    modules.add(list.get(i));
                }
            }
            new NativeAdLoader(modules, activity, adCallback, channelId).load(true);
        } else {
            setListData(useCache, list);
        }
    }

    /**
     * A module that is not a generic template passes whatever its items are; a generic one needs
     * at least one item. A null module never passes.
     */
    boolean isRenderable(ChannelModule module) {
        return module != null
                && (!TemplateFactory.isGenericTemplate(module.templateId, module.moduleId)
                        || module.items != null && module.items.size() != 0);
    }

    /**
     * A null list reports page state 6. Otherwise target is the topAds or bottomAds field itself,
     * cleared first unless a load-more is running, so later steps and the handler see the same
     * modules.
     */
    void processData(ArrayList<ChannelModule> list, int type) {
        if (list == null) {
            if (callback != null) {
                callback.onPageSelected(6);
            }
        } else {
            int size = list.size();
            ArrayList<ChannelModule> target;
            if (type == 1) {
                if (this.topAds != null && !loadingMore) {
                    this.topAds.clear();
                }
                target = this.topAds;
            } else {
                if (bottomAds != null && !loadingMore) {
                    bottomAds.clear();
                }
                target = bottomAds;
            }
            for (int i = 0; i < size; i++) {
                ChannelModule module = list.get(i);
                if (isRenderable(module)) {
                    if ("t_tips_1".equals(module.templateId)) {
                        if (callback != null) {
                            callback.onModuleReceived(module, module.templateId);
                        }
                    } else if ("t_overlay_1".equals(module.templateId)) {
                        if (callback != null) {
                            callback.onModuleReceived(module, module.templateId);
                        }
                    } else if ("t_overlap_1".equals(module.templateId)) {
                        // The overlap view is built and bound here for the callback but never
                        // enters the list.
                        BaseView view = TemplateFactory.createView(activity, module.templateId);
                        view.bindData(module);
                        if (callback != null) {
                            callback.onItemClick(view, module.templateId);
                        }
                    } else if (TemplateFactory.isGridTemplateId(module.templateId) && isTemplateEnabled(module.templateId)) {
                        target.add(module);
                    }
                }
            }
            // loadAdModules receives the field, not a copy, so its banner removal changes topAds
            // or bottomAds directly.
            loadAdModules(type, target);
        }
    }

    /**
     * Empty modules are stripped first. If modules, headers or footers remain, the callback and
     * the adapter get the list and the scroll position is restored. An empty list shows the error
     * state only when useCache is false, so an empty cached pass reports nothing. finishLoading
     * runs in every case.
     */
    void setListData(boolean useCache, ArrayList<ChannelModule> list) {
        loading = false;
        LogUtils.error("nativead setListData isUseCache: " + useCache);
        removeEmptyItems(list);
        if (hasContent(list)) {
            if (callback != null) {
                callback.onListDataReady(list);
            }
            // setItems copies the module references, so later changes to topAds or bottomAds do
            // not reach the adapter until the next call.
            adapter.setItems(list);
            restoreScrollPosition();
        } else if (!useCache) {
            showErrorState();
        }
        finishLoading();
    }

    /**
     * Removes a module when its source is not "local" and it has neither items nor banners; local
     * modules stay even when empty. Example: a remote module with null items and an empty banner
     * list is removed. Matches are collected first and removed afterwards, so the index loop stays
     * in range.
     */
    private void removeEmptyItems(ArrayList<ChannelModule> list) {
        if (list != null) {
            int size = list.size();
            ArrayList<ChannelModule> needRemoved = new ArrayList<ChannelModule>();
            for (int i = 0; i < size; i++) {
                ChannelModule module = list.get(i);
                if (!"local".equals(module.source) && (module.items == null || module.items.size() == 0)
                        && (module.banners == null || module.banners.size() == 0)) {
                    needRemoved.add(module);
                }
            }
            int len = needRemoved.size();
            for (int i = 0; i < len; i++) {
                list.remove(needRemoved.get(i));
            }
        }
    }

    /**
     * Header and footer views count as content, so an empty module list with a header still
     * reaches the adapter.
     */
    private boolean hasContent(ArrayList<ChannelModule> list) {
        return list.size() > 0 || footerViews.size() > 0 || headerViews.size() > 0;
    }

    /**
     * Reads the named asset whole in 1 KB chunks, decodes it as UTF-8 and parses it with
     * PageParser. It returns null when opening or reading throws IOException; other exceptions
     * from parsing are not caught here.
     */
    final PageData readAssetData(String fileName) {
        PageData data = null;
        BufferedInputStream stream = null;
        InputStream input = null;
        try {
            input = activity.getAssets().open(fileName);
            stream = new BufferedInputStream(input);
            // collect all bytes first so multi-byte characters are not split between reads
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = stream.read(buffer);
                // read returns -1 at the end of the stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            data = new PageParser().parse(new String(output.toByteArray(), "utf-8"));
        } catch (IOException e) {
            LogUtils.error("get local cms data error:" + e.getMessage());
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * The handler calls this before processing each new module list.
     */
    final void removeHeaderViews() {
        int size = headerViews.size();
        for (int i = 0; i < size; i++) {
            if (headerViews.get(i) != null) {
                listView.removeHeaderView(headerViews.get(i));
            }
        }
        headerViews.clear();
    }

    final void removeFooterViews() {
        if (footerViews.size() > 0) {
            for (int i = 0; i < footerViews.size(); i++) {
                if (footerViews.get(i) != null) {
                    listView.removeFooterView(footerViews.get(i));
                }
            }
            footerViews.clear();
        }
    }

    /**
     * Clears loading, reports the error state and ends any refresh or load-more through
     * finishLoading.
     */
    final void onLoadFailed() {
        loading = false;
        showErrorState();
        finishLoading();
    }

    /**
     * Does nothing after detach(). A load-more or reload only clears its flag, because
     * restoreScrollPosition has already reset the adapter. Any other case, including a plain
     * refresh, reattaches the adapter and hands the list view to onListViewReady again. Without a
     * callback the list view stays in its current parent.
     */
    private void finishLoading() {
        if (!detached) {
            if (refreshing) {
                refreshing = false;
                listView.stopRefresh();
            }
            if (loadingMore) {
                loadingMore = false;
                listView.stopLoadMore();
            } else if (reloading) {
                reloading = false;
            } else {
                listView.setAdapter(adapter);
                if (callback != null) {
                    // A view can have only one parent, so listView is detached before the callback
                    // places it somewhere else.
                    if (listView.getParent() != null) {
                        ((ViewGroup) listView.getParent()).removeView(listView);
                    }
                    callback.onListViewReady(listView);
                }
            }
        }
    }

    private void showErrorState() {
        if (callback != null) {
            // 6 when the network is available, 3 when it is not
            callback.onPageSelected(AppUtils.getInstance().isNetworkAvailable((Context) activity) ? 6 : 3);
        }
    }

    /**
     * Acts only for a load-more or a reload. It records the first visible row and its top offset,
     * reattaches the adapter so the new view type count is read, and scrolls back if that row
     * still exists. Example: row 4 at -30 px returns to row 4 at -30 px; if the new list has 3
     * rows, the list stays at the top.
     */
    private void restoreScrollPosition() {
        int top = 0;
        if (loadingMore || reloading) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            View childAt = listView.getChildAt(0);
            if (childAt != null) {
                top = childAt.getTop();
            }
            listView.setAdapter(adapter);
            if (firstVisiblePosition < adapter.getCount()) {
                listView.setSelectionFromTop(firstVisiblePosition, top);
            }
        }
    }

    private void initListView() {
        inflater = activity.getLayoutInflater();
        listView = (PullToRefreshListView) inflater.inflate(R.layout.template_container, null)
                .findViewById(R.id.template_container_listview);
        // Pull to refresh is on and pull to load is off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setPullAndRefreshListViewListener(new RefreshListener(this));
        listView.setFooterDividersEnabled(false);
        // setOnScrollListener calls onScroll at once, and ScrollListener reads the adapter
        adapter = new TemplateContainerAdapter(this, activity);
        listView.setOnScrollListener(new ScrollListener(this));
        // The list view is taken out of its inflated layout so that the callback can add it to
        // another parent.
        if (listView.getParent() != null) {
            ((ViewGroup) listView.getParent()).removeView(listView);
        }
    }

    /**
     * A fresh load clears topAds and bottomAds first; a load-more keeps them, so processData
     * appends to them.
     */
    final void startLoading() {
        if (dataThread == null || loadingMore) {
            if (topAds != null && !loadingMore) {
                topAds.clear();
            }
            if (bottomAds != null && !loadingMore) {
                bottomAds.clear();
            }
            dataThread = new LocalDataThread(this, activity);
            dataThread.start();
        }
    }

    /**
     * Shows a given module list without starting any load. The callback and the refreshing and
     * loadingMore flags are left as they are.
     */
    public ListView createListView(ArrayList<ChannelModule> list) {
        detached = false;
        loading = false;
        reloading = false;
        initListView();
        adapter.setItems(list);
        listView.setAdapter(adapter);
        return listView;
    }

    public Object fetchModules(boolean useCache, boolean refresh) {
        return DataService.get(activity).getModuleLists(channelId, useCache, refresh);
    }

    public void setOnListViewScrollListener(OnListViewScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Sets the callback, builds the list view and starts a load. loading stays true until
     * setListData or onLoadFailed, which blocks refresh and reload in the meantime.
     */
    public void load(TemplateListCallback callback) {
        detached = false;
        loading = true;
        reloading = false;
        this.callback = callback;
        initListView();
        startLoading();
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Empty means the adapter holds no items and no footer view is registered. A null adapter
     * counts as empty only when there are also no footers.
     */
    public boolean isEmpty() {
        boolean empty = true;
        boolean hasOtherFooter = false;
        for (View view : footerViews) {
            hasOtherFooter = view != loadingFooterView && view != endFooterView ? true : hasOtherFooter;
        }
        return adapter != null && adapter.items != null && adapter.items.size() > 0 || footerViews.size() > 0
                || hasOtherFooter ? false : empty;
    }

    protected boolean isTemplateEnabled(String templateId) {
        return true;
    }

    /**
     * Only the user-center page URL maps to a bundled asset name.
     */
    public String getCmsAssetName(String pageUrl) {
        return "app://aph.ixraren.com/v4/usercenter".equals(pageUrl) ? "usercenter_default_cms_data.json" : "";
    }

    protected ArrayList<ChannelModule> filterList(ArrayList<ChannelModule> list) {
        return list;
    }

    public void scrollToTop() {
        AppUtils.scrollToTop(listView);
    }

    public void setCallback(TemplateListCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored while the first load or another refresh is running.
     */
    public void refresh() {
        if (!loading && !refreshing) {
            refreshing = true;
            startLoading();
        }
    }

    /**
     * Compares the URL exactly against four fixed page URLs, with no normalisation.
     */
    public boolean isTabUrl(String pageUrl) {
        return "app://aph.ixraren.com/v4/home".equals(pageUrl) || "app://aph.ixraren.com/v4/usercenter".equals(pageUrl)
                || "app://aph.ixraren.com/v4/discover".equals(pageUrl) || "app://aph.ixraren.com/v4/cate".equals(pageUrl);
    }

    public void notifyDataSetChanged() {
        if (listView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean needsAuth(String pageUrl) {
        return false;
    }

    public Object getMoreModules(String url) {
        return DataService.get(activity).getMoreModuleLists(url);
    }

    /**
     * Only keeps finishLoading away from listView and the callback. The handler still processes
     * messages and still calls the callback.
     */
    public void detach() {
        detached = true;
    }

    /**
     * Refused while any load, reload or load-more is running. When the new list arrives, the
     * scroll position is kept.
     */
    public void reload() {
        if (!reloading && !loading && !loadingMore) {
            reloading = true;
            startLoading();
        }
    }

    public ChannelModule getDefaultItem() {
        return NavigationHelper.createTopbar(channelId);
    }

    /*
     * The names the fragments call these by.
     */
    public void init(TemplateListCallback callback) {
        load(callback);
    }

    public void setListener(TemplateListCallback callback) {
        setCallback(callback);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void onPullRefresh() {
        refresh();
    }

    /**
     * Maps to reload, not to the loadingMore path.
     */
    public void loadMore() {
        reload();
    }

    public void pause() {
        detach();
    }

    /**
     * Scrolls to the top, then refreshes. The refresh is skipped while a load or a refresh is
     * running.
     */
    public void releaseView() {
        scrollToTop();
        refresh();
    }

    public void setLoadEnabled(boolean enabled) {
        loadEnabled = enabled;
    }

    /**
     * ListView滚动监听
     */
    public interface OnListViewScrollListener extends android.widget.AbsListView.OnScrollListener {

    }

    /**
     * Pairs a module with its view type index; position holds the type, not the row.
     */
    static class AdapterItem {

    	final TemplateContainerAdapter adapter;
    	public int position;
    	public ChannelModule data;

    	AdapterItem(TemplateContainerAdapter adapter) {
    		this.adapter = adapter;
    	}
    }

    /**
     * 页面容器Adapter
     */
    public static class TemplateContainerAdapter extends BaseAdapter {
        final TemplateContainerImpl container;

        /**
         * Holds the modules from the last non-null list given to setItems. A null list keeps the
         * previous items.
         */
        ArrayList<ChannelModule> items = new ArrayList<ChannelModule>();

        private Context context;

        /**
         * One entry per row, in row order, holding that row's view type.
         */
        private ArrayList<AdapterItem> viewTypeItems = new ArrayList<AdapterItem>();

        private int viewTypeCount = 0;

        /**
         * Maps row positions to RecommendCover views, for t_slide_1 rows only; updateCovers uses
         * it to start and stop auto scroll.
         */
        private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

        public TemplateContainerAdapter(final TemplateContainerImpl container, Context context) {
            this.container = container;
            this.context = context;
        }


        /**
         * Gives each row the index of the first earlier module of the same kind, or a new index.
         * Example: A (t_x, 2 items), B (t_y), C (t_x, 2 items) and D (t_x, 3 items) get types 0,
         * 1, 0 and 2, and viewTypeCount becomes 3. ListView reads the type count when the adapter
         * is set, so setAdapter must run again after setItems.
         */
        private void buildViewTypes() {
            viewTypeItems.clear();
            ArrayList<ChannelModule> modules = new ArrayList<ChannelModule>();
            int length = items.size();
            for (int i = 0; i < length; i++) {
                AdapterItem adapterItem = new AdapterItem(this);
                ChannelModule module = items.get(i);
                adapterItem.data = module;
                boolean hasNot = false;
                int typeLength = modules.size();
                if (typeLength == 0) {
                    modules.add(module);
                    adapterItem.position = 0;
                } else {
                    for (int j = 0; j < typeLength; j++) {
                        ChannelModule type = modules.get(j);
                        boolean isSame = isSameItemType(type, module);
                        if (isSame) {
                            hasNot = true;
                            adapterItem.position = j;
                            break;
                        }
                    }

                    if (!hasNot) {
                        modules.add(module);
                        adapterItem.position = modules
                                .size() - 1;
                    }
                }
                viewTypeItems.add(adapterItem);
            }

            viewTypeCount = modules.size();
        }

        /**
         * Starts auto scroll on cached covers from one row before the first visible row to the
         * last visible row, and stops it on all others. Example: first 3 and last 6 run the covers
         * at rows 2 to 6.
         */
        void updateCovers(int firstVisibleItem, int lastVisibleItem) {
            if (viewCache != null) {
                Set<Integer> keySet = viewCache.keySet();
                for (Integer i : keySet) {
                    RecommendCover cv = (RecommendCover) viewCache.get(i);
                    if (cv == null) {
                        continue;
                    }
                    if (i >= firstVisibleItem - 1 && i <= lastVisibleItem) {
                        if (cv.isAutoScrollIdle()) {
                            cv.startAutoScroll();
                        }
                    } else {
                        if (!cv.isAutoScrollIdle()) {
                            cv.stopAutoScroll();
                        }
                    }
                }
            }
        }

        /**
         * A recycled cover may still be filed under its old row. Dropping every entry that points
         * to it keeps each cover under at most one row.
         */
        private void removeCachedView(View convertView) {
            Iterator<Map.Entry<Integer, View>> iter = viewCache.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, View> entry = iter.next();
                View view = entry.getValue();
                if (view == convertView) {
                    iter.remove();
                }
            }
        }

        /**
         * Requires the same templateId. t_slide_1 modules share a type whatever their contents;
         * other modules must also agree on whether items and banners are null and on their sizes.
         * A null on either side never matches.
         */
        private boolean isSameItemType(ChannelModule type1,
                                       ChannelModule type2) {
            boolean isSame = false;
            if (type1 != null && type2 != null) {
                if (type1.templateId.equals(type2.templateId)) {
                    isSame = true;
                    if (!"t_slide_1".equals(type1.templateId)) {
                        if ((type1.items == null && type2.items != null)
                                || (type1.items != null && type2.items == null)
                                || (type1.items != null && type2.items != null && type1.items
                                .size() != type2.items.size())) {
                            isSame = false;
                        } else if ((type1.banners == null && type2.banners != null)
                                || (type1.banners != null && type2.banners == null)
                                || (type1.banners != null && type2.banners != null && type1.banners
                                .size() != type2.banners.size())) {
                            isSame = false;
                        }
                    }
                }
            }
            return isSame;
        }

        public void setItems(ArrayList<ChannelModule> list) {
            if (list != null) {
                int len = list.size();
                this.items.clear();
                for (int i = 0; i < len; i++) {
                    ChannelModule module = list.get(i);
                    this.items.add(module);
                }
            }
            viewCache.clear();
            buildViewTypes();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int pos) {
            return items == null ? null : items.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Finds the row's module by identity in viewTypeItems; a module that is not found gets
         * type 0.
         */
        @Override
        public int getItemViewType(int pos) {
            int type = 0;
            if (items == null) {
                type = 0;
            } else {
                ChannelModule item = items.get(pos);
                if (item != null && viewTypeItems != null) {
                    int size = viewTypeItems.size();
                    for (int i = 0; i < size; i++) {
                        AdapterItem item2 = viewTypeItems.get(i);
                        if (item2 == null) {
                            continue;
                        }
                        ChannelModule item3 = items.get(pos);
                        if (item3 == item2.data) {
                            type = item2.position;
                            break;
                        }
                    }
                }
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (items == null || items.size() == 0) {
                return view;
            }
            // The casts below rely on getItemViewType: t_slide_1 and other templates always get
            // different types, so a convertView of the wrong class is never passed in.
            ChannelModule module = items.get(position);

            if ("t_slide_1"
                    .equals(module.templateId)) {
                RecommendCover cv = null;
                if (convertView == null) {
                    cv = new RecommendCover(context);
                } else {
                    cv = (RecommendCover) convertView;
                    removeCachedView(cv);
                }
                viewCache.put(position, cv);
                cv.setPageTag(module.moduleId);
                ArrayList itms = (ArrayList) module.items;
                if (itms != null && !itms.isEmpty()) {
                    cv.setImageRatio(module.imageRatio);
                    cv.setItems(itms);
                    // The callback hears about the cover each time it is bound with items, not
                    // only on the first bind.
                    if (container.callback != null) {
                        container.callback.onItemClick(cv, module.templateId);
                    }
                }
                view = cv;
            } else {
                BaseView cv = null;
                if (convertView == null) {
                    cv = TemplateFactory.createView(context, module.templateId);
                    cv.setExtraTag(container.channelId);
                    cv.setPosition(container.pageStyle);
                    cv.setHighlighted(container.refreshing);
                    cv.setCompact(container.compact);
                    cv.bindData(items.get(position));
                } else {
                    cv = (BaseView) convertView;
                    cv.setPosition(container.pageStyle);
                    cv.setHighlighted(container.refreshing);
                    cv.setCompact(container.compact);
                    cv.updateData(items.get(position));
                }
                // A row directly above a t_recommend_4 or t_recommend_5 row hides its divider.
                // Example: in rows [t_a, t_recommend_4], row 0 hides its divider.
                if ((position + 1) < getCount()) {
                    ChannelModule mm = items.get(position + 1);
                    if (mm != null) {
                        if ("t_recommend_4"
                                .equals(mm.templateId)
                                || "t_recommend_5"
                                .equals(mm.templateId)) {
                            if (cv instanceof BaseView) {
                                BaseView vv = cv;
                                vv.setDividerVisibility(View.GONE);
                            }
                        }
                    }
                }
                if (container.callback != null) {
                    container.callback.onItemClick(cv, items.get(position).templateId);
                }
                view = cv;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs at least one type, so an empty adapter still reports 1.
            return viewTypeCount > 0 ? viewTypeCount : 1;
        }

    }
}
