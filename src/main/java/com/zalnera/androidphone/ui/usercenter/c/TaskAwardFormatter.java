/*
 * Turns an award code with pt: and vip: parts into display text through one lazily created,
 * synchronized shared instance.
 */
package com.zalnera.androidphone.ui.usercenter.c;

import android.content.Context;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;

public class TaskAwardFormatter {

    private static TaskAwardFormatter instance;

    public static synchronized TaskAwardFormatter getInstance() {
        if (instance == null) {
            instance = new TaskAwardFormatter();
        }
        return instance;
    }

    private TaskAwardFormatter() {
    }

    /**
     * Each value is read from just after its prefix up to the next '+', with 0 passed as the parse
     * default. For "pt:50+vip:7", pt is 50 and vip is 7, so the point and VIP strings are joined
     * with " + ". For "vip:7" only the VIP string is used. When pt is 0 the VIP string is chosen
     * even if vip is also 0. A null context returns the award unchanged.
     */
    public String formatAward(Context context, String taskCode, String award) {
        if (context == null) {
            return award;
        }
        int pt = 0;
        if (award.contains("pt:")) {
            String ptValue = award.substring(award.indexOf("pt:") + "pt:".length());
            if (ptValue.contains("+")) {
                ptValue = ptValue.substring(0, ptValue.indexOf("+"));
            }
            pt = ParseUtil.parseInt(ptValue, 0);
        }
        int vip = 0;
        if (award.contains("vip:")) {
            String vipValue = award.substring(award.indexOf("vip:") + "vip:".length());
            if (vipValue.contains("+")) {
                vipValue = vipValue.substring(0, vipValue.indexOf("+"));
            }
            vip = ParseUtil.parseInt(vipValue, 0);
        }
        if (pt == 0) {
            award = context.getString(R.string.task_award_vip, "" + vip);
        } else if (vip == 0) {
            award = context.getString(R.string.task_award_point, "" + pt);
        } else {
            award = context.getString(R.string.task_award_point, "" + pt) + " + " + context.getString(R.string.task_award_vip, "" + vip);
        }
        return award;
    }
}
