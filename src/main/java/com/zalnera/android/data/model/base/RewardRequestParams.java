/*
 * Collects the fields of a task-reward claim. The timestamp is taken when the object is built, and
 * from and format have fixed defaults.
 */
package com.zalnera.android.data.model.base;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;

/**
 * 领取任务奖励的参数
 */
public class RewardRequestParams {
    public String username;
    public String token;
    public String taskName;
    public String taskLabel;
    public String index;
    public long timeValueStamp = System.currentTimeMillis();
    public String from = "aph";
    public String version;
    public String format = "xml";

    /**
     * A null context leaves version null instead of failing.
     */
    public RewardRequestParams(Context context) {
        if (context != null) {
            version = DataCommon.getVersionName(context);
        }
    }
}
