/*
 * Runs the app's launch screen: it builds the start screen, waits for a network-warning acceptance
 * when one is required, then starts SDKs, the start ad and a background LaunchThread before
 * handing off to the main or a redirected screen. On creation, views and managers are set up and
 * DataCommon.IS_ENABLE_NET_WARNING is computed. While that flag is set, onStart does nothing, and
 * initSdks and checkAndEnter wait for the accept button. checkAndEnter either goes straight to
 * goToRecommend when offline or shows progress and loads the ad. goToRecommend runs one-time
 * startup work on its first call and opens MainFragmentActivity on later calls.
 */
package com.zalnera.androidphone.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.vast.AdMonitor;
import com.zalnera.android.data.AppLogManager;
import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.CommonConfig;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac2.ReportEvent;
import com.zalnera.android.data.model.PagedList;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ad.download.AdLoader;
import com.zalnera.androidphone.ad.layout.CommonAdWraper;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.danmu.DanmuFilter;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.push.getui.PushReceiver;
import com.zalnera.androidphone.ui.a.LogManager;
import com.zalnera.androidphone.ui.category.ViewFromPrefs;
import com.zalnera.androidphone.ui.detail.SubscribeActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.unicom.UnicomAutoService;
import com.zalnera.androidphone.update.ApkDownloader;
import com.zalnera.androidphone.update.UpdateProgressActivity;
import com.zalnera.androidphone.utils.ActivityLauncher;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.androidphone.utils.FeatureFlags;
import com.zalnera.androidphone.utils.WebpUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also the click listener for the accept and cancel buttons of the network-warning panel, which is
 * wired up in initViews.
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {

    private View progressBar;
    /**
     * Created at most once per activity instance by startLoading, so repeated onStart calls do not
     * spawn extra launch threads.
     */
    private LaunchThread preloader;
    private View cancelButton;
    private View acceptButton;
    private View acceptLayout;

    /**
     * Cleared to false each time checkAndEnter begins loading online.
     */
    AtomicBoolean needsRefresh = new AtomicBoolean();
    AtomicBoolean pendingFlag = new AtomicBoolean();

    private AppLogManager dataService;
    /**
     * Guards goToRecommend: false means the one-time startup work has not run yet, and true makes
     * later calls just open the main screen.
     */
    private boolean recommendStarted;
    /**
     * Created at the end of initSdks, so it stays null while the network warning is pending;
     * onStop null-checks it for that reason.
     */
    FirstActivityHandler mainHandler;
    CommonAdWraper startAdWrapper;
    private Context appContext;

    /**
     * Read by startMainActivity for the tip it forwards and by saveCloudConfig for the values it
     * persists; when null, saveCloudConfig writes defaults.
     */
    PagedList cloudConfig;


    /**
     * Queues a FirstActivityLaunchTask holding this activity and the given context on the shared
     * ThreadPool, so the work runs off the calling thread.
     */
    final void preloadInBackground(Context context) {
        ThreadPool.add(new FirstActivityLaunchTask(this, context));
    }

    /**
     * Data services are initialised before initViews because initViews reads preferences and
     * config through them.
     */
    private void initServices() {
        PPTVApplication.initDataServices(appContext);
        initViews();

        AccountManager.migrateLegacyPrefs(appContext);
        PlayerPreferences.saveActivityOnPause(this);

        showChannelLogo();
        initManagers();
    }

    /**
     * Deferred start-up of monitoring, download, location, image-format and danmu components;
     * onCreate calls it directly only when no network warning is shown, otherwise the accept click
     * calls it.
     */
    private void initSdks() {
        // Reports an MD5 of the first signing certificate of this package; any failure, such as an
        // empty signatures array, sends the literal "error" instead.
        try {
            AccountManager.sendEvent(this, "cracked_uv", MD5.MD5_32(getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray()));
        } catch (Exception e) {
            AccountManager.sendEvent(this, "cracked_uv", "error");
        }
        AdMonitor.init(this);
        DownloadManager.getInstance(this).init(this);
        // Logs start step 1 with the launching intent's "startExtra" value, or a fixed fallback
        // string when the intent or extra is absent.
        dataService.logStartStep(1,
                (getIntent() != null && getIntent().hasExtra("startExtra")) ? getIntent().getStringExtra("startExtra") : "defalut");
        BipManager.getInstance(getApplicationContext()).init();
        setBipInterface(BipManager.getInstance(getApplicationContext()));
        new BaiduLocationUtil(getApplicationContext()).getAppLocation();
        PpiPreferences.scheduleFetch(getApplicationContext());
        WebpUtils.detectWebpAsync(getApplicationContext());
        DanmuFilter.getInstance(this).loadBlockAsync();
        // Built last, after every other component is initialised.
        mainHandler = new FirstActivityHandler(this, this);
    }

    /**
     * Decides whether the network-warning panel or the start logo is shown, and wires the buttons,
     * progress bar and ad container used later by checkAndEnter and loadStartAd.
     */
    private void initViews() {
        acceptLayout = findViewById(R.id.user_acception);
        cancelButton = findViewById(R.id.cancel);
        // The warning is shown only when the feature flag is on and the stored warning version is
        // not current; onClick clears this flag once the user accepts.
        DataCommon.IS_ENABLE_NET_WARNING = FeatureFlags.isAlwaysEnabled() && !PlayerPreferences.isNetworkWarningVersionCurrent(this);

        if (DataCommon.IS_ENABLE_NET_WARNING) {
            acceptLayout.setVisibility(View.VISIBLE);
            // The banner height is scaled from the screen width: on a 1080-pixel-wide display,
            // 1080 * 0.688 = 743.04, which is truncated to 743 pixels.
            findViewById(R.id.user_acception_banner)
                    .getLayoutParams().height = (int) (DeviceInfo.getDisplayWidth(this) * 0.688f);
        } else {
            showStartLogo();
        }

        acceptButton = findViewById(R.id.accept);
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        progressBar = findViewById(R.id.first_progressBar);

        startAdWrapper = (CommonAdWraper) findViewById(R.id.start_ad_wraper);//启动页广告位
        showChannelLogo();
    }

    /**
     * Picks a distributor logo for the start screen from the release-channel code; several codes
     * map to the same drawable.
     */
    private void showChannelLogo() {
        ImageView channelLogoView = (ImageView) findViewById(R.id.first_market); //启动logo
        // Logos are considered only when FeatureFlags.isDisabled() is true, and a channel code not
        // listed here leaves the logo view unchanged.
        if (FeatureFlags.isDisabled()) {
            if("1".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_baidu_family);
            }else if("2".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_yingyonghui);
            }else if("5".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_wandoujia);
            }else if("6".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_anzhi);
            }else if("17".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_360);
            }else if("18".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_baidu_family);
            }else if("19".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_tencent);
            }else if("20".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_baidu_family);
            }else if("27".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_meizu);
            }else if("50".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_pioneer);
            }else if("51".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_lenovo);
            }else if("56".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_uc);
            }else if("57".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_oppo);
            }else if("58".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_huawei);
            }else if("80".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_suning);
            }else if("125".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_taobao);
            }else if("128".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_sogou);
            }else if("319".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_leidian);
            }else if("445".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_vivo);
            }else if("461".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_coolpad);
            }else if("498".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_mobile_market);
            }else if("511".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_sougou_helper);
            }else if("783".equals(DataService.getReleaseChannel())){
                channelLogoView.setVisibility(View.VISIBLE);
                channelLogoView.setImageResource(R.drawable.logo_jinli);
            }
        }
    }

    /**
     * Entry point into loading; it does nothing once the activity is finishing, so a late onStart
     * or accept click after finish() is ignored.
     */
    private void checkAndEnter() {
        if (!isFinishing()) {
            // With no network there is nothing to preload, so the progress bar is hidden and the
            // flow skips straight to goToRecommend.
            if (!AppUtils.getInstance().isNetworkAvailable(appContext)) {
                progressBar.setVisibility(View.INVISIBLE);
                goToRecommend();
            } else {
                // A home-screen shortcut is added only when checkAndMarkFirstPrompt returns false
                // and the forced-on flag is set.
                if (!DownloadConfigManager.checkAndMarkFirstPrompt(appContext) && FeatureFlags.isForcedOn()){
                    //添加桌面快捷方式
                    AppUtils.addShortcut(getApplicationContext());
                }
                // The refresh flag is reset and CommonConfig is initialised before startLoading
                // launches the thread that may rely on both.
                needsRefresh.set(false);
                CommonConfig.init();
                startLoading();
            }
        }
    }

    /**
     * Shows progress, ensures the LaunchThread is running, then requests the start ad; both
     * continue asynchronously and report back through LaunchThread and FirstActivityAdListener.
     */
    private void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // preloader is kept after the first start, so a second onStart reloads the ad but does not
        // start another thread.
        if (preloader == null) {
            preloader = new LaunchThread(this, this);
            preloader.start();
        }
        loadStartAd();
    }

    /**
     * Loads the overlay ad shown on this screen and separately preloads splash-slot ads for later
     * use.
     */
    private void loadStartAd() {
        // The wrapper is stopped and reset before initAd so that a reload on a repeated onStart
        // does not mix with the previous ad state.
        startAdWrapper.stopAd(0);
        startAdWrapper.resetAd();
        startAdWrapper.initAd(FirstActivity.this, new AdRequest(AdSlot.overlay), new FirstActivityAdListener(this), null);
        startAdWrapper.loadAd();

        // No listener is attached here, so preloading only fills the cache; nothing on this screen
        // waits for it.
        new AdLoader(appContext, new AdRequest(AdSlot.splash), null).preloadAds();
    }

    /**
     * Uses a configured start-logo image only when that URL has a completed local download;
     * otherwise the ImageView keeps whatever its layout provides.
     */
    private void showStartLogo () {
        String startLogoURL = ConfigUtil.getAppStartLogo(getApplicationContext());
        ImageView startView = (ImageView) findViewById(R.id.startlogo);

        if (!TextUtils.isEmpty(startLogoURL)) {
            DownloadInfo downloadInfo = DownloadHelper.getAdDownloadInfoByName(getBaseContext(), AdUtils.getMtrFileCacheName(startLogoURL));
            // The cached file is used only when its download record exists and its mControl equals
            // 3; a null bitmap from decoding also falls back to the default image.
            if (downloadInfo != null && downloadInfo.mControl == 3) {
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(getBaseContext(), downloadInfo.mFileName);
                if (bitmap != null) {
                    startView.setImageBitmap(bitmap);
                }
            }
        }
        // The view is made visible in every case, so a missing or failed cached logo still shows
        // the layout's default image.
        startView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one ReportEvent from client info plus current settings and sends it through
     * DacReporter; goToRecommend calls it only on its first run.
     */
    private void reportStartupInfo() {
        ReportEvent event = new ReportEvent(AppUtils.createClientInfo(appContext));
        event.vasAbTest = "a".equals(ConfigUtil.getVasABTest(appContext)) ? 0 : 1; // "a" means 0, other will be 1
        event.videoQuality = PlayerPreferences.getVideoQuality(appContext) == 1 ? "1" : "0";
        String startExtra = getIntent() == null ? null : getIntent().getStringExtra("startExtra");
        // Only the three push start types mark the event as coming from push and attach the
        // intent's "pushid" extra; the other fields keep their defaults.
        if ("push".equals(startExtra) || "push_2".equals(startExtra) || "push_3".equals(startExtra)) {
            event.fromPush = "1";
            event.pushId = getIntent().getStringExtra("pushid");
        }
        event.wifiAutoplay = ConfigUtil.isWifiAutoplayEnabled(appContext) ? "1" : "0";
        event.mobileAutoplay = ConfigUtil.isMobileAutoplayEnabled(appContext) ? "1" : "0";
        event.cpuAbi = Build.CPU_ABI;
        // Produces a string such as "1080x1920" from the current display metrics, width first.
        event.resolution = getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels;
        DacReporter.create(appContext).send(event);
    }

    /**
     * Opens MainFragmentActivity and finishes this screen so that Back from the main screen does
     * not return to the splash.
     */
    private void startMainActivity() {
        LogUtils.info("zhangsan startMainFragmentActivity");
        Bundle extras = new Bundle();
        // A tip is forwarded only when the cloud config says tips are shown ("true", exact match)
        // and the list has at least one entry; only the first entry is passed, as the "cloud_tips"
        // extra.
        if (cloudConfig != null && "true".equals(cloudConfig.getTipsShow())) {
          if(cloudConfig.getTips().size() > 0){
                extras.putSerializable("cloud_tips", (Serializable) cloudConfig.getTips().get(0));
            }
        }
        ActivityLauncher.startActivity(this, MainFragmentActivity.class, extras);
        finish();
    }

    /**
     * Records that the app ran before starting UnicomAutoService; a failure to start the service
     * is logged and does not stop the startup flow.
     */
    private void startUnicomService() {
        UnicomCache.saveAppRun(appContext, true);
        try {
            startService(new Intent(this,UnicomAutoService.class));
        } catch (Exception e) {
            LogUtils.error("unicomAutoGetNumber startService : " + e.getMessage());
        }
    }

    /**
     * Resets download config, clears the unicom parse cache, deletes temporary logs and resets the
     * stored view source at every launch.
     */
    private void initManagers() {
        DownloadConfigManager.getInstance(appContext).resetConfig();
        UnicomCache.clearParseCache(appContext);
        LogManager.getInstance(appContext).deleteTempLogs();
        ViewFromPrefs.resetViewFrom(appContext);
    }

    /**
     * Copies the cloud-control values into shared preferences so other components can read them by
     * key.
     */
    final void saveCloudConfig() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(appContext);
        // With no cloud config, fixed defaults are written, but "black_channels" and "cld_mode"
        // are left untouched, so any values stored earlier remain.
        if (cloudConfig == null) {
            editor.putInt("cldctrl_way", 12);
            editor.putBoolean("cldctrl_softShow", false);
            editor.putBoolean("cldctrl_push_getui", true);
            editor.putInt("cldctrl_push_default", 1);
            editor.putBoolean("cldctrl_update_360", false);
            editor.putInt("sdmobile_show", 0);
        } else {
            editor.putInt("cldctrl_way", cloudConfig.getPageSize());
            editor.putBoolean("cldctrl_softShow", cloudConfig.isLoading());
            editor.putBoolean("cldctrl_push_getui", cloudConfig.isEnabled());
            editor.putInt("cldctrl_push_default", cloudConfig.getPage());
            editor.putString("black_channels", cloudConfig.getDescription());
            editor.putString("cld_mode", cloudConfig.getImageUrl());
            editor.putBoolean("cldctrl_update_360", cloudConfig.isFinished());
            editor.putInt("sdmobile_show", cloudConfig.getCount());
        }
        // commit() writes synchronously, so the values are on disk before this method returns, on
        // the calling thread.
        editor.commit();
    }

    private void startPushReceiver() {
        PushReceiver.registerPush(getApplicationContext());
    }

    /**
     * Launches a redirect intent carried in the launching intent's "redirect" extra, but only when
     * it resolves to an activity of this same package.
     */
    private void startRedirectIntent(Intent startIntent) {
        ComponentName component = startIntent.resolveActivity(getPackageManager());
        // An intent that resolves to no activity or to another package is dropped silently.
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return;
        }
        startIntent.setComponent(component);
        // The resolved component is pinned explicitly and the URI read/write grant flags are
        // cleared, so the forwarded intent carries no URI permission grants from this app.
        startIntent.setFlags(startIntent.getFlags()
                & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        try {
            startActivity(startIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Called when loading finishes, when offline, or from onStart with skipSplash; the first call
     * does the one-time startup work and routes by the launch intent, while any later call just
     * opens the main screen.
     */
    public void goToRecommend() {
        LogUtils.info("gotorecomed run");
        dataService.logStartStep(2, null);
        // On a repeat call the services below are already started, so only the hand-off to the
        // main screen remains.
        if (recommendStarted) {
            startMainActivity();
        } else {
            recommendStarted = true;
            reportStartupInfo();
            startUnicomService();
            startPushReceiver();
            UserBillingManager.getInstance(appContext).refresh();
            String username = AccountPreferences.getUsername(appContext);
            // Auto-login runs whenever it is enabled, independent of whether a username is stored.
            if (AccountPreferences.getAutoLogin(appContext)) {
                PPTVAuth.autoLogin(appContext, "aphone");
            }
            // Account sync is started only when a username is stored, and that name is passed as
            // the "user" extra.
            if (!TextUtils.isEmpty(username)) {
                Intent intent = new Intent(this, SyncAdapterService.class);
                intent.putExtra("user", username);
                startService(intent);
            }

            // WAYService is always started with the "get" action, the device type and the boot
            // marker.
            Intent intent = new Intent(this, WAYService.class);
            intent.putExtra("devicetype", "aphone");
            intent.setAction("get");
            intent.putExtra("boot", true);
            startService(intent);

            if (DownloadConfigManager.getInstance(appContext).isDmcActive()) {
                LogUtils.error("DLNASdk_app FirstActivity goToRecommed start dmc");
                DMCUIReceiver.startDmc(appContext);
            }
           //查询是否绑定 遥控器 设备，没有就不启动大云库RemoteClientService服务了
            if (DownloadConfigManager.isRemoteBind(appContext)) {
                LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has remote bind device, so we start RemoteClientService");
                RemoteClientUIReceiver.initSdk(appContext);
            } else {
                LogUtils.error("RemoteClientUIReceiver_app VideoPlayerFragment has not any remote bind device, so we don't start RemoteClientService");
            }

            // A VIEW intent with data is forwarded to the player as-is; this branch does not open
            // the main screen or finish this activity.
            if (getIntent() != null && "android.intent.action.VIEW".equals(getIntent().getAction()) && getIntent().getData() != null) {
                Intent videoIntent = new Intent(this, VideoPlayerFragmentActivity.class);
                videoIntent.setAction(Intent.ACTION_VIEW);
                videoIntent.setData(getIntent().getData());
                startActivity(videoIntent);
            } else {
                Intent intent2 = getIntent();
                if(intent2 !=null) {
                    String startExtra = intent2.getStringExtra("startExtra");
                    // For "push", "widget_start", "reserve" and "downloading", only the nested
                    // redirect intent is launched, if present; the main screen is not opened and
                    // this activity is not finished here.
                    if ("push".equals(startExtra)) {
                        Intent startIntent = null;
                        if(intent2 != null)
                            startIntent = intent2.getParcelableExtra("redirect");
                        if (startIntent != null) {
                            startRedirectIntent(startIntent);
                        }
                    } else if ("push_2".equals(startExtra)) {

                        // "push_2" reuses the launching intent, with its extras, retargeted at
                        // SubscribeActivity.
                        intent2.setClass(this, SubscribeActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                        startActivity(intent2);

                    } else if ("widget_start".equals(startExtra)) {
                        Intent startIntent = null;
                        if(intent2 != null)
                            startIntent = intent2.getParcelableExtra("redirect");
                        if (startIntent != null) {
                            startRedirectIntent(startIntent);
                        }

                    } else if ("reserve".equals(startExtra)) {
                        Intent startIntent = null;
                        if(intent2 != null)
                            startIntent = intent2.getParcelableExtra("redirect");
                        if (startIntent != null) {
                            startRedirectIntent(startIntent);
                        }

                    } else if ("downloading".equals(startExtra)) {
                        Intent startIntent = null;
                        if(intent2 != null)
                            startIntent = intent2.getParcelableExtra("redirect");
                        if (startIntent != null) {
                            startRedirectIntent(startIntent);
                        }

                    } else {
                        // Any other or missing start type falls through to the normal main screen.
                        startMainActivity();
                    }
                }else{
                    startMainActivity();
                }
            }
        }
    }

    /**
     * After the default Back handling, the whole application exits; whether downloads exit too
     * comes from the stored exit-download setting.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isExitDownload = ConfigUtil.isExitDownload(appContext);
        AppUtils.getInstance().exitApplication(this, isExitDownload);
    }

    /**
     * When true, onStart skips loading and goes straight to goToRecommend.
     */
    boolean skipSplash = false;

    /**
     * Handles the network-warning panel: cancel exits without a prompt, and accept records the
     * accepted warning version and then runs the startup that was held back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                AppUtils.getInstance().exitWithoutPrompt(this);
                break;
            case R.id.accept:
                // Saving the accepted version first makes later launches see the warning version
                // as current, so the panel is not shown again.
                PlayerPreferences.saveNetworkWarningVersion(this);
                acceptLayout.setVisibility(View.GONE);
                // The start logo was skipped by initViews while the warning was up, so it is shown
                // now; the flag is checked before it is cleared.
                if (DataCommon.IS_ENABLE_NET_WARNING) {
                    showStartLogo();
                }
                DataCommon.IS_ENABLE_NET_WARNING = false;
                // initSdks must run before checkAndEnter, because the SDKs and mainHandler it
                // creates were skipped in onCreate, and onStart already returned early while the
                // flag was set.
                initSdks();
                checkAndEnter();
                break;
        }
    }

    /**
     * If an update download is in progress, the update progress screen replaces this one;
     * otherwise the layout is set and the startup chain begins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        LogUtils.info("FirstActivity: onCreate");

        // This branch finishes without setting a layout, and dataService stays null.
        if (ApkDownloader.downloading) {
            startActivity(new Intent(this, UpdateProgressActivity.class));
            finish();

        } else {
            setContentView(R.layout.first_activity);
            dataService = AppLogManager.getInstance();
            initServices();
            initViews();
            initManagers();
            // With the warning pending, initSdks waits for the accept click.
            if (!DataCommon.IS_ENABLE_NET_WARNING) {
                initSdks();
            }
        }
    }

    /**
     * Runs on every start, including a return from the background, so the loading path can repeat;
     * the preloader and recommendStarted guards keep the one-time parts from repeating.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.info("FirstActivity: onStart");
        // Nothing runs while the warning panel is waiting for the user.
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            if (!skipSplash) {
                checkAndEnter();
            } else {
                goToRecommend();
            }
        }
    }

    /**
     * Stops the overlay ad and drops any queued message with what == 1 so it is not delivered
     * while the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("FirstActivity: onStop");
        if(startAdWrapper != null) {
            startAdWrapper.stopAd(0);
        }
        // mainHandler is null when initSdks has not run, for example while the network warning is
        // still showing.
        if (mainHandler != null) {
            mainHandler.removeMessages(1);
        }
    }
}
