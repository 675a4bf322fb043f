/*
 * Receives the template container's callbacks for ChannelListFragment and turns them into fragment
 * state and views. onTemplateData records modules by template id: t_header_2 as the selected tab,
 * t_overlay_1 as the overlay that turns on the cover scroll logic, and t_tips_1 as a one-time tips
 * view. onListViewCreated inserts the list and locates the filter row that CoverScrollListener
 * compares against. onLoadError chooses between a full-page error and a toast, onDataCached fills
 * the cache that setupContainer reuses, and onReset clears the selected and overlay modules.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.TipsView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class RecommendContainerListener extends TemplateListCallback {
    final ChannelListFragment fragment;

    RecommendContainerListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        // 清除悬浮与选中状态
        fragment.overlayDimension = null;
        fragment.selectedDimension = null;
    }

    @Override
    public void onLoadError(int errorCode) {
        // The UI callbacks here return early once the fragment's view is torn down or its activity
        // is gone or finishing, because onDestroyView sets the views these methods touch to null.
        if (fragment.destroyed
                || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.loadingView.setVisibility(View.GONE);
        // An empty container means the first load failed, so the page switches to the empty or
        // no-network view. When content is already shown, only code 3 gives a toast and other
        // errors are silent.
        if (fragment.container.isEmpty()) {
            // 首次加载失败
            fragment.showEmptyOrNoNet(errorCode);
        } else if (errorCode == 3) {
            // 刷新失败
            ToastUtil.showShortMsg(fragment.context, R.string.network_err);
        }
    }

    // 顶部Tab
    @Override
    public void onTemplateView(View view, String templateId) {
        if (fragment.destroyed
                || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        // Only the recommend page takes a t_header_1 view, and it replaces whatever header view
        // was there before.
        if ((view instanceof BaseView) && fragment.isRecommend
                && view != null && "t_header_1".equals(templateId)) {
            fragment.topButtonsView.removeAllViews();
            fragment.topButtonsView.addView(view);
        }
    }

    @Override
    public void onTemplateData(ChannelModule dimension, String tid) {
        if (fragment.destroyed
                || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }
        if ("t_header_2".equals(tid)) {
            // The t_header_2 module becomes the selected tab. When shouldNotify came from the
            // arguments, the first tab of the ChannelCategoryFragment tagged home is selected once
            // and the flag is cleared.
            fragment.selectedDimension = dimension;
            if (fragment.shouldNotify && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                Fragment homeFragment = fragment.getActivity().getSupportFragmentManager().findFragmentByTag("home");
                if (homeFragment!=null && homeFragment instanceof ChannelCategoryFragment) {
                    ((ChannelCategoryFragment) homeFragment).tabStrip.selectTab(0);
                }
                fragment.shouldNotify = false;
            }
        } else if ("t_tips_1".equals(tid)) {
            // popup Tips,只有首页并且只显示一次
            if (fragment.tipsView == null && fragment.tipsPending && "app://aph.ixraren.com/v4/home".equals(fragment.channelUrl)) {
                fragment.tipsView = new TipsView(fragment.context);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                fragment.tipsContainer.addView(fragment.tipsView, lps);
                fragment.tipsPending = false;
            }
        } else if("t_overlay_1".equals(tid)){
            // 悬浮导航：记录数据并注册滚动监听
            fragment.overlayDimension = dimension;
            // Registering the scroll listener only here limits the cover logic to pages that
            // include an overlay module.
            fragment.container.setOnListViewScrollListener(fragment.scrollListener);
        }
    }

    @Override
    public void onListViewCreated(PullToRefreshListView listView) {
        if (fragment.destroyed
                || fragment.getActivity() == null
                || fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.loadingView.setVisibility(View.GONE);
        if (!fragment.container.isEmpty()) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.noNetView.setVisibility(View.GONE);
            // The list goes in at index 1 of contentLayout, after the view at index 0, and is
            // added only when the container has content.
            fragment.contentLayout.addView(listView, 1);
        }

        // 配置悬浮tab后，找到快速过滤按钮的位置
        if (fragment.overlayDimension != null) {
            // The first adapter item with template t_filter_2 becomes filterPosition. A match at 5
            // lets the cover show only once the first visible item is 6 or later; without a match
            // the earlier value is kept.
            int total = listView.getAdapter().getCount();
            for (int i = 0; i < total; i++) {
                Object data = listView.getAdapter().getItem(i);
                if ((data != null || data instanceof ChannelModule)
                        && "t_filter_2".equals(((ChannelModule) data).templateId)) {
                    fragment.filterPosition = i;
                    break;
                }
            }

            LogUtils.info("devuser " + fragment.coverText + " qucik filter tab view pos: " + fragment.filterPosition);
        } else {
            // With no overlay module, -1 makes CoverScrollListener hide the cover instead of
            // showing it.
            fragment.filterPosition = -1;
        }
    }

    @Override
    public void onDataLoaded(ArrayList<ChannelModule> data) {
        // 无需处理
    }

    @Override
    public void onDataCached(ArrayList<ChannelModule> data) {
        // A null or empty result keeps the previous cache, which setupContainer uses to rebuild
        // the list without a request.
        if (data != null && !data.isEmpty()) {
            fragment.dataList.clear();
            fragment.dataList.addAll(data);
        }
    }
}
