package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidphone.nubia.R;

public class CmsCateActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_cate_activiy);
        // A new CategoryFragment is added only on first creation; a restored one is reused.
        if (savedInstanceState == null) {
            CategoryFragment cate = new CategoryFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, cate).commit();
        }
    }

}
