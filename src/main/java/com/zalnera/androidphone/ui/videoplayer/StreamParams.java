/*
 * Collects the parameters for a streaming request and renders them as query-string pairs. The
 * constructor takes the seek time and service type from the caller and reads every other value
 * once from UnicomCache and UnicomDefaults. toString then joins them in a fixed order.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.data.unicom2.UnicomDefaults;

public class StreamParams {
    private String seekTime;
    private String unicomBackupIp = null;

    // system parameters
    private String if5x;
    private String telephoneNumber;
    private String userIp;
    private String spid;
    private String pid;
    private String preview;
    private String portalId;
    private String serviceType;
    private String enKey;

    /**
     * Values are read once here, so later cache changes do not reach an existing instance.
     */
    public StreamParams(Context ctx, String seekTime, String serviceType) {
        this.seekTime = seekTime;
        if5x = UnicomCache.getDataDescription(ctx);
        telephoneNumber = UnicomCache.getMob(ctx);
        userIp = UnicomCache.getWapName(ctx);
        spid = UnicomCache.getSpid(ctx);
        pid = UnicomCache.getPid(ctx);
        preview = UnicomDefaults.getOrderCode(ctx);
        portalId = UnicomCache.getPortalId(ctx);
        this.serviceType = serviceType;
        enKey = UnicomCache.getEnKey(ctx);
    }

    /**
     * Every pair starts with "&" so the result can be appended to an existing query. Values are
     * concatenated as they are, so a null field yields the text null. With seekTime "30" and a
     * null serviceType, the result begins with "&seekTime=30&if5x=", and svctp is omitted.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (unicomBackupIp != null) {
            builder.append("&unicomBackupIP=" + unicomBackupIp);
        }
        if (seekTime != null) {
            builder.append("&seekTime=" + seekTime);
        }
        builder.append("&if5x=" + if5x);
        builder.append("&telephoneNumber=" + telephoneNumber);
        builder.append("&userip=" + userIp);
        builder.append("&spid=" + spid);
        builder.append("&pid=" + pid);
        builder.append("&preview=" + preview);
        builder.append("&portalid=" + portalId);
        if (serviceType != null) {
            builder.append("&svctp=" + serviceType);
        }
        builder.append("&enkey=" + enKey);
        return builder.toString();
    }
}
