/*
 * Hosts the app-store tab screen in a FragmentActivity and passes its create, pause and resume
 * callbacks to BaseActivity's static hooks, so it gets the shared per-activity handling without
 * extending BaseActivity. Back presses record the refer page through BipManager before the default
 * back handling runs.
 */
package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.appstore.AppStoreTabFragment;

public class AppMarketActivity extends FragmentActivity{
    
    @Override
    public void onBackPressed() {
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        BaseActivity.onActivityCreate(this);
        setContentView(R.layout.discover_app_market_activity);
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AppStoreTabFragment()).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseActivity.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.onActivityResume(this);
    }
}
