/*
 * Hosts two child fragments, hot and recommended, in a single frame and switches between them with
 * a radio group. Both are created once in onCreate and reused on every switch. The hot one is
 * added when the view is first created without saved state, and each switch replaces the frame's
 * content and sends a tracking event. The root view is kept across onCreateView calls and is
 * detached from any earlier parent before it is returned.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.app_recommend.AppHotFragment;
import com.zalnera.androidphone.ui.app_recommend.AppMustListFragment;
import com.zalnera.androidphone.ui.filter.FilterButtonStyler;

public class AppStoreTabFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private View rootView;
    private FrameLayout contentFrame;
    private AppHotFragment hotFragment;
    private AppMustListFragment mustFragment;
    private FragmentManager childFragmentManager;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The group's checked id is read rather than checkedId. Any id other than the two tabs
        // changes nothing.
        switch (group.getCheckedRadioButtonId()) {
        case R.id.app_must_tab:
            // replace removes the current fragment from the frame, but the field keeps the
            // instance, so switching back reuses it.
            transaction.replace(R.id.app_store_tab_content, mustFragment).commit();
            AccountManager.sendEvent(context, "app_recommend_type", "recommend");
            break;
        case R.id.app_hot_tab:
            transaction.replace(R.id.app_store_tab_content, hotFragment).commit();
            AccountManager.sendEvent(context, "app_recommend_type", "umeng_app");
            break;
        default:

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        childFragmentManager = getChildFragmentManager();
        hotFragment = new AppHotFragment();
        mustFragment = new AppMustListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once per fragment instance. Later calls return the same view, so the radio
        // listener and initial child are set up once.
        if (rootView == null) {
            rootView =  inflater.inflate(R.layout.app_store_layout, container, false);
            contentFrame = (FrameLayout) rootView.findViewById(R.id.app_store_tab_content);
            // On a restore the child fragment manager brings back its own fragments, so adding the
            // hot fragment again would put a second one in the frame.
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction().add(R.id.app_store_tab_content, hotFragment).commit();
            }
            RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.app_store_radio_group);
            FilterButtonStyler filterButtonStyler = new FilterButtonStyler(getActivity());
            filterButtonStyler.styleGroup(radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
        }

        // 解决View存在于两个容器中问题
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
