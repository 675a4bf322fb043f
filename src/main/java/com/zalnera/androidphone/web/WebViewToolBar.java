/*
 * Toolbar of back, refresh and forward buttons bound to one WebView. The buttons start disabled
 * and stay so until setWebView has been called and onLoaded runs. CommonViewClient calls onLoaded
 * after each page finishes when its toolBar is set, and back and forward are then enabled
 * according to the history. Clicks are dispatched by view id to goBack, reload or goForward.
 */
package com.zalnera.androidphone.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.nubia.R;

/**
 * webview 工具栏
 * 
 */
public class WebViewToolBar extends RelativeLayout implements View.OnClickListener {
    /** 按钮操作的webview */
    private WebView webView = null;
    /** goBack */
    private View goBackButton;
    /** refresh */
    private View refreshButton;
    /** goForward */
    private View goForwardButton;


    public WebViewToolBar(Context context) {
        this(context, null);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_common_webview_toolbar, this, true);
        // Layout editor previews skip view lookup and listener setup.
        if(!isInEditMode()) {
            findViews();
            setListeners();
        }
    }
    
    /**
     * 查找组件
     */
    private void findViews() {
        goBackButton = findViewById(R.id.webviewGoBack);
        goBackButton.setEnabled(false);

        refreshButton = findViewById(R.id.webviewRefresh);
        refreshButton.setEnabled(false);

        goForwardButton = findViewById(R.id.webviewGoForward);
        goForwardButton.setEnabled(false);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Setting a listener makes the bar itself clickable, so taps between buttons are consumed
        // rather than passing to views below.
        setOnClickListener(new NoopToolBarClickListener(this));
        goBackButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        goForwardButton.setOnClickListener(this);
    }

    /**
     * 更新按钮
     */
    public void onLoaded() {
        // Without a WebView set, the buttons keep their current state.
        if (null != webView) {
            goBackButton.setEnabled(webView.canGoBack());
            // Refresh only needs a loaded page, so it is enabled without a history check.
            refreshButton.setEnabled(true);
            goForwardButton.setEnabled(webView.canGoForward());
        }
    }

    /**
     * 设置webView
     * @param webView
     */
    public void setWebView(WebView webView) {
        // Takes effect on the next onLoaded or click; the button states are not refreshed here.
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (null != v && null != webView) {
            switch (v.getId()) {
                case R.id.webviewGoBack:
                    webView.goBack();
                    break;
                case R.id.webviewRefresh:
                    webView.reload();
                    break;
                case R.id.webviewGoForward:
                    webView.goForward();
                    break;
            }
        }
    }
    
}
