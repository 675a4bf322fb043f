package com.zalnera.androidphone.ad.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.ShareListener;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;
import com.zalnera.androidphone.utils.FeatureFlags;
import com.zalnera.androidphone.utils.NavigationHelper;
import com.zalnera.androidphone.web.WebViewToolBar;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AdWebView extends FrameLayout {
    String currentUrl = "";

    private View layoutRoot;
    private View titleBar;

    private View closeButton;
    View shareButton;
    TextView titleView;
    public WebView webView;
    WebViewToolBar toolBar;

    AdWebViewVisibilityListener listener;
    final Context mContext;
    Toast mToast;

    /**
     * Field initializers run before the constructor body, so this client already exists when
     * initWebView installs it.
     */
    private WebChromeClient mWebChromeClient = new AdWebChromeClient(this);
    ShareListener mShareListener = new ShareResultListener(this);

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public AdWebView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_web_view, this);
        findViews();
        initWebView();
        initToolBar();
    }
    
    /**
     * An empty or null title leaves the share button with no click handler.
     */
    final void bindShareClick(String title) {
        if(!TextUtils.isEmpty(title)) {
            shareButton.setOnClickListener(new ShareClickListener(this, title));
        }
    }

    private final void findViews() {
        layoutRoot = findViewById(R.id.ad_web_layout);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnClickListener(new NoOpClickListener(this));

        closeButton = findViewById(R.id.category_web_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        shareButton = findViewById(R.id.category_web_share);
        // The share button starts hidden; nothing in this view shows it again.
        shareButton.setVisibility(View.GONE);
        titleView = (TextView)findViewById(R.id.title);
    }

    private void initToolBar() {
        toolBar = (WebViewToolBar)findViewById(R.id.tool_bar);
        // initViews calls initWebView first, so the WebView is normally present here.
        if(webView!=null) {
            toolBar.setWebView(webView);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(mWebChromeClient);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        // Disabling the database, app cache and cache mode means each page load always goes to the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.getSettings().setSupportZoom(true);
        // Any Throwable from setPluginState, including a method missing on the running platform,
        // is logged and setup carries on.
        try {

            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch (Throwable e) {

            LogUtils.error("zhangsan:" + e);
        }

        webView.setDownloadListener(new AdDownloadListener(this));
    }

    public void handleUrl(String url, AdWebViewVisibilityListener listener) {
        // Stored before anything else, because loadPage does nothing while the listener is null.
        this.listener = listener;

        if(handleGameScheme(url)) {
            return;
        }

        if (!(!url.startsWith("http://") && !url.startsWith("https://"))) {
            loadPage(url);
        } else if (url.startsWith("aphone://")) {
            // Decoding happens before the split, so encoded slashes in the link also become path
            // separators.
            String tempUrl = URLDecoder.decode(url);
            int rFlag = "aphone://".length();
            tempUrl = tempUrl.substring(rFlag);
            if(tempUrl != null) {
                String[] domains = tempUrl.split("/");
                if(domains != null) {
                    if ("openweb".equals(domains[0])) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 1; i < domains.length - 1; i++) {
                            sb.append(domains[i]);
                            sb.append("/");
                        }
                        sb.append(domains[domains.length - 1]);
                        String link = sb.toString();
                        loadPage(link);
                    } else if ("download".equals(domains[0])) {
                        final String title = domains[1];
                        final String appSid = domains[2];
                        StringBuffer sb = new StringBuffer();
                        for (int i = 3; i < domains.length - 1; i++) {
                            sb.append(domains[i]);
                            sb.append("/");
                        }
                        sb.append(domains[domains.length - 1]);
                        final String appLink = sb.toString();
                        DownloadConfirmListener confirmListener = new DownloadConfirmListener(this, title, appSid, appLink);
                        // The download starts at once only when DownloadHelper.check returns true;
                        // the confirm listener gets the same title, sid and link.
                        if(DownloadHelper.check(mContext, true, true, confirmListener, null, false)) {
                            startDownload(title, appSid, appLink);
                        }
                    }
                    // This is a separate if, not an else branch. For game links, segment 1 is
                    // skipped and segment 2 is the game id.
                    if("game".equals(domains[0]) && FeatureFlags.isNotForcedOff()) {
                        String gameId = domains[2];
                        if(!TextUtils.isEmpty(gameId) && mContext != null) {
                            NavigationHelper.openGameCenter(mContext, "", gameId, -1);
                        }
                    }
                }
            }
        } else if (url.startsWith("apad://")) {
        }
    }

    public void startDownload(final String title, final String appSid, final String appLink) {
        final DownloadManager mDownloadManager = DownloadManager.getInstance(getContext());
        final DownloadInfo taskInfo = new DownloadInfo();
        taskInfo.mPackage = getContext().getPackageName();
        taskInfo.mMimeType = "application/vnd.android.package-archive";
        taskInfo.appSid = appSid;
        taskInfo.appLink = appLink;
        taskInfo.channelType = "app";
        taskInfo.mHint = appSid + ".apk";
        taskInfo.mTitle = title;
        // On a mobile network with mobile downloads turned off, only a notice dialog is shown and
        // no task is added.
        if(NetworkUtils.isMobileNetwork(mContext) && !ConfigUtil.isMobileDownloadEnabled(mContext)) {
            UnicomDialogBuilder builder = new UnicomDialogBuilder(mContext);
            builder
                    .setLeftButton(mContext.getString(R.string.unicom_i_know), null)
                    .setTitle(mContext.getString(R.string.prompt_setting_mobile_download_text))
                    .create()
                    .show();
        } else {
            mDownloadManager.addTask(taskInfo, new DownloadToastListener(this, mDownloadManager));
        }
    }

    public boolean handleGameScheme(String url) {
        boolean ret = false;
        if(TextUtils.isEmpty(url)) {
            return ret;
        }

        if(url.startsWith("aphone://")) {
            String gameSchemetUrl = URLDecoder.decode(url);
            int rFlag = "aphone://".length();
            gameSchemetUrl = gameSchemetUrl.substring(rFlag);
            if(gameSchemetUrl != null && gameSchemetUrl.startsWith("dl_game")) {
                String[] domains = gameSchemetUrl.split("\\?");
                if(domains != null && domains.length > 0) {
                    if(domains[0].equalsIgnoreCase("dl_game") && domains.length > 1 && domains[1] != null) {
                        String[] tempStrs = domains[1].split("&");
                        if(tempStrs == null) {
                            return ret;
                        }
                        DownloadInfo info = new DownloadInfo();
                        info.mMimeType = "application/vnd.android.package-archive";
                        info.channelType = "game";
                        for (int j = 0; j < tempStrs.length; j++) {
                            // Each pair is decoded a second time, after the whole URL was decoded
                            // once. Only the text between the first and second "=" is kept as the
                            // value.
                            String temp = URLDecoder.decode(tempStrs[j]);
                            if(!TextUtils.isEmpty(temp)) {
                                String[] temps = temp.split("=");
                                if(temps.length >= 2) {
                                    if ("gid".equalsIgnoreCase(temps[0])) { // 游戏ID
                                        info.appSid = temps[1];
                                        // Example: gid=7 sets appSid to 7 and both mFileName and
                                        // mHint to 7.apk.
                                        info.mFileName = info.appSid + ".apk";
                                        info.mHint = info.mFileName;
                                    } else if ("gName".equalsIgnoreCase(temps[0])) { // 游戏名称
                                        info.mTitle = temps[1];
                                    } else if ("gIcon".equalsIgnoreCase(temps[0])) { // 游戏Icon
                                        info.appIcon = temps[1];
                                    } else if ("gPackageName".equalsIgnoreCase(temps[0])) { // 游戏包名
                                        info.appPackage = temps[1];
                                    } else if ("gDlUrl".equalsIgnoreCase(temps[0])) { // 下载地址
                                        info.appLink = temps[1];
                                        info.mUri = info.appLink;
                                    }
                                }
                            }
                        }
                        // This runs even if no known keys were found, so the DownloadInfo may have
                        // only its mime and channel fields set.
                        DownloadHelper.downloadWithCheck(info, mContext, new AdDownloadOpenListener(this));
                    }
                    ret = true;
                }
            }
        }

        return ret;
    }

    public void bindKeyListener() {
        // requestFocus lets key events reach the WebView, so the BackKeyListener can receive them.
        webView.setOnKeyListener(new BackKeyListener(this));
        webView.requestFocus();
    }


    /**
     * Like the chrome client, this is assigned before the constructor body runs, so initWebView
     * installs a non-null client.
     */
    private final WebViewClient webViewClient = new AdWebViewClient(this);

    public void loadPage(String url) {
        if(listener!=null) {
            listener.show(this);
            Map<String,String> extraHeaders = new HashMap<String, String>(2);
            extraHeaders.put("Pragma", "no-cache");
            extraHeaders.put("Cache-Control", "no-cache");
            webView.loadUrl(url, extraHeaders);
        }
    }
}
