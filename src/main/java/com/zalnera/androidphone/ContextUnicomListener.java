/*
 * Adapts a Context for UnicomImageDownloader's listener. It reads the host from config and the
 * on/off decision from UnicomHttpUtil on every call.
 */
package com.zalnera.androidphone;

import android.content.Context;

import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.ConfigUtil;

final class ContextUnicomListener implements UnicomImageDownloader.UnicomListener {
    final Context context;

    ContextUnicomListener(Context context) {
        this.context = context;
    }

    @Override
    public String getHost() {
        return ConfigUtil.getUnicomIP(context);
    }

    @Override
    public boolean isUnicom() {
        return UnicomHttpUtil.useUnicomIp(context);
    }
}
