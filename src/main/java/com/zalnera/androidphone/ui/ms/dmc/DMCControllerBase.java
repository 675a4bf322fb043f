/*
 * Base layout for the DMC controller UI: a RelativeLayout whose only addition is an error-level
 * log line when inflation finishes, after which it defers to the standard inflate completion.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.android.util.LogUtils;

public class DMCControllerBase extends RelativeLayout {
    public DMCControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMCControllerBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        LogUtils.error("DLNASdk_app controllerbase onFinishInflate start");
        super.onFinishInflate();
    }
}
