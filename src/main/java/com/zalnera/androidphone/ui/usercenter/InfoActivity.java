/*
 * Shows a titled page of headed paragraphs built at runtime from intent extras, as MyScoreActivity
 * does for its rules screen. Each list comes either from a string-array resource id or, when that
 * id is 0 or absent, from a plain string array extra. The two lists are then walked in step,
 * adding one bold heading and one body TextView per entry to the container.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;

public class InfoActivity extends BaseActivity {
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // 0 when the extra is missing; the value is passed to the title bar unchanged.
        int titleRes = getIntent().getIntExtra("EXTRA_TITLE_RES", 0);
        titleBar.setTitleRes(titleRes);
        int titleArrayRes = getIntent().getIntExtra("EXTRA_TITLE_ARRAY_RES", 0);
        int contentArrayRes = getIntent().getIntExtra("EXTRA_CONTENT_ARRAY_RES", 0);
        String[] titles;
        // A nonzero resource id wins over the EXTRA_TITLE_ARRAY extra; one of the two must be
        // supplied, since the loop reads titles.length.
        if(titleArrayRes != 0){
            titles = getResources().getStringArray(titleArrayRes);
        }else{
            titles = getIntent().getStringArrayExtra("EXTRA_TITLE_ARRAY");
        }
        String[] contents;
        if(contentArrayRes != 0){
            contents = getResources().getStringArray(contentArrayRes);
        }else{
            contents = getIntent().getStringArrayExtra("EXTRA_CONTENT_ARRAY");
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        // The count follows titles, so contents must hold at least as many entries; content i is
        // placed directly under title i.
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(this);
            title.setTextColor(0xfffaa519);
            title.getPaint().setFakeBoldText(true);
            title.setText(titles[i]);
            container.addView(title);

            TextView content = new TextView(this);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, unlike the 13 dip text size set below.
            lp.topMargin = 15;
            lp.bottomMargin = 15;
            content.setLayoutParams(lp);
            content.setTextColor(getResources().getColor(R.color.model_title));
            content.setText(contents[i]);
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            // Adds no fixed extra spacing and stretches each line to 1.2 times its normal height.
            content.setLineSpacing(0, 1.2f);
            container.addView(content);
        }
    }
}
