/*
 * Click event with action "aclk" that adds a jump flag and a ranking to the base parameters.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;
import android.os.Bundle;

public class ClickEvent extends BaseDacEvent {
    private String jumpId;
    private int ranking;

    private ClickEvent(Context context) {
        super(context);
        this.action = "aclk";
        this.jumpId = String.valueOf(0);
    }

    public ClickEvent(Context context, String keyword, int ranking) {
        this(context);
        this.keyword = keyword;
        this.ranking = ranking;
    }

    /**
     * A jumpId of true sends jump "1"; false keeps the default "0".
     */
    public ClickEvent(Context context, String keyword, int ranking, boolean jumpId) {
        this(context, keyword, ranking);
        if (jumpId) {
            this.jumpId = String.valueOf(1);
        }
    }

    @Override
    protected Bundle toBundle() {
        Bundle bundle = super.toBundle();
        putIfNotEmpty(bundle, "jump", jumpId);
        // The ranking is always sent, even when 0, because its text is never empty.
        putIfNotEmpty(bundle, "rk", String.valueOf(ranking));

        return bundle;
    }
}
