/*
 * Receives broadcasts from the push SDK and routes them. A message broadcast carries a tag and a
 * UTF-8 payload. The receiver strips the tag's system or app prefix and hands the result to
 * PushManager, which calls whichever callback subscribed to that bare tag. A client-id broadcast
 * means the SDK has logged in, so every known tag is subscribed again. Login-failure and
 * connection-lost broadcasts are only logged.
 */
package com.zalnera.androidphone.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.pushmsgsdk.coordinator.Consts;

public class PPTVPushReceiver extends BroadcastReceiver {

    /**
     * Turns a full SDK tag into the bare name used as a callback key. For example,
     * "/sys/push/live7" becomes "live7", and "/<pushppid>/live7" becomes "live7" when the pushppid
     * manifest meta-data is set. Any other tag, or an empty one, is returned unchanged.
     */
    private String stripPushPrefix(Context context, String pushTag) {
        if (!TextUtils.isEmpty(pushTag)) {
            if (pushTag.startsWith("/sys/push/")) {
                final String[] parts = pushTag.split("/sys/push/");
                if (parts.length > 1) {
                    return parts[1];
                }
            } else {
                final String pushppid = context.getApplicationInfo().metaData
                        .getString("pushppid");
                if (pushppid != null) {
                    final String prefix = "/" + pushppid + "/";
                    if (pushTag.startsWith(prefix)) {
                        final String[] parts = pushTag.split(prefix);
                        if (parts.length > 1) {
                            return parts[1];
                        }
                    }
                }
            }
        }
        return pushTag;
    }

    private void dispatchMessage(Context context, String pushTag, String payload) {
        final PushManager pushManager = PushManager.getInstance(context);
        if (!pushManager.dispatchTagMessage(stripPushPrefix(context, pushTag),
                payload)) {
            // An unclaimed message is only logged and is not kept for later.
            LogUtils.error("no one catch the message : " + payload);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || context == null) {
            return;
        }

        // These system broadcasts carry no push data and are ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                        .getAction())
                || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }

        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final int receiverAction = bundle
                    .getInt("action");
            switch (receiverAction) {
            case Consts.GET_MSG_DATA:
                String pushTag = bundle.getString("tag");
                String payload = null;
                final byte[] response = bundle.getByteArray("payload");
                // A message without payload bytes is dropped. If decoding throws, the break skips
                // dispatch.
                if (response != null) {
                    try {
                        payload = new String(response, "UTF_8");
                    } catch (Exception e) {
                        LogUtils.error("PPTVPushClient,  Got Payload Exception :"
                                + e);
                        break;
                    }
                    dispatchMessage(context, pushTag, payload);
                }
                break;
            case Consts.GET_CLIENTID:
                LogUtils.error("PPTVPushClient, login success, cliend ID:"
                        + bundle.getString("clientid"));
                // After a new login the SDK's subscriptions are set again from the callback maps,
                // so tags subscribed before the connection dropped keep receiving messages.
                PushManager.getInstance(context).resubscribeAllTags();
                break;
            case Consts.ERROR_LOGINFAIL:
                LogUtils.error("PPTVPushClient, login failed, "
                        + bundle.getString("infos"));
                break;
            case Consts.ERROR_CONNECTIONLOST:
                LogUtils.error("PPTVPushClient, connection lost, "
                        + bundle.getString("infos"));
                break;
            }
        }
    }
}
