package com.zalnera.androidphone.push;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.pushmsgsdk.aidl.PTag;
import com.zalnera.pushmsgsdk.manager.MessageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry that connects push SDK tag subscriptions to TagCallback handlers.
 * registerApp must succeed first: until serviceStarted is true, subscribe and unsubscribe calls do
 * nothing and no callback is recorded. A subscription reaches the SDK through setTag, and its
 * callback is stored only when that call succeeds. PPTVPushReceiver then calls dispatchTagMessage
 * for each incoming tag, and resubscribeAllTags after an SDK login. unregisterApp logs out and
 * clears both maps. A later registerApp starts from empty maps, so earlier subscriptions must be
 * made again.
 */
public class PushManager {
    /**
     * The application context taken from the first getInstance call. Later callers' contexts are
     * ignored.
     */
    private static Context appContext = null;

    private static PushManager instance = null;

    private static boolean serviceStarted = false;

    /**
     * Tags subscribed through subscribeTag with keepAlive true. Callbacks here receive DANME_LIVE
     * as the source type.
     */
    private Map<String, TagCallback> tagCallbacks = null;
    /**
     * Tags set with keepAlive false. Callbacks here receive a null source type.
     */
    private Map<String, TagCallback> sharedTagCallbacks = null;

    /**
     * Counts every dispatched message, handled or not. It is reset by registerApp and logged by
     * unregisterApp.
     */
    private long messageCount;

    private PushManager() {
    }

    private PushManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation, so concurrent first callers share one instance.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    private void subscribeTagInternal(String tagName,
            TagCallback tagCallback, Map<String, TagCallback> callbacks, boolean keepAlive) {
        if (serviceStarted && !TextUtils.isEmpty(tagName)) {
            // A tag that is already known only gets its callback replaced, and the SDK is not
            // called again.
            if (callbacks.containsKey(tagName)) {
                callbacks.put(tagName, tagCallback);
            } else {
                final PTag tag = new PTag(tagName);
                try {
                    MessageManager.getInstance(appContext).setTag(appContext,
                            new PTag[] {
                                tag
                            }, keepAlive);
                    // The callback is recorded only after setTag succeeds, so a failed
                    // subscription leaves no stale entry.
                    callbacks.put(tagName, tagCallback);
                    LogUtils.error("PPTVPushClient, jdoe subscribeTag settag "
                            + tagName);
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, jdoe subscribeTag settag error"
                            + e);
                }
            }
        }
    }

    private void unsubscribeTagInternal(String tagname, Map<String, TagCallback> callbacks,
            boolean keepAlive) {
        // Before the service starts, or if removeTag throws, the callback stays in the map.
        if (!TextUtils.isEmpty(tagname)) {
            if (serviceStarted) {
                try {
                    MessageManager.getInstance(appContext).removeTag(appContext,
                            new PTag(tagname), keepAlive);
                    LogUtils.error("PPTVPushClient, jdoe unSubscribeTag removeTag " + tagname);
                    if (callbacks != null) {
                        callbacks.remove(tagname);
                    }
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, jdoe unSubscribeTag removeTag error" + e);
                }
            }
        }
    }

    public void unregisterApp() {
        try {
            LogUtils.error("PPTVPushClient, jdoe unRegisterApp "
                    + MessageManager.getInstance(appContext).logoutApp());
            LogUtils.error("PPTVPushClient, catched " + messageCount + " messages");
        } catch (Exception e) {
            LogUtils.error("PPTVPushClient, jdoe service stop error");
        } finally {
            // The finally block resets the state even when logoutApp throws, so registerApp can
            // start again.
            serviceStarted = false;
            if (tagCallbacks != null) {
                tagCallbacks.clear();
            }
            if (sharedTagCallbacks != null) {
                sharedTagCallbacks.clear();
            }
            tagCallbacks = null;
            sharedTagCallbacks = null;
        }
    }

    public void unsubscribeTag(String tagname) {
        unsubscribeTagInternal(tagname, tagCallbacks, true);
    }

    public void subscribeTag(String tagname, TagCallback tagCallback) {
        if (tagCallbacks == null) {
            tagCallbacks = new HashMap<String, TagCallback>();
        }
        
        subscribeTagInternal(tagname, tagCallback, tagCallbacks, true);
    }

    /**
     * One tag can be present in both maps. Each matching callback runs and the result is true if
     * either one did. The tag must already be stripped of its prefix, because the keys are bare
     * names.
     */
    boolean dispatchTagMessage(String pushTag, String payload) {
        boolean handled = false;
        if (tagCallbacks != null) {
            TagCallback tagCallback = tagCallbacks.get(pushTag);
            if (tagCallback != null) {
                tagCallback.onMessage(PushSourceType.DANME_LIVE, payload);
                handled = true;
            }
        }
        if (sharedTagCallbacks != null) {
            final TagCallback tagCallback = sharedTagCallbacks.get(pushTag);
            if (tagCallback != null) {
                tagCallback.onMessage(null, payload);
                handled = true;
            }
        }
        ++messageCount;
        LogUtils.debug("PPTVPushClient, catch push message whit tag : "
                + pushTag);
        return handled;
    }

    public void registerApp() {
        // Does nothing while already started. Catching Throwable keeps an SDK failure, even an
        // Error, from escaping, and leaves serviceStarted false.
        if (!serviceStarted) {
            try {
                messageCount = 0;
                LogUtils.error("PPTVPushClient, jdoe registerApp, "
                        + MessageManager.getInstance(appContext).registerApp(
                                appContext));
                serviceStarted = true;
            } catch (Throwable t) {
                LogUtils.error("PPTVPushClient, jdoe service start error" + t);
                serviceStarted = false;
            }
        }
    }

    void resubscribeAllTags() {
        if (serviceStarted) {
            if (tagCallbacks != null) {
                // Sends all keys in one setTag call. An empty map sends an empty array.
                final PTag[] ptags = new PTag[tagCallbacks.size()];
                int i = 0;
                for (Map.Entry<String, TagCallback> entry : tagCallbacks.entrySet()) {
                    ptags[i] = new PTag(entry.getKey());
                    ++i;
                }
                try {
                    LogUtils.debug("PPTVPushClient, jdoe subscribeAllTag settag "
                            + MessageManager.getInstance(appContext).setTag(appContext, ptags, true));
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, jdoe subscribeAllTag settag error" + e);
                }
            }
            if (sharedTagCallbacks != null) {
                final PTag[] ptags = new PTag[sharedTagCallbacks.size()];
                int i = 0;
                for (Map.Entry<String, TagCallback> entry : sharedTagCallbacks.entrySet()) {
                    ptags[i] = new PTag(entry.getKey());
                    ++i;
                }
                try {
                    LogUtils.debug("PPTVPushClient, jdoe subscribeAllTag settag "
                            + MessageManager.getInstance(appContext).setTag(appContext, ptags, false));
                } catch (Exception e) {
                    LogUtils.error("PPTVPushClient, jdoe subscribeAllTag settag error" + e);
                }
            }
        }
    }
}
