package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Route usercenter/dynamic: what the others wrote on the titles the user commented on (the stand-in's seed comments). */
@RunWith(NubiaTestRunner.class)
public class MessageActivityTest {

    @Test
    public void feedsListOthersCommentsOnTheUsersTitles() throws Exception {
        Activity feeds = PersonalDetailActivityTest.openByRoute("demo", "demo123", "usercenter/dynamic");
        assertEquals(feeds.getString(R.string.my_feeds), UserInfoFragmentTest.text(feeds, R.id.channel_title));
        String shown = UserInfoFragmentTest.texts(feeds.findViewById(R.id.list));
        assertTrue(shown, shown.contains("The bridge scene is the best."));
        assertTrue(!feeds.findViewById(R.id.empty_view).isShown());
    }
}
