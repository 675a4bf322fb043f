/*
 * A two-page screen for browsing one media server, which is looked up from the "device" intent
 * extra. onCreate builds the video list and download fragments and hands them to a pager adapter.
 * It also wires up the tabs, the edit button and the page listener. The package-private fields are
 * read and written by BrowserPagerAdapter, BrowserPageChangeListener, EditButtonClickListener and
 * EditModeListener, which share the editing flag through this activity.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadDMPListFragment;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

public class DmpBrowserActivity extends FragmentActivity implements View.OnClickListener {
    private String deviceId;
    private String objectId;
    private DlnaDevice device;

    private ViewPager viewPager;
    DmpVideoListFragment videoListFragment;
    DownloadDMPListFragment downloadController;

    View videoTab;
    View downloadTab;

    EditButton editButton;
    boolean editing = false;

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; tab highlighting and edit state follow from
        // BrowserPageChangeListener.onPageSelected.
        switch (v.getId()) {
            case R.id.tab1:
                viewPager.setCurrentItem(0, true);
                break;
            
            case R.id.tab2:
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmp_browser_activity);

        deviceId = getIntent().getStringExtra("device");
        objectId = getIntent().getStringExtra("objectid");
        device = DMCUIReceiver.findMediaServer(deviceId);
        // Returning here skips all view setup, so the screen closes without touching any layout
        // views when the server is unknown.
        if (device == null) {
            finish();
            return;
        }

        editButton = (EditButton) findViewById(R.id.edit_btn);
        // Hidden at start because page 0 is shown first; the page listener reveals it on page 1.
        editButton.setVisibility(View.GONE);

        videoTab = findViewById(R.id.tab1);
        downloadTab = findViewById(R.id.tab2);
        videoTab.setSelected(true);

        videoTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        videoListFragment = new DmpVideoListFragment(deviceId, objectId);
        downloadController = new DownloadDMPListFragment(deviceId);

        downloadController.setSelectionCallback(new EditModeListener(this));
        editButton.setOnClickListener(new EditButtonClickListener(this));

        viewPager.setAdapter(new BrowserPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new BrowserPageChangeListener(this));
    }
}
