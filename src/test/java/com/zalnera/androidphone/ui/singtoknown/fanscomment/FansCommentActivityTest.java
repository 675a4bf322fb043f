package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.auth.AuthAssitActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 粉丝评论（FansCommentActivity）：树里没有谁打开它，这里按它读的 refId 直接打开。 */
@RunWith(NubiaTestRunner.class)
public class FansCommentActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        AccountManager.logout(app, null);
    }

    /** Opens the fans comments of ref _20031 once its comments have loaded. */
    private FansCommentActivity openPage() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(app, FansCommentActivity.class).putExtra("refId", "_20031");
        final FansCommentActivity page = Robolectric.buildActivity(FansCommentActivity.class, intent).setup().get();
        settle(() -> page.comments != null && !page.comments.isEmpty());
        return page;
    }

    private void logIn() throws Exception {
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do", "username=testuser&password=test123").getData();
        AccountManager.saveLoginInfo(app, AccountManager.parseLoginResult(app, json));
        AccountPreferences.putUsername(app, "testuser");
    }

    /** What the server lists of ref _20031's comments. */
    private static String listed() throws Exception {
        return HttpUtils.httpGet("http://apicdn.sc.ixraren.com/sc/v3/zalnera/ref/_20031/feed/list", "appplt=aph&ps=10").getData();
    }

    @Test
    public void aLikeCountsOnTheServer() throws Exception {
        final FansCommentActivity page = openPage();
        int[] before = new int[page.comments.size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = page.comments.get(i).getUpCount();
        }

        page.findViewById(R.id.ding_text).performClick();
        CommentBean liked = null;
        for (int i = 0; i < before.length; i++) {
            if (page.comments.get(i).getUpCount() != before[i]) {
                liked = page.comments.get(i);
            }
        }
        final long id = liked.getId();
        final int count = liked.getUpCount();
        settle(() -> serverUpCount(id) == count);
        assertEquals(count, serverUpCount(id));
    }

    /** The up count the server lists for comment id of ref _20031, -1 when it lists no such comment. */
    private static int serverUpCount(long id) throws Exception {
        JSONArray list = new JSONObject(listed())
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                return list.getJSONObject(i).getInt("up_ct");
            }
        }
        return -1;
    }

    @Test
    public void listsTheCommentsOfItsRefAndPostsOneOnceLoggedIn() throws Exception {
        final FansCommentActivity page = openPage();
        // the newest comment the server lists for the ref shows (the server keeps earlier runs' posts)
        String newest = page.comments.get(0).getContent();
        assertTrue(listed().contains(newest));
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains(newest));

        // 未登录点输入框：去登录
        page.findViewById(R.id.reply_edit).performClick();
        assertEquals(AuthAssitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        logIn();

        final String text = "好听 " + System.nanoTime();
        page.findViewById(R.id.reply_edit).performClick();
        ((EditText) page.replyDialog.findViewById(R.id.reply_edit)).setText(text);
        page.replyDialog.findViewById(R.id.replybtn).performClick();
        settle(() -> texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains(text));
        assertTrue(texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains(text));
        settle(() -> listed().contains(text));
        assertTrue(listed().contains(text));
    }

    /** A reply to a listed comment is sent to the server under that comment. */
    @Test
    public void aReplyReachesTheServer() throws Exception {
        final FansCommentActivity page = openPage();
        logIn();
        final CommentBean target = page.comments.get(0);

        final String text = "回得好 " + System.nanoTime();
        FansCommentActivity.lastCommentTime = -1; // no send of another test still within the 10 s wait
        page.findViewById(R.id.reply_edit).performClick();
        EditText field = (EditText) page.replyDialog.findViewById(R.id.reply_edit);
        field.setText(text);
        new SendClickListener(page, field, true, target, target).onClick(page.replyDialog.findViewById(R.id.replybtn));
        final String replies = "http://apicdn.sc.ixraren.com/sc/v3/zalnera/feed/" + target.getId() + "/child/list";
        settle(() -> HttpUtils.httpGet(replies, "ps=10").getData().contains(text));
        assertTrue(HttpUtils.httpGet(replies, "ps=10").getData().contains(text));
    }

    /** The newest comment's row names its writer by the nick name the server lists for it. */
    @Test
    public void aRowShowsItsWritersNickName() throws Exception {
        final FansCommentActivity page = openPage();
        long id = page.comments.get(0).getId();
        String nick = null;
        JSONArray list = new JSONObject(listed()).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getLong("id") == id) {
                nick = list.getJSONObject(i).getJSONObject("user").getString("nick_name");
            }
        }
        List<String> shown = texts(page.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(nick + " in " + shown, shown.contains(nick));
    }

    /** A comment with no content shows an empty row. */
    @Test
    public void aCommentWithoutContentShowsNoText() {
        CommentBean comment = new CommentBean();
        comment.setCreateTime(System.currentTimeMillis());
        FansCommentItemView row = new FansCommentItemView(app);
        row.bindComment("zalnera", comment);
        assertEquals("", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }
}
