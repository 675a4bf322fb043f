/*
 * Static helpers start and stop NotificationService through explicit intents. registerPush tags
 * its intent with START_ACTION so the service can tell a start request apart, and unregisterPush
 * stops the service by class alone.
 */
package com.zalnera.androidphone.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.androidphone.push.NotificationService;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Starts the polling push service; it registers the device and polls once a connection is up.
     */
    public static void registerPush(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        intent.setAction(NotificationService.START_ACTION);
        context.startService(intent);
    }

    public static void unregisterPush(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }

    public static void preparePush(Context context) {
        
    }

    private static String token;
    @Override
    public void onReceive(Context context, Intent intent) {
        
    }
    

    /**
     * Returns the static token as it stands; SubscriptionManager skips its server unsubscribe sync
     * whenever this is empty.
     */
    public static String getToken() {
        return token;
    }

}
