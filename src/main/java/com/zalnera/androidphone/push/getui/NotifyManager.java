/*
 * Lazily creates one shared NotifyManager with double-checked locking. The Context passed by the
 * first caller is kept for the life of that instance, and every later call returns the same object
 * whatever context it passes.
 */
package com.zalnera.androidphone.push.getui;

import android.content.Context;

import com.zalnera.androidphone.push.PushInfo2;

public class NotifyManager {
    private static NotifyManager instance;
    private final String channelId = "push_notify";
    private int notifyColor = 0xff0000;
    private Context context;
    
    private NotifyManager(Context context) {
        this.context = context;
    }

    public static NotifyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                // The second null check, made inside the lock, stops two threads that both passed
                // the outer check from each building an instance.
                if (instance == null) {
                    instance = new NotifyManager(context);
                }
            }
        }
        return instance;
    }

    @Deprecated
    public void handleMessage(PushInfo2 pushInfo) {
        
    }

}
