/*
 * Hosts a category filter fragment for one channel. onCreate reads the intent extras, binds the
 * title bar and the loading, empty and no-network views, then calls loadData. With showType 0,
 * FilterListLoader fetches the filter dimensions for channelLocation and reports back through
 * ChannelFilterCallback; showChannels stores them and adds a CategoryPanel. Any other showType
 * skips loading and goes straight to showFragment, which adds an ArgsFilterFragment when showType
 * is 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.android.commonclass.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 精细筛选
 */
public class ChannelListFilterActivity extends BaseFragmentActivity {

    private TitleBar titleBar;
    private View loadingView;
    private View emptyView;
    private View noNetView;
    private String channelLocation;
    private String filterPosition;
    private Bundle filterParam;
    private int channelType;
    private String channelName="";

    /**
     * -1 means no picture type was passed, and in that case it is not forwarded to the fragment.
     */
    private int pictureType = -1;
    private int showType = 0;

    public static int TYPE_EMPTY = 0;
    public static int TYPE_NO_NET = 1;

    /**
     * Filled by showChannels and handed to CategoryPanel as a Serializable argument.
     */
    protected ArrayList<DataResult> channelList = new ArrayList<DataResult>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_filter);
        // Extras must be read before initViews, which uses showType and channelName, and views
        // must exist before loadData changes their visibility.
        readIntentExtras();
        initViews();
        loadData();
    }


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setOnClickListener(new FilterFragmentClickListener(this));
        if (showType == 1) {
            titleBar.setTitle(channelName);
        }
        titleBar.setRightIcon(R.drawable.titlebar_search, new SearchClickListener(this));
        loadingView = findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.empty);
        emptyView.setOnClickListener(new FilterBackClickListener(this));
        emptyView.setVisibility(View.GONE);
        noNetView = findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new FilterRetryClickListener(this));
        noNetView.setVisibility(View.GONE);
    }

    private void readIntentExtras() {
        channelLocation = getIntent().getStringExtra(
                "extra_key_channel_location");
        channelType = getIntent().getIntExtra("extra_key_channel_type", 0);
        filterPosition = getIntent().getStringExtra("extra_key_filter_position");
        filterParam = getIntent().getBundleExtra("extra_key_filter_param");
        channelName= getIntent().getStringExtra("extra_key_channel_name");
        pictureType = getIntent().getIntExtra("extra_key_picture_type", -1);
        showType = getIntent().getIntExtra("extra_key_channel_show_type", 0);
    }

    /**
     * Resetting all three state views first lets a repeated call start again from the loading
     * state.
     */
    final void loadData() {
        if(showType == 0 ){
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            FilterListLoader.start(this, channelLocation, new ChannelFilterCallback(
                    this));
        }else{
            showFragment();
        }

    }

    void showChannels(List<DataResult> dimensions) {
        // Results can arrive after the activity has started finishing; in that case they are
        // dropped.
        if (this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // A null or empty result shows the empty view, and no fragment is added.
        if (dimensions == null || dimensions.isEmpty()) {
            showStateView(TYPE_EMPTY);
            return;
        }

        // Clearing first makes a new result replace the previous one instead of adding to it.
        channelList.clear();
        channelList.addAll(dimensions);

        showFragment();
    }


    /**
     * The fragment is added, not replaced; one already in layout_content (restored after
     * recreation) is kept instead of stacking another.
     * commitAllowingStateLoss lets this run from an async callback after state has been saved.
     */
    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentById(R.id.layout_content) != null) {
            return;
        }
        BaseCategoryFragment baseCategoryFragment = null;
        Bundle data = new Bundle();
        data.putInt("extra_key_channel_type", channelType);
        data.putString("extra_key_channel_location", channelLocation);
        // The picture type is added only when the extra was present, so the fragment can tell it
        // was not supplied.
        if (pictureType != -1) {
            data.putInt("extra_key_picture_type", pictureType);
        }
        if(showType ==0){
            baseCategoryFragment = new CategoryPanel();
            data.putSerializable("extra_key_full_dimension", channelList);
            data.putBundle("extra_key_filter_param", filterParam);
            data.putString("extra_key_filter_position", filterPosition);
        }else if (showType == 1){
            baseCategoryFragment = new ArgsFilterFragment();
            data.putBundle("extra_key_filter_param", filterParam);
        }
        baseCategoryFragment.setArguments(data);
        fm.beginTransaction()
                .add(R.id.layout_content, baseCategoryFragment).commitAllowingStateLoss();
    }

    final void checkNetwork() {
        if (this == null || isFinishing()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Distinguishes a load that returned nothing while online, shown as the empty view, from
        // one made without a network.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 网络EMPTY
            showStateView(TYPE_EMPTY);
        } else {
            // 没网络
            showStateView(TYPE_NO_NET);
        }
    }

    /**
     * This only shows a view and never hides the other one; loadData hides both before each load.
     */
    private void showStateView(int stateType) {
        if (stateType == TYPE_EMPTY) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (stateType == TYPE_NO_NET) {
            noNetView.setVisibility(View.VISIBLE);
        }
    }
}
