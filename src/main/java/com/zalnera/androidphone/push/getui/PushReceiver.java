package com.zalnera.androidphone.push.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    public static void registerPush(Context context) {

    }

    public static void unregisterPush(Context context) {

    }

    public static void preparePush(Context context) {
        
    }

    private static String token;
    @Override
    public void onReceive(Context context, Intent intent) {
        
    }
    

    /**
     * Only this class can assign token and it never does, so this returns null.
     */
    public static String getToken() {
        return token;
    }

}
