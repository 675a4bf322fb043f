/*
 * Application class that sets up process-wide services at start-up and measures how long the app
 * stays in the background. onCreate runs its setup steps in a fixed order, and the release channel
 * must be stored in DataService before XmlRequestTask.init reads it back. The class also registers
 * itself as BaseActivity's listener. onPause stores a timestamp, and onResmue compares against it
 * to send a report after a long absence.
 */
package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.pplive.media.MeetSDK;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zalnera.android.data.AppLogManager;
import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.DeviceType;
import com.zalnera.android.data.dac2.ReportEvent;
import com.zalnera.android.data.database.ChannelDatabase;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreadPool2;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.appstate.SharedAppState;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.download.DownloadAlertAdapter;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.a.LogManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.CrashHandler;
import com.zalnera.androidphone.utils.FeatureFlags;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Main Application for PPTV.
 */
public class PPTVApplication extends Application implements BaseActivity.onActivityListener {

    public static String TAG = "PPTVApplication";

    public static SharedAppState appState = new SharedAppState();

    /**
     * Milliseconds between the stored pause and the latest resume; it is shared statically and
     * overwritten on each resume.
     */
    private static Long backgroundDuration;

    public static void initDataServices(final Context context) {
        // Reads the stored video quality without keeping the result, then sets DataCommon's
        // platform to ANDROID3.
        PlayerPreferences.getVideoQuality(context);

        DataCommon.changePlatform(DeviceType.ANDROID3);
    }

    private void initMeetSdk() {
        MeetSDK.setPPBoxLibName("libppbox-armandroid-r4-gcc44-mt-1.1.0.so");

        // The root is built as /data/data/<package>/, and both the log file and the log directory
        // sit under its cache/ subfolder.
        MeetSDK.setAppRootDir("/data/data/" + PPTVApplication.this.getPackageName() + "/");
        MeetSDK.initSDK(this, "");
        try {
            // A failure here is only logged, so start-up goes on without the SDK log.
            MeetSDK.setLogPath(MeetSDK.getAppRootDir() + "cache/meetplayer.log",
                    MeetSDK.getAppRootDir() + "cache/");
        } catch (Exception er) {
            LogUtils.error("set log path err " + er);
        }
    }

    public static void initImageLoader(final Context context) {
        try {
            ImageLoaderConfiguration config;
            BaseImageDownloader downloader = new UnicomImageDownloader(context, new ContextUnicomListener(context));
            // LIFO serves the most recent requests before older queued ones, and
            // denyCacheImageMultipleSizesInMemory keeps only one size of each image in the memory
            // cache.
            config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new WeakMemoryCache()).memoryCacheSizePercentage(80)
                    .diskCache(new UnlimitedDiscCache(new File(DirectoryManager.getImageDir())))
                    .tasksProcessingOrder(QueueProcessingType.LIFO).imageDownloader(downloader)
                    .build();

            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

    }

    /**
     * Package-visible; getCurrentActivity returns null until this is assigned or after the
     * activity has been garbage-collected.
     */
    WeakReference<Activity> currentActivityRef;

    public Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    @Override
    public void onCreate() {
        LogUtils.debug("onCreate");
        super.onCreate();

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        NetworkUtils.initUserAgent(this);

        initMeetSdk();

        // Initialize App Log Manager
        AppLogManager.getInstance().init(getApplicationContext());

        // Must run before XmlRequestTask.init, which receives the channel read back from
        // DataService.
        DataService.setReleaseChannel(ChannelDatabase.getInstance(this).getChannel("2405"));

        XmlRequestTask.init(getApplicationContext(), DataService.getReleaseChannel());

        initDataServices(this);
        // Initialize the default exception capturer
        CrashHandler.getInstance().install(getApplicationContext());

        // Initialize log
        LogManager.prepareLogDir();

        if (FeatureFlags.isAllowed()) {
            // VERBOSE lets all log levels through; ASSERT silences everything below assert when
            // the flag is off.
            LogUtils.LOG_LEVEL = Log.VERBOSE;
        } else {
            LogUtils.LOG_LEVEL = Log.ASSERT;
        }

        DataCommon.IS_ENABLE_NET_WARNING = FeatureFlags.isAlwaysEnabled();

        initImageLoader(getApplicationContext());

        // From here on, BaseActivity's pause and resume callbacks reach onPause and onResmue.
        BaseActivity.setOnActivityListener(this);

        DownloadManager.setConfig(new DownloadAlertAdapter(), R.drawable.download_icon,
                DownloadManageActivity.class, FirstActivity.class);

    }

    @Override
    public void onPause() {
        PlayerPreferences.saveActivityOnPause(this);
    }

    @Override
    public void onResmue() {
        backgroundDuration = System.currentTimeMillis() - PlayerPreferences.getActivityOnPause(this);
        // 600000 ms is ten minutes. A resume eleven minutes after the stored pause sends an event
        // of type 5, whose status is 1 only when the stored video quality is 1.
        if (backgroundDuration > 600000L) {
            ReportEvent reportEvent = new ReportEvent(AppUtils.createClientInfo(this));
            reportEvent.eventType = "5";
            reportEvent.status = PlayerPreferences.getVideoQuality(this) == 1 ? "1" : "0";
            DacReporter.create(this).send(reportEvent);
        }
    }

    @Override
    public void onTerminate() {

        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, so on real devices
        // these pools are not shut down here.
        ThreadPool.shutdown();
        ThreadPool2.shutDown();
    }
}
