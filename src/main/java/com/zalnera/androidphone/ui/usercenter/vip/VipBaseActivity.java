/*
 * Provides a shared frame for the VIP screens: onCreate installs a base layout with a title bar
 * and a content frame, and the overridden setContentView methods place each subclass's layout
 * inside that frame. onResume sets the title from the login state, so the title is refreshed on
 * every return to the screen.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;

public class VipBaseActivity extends BaseActivity {
    private FrameLayout contentContainer = null;
    private TitleBar titleBar = null;

    /**
     * Requires both a login and VIP status; a logged-out VIP flag alone gives false.
     */
    protected boolean isLoggedInVip() {
        return AccountPreferences.getLogin(this) && AccountPreferences.isVip(this);
    }

    protected String getUsername() {
        return AccountPreferences.getUsername(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly, because the overridden setContentView would
        // inflate into the not-yet-set container.
        super.setContentView(R.layout.activity_vip_base);
        contentContainer = (FrameLayout) findViewById(R.id.vip_content);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The IMEI-login title below overrides this choice whenever it applies.
        int titleRes = isLoggedInVip() ? R.string.continue_buy_vip : R.string.buy_vip;
        titleBar.setTitleRes(titleRes);
        if (AccountPreferences.getLogin(this) && AccountPreferences.isImeiLogin(this)) {
            titleBar.setTitleRes(R.string.mvip_scan_dialog_buyvip);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Subclasses must call super.onCreate before this, or the container is still null and the
        // layout is never attached.
        getLayoutInflater().inflate(layoutResID, contentContainer);
    }

    @Override
    public void setContentView(View view) {
        if (contentContainer != null) {
            contentContainer.addView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentContainer != null) {
            contentContainer.addView(view, params);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleBar.setTitle(title);
    }
}
