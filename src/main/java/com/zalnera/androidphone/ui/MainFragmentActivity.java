/*
 * Builds the app's main screen: a tab host with five fragment tabs, a hidden entry for the device
 * picker, a cover view that hides itself when tapped, and badge counters on two tab indicators.
 * onCreate sets the layout, builds the tabs, checks for an update when not on a mobile network,
 * registers the break broadcast receiver, and schedules delayed handler messages. It also starts a
 * background initialisation thread. The tab host's commit permission is a piece of shared state.
 * It is turned off in onPause and onSaveInstanceState, and turned on in onResume and before each
 * tab switch that onNewIntent makes. onNewIntent selects a tab, and possibly a home channel, from
 * intent extras.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.dac2.TabState;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.iresearch.IResearchManager;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.category.ChannelCategoryFragment;
import com.zalnera.androidphone.ui.category.ChannelListFragment;
import com.zalnera.androidphone.ui.discover.DiscoverFeatureHelper;
import com.zalnera.androidphone.ui.discover.DiscoverFragment;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.live.LiveTabFragment;
import com.zalnera.androidphone.ui.mvip.MvipManager;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.androidphone.ui.usercenter.UserInfoFragment;
import com.zalnera.androidphone.update.UpdateCheckCallback;
import com.zalnera.androidphone.update.UpdateCheckTask;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 应用程序主界面
 */
public class MainFragmentActivity extends FragmentActivity {

    /**
     * Assigned in initTabs during onCreate. The lifecycle methods below call it without a null
     * check, so they rely on onCreate having run first.
     */
    MainFragmentTabHost tabHost;
    View dlnaEnter;
    UpdateTipsView updateTipsView;
    ViewGroup updateTipsContainer;
    /**
     * Count views taken from the find and user tab indicators. onResume passes them to the badge
     * helpers.
     */
    TextView discoverGameNum;
    TextView userGameNum;
    View mvipUserCover;

    /**
     * Start-up manual URL read in onCreate. Empty means there is no manual. openManualUrl wraps it
     * in a Caption and then marks it done.
     */
    private String manualUrl = "";
    /**
     * Created with the activity. It is registered in registerDmcReceiver and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver dmcBreakReceiver = new MainBroadcastReceiver(this);


    private void initTabs() {
		tabHost = (MainFragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // The indicators are inflated in the order home, live, find, user, vip. Tab indices follow
        // the addTab calls below, not this order.
        View column_home = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ((TextView) column_home.findViewById(R.id.text)).setText(R.string.tab_home);
        ((ImageView) column_home.findViewById(R.id.img)).setImageResource(R.drawable.tab_home);

        View column_live = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ((TextView) column_live.findViewById(R.id.text)).setText(R.string.tab_live);
        ((ImageView) column_live.findViewById(R.id.img)).setImageResource(R.drawable.tab_live);

        View column_find = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ((TextView) column_find.findViewById(R.id.text)).setText(R.string.tab_find);
        ((ImageView) column_find.findViewById(R.id.img)).setImageResource(R.drawable.tab_find);


        View column_user = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ((TextView) column_user.findViewById(R.id.text)).setText(R.string.tab_user);
        ((ImageView) column_user.findViewById(R.id.img)).setImageResource(R.drawable.tab_user);

        // vip tab
        View column_vip = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        ((TextView) column_vip.findViewById(R.id.text)).setText(R.string.tab_vip);
        ((ImageView) column_vip.findViewById(R.id.img)).setImageResource(R.drawable.tab_vip);

        // The addTab order sets the indicator indices: home 0, sports 1, vip 2, find 3, user 4.
        // The click listeners attached by index further down depend on this order. These tags are
        // the strings that onNewIntent, updateDlnaEntryVisibility and onResume compare against.
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator(column_home), ChannelCategoryFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("sports").setIndicator(column_live), LiveTabFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("vip").setIndicator(column_vip), ChannelListFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("find").setIndicator(column_find), DiscoverFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("user").setIndicator(column_user), UserInfoFragment.class, null);
		tabHost.setCommitAllowed(true);

        // Called only after all five tabs exist, so that any of them can be chosen as the default.
        tabHost.selectDefaultTab();

        discoverGameNum = (TextView) column_find.findViewById(R.id.game_num);
        userGameNum = (TextView) column_user.findViewById(R.id.game_num);


		initDlnaEntry();

		// Set after the default tab is selected, so the initial selection is not passed to
		// TabChangeListener.
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		//为空检测
		if(tabHost.getTabWidget() != null){
			// Index 0 is the home indicator and index 2 is the vip indicator. Each is given its
			// own click listener, which replaces the widget's default one.
			if(tabHost.getTabWidget().getChildAt(0) != null){
				tabHost.getTabWidget().getChildAt(0).setOnClickListener(new HomeTabClickListener(this));
			}
			if(tabHost.getTabWidget().getChildAt(2) != null){
				tabHost.getTabWidget().getChildAt(2).setOnClickListener(new VipTabClickListener(this));
			}
		}
        // Stores the tag that selectDefaultTab picked, so TabState starts out matching the visible
        // tab.
        TabState.getInstance().setTabName(tabHost.getCurrentTabTag());


        updateTipsContainer = (ViewGroup) findViewById(R.id.update_tips_module);
        initMvipCover();
	}

    private void initMvipCover() {
        mvipUserCover = findViewById(R.id.mvip_user_cover);
        mvipUserCover.setOnClickListener(new HideViewClickListener(this));
    }

    Handler handler = new MainHandler(this);

    /**
     * The update check runs only when the device is not on a mobile network. The task receives the
     * activity as its single argument.
     */
    private void checkAppUpdate(Activity activity) {
        if (!NetworkUtils.isMobileNetwork(activity)) {
            UpdateCheckCallback updateCheckCallback = new MainUpdateCallback(this, activity);
            UpdateCheckTask checkTask = new UpdateCheckTask(updateCheckCallback);
            checkTask.execute(new Activity[]{activity});
        }
    }

    final void startBackgroundWork() {
        new Thread(new P2pStartRunnable(this)).start();
    }



    private void initDlnaEntry() {
        dlnaEnter = findViewById(R.id.dlna_enter);
        dlnaEnter.setVisibility(View.GONE);
        dlnaEnter.setOnClickListener(new DevicePickerClickListener(this));
    }

    /**
     * A registration failure is only logged. onDestroy's unregister call catches its own exception
     * in the same way.
     */
    private void registerDmcReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK");
            registerReceiver(dmcBreakReceiver, intentFilter);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
    

    /**
     * Opens the manual page with the "manual" extra set, then marks the URL done. After that,
     * onCreate no longer schedules the manual message for this URL.
     */
    protected void openManualUrl() {
        Caption caption = new Caption();
        caption.hint = manualUrl;
        Intent intent = new Intent(MainFragmentActivity.this, CategoryWebActivity.class);
        intent.putExtra("_type", caption);
        intent.putExtra("manual", true);
        startActivity(intent);
        DownloadConfigManager.markManualDone(this, manualUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1 with result 2, and only writes a log. checkAndMarkFirstPrompt is
        // always called first. isFirstManualUse is consulted only when that call returns true.
        if (requestCode == 1 && resultCode == 2) {
            if (!DownloadConfigManager.checkAndMarkFirstPrompt(this) || DownloadConfigManager.getInstance(this).isFirstManualUse()) {
				LogUtils.info("启动教育完后显示首页教育");
            }
		}
	}

    public void initInBackground(Context context) {
        new Thread(new DownloadInitRunnable(this, context)).start();
    }

    /**
     * Shows the entry while any device is playing, except on the "user" tab. With devices playing
     * and the user tab current, the view keeps its previous visibility. With no devices, it is
     * hidden.
     */
    protected void updateDlnaEntryVisibility() {
        if (!MsDeviceRegistry.playingDevices.isEmpty()) {
            if (dlnaEnter != null && !"user".equals(getCurrentTabTag())) {
                dlnaEnter.setVisibility(View.VISIBLE);
            }
        } else {
            if (dlnaEnter != null) {
                dlnaEnter.setVisibility(View.GONE);
            }
        }
    }

    public String getCurrentTabTag() {
        return tabHost == null ? null : tabHost.getCurrentTabTag();
    }

    /**
     * Time of the last back press that has not been paired yet. 0 means no press is pending.
     */
    private long lastBackClickTime = 0;
    /**
     * 检查是否退出应用程序
     */
    @Override
    public void onBackPressed() {
        // The exit dialog appears on every back press. The timing below only decides whether the
        // double-click event is sent.
        AppUtils.getInstance().showExitDialog(this);

        // Example: presses at 5000 ms and 5600 ms differ by 600 < 1000, so the event is sent and
        // the time resets to 0. A press at 5900 ms then starts a new pair.
        if(System.currentTimeMillis() - lastBackClickTime < 1000){
            lastBackClickTime = 0;
            AccountManager.sendEventNoWarning(this, "main_page_back_double_click");
        }else{
            lastBackClickTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.enableHardwareAcceleration(getWindow());

		// The layout must be set before initTabs, because initTabs looks up the tab host and the
		// other views by id.
		setContentView(R.layout.main_fragemet);
        initTabs();

        checkAppUpdate(this);

        registerDmcReceiver();

        manualUrl = ConfigUtil.getAppStartManualUrl(this);
        if (!TextUtils.isEmpty(manualUrl)) {
            if (!DownloadConfigManager.isManualDone(this, manualUrl)) {
                // Message 39319 is posted after 3000 ms, but only for a non-empty manual URL that
                // is not yet marked done.
                handler.sendEmptyMessageDelayed(39319, 3000);
            }
        } else {
            if (DownloadConfigManager.getInstance(this).isFirstManualUse()) {
            }
        }

        IResearchManager.getInstance().init(this);
        BaseActivity.onActivityCreate(this);
        initInBackground(this);

        // Message 39321 is posted 100 ms after creation, once the tabs and receiver are set up.
        handler.sendEmptyMessageDelayed(39321, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(dmcBreakReceiver);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		String tag = intent.getStringExtra("extra_key_selected_tab");
		if ("home".equals(tag)) {
			if (!"home".equals(tabHost.getCurrentTabTag())) {
                tabHost.setCommitAllowed(true);
				tabHost.setCurrentTabByTag("home");
			}

            String channelId = intent.getStringExtra("extra_key_channel_location");
            if (!TextUtils.isEmpty(channelId)) {
                // The fragment is found under the tab tag "home". The cast relies on initTabs
                // registering ChannelCategoryFragment for that tag.
                ChannelCategoryFragment fragment = (ChannelCategoryFragment)getSupportFragmentManager().findFragmentByTag("home");
                fragment.selectChannelById(channelId);
            }

		} else if ("sports".equals(tag) || "find".equals(tag) || "user".equals(tag) || "category".equals(tag)) {
			// Switches only when the requested tab is not already current. Commits are allowed
			// first, because onPause may have left them disabled.
			if (!tag.equals(tabHost.getCurrentTabTag())) {
                tabHost.setCommitAllowed(true);
                tabHost.setCurrentTabByTag(tag);
			}
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Commits are disabled before the state is saved. onResume enables them again.
        tabHost.setCommitAllowed(false);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        tabHost.setCommitAllowed(false);
        super.onPause();
        BaseActivity.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        // Commits are re-enabled before super.onResume, so tab changes made during resume can
        // commit.
        tabHost.setCommitAllowed(true);
        super.onResume();

        updateDlnaEntryVisibility();

        BaseActivity.onActivityResume(this);

        DiscoverFeatureHelper.updateBadgeVisibility(this, discoverGameNum);
        // The vip helper is attached to the user tab's counter only while the user tab is not
        // showing.
        if("user".equals(getCurrentTabTag()) == false){
            MvipManager.attachView(this, userGameNum);
        }

    }
}
