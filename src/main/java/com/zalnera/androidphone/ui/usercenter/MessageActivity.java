/*
 * Hosts a MessageLayout under a channel title and starts its first load once a network is
 * available. The intent either names the title directly or gives a type that picks one of three
 * title strings. Type 1 additionally attaches a MessageActivityCallback to the layout and asks
 * FeedCountService for counts through ColumnCountHandler.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.feed2.FeedCountService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.http.HttpGetString;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

public class MessageActivity extends BaseActivity {
    /**
     * Guards the first load so it runs once per activity instance, on the first resume that finds
     * a network.
     */
    private boolean loaded;

    MessageLayout messageLayout;
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    int type;
    TextView channelTitle;


    final void requestMessages() {
        new FeedCountService(this, AccountPreferences.getUsername(this)).get(
                HttpGetString.class, new ColumnCountHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_my_message);
        messageLayout = (MessageLayout) findViewById(R.id.message);
        channelTitle = (TextView) findViewById(R.id.channel_title);
        // An explicit title skips reading EXTRA_TYPE and leaves type at 0, so the type 1 listener
        // and count request below never happen.
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            channelTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        } else {
            type = getIntent() == null ? 0 : getIntent().getIntExtra(EXTRA_TYPE,
                    0);
            // The type picks a title by remainder; for example, type 4 gives 4 % 3 = 1 and the
            // my_feeds title.
            channelTitle
                    .setText((new int[]{R.string.my_message, R.string.my_feeds,
                            R.string.weixin_to_timeline})[type % 3]);
        }
        if(type == 1) {
            messageLayout.setListener(new MessageActivityCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (DetailHelper.checkNetwork(getApplicationContext())
                && !loaded) {
            loaded = true;
            // The refresher runs 200 ms later on a Handler for the main thread, while the count
            // request goes out right away.
            new Handler().postDelayed(new MessageActivityRefresher(this), 200);
            if (type == 1)
                requestMessages();
        }
    }
}
