/*
 * Chrome client for a CommonWebView that answers page JavaScript alert, confirm and prompt calls
 * with native dialogs, reports page titles, and opens a system file picker for file inputs. Each
 * dialog handler first checks whether the host Activity is finishing. If it is, the JS result is
 * cancelled at once; otherwise a dialog is shown whose listeners settle the result later. Titles
 * go to the webView's invokeJsCallback, blanked to an empty string while errorShown is set by
 * CommonViewClient.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

class CommonChromeClient extends WebChromeClient {
    
    /**
     * Owning view; its context must be an Activity, since the JS dialog handlers cast it without a
     * check.
     */
    final CommonWebView webView;
    
    CommonChromeClient(CommonWebView webView) {
        this.webView = webView;
    }
    
    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!((Activity) webView.context).isFinishing()) {
            new AlertDialog.Builder(webView.context).setMessage(message)
                    .setPositiveButton("确定", new JsAlertOkListener(this, result))
                    .setOnCancelListener(new JsConfirmCancelListener(this, result)).create()
                    .show();
        } else {
            result.cancel();
        }
        // Returning true tells WebView the dialog is handled here, so the page waits until a
        // listener or the else branch confirms or cancels result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!((Activity) webView.context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.context).setMessage(message)
                    .setPositiveButton("确定", new JsConfirmOkListener(this, result));
            builder.setOnCancelListener(new JsConfirmCancelListener(this, result));
            builder.create().show();
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        if (!((Activity) webView.context).isFinishing()) {
            EditText et = new EditText(view.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            // OK confirms the prompt result with the typed text and the cancel button cancels it.
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.context).setMessage(
                    message).setView(et).setPositiveButton("确定", new JsPromptOkListener(this, result, et));
            builder.setNegativeButton("取消", new JsPromptCancelListener(this, result));
            // Back press or touching outside cancels the prompt too, so closing the dialog that
            // way also cancels the result.
            builder.setOnCancelListener(new JsConfirmCancelListener(this, result));
            builder.create().show();
        } else {
            result.cancel();
        }
        return true;
    }

    
    
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        webView.invokeJsCallback(webView.errorShown ? "" : title);
    }
    
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    /**
     * The one- and three-argument overloads both funnel into the two-argument version, dropping
     * acceptType or capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stored on the webView before the chooser starts; if the context is not an Activity, no
        // chooser opens but the callback stays stored.
        webView.fileCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
        intent.addCategory(Intent.CATEGORY_OPENABLE);  
        intent.setType("*/*");  
        // Launches the picker with request code 1 and allows any MIME type.
        if (webView.getContext() != null && webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).startActivityForResult(Intent.createChooser(intent, "选择文件"), 1);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }
}
