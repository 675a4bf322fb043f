/*
 * Shows one privilege page, either VIP purchase or P-money, chosen by the int extra
 * "MyPrivilegeActivity_Intent_Key". onCreate hands the intent extras to PrivilegeFragments, which
 * builds the page list. It then sets the layout, wires the pager and title, and finally selects
 * the requested index; the views must exist before that selection. A result for request code 51 is
 * forwarded to the helper only while the user is logged in, so the VIP prices can be rebound.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Lists;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 *         我的特权页
 */
public class MyPrivilegeActivity extends FragmentActivity {

    private FragmentActivity hostActivity;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    // 高亮显示的Tab指示
    private int initialIndex = -1;

    /**
     * Number of pages in the pager, set in initViews.
     */
    private int fragmentcount;

    private TabPageIndicator tabIndicator;

    private PrivilegeFragments privilegeHelper;

    private TitleBar titleBar;

    /**
     * Null when the activity has no intent or the intent carries no extras.
     */
    private Bundle getIntentExtras() {
        Intent intent = getIntent();
        return (intent != null) ? intent.getExtras() : null;
    }

    /**
     * 如果本页面要显示指定的Tab，请启动本Activity时，在Intent中添加一个int
     * Extras，键名为"MyPrivilegeActivity_Intent_Key"，值为Tab的索引
     */
    private void readInitialIndex() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so any extras select index 0 by
            // default. The range check reads fragmentcount, so initViews must have run first.
            int index = extras.getInt("MyPrivilegeActivity_Intent_Key");
            if ((index >= 0) && (index <= fragmentcount)) {
                initialIndex = index;
            }
        }
    }

    /**
     * 如果指定了显示某个Tab，则显示那个Tab
     */
    private void selectInitialTab() {
        readInitialIndex();
        if (initialIndex != -1) {
            viewPager.setCurrentItem(initialIndex);
        }
    }

    private void setupViews() {
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = privilegeHelper.getFragments();
        fragmentcount = Lists.getSize(fragments);
        FragmentPagerAdapter adapter = new PrivilegePagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        // The tab strip is wired to the pager but hidden, so the page is chosen only by the intent
        // key.
        tabIndicator.setVisibility(View.GONE);

        titleBar = (TitleBar) findViewById(R.id.title_bar);// 标题栏
        int currentIndex = getIntentExtras().getInt(
                "MyPrivilegeActivity_Intent_Key");
        // The key indexes the adapter's fixed title array directly, not a pager position. Key 1
        // gives 我的P币 even though the pager holds a single page.
        titleBar.setTitle(adapter.getPageTitle(currentIndex));
        Bundle bundle = getIntentExtras();
        if (bundle != null) {
            String pricecode = bundle.getString("pricecode");
            int key = bundle.getInt("MyPrivilegeActivity_Intent_Key");
            // For the VIP page, a recognised pricecode replaces the generic title; any other code
            // keeps it.
            if (key == 0) {
                if ("pptv_noad".equals(pricecode))
                    titleBar.setTitle("一键去广告");
                else if ("pptv_ugsup".equals(pricecode))
                    titleBar.setTitle("等级上升加速");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Must match the request code that PrivilegeFragments handles.
            case 51:
                if (AccountPreferences.getLogin(MyPrivilegeActivity.this)) {
                    privilegeHelper.handleActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Records this page as the referring page before the activity finishes.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = MyPrivilegeActivity.this;
        privilegeHelper = new PrivilegeFragments(this, getIntentExtras());
        setContentView(R.layout.my_privilege_activity);
        setupViews();
        // Runs after setupViews because it needs viewPager and fragmentcount.
        selectInitialTab();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded to the shared BaseActivity hook and paired with onActivityResume in onResume.
        BaseActivity.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("onResume");
        BaseActivity.onActivityResume(this);
    }
}
