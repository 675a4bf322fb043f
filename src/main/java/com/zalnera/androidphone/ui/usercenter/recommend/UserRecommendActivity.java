package com.zalnera.androidphone.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.stackview.FlippableStackView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * Shows recommendations for one tag as a flippable card stack; the tag name arrives in the
 * "extra_tag_name" intent extra.
 */
public class UserRecommendActivity extends FragmentActivity implements RecommendCallback {

    private String tagName = "";

    FlippableStackView stackView = null;
    RecommendPagerAdapter pagerAdapter = null;

    private View heartBrokenButton = null;
    private View heartButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recommend);
        // A missing or empty tag name closes the screen before any view is looked up or any
        // request is sent.
        if (getIntent() == null || !getIntent().hasExtra("extra_tag_name")) {
            finish();
        } else {
            tagName = getIntent().getStringExtra("extra_tag_name");
            if (TextUtils.isEmpty(tagName)) {
                finish();
            } else {
                // find views
                initViews();
                // load list
                loadRecommend();
            }
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(tagName);

        stackView = (FlippableStackView) findViewById(R.id.stack_view);
        // The stack height is derived from the screen width; for example, a screen 1080 px wide
        // gives a height of 918 px.
        stackView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this) * 0.85);
        pagerAdapter = new RecommendPagerAdapter(this, getSupportFragmentManager());

        heartButton = findViewById(R.id.recommend_heart);
        heartButton.setOnClickListener(new FavoriteClickListener(this));
        heartBrokenButton = findViewById(R.id.recommend_heart_broken);
        heartBrokenButton.setOnClickListener(new PrevClickListener(this));

        findViewById(R.id.info_iv).setOnClickListener(new ImpressionClickListener(this));
    }

    private void loadRecommend() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // fetch recommend
        RecommendRequest request = new RecommendRequest(this, tagName, this);
        request.load();
    }

    /**
     * Called from the request's worker thread, so view updates are posted to the UI thread.
     */
    @Override
    public void onResult(boolean resultStatus, ArrayList<RecommendInfo> list) {
        runOnUiThread(new UpdateRecommendViewTask(this, resultStatus, list));
    }
}
