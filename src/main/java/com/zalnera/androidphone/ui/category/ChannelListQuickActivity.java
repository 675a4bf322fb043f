/*
 * Loads a channel's filter dimensions and shows them as tabs, one OrderFilterFragment per tag. The
 * title comes from the channel database, looked up by channelLocation without its query. loadData
 * starts FilterListLoader with QuickChannelFilterListener; onDataLoaded takes the dimension with
 * id "0" as the source of tags and the one with id "-1" as the sort dimension. It keeps only tags
 * whose ids parse above zero and then builds the pager. setupPager ends with selectTag, which
 * opens the tab whose id follows "|" in the position extra. createTagFragment builds each page's
 * arguments from this activity's fields.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.database.ChannelDatabase2;
import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 粗选页面
 */
public class ChannelListQuickActivity extends FragmentActivity {

    private TitleBar titleBar;
    private View loadingView;
    private View emptyView;
    private View noNetView;
    private ChannelDatabase2 database;
    private View allListView;
    private String channelTitle;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    ChannelPagerAdapter pagerAdapter;

    int channelType;
    String channelLocation;
    private String channelPosition;

    public static int TYPE_EMPTY = 0;
    public static int TYPE_NO_NET = 1;

    /**
     * Holds the latest dimensions from the loader; a null result leaves the previous contents in
     * place.
     */
    private ArrayList<DataResult> channelList = new ArrayList<DataResult>();
    private DataResult allTag = null;
    private DataResult sortTag = null;
    ArrayList<Category> tagList = new ArrayList<Category>();

    private int pictureType = -1;
    /**
     * Holds "order=" followed by the value when the filter bundle carries a non-empty "order";
     * otherwise it stays empty.
     */
    private String orderParam = "";


    public static String EXTRA_CHANNEL_TYPE = "extra_key_channel_type";
    public static String EXTRA_CHANNEL_LOCATION = "extra_key_channel_location";
    public static String EXTRA_CHANNEL_POSITION = "extra_key_channel_position";
    public static String EXTRA_FILTER_PARAM = "extra_key_filter_param";
    public static String EXTRA_PICTURE_TYPE = "extra_key_picture_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);

        // readIntentExtras sets channelTitle, which initViews puts on the title bar, so this order
        // matters.
        readIntentExtras();
        initViews();
        loadData();
    }

    final void loadData() {
        // The state views are reset before every load, so a repeated load starts again from the
        // loading state.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        FilterListLoader.start(this, channelLocation, new QuickChannelFilterListener(this));

    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new RefreshFragmentClickListener(this));
        titleBar.setTitle(channelTitle);
        titleBar.setRightIcon(R.drawable.titlebar_search, new SearchClickListener2(this));
        loadingView = findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new TopBarClickListener(this));
        emptyView.setVisibility(View.GONE);
        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new TopRightClickListener(this));
        noNetView.setVisibility(View.GONE);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        allListView = findViewById(R.id.ll_all_list);
        allListView.setOnClickListener(new FilterClickListener(this));
    }

    private void readIntentExtras() {

        // The database must be ready before the title lookup at the end of this method.
        database = ChannelDatabase2.getInstance(this);
        channelType = getIntent().getIntExtra(EXTRA_CHANNEL_TYPE, 0);
        channelLocation = getIntent().getStringExtra(EXTRA_CHANNEL_LOCATION);
        channelPosition = getIntent().getStringExtra(EXTRA_CHANNEL_POSITION);
        pictureType = getIntent().getIntExtra(EXTRA_PICTURE_TYPE, -1);

        Bundle extras = getIntent().getBundleExtra(EXTRA_FILTER_PARAM);
        if(extras != null){
            String order = extras.getString("order");
            if (!TextUtils.isEmpty(order)) {
                orderParam = "order=" + order;
            }
        }

        // The query part is stripped so the title is found by the bare channel URL.
        String url = UrlUtils.stripQuery(channelLocation);
        channelTitle = database.getTitle(url);


    }

    private void setupPager() {

        // The pager is set up only after tagList has been filled in onDataLoaded.
        pagerAdapter = new ChannelPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setTextColor(getResources().getColorStateList(R.color.category_pager_tab_text_color));
        tabStrip.setViewPager(viewPager);
        // Called after setViewPager so the tab strip follows the preselected page.
        selectTag();
    }

    void onDataLoaded(List<DataResult> dimensions) {
        if (this == null || isFinishing()) {
            return;
        }

        if (dimensions != null) {
            channelList.clear();
            channelList.addAll(dimensions);

        }

        loadingView.setVisibility(View.GONE);
        if (channelList != null && !channelList.isEmpty()) {
            // If several dimensions share id "0" or "-1", the last one in the list wins.
            Iterator<DataResult> iterator = channelList.iterator();
            while (iterator.hasNext()) {
                DataResult dataResult = iterator.next();

                if (dataResult != null) {
                    if (!TextUtils.isEmpty(dataResult.id)) {
                        if ("0".equals(dataResult.id)) {
                            allTag = dataResult;
                        } else if("-1".equals(dataResult.id)){
                            sortTag = dataResult;
                        }
                    }
                }
            }
        }


        // Both the tag dimension and the sort dimension are required; each page receives the sort
        // dimension as an argument.
        if (allTag == null || sortTag == null ) {
            // 无数据
            showStateView(TYPE_EMPTY);
        } else if (allTag.items == null || allTag.items.isEmpty()) {
            // 无数据
            showStateView(TYPE_EMPTY);
        } else {

            tagList.clear();

            // The items are cast to Category without a check. Only tags whose ids parse above zero
            // become pages; for example, ids "0", "3" and "5" give two tabs, 3 and 5.
            for (Category t : (List<Category>) allTag.items) {
                if (t != null) {
                    if (ParseUtil.parseInt(t.id) > 0) {
                        tagList.add(t);
                    }
                }
            }

            if(tagList.isEmpty()){
                showStateView(TYPE_EMPTY);
            }else{
                setupPager();
            }

        }


    }

    private void selectTag() {
        // Example: a position of "a|7" selects the first tab whose tag id is "7". With no "|", an
        // empty id or no match, the pager stays on its first page.
        if (!TextUtils.isEmpty(channelPosition)) {

            int p = channelPosition.indexOf("|");
            if (p != -1) {

                String tagId = channelPosition
                        .substring(p + 1);
                if (!TextUtils.isEmpty(tagId)) {
                    for (int i = 0; i < tagList.size(); i++) {

                        if (tagList.get(i) != null && tagId.equals(tagList.get(i).id)) {
                            LogUtils.info("devuser channel list quick, select tag id: " + tagId + ", index: " + i);
                            viewPager.setCurrentItem(i);
                            break;
                        }

                    }

                }

            }

        }
    }

    BaseCategoryFragment createTagFragment(Category category) {

        BaseCategoryFragment fragment = new OrderFilterFragment();
        // A null category or one without a name gets a fragment with no arguments.
        if (category != null && !TextUtils.isEmpty(category.name)) {
            Bundle data = new Bundle();
            data.putInt(EXTRA_CHANNEL_TYPE, channelType);
            data.putString(EXTRA_CHANNEL_LOCATION, channelLocation);
            data.putSerializable("extra_key_quick_tag", category);
            data.putSerializable("extra_key_sort_dimension", sortTag);
            if (pictureType != -1) {
                data.putInt("extra_key_picture_type", pictureType);
            }
            fragment.setArguments(data);
        }
        return fragment;
    }

    /**
     * Like the filter screen, this only reveals a view; loadData is what hides both state views.
     */
    private void showStateView(int stateType) {
        if (stateType == TYPE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (stateType == TYPE_NO_NET) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    final void checkNetwork() {
        if (this == null || isFinishing()) {
            return;
        }
        // Distinguishes a load that returned nothing while online, shown as the empty view, from
        // one made without a network.
        loadingView.setVisibility(View.GONE);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 网络EMPTY
            showStateView(TYPE_EMPTY);
        } else {
            // 没网络
            showStateView(TYPE_NO_NET);
        }
    }


}
