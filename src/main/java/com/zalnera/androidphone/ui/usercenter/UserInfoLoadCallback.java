/*
 * Template list loader callback for the user info fragment. When the list is bound, it hides the
 * loading view and puts the list in place of the container's contents, keeping a reference for the
 * scroll listener. Item clicks and appended data are ignored, and page-selected codes are shown as
 * an error toast.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/*
 * 加载回调
 */
class UserInfoLoadCallback extends TemplateListCallback {

    final UserInfoFragment outer;

    UserInfoLoadCallback(UserInfoFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onListBound(PullToRefreshListView listView) {
        outer.loadingView.setVisibility(View.GONE);
        // Existing children are removed first so that binding again never leaves two lists in the
        // container.
        outer.container.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Stored so UserInfoScrollListener can read the list's header count.
        outer.listView = listView;
        outer.container.addView(listView, params);
    }

    @Override
    public void onItemClick(View view, String groupId) {
    }

    @Override
    public void onDataAppended(ArrayList<ChannelModule> modules) {
    }

    @Override
    public void onPageSelected(int position) {
        Activity activity = outer.getActivity();
        // Skips the toast when the fragment has no activity or the activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            // 3 表示网络错误
            if (position == 3) {
                ToastUtil.showShortMsg(outer.context, R.string.network_err);
            } else {
                ToastUtil.showShortMsg(outer.context, R.string.reward_err);
            }
        }
    }
}
