/*
 * Shows a category list whose first header is a filter view, and also builds a second filter view
 * and a tab text bar that are added to the list's parent and start hidden. onCreate reads the
 * filter position, the dimensions and the sort order from the arguments. onListReady builds the
 * views, preselects filter items through findSelectedCategories and installs the empty footer.
 * loadData and onLoadPageStart use views that onListReady creates, so it has to run before them.
 * loadData copies the top filter's bundle into selectedFilterParams, which getFilterParams hands
 * back, and reloads from page 1; onLoadResult switches the filter header and empty footer between
 * visible and hidden.
 */
package com.zalnera.androidphone.ui.category;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Category;
import com.zalnera.android.data.model.DataResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CategoryPanel extends BaseCategoryFragment {
    CategoryFilterViewNew filterViewOverlay;
    CategoryFilterViewNew filterViewTop;
    TextView overlayTab;
    /**
     * Names of the selected filter options joined by a middle dot, rebuilt by refreshSelectedText;
     * empty when nothing is selected.
     */
    String selectedFilterText = "";
    ArrayList<DataResult> dimensions;
    /** 过滤位置，格式 groupId|cbdId */
    private String filterPosition;
    /**
     * Filter parameters for the current query; loadData replaces it with the top filter view's
     * bundle and getFilterParams returns it.
     */
    Bundle selectedFilterParams = new Bundle();

    boolean filterFixed = false;

    /**
     * Sort selection in the form order=value, built in onCreate and matched against Category.type
     * in the dimension whose id is -1.
     */
    private String orderParam = "";

    private View emptyFooter = null;
    /**
     * Height given to the empty footer, computed from the list and filter header heights; while it
     * is zero or negative it is computed again on the next call.
     */
    private int footerHeight = 0;

    /**
     * Inflates the empty-result layout, wraps it in a centering LinearLayout and adds the wrapper
     * as a list footer, hidden until addLoadingFooter shows it.
     */
    private void findSelectedOrder() {
        emptyFooter = View.inflate(context, R.layout.channel_list_filter_empty, null);
        LinearLayout emptyLayout = new LinearLayout(context);
        emptyLayout.setGravity(Gravity.CENTER);
        emptyLayout.addView(emptyFooter);
        emptyFooter.setVisibility(View.GONE);
        listView.addFooterView(emptyLayout);
    }

    private void addLoadingFooter() {
        // The footer fills the list height left under the filter header: a 1200 px list with a 400
        // px header gives an 800 px footer. If the difference is not positive, no size is set and
        // the next call tries again.
        int filterHeight = filterViewTop.getHeight();
        int listHeight = listView.getHeight();
        if (footerHeight <= 0) {
            footerHeight = listHeight - filterHeight;
            if (footerHeight > 0) {
                emptyFooter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));
            }
        }

        emptyFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 根据过滤位置与排序参数，找出各维度已选中的 Category
     */
    private Map<String, Category> findSelectedCategories() {
        // Returns an empty map when there are no dimensions, or when neither a filter position nor
        // a sort order is set.
        Map<String, Category> map = new HashMap<String, Category>();
        if (dimensions==null || dimensions.isEmpty() || (TextUtils.isEmpty(filterPosition) && TextUtils.isEmpty(orderParam))) return map;

        // A position without a separator leaves groupId and cbdId empty, so only the sort
        // dimension and any dimension whose id is empty are searched.
        String[] params = TextUtils.isEmpty(filterPosition) ? new String[0] : filterPosition.split("\\|");
        String groupId = "";
        String cbdId = "";
        if (params.length>= 2) {
            groupId = params[0];
            cbdId = params[1];
        }

        Category select;
        for (DataResult dimension : dimensions) {
            // 根据 orderParam、cbdId、groupId 查找对应维度的 Category
            if (dimension==null || (!dimension.id.equals("-1") && !dimension.id.equals(groupId))) continue;
            ArrayList<Category> items = dimension.items;
            if (items==null || items.isEmpty()) continue;
            for (Category item : items) {
                if (item == null) continue;
                // Example: with filterPosition 12|34 and orderParam order=hot, the sort item whose
                // type is order=hot is stored under -1, and item 34 of dimension 12 is stored
                // under 12. A later match in the same dimension overwrites an earlier one.
                if (dimension.id.equals("-1")) {
                    if (!TextUtils.isEmpty(orderParam) && orderParam.equals(item.type)) {
                        map.put("-1", item);
                    }
                } else {
                    if (cbdId.equals(item.id)) {
                        map.put(groupId, item);
                    }
                }
            }
        }

        return map;
    }

    /**
     * 创建悬浮顶部 Tab 文字 View
     * @return 悬浮 Tab 文字 View
     */
    private TextView createOverlayTab() {
        Resources resources = context.getResources();

        TextView tv = new TextView(context);
        tv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.category_filter_overlap_text_height)));
        tv.setBackgroundResource(R.drawable.channel_list_filter_overlap_bg);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13.0f);
        tv.setTextColor(resources.getColor(R.color.category_filter_text_normal));
        return tv;
    }

    final void refreshSelectedText() {
        // Names come from the top filter view; empty names are skipped and the trailing separator
        // is removed, so Action, an empty name and Comedy become Action·Comedy.
        ArrayList<String> seletedNames = filterViewTop.getSelectedNames();
        StringBuilder sb = new StringBuilder();
        selectedFilterText = "";
        if (seletedNames!=null && !seletedNames.isEmpty()) {
            for (String name:seletedNames) {
                if (!TextUtils.isEmpty(name)) {
                    sb.append(name).append("·");
                }
            }

            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            selectedFilterText = sb.toString();
        }
    }

    @Override
    protected void loadData() {
        saveEnabled = false;
        // The current filter choice is stored before the reload, so the request built from
        // getFilterParams uses it.
        selectedFilterParams = filterViewTop.getFilterBundle();
        refreshSelectedText();

        resetList();
        loadPage(1);
    }

    @Override
    protected void onLoadResult(boolean gotData, boolean hasHeader) {
        // With data, the filter header is shown again. With no data but a header, an available
        // network hides the panel's empty view and shows the empty footer below the filter. With
        // no network, the filter becomes invisible but keeps its space.
        if (gotData) {
            if (filterViewTop != null && filterViewTop.getVisibility() != View.VISIBLE) {
                filterViewTop.setVisibility(View.VISIBLE);
            }
        } else if (hasHeader) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                setEmptyVisibility(View.GONE);
                addLoadingFooter();
            } else if (filterViewTop != null) {
                filterViewTop.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onListReady() {
        // 创建、显示过滤 View
        filterViewTop = new CategoryFilterViewNew(context);
        // Added as a list header so it scrolls with the items, and preselected from the arguments
        // parsed in onCreate.
        listView.addHeaderView(filterViewTop);
        filterViewTop.setCategories(dimensions, findSelectedCategories());
        filterViewTop.setListener(new FilterChangeCallback(this));

        // The overlay copy goes into the list's parent rather than into the list, so it does not
        // scroll with the items; it starts hidden.
        filterViewOverlay = new CategoryFilterViewNew(context);
        ((ViewGroup) listView.getParent()).addView(filterViewOverlay);
        filterViewOverlay.setVisibility(View.GONE);
        filterViewOverlay.setListener(new DataLoadedCallback(this));

        // 悬浮 Tab 栏: filterViewOverlay 和 overlayTab
        overlayTab = createOverlayTab();
        ((ViewGroup) listView.getParent()).addView(overlayTab);
        overlayTab.setVisibility(View.GONE);
        overlayTab.setOnClickListener(new BackToTopClickListener(this));

        setOnScrollListener(new ScrollVisibilityListener(this));

        // Builds the empty footer that addLoadingFooter and onLoadPageStart use; both need this
        // step to have run first.
        findSelectedOrder();
    }

    @Override
    protected void onLoadPageStart(int page) {
        // Hides the empty footer whenever a page starts loading, so it reappears only after a load
        // result without data.
        emptyFooter.setVisibility(View.GONE);
    }

    @Override
    protected Bundle getFilterParams() {
        LogUtils.info("devuser get full filter: "+selectedFilterParams);
        return selectedFilterParams;
    }

    @Override
    public void pauseImageLoading() {
        super.pauseImageLoading();

        // Posts HideTipRunnable 300 ms later through a Handler bound to the Looper of the calling
        // thread.
        new Handler().postDelayed(new HideTipRunnable(this), 300);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        if (extras != null) {
            // Argument keys are the filter position string, the serialized dimension list and a
            // nested bundle of existing filter parameters. Its order value seeds orderParam, so
            // hot becomes order=hot.
            filterPosition = extras.getString("extra_key_filter_position");
            dimensions = (ArrayList<DataResult>) extras.getSerializable("extra_key_full_dimension");

            // 已有的过滤参数中的排序维度
            Bundle bundle = extras.getBundle("extra_key_filter_param");
            if (bundle != null) {
                String sortParam = bundle.getString("order");
                // 初始化查询拼凑
                if (!TextUtils.isEmpty(sortParam)) {
                    orderParam = "order=" + sortParam;
                }
            }

        }
    }
}
