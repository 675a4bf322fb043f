/*
 * Shows a category page built by a template container. On the first view creation it inflates the
 * layout, looks up the views, picks the top bar variant and starts loading. The container reports
 * back through CategoryContainerListener, which writes the package-private view fields here, so
 * those fields must be set before loadTemplate runs. The root view is cached and reused when the
 * view is created again, and onResume asks the container to refresh its data.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;

/**
 * 分类模板页面视图
 */
public class CategoryFragment extends Fragment {

    private View rootView;
    ViewGroup listContainer;
    TemplateContainerImpl container;
    ViewGroup topButtonsView;
    View emptyView;
    ViewGroup topLogoView;
    LinearLayout loadingView;
    private View topBackView;
    private View topTitleView;
    private Activity activity;
    /**
     * This is created with the fragment, so the listener already exists when loadTemplate hands it
     * to the container.
     */
    TemplateListCallback containerListener = new CategoryContainerListener(this);

    private void initViews() {
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);
        listContainer = (ViewGroup) rootView.findViewById(R.id.container);
        topButtonsView = (ViewGroup) rootView.findViewById(R.id.top_buttons_view);
        topLogoView = (ViewGroup) rootView.findViewById(R.id.top_logo_view);
        topBackView = rootView.findViewById(R.id.top_back_view);
        topTitleView = rootView.findViewById(R.id.top_title_view);
        // Inside MainFragmentActivity the logo is shown, and in any other host the back button and
        // title are shown instead.
        if (activity instanceof MainFragmentActivity) {
            topLogoView.setVisibility(View.VISIBLE);
            topBackView.setVisibility(View.GONE);
            topTitleView.setVisibility(View.GONE);
        } else {
            topLogoView.setVisibility(View.GONE);
            topBackView.setVisibility(View.VISIBLE);
            topTitleView.setVisibility(View.VISIBLE);
        }
        loadingView = (LinearLayout) rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        // This is the last step, after every field the listener reads has been assigned.
        loadTemplate();
    }

    final void showLoadError(int error) {
        // Skips the toast when the fragment is detached or its activity is closing, so Toast never
        // gets a null context.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 3 means a network error
            if (error == 3) {
                Toast.makeText(getActivity(), R.string.network_err, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.data_err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadTemplate() {
        container = new TemplateContainerImpl(getActivity(), "app://aph.example/v4/cate", 2);
        rootView.findViewById(R.id.layout_topbar).setOnClickListener(new TopbarClickListener(this));
        container.init(containerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // The inflated tree is kept, so a later onCreateView reuses the same views and does not
        // start a second load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.category_main, null);
            initViews();
        }
        // A cached view may still be attached to its previous parent, and a view can have only one
        // parent, so it is detached first.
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
        if (container != null) {
            container.notifyDataChanged();
        }
    }
}
