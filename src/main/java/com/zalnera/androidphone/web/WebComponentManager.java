/*
 * Holds one shared registry of native web components and exposes them to page JavaScript. The
 * private constructor creates each listed class whose direct superclass is BaseWebComponent,
 * storing the component under its name and each of its named methods in functionMap.
 * addJavascriptInterfaces installs a ppexternal bridge whose callFunc looks up functionMap on the
 * UI thread and reports back through ppsdk._emit, along with two more bridge objects. dispatchUrl
 * answers the SDK-loaded URL with the function list and hands any URL that matches a component's
 * name pattern to that component.
 */
package com.zalnera.androidphone.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.component.BaseWebComponent;
import com.zalnera.androidphone.web.component.JsExternal;
import com.zalnera.androidphone.web.component.PlayVideoObj;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class WebComponentManager {

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static WebComponentManager instance = null;
    /**
     * Maps a component's name, which dispatchUrl uses as a regular expression, to the component;
     * components with an empty name are left out.
     */
    private Map<String, BaseWebComponent> urlComponents = new HashMap<String, BaseWebComponent>();
    /**
     * Maps a JavaScript-callable function name to its component and method; a later component that
     * reuses a name replaces the earlier entry.
     */
    Map<String, ComponentMethod> functionMap = new HashMap<String, ComponentMethod>();

    /**
     * Loaded by reflection in this order, so a later class wins when two declare the same function
     * name.
     */
    private String[] componentClassNames = new String[]{
            "com.zalnera.androidphone.web.component.MultiMediaComponent",
            "com.zalnera.androidphone.web.component.CommunicationComponent",
            "com.zalnera.androidphone.web.component.LocalInfoComponent",
            "com.zalnera.androidphone.web.component.PassportComponent",
            "com.zalnera.androidphone.web.component.ShareComponent",
            "com.zalnera.androidphone.web.component.CommonUtilComponent",
            "com.zalnera.androidphone.web.component.OpenMsgBoard",
            "com.zalnera.androidphone.web.component.UploadPicComponent",
            "com.zalnera.androidphone.web.component.CustomSizeBtnComponent",
            "com.zalnera.androidphone.web.component.PayComponent",
            "com.zalnera.androidphone.web.component.DownloadComponent",
    };

    private WebComponentManager() {
        for (int i = 0; i < componentClassNames.length; i++) {
            String componentName = componentClassNames[i];
            try {
                Class<?> superClazz = BaseWebComponent.class;
                Class<?> clazz = Class.forName(componentName);
                // Only direct subclasses are accepted; a class that extends BaseWebComponent
                // through an intermediate class is skipped without a log entry.
                if (superClazz.equals(clazz.getSuperclass())) {
                    // newInstance needs an accessible no-argument constructor; otherwise the
                    // exception is logged below.
                    BaseWebComponent component = (BaseWebComponent) clazz.newInstance();
                    ComponentInfo info = component.getComponentInfo();
                    if (info != null) {
                        if (!TextUtils.isEmpty(info.getName())) {
                            urlComponents.put(info.getName(), component);
                        }
                        // If this loop fails, the component stays registered by name because the
                        // put above has already run.
                        for (Map.Entry<String, Method> mapItem : info.getMethods().entrySet()) {
                            if (TextUtils.isEmpty(mapItem.getKey()) || mapItem.getValue() == null) {
                                continue;
                            }
                            ComponentMethod mtd = new ComponentMethod();
                            mtd.component = component;
                            mtd.method = mapItem.getValue();
                            functionMap.put(mapItem.getKey(), mtd);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in one class is logged and the loop moves on to the next.
                LogUtils.error("weblog: init commponent " + componentName + " fails, msg: " + e.getMessage());
            }
        }
    }

    public static WebComponentManager getInstance(){
        if(instance == null){
            // The lock is taken only while instance is still null, and the second check stops a
            // second construction.
            synchronized (WebComponentManager.class){
                if(instance == null ){
                    instance = new WebComponentManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterfaces(final Activity activity, final WebView view, final WebContext context) {
        // A null view gets no bridges at all.
        if (view == null) {
            return;
        }
        final WebContext nativeContext = context;
        view.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void callFunc(String eventId, String funcName, String param){
                // Calls that arrive after the activity starts finishing are dropped without any
                // reply.
                if(activity.isFinishing()){
                    return;
                }
                final String id = eventId;
                final String func = funcName;
                final String paramStr = param;
                // Bridge calls arrive off the UI thread, so lookup and invocation are posted to
                // it; the final copies let the anonymous Runnable capture the arguments.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ComponentMethod mtd = functionMap.get(func);
                        if(mtd != null){
                            LogUtils.info("weblog: call native func, funcName: " + func);
                            // Replies load javascript: URLs that carry the event kind and the
                            // caller's id; for example, success for id 7 with data ok loads
                            // javascript:ppsdk._emit('success', '7', 'ok');.
                            mtd.invoke(paramStr, nativeContext, new WebCallback() {
                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    // Builds a JSON-shaped string; for example, code 100 with
                                    // message m gives {"errorCode": 100, "errorMsg": "m"}.
                                    String errorString = "{\"errorCode\": " + errorCode + ", \"errorMsg\": \"" + errorMsg + "\"}";

                                    view.loadUrl("javascript:ppsdk._emit('error', '" + id + "', '" + errorString + "');");
                                }

                                @Override
                                public void onCancel() {
                                    view.loadUrl("javascript:ppsdk._emit('cancel', '" + id + "');");
                                }

                                @Override
                                public void onSuccess(String data) {
                                    view.loadUrl("javascript:ppsdk._emit('success', '" + id + "', '" + data + "');");
                                }
                            });
                        }else{
                            // An unknown function name gets error code 4 without any component
                            // being touched.
                            view.loadUrl("javascript:ppsdk._emit('error', '" + id + "', '" + "{'errorCode': 4, 'errorMsg': '方法不存在'}" + "');");
                        }
                    }
                });
            }

            @JavascriptInterface
            public void onJsSdkLoaded(String b){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.info("weblog: js sdk loaded, call by func mode");
                        // The key set is sent as a JSONArray so the page learns which names it may
                        // call; the order follows the HashMap and is not fixed.
                        JSONArray array = new JSONArray(functionMap.keySet());
                        view.loadUrl("javascript:ppsdk._init(1, 'aph', '" + array.toString() + "');");
                    }
                });
            }
        }, "ppexternal");

        // 播放在WebView中的视频的回调接口
        view.addJavascriptInterface(new PlayVideoObj(activity), "player_obj");

        // 播放器js回调接口
        view.addJavascriptInterface(new JsExternal(activity, view), "external");

    }

    /**
     * Returns true when the URL was consumed here, including when the activity is finishing, and
     * false when nothing matched.
     */
    public boolean dispatchUrl(WebView view, WebContext context, String url, WebCallback callback){

        // The handshake can also arrive as a URL whose host is jssdk_onJsSdkLoaded, and it is
        // answered the same way as onJsSdkLoaded.
        if("jssdk_onJsSdkLoaded".equals(Uri.parse(url).getHost())){
            LogUtils.info("weblog: js sdk loaded, call by url mode");
            JSONArray array = new JSONArray(functionMap.keySet());
            view.loadUrl("javascript:ppsdk._init(1, 'aph', '" + array.toString() + "');");
            return true;
        }

        for(Map.Entry<String, BaseWebComponent> entry : urlComponents.entrySet()){
            // String.matches requires the whole URL to match the key pattern; the first match in
            // HashMap order handles the URL.
            if(url == null || !url.matches(entry.getKey())){
                continue;
            }

            LogUtils.info("weblog: url be handle by native: " + url);

            // context.context must be an Activity at this point.
            if(((Activity)context.context).isFinishing()){
                return true;
            }

            BaseWebComponent component = entry.getValue();
            component.handleUrl(context, url, callback);
            return true;
        }

        return false;
    }
}
