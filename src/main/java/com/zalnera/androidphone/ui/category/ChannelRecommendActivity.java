/*
 * Shows the recommended list for one channel. The Caption taken from the intent sets the title;
 * when its text is empty, the title is first looked up in the channel database by its extra URL
 * without the query. The Caption is then passed to a ChannelListFragment in the content container.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalnera.android.data.database.ChannelDatabase2;
import com.zalnera.android.data.model.Caption;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.UrlUtils;

public class ChannelRecommendActivity extends FragmentActivity {

    private TitleBar titleBar;
    private Caption channel;
    private ChannelDatabase2 database;

    public static String EXTRA_CHANNEL_TYPE = "extra_key_channel_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_recommend);

        readIntentExtras();
        setupTitle();
    }

    private void setupTitle(){
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        if(channel != null){
            if (TextUtils.isEmpty(channel.text)) {
                channel.text = database
                        .getTitle(UrlUtils.stripQuery(channel.extra));
            }
            titleBar.setTitle(channel.text);
        }

        showRecommendFragment();
    }

    private void readIntentExtras() {


        database = ChannelDatabase2.getInstance(this);
        // The Caption arrives as a Serializable under the channel-type key. If it is null, the
        // title is left unset, but the fragment is still added.
        channel = (Caption) getIntent().getSerializableExtra(EXTRA_CHANNEL_TYPE);
    }

    private void showRecommendFragment(){
        // A fragment already in the container, for example one restored after recreation, is kept
        // so a second copy is not added.
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
            return;
        }
        Fragment fragment = new ChannelListFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_channel_type", channel);

        fragment.setArguments(args);

        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment)
                .commit();
    }

}
