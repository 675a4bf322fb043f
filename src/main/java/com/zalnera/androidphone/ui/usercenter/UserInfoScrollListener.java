/*
 * Fades the user info title bar in as the profile header scrolls away: transparent while header
 * rows are at the top, opaque once past the first content row, and proportional to the scroll
 * offset in between.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.AbsListView;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.ui.usercenter.template.UserBaseInfoView;

/*
 * 列表滚动监听，标题显示渐隐渐显
 */
class UserInfoScrollListener implements TemplateContainerImpl.OnListViewScrollListener {

    final UserInfoFragment outer;

    UserInfoScrollListener(UserInfoFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outer.titleBar != null && outer.listView != null) {
            // The profile view is expected as the first row after the list's header rows, so the
            // header count marks where the fade happens.
            if (firstVisibleItem < outer.listView.getHeaderViewsCount()) {
                outer.titleBar.setAlpha(0);
            } else if (firstVisibleItem > outer.listView.getHeaderViewsCount()) {
                outer.titleBar.setAlpha(1);
            } else {
                View firstView = view.getChildAt(0);
                // Only a UserBaseInfoView at that position drives the fade; any other view leaves
                // the alpha unchanged.
                if (firstView != null && firstView instanceof UserBaseInfoView) {
                    int top = firstView.getTop();
                    int height = firstView.getMeasuredHeight();
                    // Fade distance is the view height minus twice the title bar height, e.g. 600
                    // − 2×100 = 400, so a top of −200 gives alpha 0.5. If that distance is not
                    // positive, the alpha stays as it was.
                    int visibleHeight = height - outer.titleBar.getMeasuredHeight() * 2;
                    if (visibleHeight > 0) {
                        float alpha = 1.0f * (0 - top) / visibleHeight;
                        outer.titleBar.setAlpha(alpha);
                    }
                }
            }
        }
    }

}
