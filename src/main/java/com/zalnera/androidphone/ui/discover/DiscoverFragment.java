/*
 * Shows the discover page as a template-driven list loaded from a fixed URI, with a loading view
 * shown until the template callback reports either a bound list or a failure. The view tree is
 * built once and kept across onCreateView calls. DiscoverTemplateListener reads this fragment's
 * package-visible views and container directly to switch between loading, empty and list states. A
 * flag suppresses the data refresh on the first resume after the views are built, so only later
 * resumes refresh the list.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.R;

public class DiscoverFragment extends Fragment {

    ViewGroup contentContainer;

    View loadingView;
    View emptyView;

    private Context hostContext;

    private View rootView;

    TemplateContainerImpl templateContainer;

    /**
     * Set when views are first built and cleared at the end of every onResume, so only the resume
     * right after initViews skips notifyDataChanged.
     */
    private boolean skipRefresh = false;

    private void loadTemplate() {
        // The listener field is assigned at construction, so it is already set when init is called
        // here.
        templateContainer = new TemplateContainerImpl(getActivity(), "app://aph.example/v4/discover", 41);
        templateContainer.init(templateListener);
    }

    /**
     * Toasts only while the activity is alive; DiscoverTemplateListener switches the empty view
     * itself.
     */
    void showLoadError(int status) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // status 3 is a network failure
            if (status == 3) {
                Toast.makeText(getActivity(), R.string.network_err, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.data_err, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initViews(LayoutInflater inflater) {

        hostContext = getActivity();

        skipRefresh = true;

        // Inflated with no parent; onCreateView returns it for the framework to attach.
        rootView = inflater.inflate(R.layout.discover_fragment, null);

        contentContainer = (ViewGroup) rootView.findViewById(R.id.container);

        TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setBackVisibility(View.GONE);

        loadingView = rootView.findViewById(R.id.category_loading);
        // Loading stays visible and empty stays hidden until the template callback changes them.
        loadingView.setVisibility(View.VISIBLE);

        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        loadTemplate();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view outlives the fragment's view, so a second onCreateView reuses it instead
        // of loading the template again.
        if (rootView == null) {
            initViews(inflater);
        }

        // A view can have only one parent, so the cached root is detached from its old container
        // first, or attaching it again would throw.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    TemplateListCallback templateListener = new DiscoverTemplateListener(this);

    private BroadcastReceiver networkReceiver = new DiscoverNetworkReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume skipRefresh is still true from initViews, so the load that was just
        // started is not refreshed twice.
        if (!skipRefresh && templateContainer != null) {
            templateContainer.notifyDataChanged();
        }

        skipRefresh = false;

    }

}
