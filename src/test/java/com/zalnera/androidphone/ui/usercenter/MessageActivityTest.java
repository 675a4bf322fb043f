/*
 * Checks that the route usercenter/dynamic lists comments other accounts wrote on a title the user
 * also commented on. comment() logs an account in over HTTP, takes its token from the login JSON
 * and posts through CommentInfoPostRequest, requiring error code 0. The test comments on "_20031"
 * as testuser, then as testvip with a timestamped text, opens the route as testuser through
 * PersonalDetailActivityTest.openByRoute, and looks for testvip's text among the list's shown
 * texts.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.android.data.commentsv3.request.CommentBody;
import com.zalnera.android.data.commentsv3.request.CommentInfoParams;
import com.zalnera.android.data.commentsv3.request.CommentInfoPostRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Route usercenter/dynamic: what the others wrote on the titles the user commented on. */
@RunWith(NubiaTestRunner.class)
public class MessageActivityTest {

    /** Logs the tests' own account in and posts a comment on the ref as the detail page's ReplyTask does. */
    static void comment(String username, String ref, String text) throws Exception {
        // The password is fixed to test123, shared by all the test accounts.
        String login = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=" + username + "&password=test123").getData();
        CommentBody body = new CommentBody();
        body.setUserName(username);
        body.setContent(text);
        CommentInfoParams params = new CommentInfoParams();
        params.setBody(body);
        // The session key is the token under "result" in the login JSON; a failed login without
        // that field throws JSONException and fails the caller's test.
        params.setSessionKey(new JSONObject(login).getJSONObject("result").getString("token"));
        params.setRefName(ref);
        // Any error code other than 0 fails the calling test before the page is opened.
        assertEquals(0, new CommentInfoPostRequest(RuntimeEnvironment.getApplication(), params).submitInfo().getErrorCode());
    }

    @Test
    public void feedsListOthersCommentsOnTheUsersTitles() throws Exception {
        // The nanoTime suffix makes this run's text unique among the comments the server keeps
        // from earlier runs.
        String others = "The bridge scene is the best. " + System.nanoTime();
        // testuser's own comment puts "_20031" among the titles it commented on, which is what
        // lets testvip's comment show in its feeds.
        comment("testuser", "_20031", "Lovely river scenes.");
        comment("testvip", "_20031", others);
        Activity feeds = PersonalDetailActivityTest.openByRoute("testuser", "test123", "usercenter/dynamic");
        assertEquals(feeds.getString(R.string.my_feeds), UserInfoFragmentTest.text(feeds, R.id.channel_title));
        String shown = UserInfoFragmentTest.texts(feeds.findViewById(R.id.list));
        // The shown text is passed as the message, so a failure prints what the list held.
        assertTrue(shown, shown.contains(others));
        // The empty view must stay hidden once the list has entries.
        assertTrue(!feeds.findViewById(R.id.empty_view).isShown());
    }
}
