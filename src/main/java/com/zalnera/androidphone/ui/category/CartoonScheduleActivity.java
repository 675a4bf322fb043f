/*
 * Shows a weekly cartoon schedule as a week list plus a pinned content list, where each day
 * contributes a header row followed by its episode rows. onCreate finds the views, setupViews
 * builds the adapters, listeners and shared collections, and loadSchedule starts a
 * LoadScheduleTask. onScheduleLoaded and onScheduleLoadFailed then update the lists and the
 * loading, empty and refresh state. On success the items list is refilled, a default weekday is
 * selected after a short delay, and the footer is resized so the last day can scroll to the top.
 * dayPositions, filled by buildScheduleItems, maps each day to its header's position in items, and
 * selectWeek scrolls to it.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.model.ScheduleItem;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 动漫日程表Activity
 */
public class CartoonScheduleActivity extends BaseActivity {
    private TitleBar titleBar;
    private ListView weekListView;
    private PinnedPullToRefreshListView contentListView;

    View loadingView;
    View emptyView;

    List<String> weekNames;
    List<ScheduleItem> items;
    /**
     * Maps a day index, counted over t_bangumi_1 modules only, to the position of that day's
     * header row in items. A day with no episodes has no entry.
     */
    Map<Integer, Integer> dayPositions;
    WeekAdapter weekAdapter;
    private ScheduleAdapter scheduleAdapter;

    LayoutInflater inflater;
    private int screenWidth;
    private int screenHeight;
    private float density;

    private View footerView;

    /**
     * True while a pull-to-refresh is running. Both load callbacks clear it and stop the refresh,
     * and loadSchedule keeps the full-screen loader hidden while it is set.
     */
    boolean refreshing = false;

    private boolean dataLoading = false;
    /**
     * Width divided by height for schedule images: a 283 px wide image gets a height of 100 px.
     */
    private float aspectRatio = 2.83f;
    /**
     * Computed lazily by resizeImage from the first image it sizes and then reused for all rows; 0
     * means not yet computed.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Width in dp subtracted from the screen width when sizing images. setupViews multiplies it by
     * the density once (75 dp at density 2 becomes 150 px), so a second call would scale it again.
     */
    private int spacing = 75;

    private Handler handler = new Handler();

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        weekListView = (ListView) findViewById(R.id.week_listview);

        contentListView = (PinnedPullToRefreshListView) findViewById(R.id.content_listview);

        loadingView = findViewById(R.id.ll_loading);
        loadingView.setVisibility(View.VISIBLE);

        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new ScheduleRetryListener(this));
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The image spans the screen width minus spacing and its own margins and padding, keeping
     * aspectRatio. Example: screen 1080, spacing 150 and margins plus padding of 30 give itemWidth
     * 900 and itemHeight 318 (900 / 2.83, truncated). Padding is added back onto the layout size
     * so the content area matches. The first image's margins and padding fix the size used for
     * every later one. Its layout params must be RelativeLayout.LayoutParams, and screenWidth must
     * already be set.
     */
    void resizeImage(ImageView imageView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        if (itemWidth == 0 || itemHeight == 0) {
            itemWidth = screenWidth - spacing - (lp.leftMargin + lp.rightMargin + imageView.getPaddingLeft() + imageView.getPaddingRight());
            itemHeight = (int) (itemWidth / aspectRatio);
        }
        lp.width = itemWidth + imageView.getPaddingLeft() + imageView.getPaddingRight();
        lp.height = itemHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
        imageView.setLayoutParams(lp);
    }

    /**
     * 获取日程表数据之后刷新列表
     */
    void onScheduleLoaded(ArrayList<ScheduleItem> schedule) {
        LogUtils.info("zhangsan cartoon schedule list load data success");
    	
        if (refreshing) {
            refreshing = false;
            contentListView.stopRefresh();
        }

        // items is cleared and refilled in place, keeping the list object created in setupViews;
        // schedule must not be null, or addAll throws.
        items.clear();
        items.addAll(schedule);
        scheduleAdapter.notifyDataSetChanged();

        // select default day
        int weekday = DateUtils2.getWeekdayIndex(new Date().getTime());
        // Today's weekday index is handed to a CartoonSelectRunnable posted on the handler 100 ms
        // later rather than applied at once.
        handler.postDelayed(new CartoonSelectRunnable(this, weekday), 100);

        // Must follow the adapter refresh, because updateFooterHeight measures rows from
        // scheduleAdapter and reads dayPositions for these items.
        updateFooterHeight();

        loadingView.setVisibility(View.GONE);
        dataLoading = false;
    }

    /**
     * 选择周几，并将内容列表滚动到该天
     */
    final boolean selectWeek(int week, boolean showToast) {
        // Only day indexes 0 to 6 are accepted. A day is selected only if dayPositions holds a
        // position for it within the adapter's range. The content list then jumps to that header,
        // offset by the list's header views: position 4 with one header view selects row 5.
        // Returns false, with an optional toast, when the day has no data.
        if (week < 0 || week > 6) {
            return false;
        }

        LogUtils.info("zhangsan cartoon schedule, select week:" + week);
        Integer pos = dayPositions.get(week);
        if (pos != null && pos >= 0 && pos < scheduleAdapter.getCount()) {
            weekAdapter.setSelectedIndex(week);
            int headerIndex = contentListView.getHeaderViewsCount();
            LogUtils.info("zhangsan cartoon schedule, set content select: " + (pos + headerIndex));
            contentListView.setSelection(pos + headerIndex);
            return true;
        } else {
            if (showToast) {
                ToastUtil.showShortMsg(this, R.string.cartoon_schedule_no_data);
            }
            return false;
        }
    }

    /**
     * 根据模块生成ArrayList<ScheduleItem>
     *
     */
    final ArrayList<ScheduleItem> buildScheduleItems(ArrayList<ChannelModule> moduleList) {
        // Returns null, not an empty list, for null or empty input.
        if (moduleList == null || moduleList.isEmpty()) {
            return null;
        }

        ArrayList<ScheduleItem> animeItems = new ArrayList<ScheduleItem>();
        if (moduleList != null && !moduleList.isEmpty()) {
            int day = 0;
            int index = 0;
            // The previous day-to-position mapping is cleared before it is rebuilt for this module
            // list.
            dayPositions.clear();
            // Only modules with tid t_bangumi_1 count as days. day advances for each such module
            // even when it has no episodes, so day numbers follow module order. Each filled day
            // adds a header row (type 0) and then one row (type 1) per non-null episode, all
            // carrying the day in rank.
            for (ChannelModule module : moduleList) { // 每天一个module
                if (module != null && "t_bangumi_1".equals(module.tid)) {
                    ArrayList<ChannelItem> info = (ArrayList<ChannelItem>) module.items;
                    if (info != null && !info.isEmpty()) {
                        // The header position is the number of headers already added
                        // (dayPositions.size()) plus the episodes added so far (index). Example:
                        // day 0 with 3 episodes maps to 0, then day 1 maps to 1 + 3 = 4, because
                        // items 0 to 3 hold day 0's header and episodes.
                        dayPositions.put(day, dayPositions.size() + index);

                        // build week item
                        ScheduleItem headerItem = new ScheduleItem();
                        headerItem.title = module.title;
                        headerItem.rank = day;
                        headerItem.type = 0;
                        animeItems.add(headerItem);

                        // build content item
                        for (ChannelItem episode : info) {
                            if (episode != null) {
                                ScheduleItem contentItem = new ScheduleItem();
                                contentItem.episode = episode;
                                contentItem.rank = day;
                                contentItem.type = 1;

                                animeItems.add(contentItem);

                                index++;
                            }
                        }
                    }

                    day++;
                }
            }
        }

        return animeItems;
    }

    /**
     * 设置视图及数据
     */
    private void setupViews() {
        // Must run after initViews, which finds the views used here, and before any load, since it
        // creates items and dayPositions.
        inflater = getLayoutInflater();
        density = getResources().getDisplayMetrics().density;
        spacing = (int) (spacing * density);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        dayPositions = new LinkedHashMap<Integer, Integer>();

        // Week
        weekNames = Arrays.asList(getResources().getStringArray(R.array.week_array));
        
        weekAdapter = new WeekAdapter(this);
        weekListView.setAdapter(weekAdapter);
        weekListView.setOnItemClickListener(new ScheduleItemClickListener(this));

        // Adds a zero-height footer now; updateFooterHeight later swaps it for one sized to the
        // loaded data.
        addBottomSpacer();

        // Content
        items = new ArrayList<ScheduleItem>();

        scheduleAdapter = new ScheduleAdapter(this);
        contentListView.setAdapter(scheduleAdapter);
        // Pull-to-refresh and load-more are both turned off on the content list.
        contentListView.setPullRefreshEnable(false);
        contentListView.setPullLoadEnable(false);
        contentListView.setOnScrollListener(new ScheduleScrollListener(this));
    }

    /**
     * 处理底部空白区域
     */
    private void addBottomSpacer() {
        footerView = new View(this);
        footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        contentListView.addFooterView(footerView);
    }

    /**
     * 请求日程表数据
     */
    final void loadSchedule() {
        // During a refresh the full-screen loader stays hidden. dataLoading is set here and
        // cleared by both load callbacks.
        if (!refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
        dataLoading = true;

        new LoadScheduleTask(this).execute();
    }

    /**
     * The empty view appears only when no items have loaded yet. When data is already showing, the
     * list is kept and only an offline toast is shown, which uses a different string resource.
     */
    final void onScheduleLoadFailed() {
        LogUtils.error("zhangsan cartoon schedule list load data fail");
    	
        if (refreshing) {
            refreshing = false;
            contentListView.stopRefresh();
        }

        if (items == null || items.isEmpty()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_error);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_err);
            }
        }

        loadingView.setVisibility(View.GONE);
        dataLoading = false;
    }

    /**
     * 根据处理过后的数据，设置footer内容
     */
    private void updateFooterHeight() {
        // Sizes the footer so the last day's header can reach the top of the list. The footer is
        // the screen height below the status bar and title bar, minus that header and its episode
        // rows, with every episode row taken to be as tall as the last one. Example: 1800 px
        // available, a header of 100 px and the last day spanning items 20 to 25 with rows of 200
        // px give 1800 - 100 - (26 - 20 - 1) * 200 = 700.
        if (items == null || items.isEmpty()) {
            return;
        }

        int dayLastPosition = items.get(items.size() - 1).rank;
        // The last item's rank is the last filled day, and dayPositions gives the position of that
        // day's header.
        int dayPosition = dayPositions.get(dayLastPosition);

        // item height
        View convertView = scheduleAdapter.getView(items.size() - 1, null, contentListView);
        // measure(0, 0) passes unspecified specs, so each row reports its natural height.
        convertView.measure(0, 0);
        int countHeight = convertView.getMeasuredHeight();
        View dateView = scheduleAdapter.getView(dayPosition, null, contentListView);
        dateView.measure(0, 0);
        int dateHeight = dateView.getMeasuredHeight();
        int titlebarHeight = titleBar.getHeight();
        int height = screenHeight - AppUtils.getStatusBarHeight(this) - titlebarHeight;

        height = height - dateHeight - (items.size() - dayPosition - 1) * countHeight;

        contentListView.removeFooterView(footerView);
        footerView = new View(this);
        footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        contentListView.addFooterView(footerView);
    }

    /**
     * Order matters: the views first, then the adapters and collections, then the load that fills
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_schedule);

        initViews();

        setupViews();

        loadSchedule();
    }
}
