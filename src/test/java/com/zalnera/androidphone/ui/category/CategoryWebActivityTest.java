package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;
import com.zalnera.androidphone.ui.search.SearchActivity;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The game centre opens its H5 page with the user's token; the page's JS bridge. */
@RunWith(NubiaTestRunner.class)
public class CategoryWebActivityTest {

    @After
    public void logout() {
        AccountPreferences.putLogin(RuntimeEnvironment.getApplication(), false);
    }


    static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void gameCentreOpensTheGamesPageWithTheUsersToken() {
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putLogin(app, true);
        AccountPreferences.putUsername(app, "demo");
        AccountPreferences.setLoginToken(app, "tk1");
        Intent intent = DiscoverFragmentTest.route("discover/game/detail?gid=12");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        assertEquals("http://m.g.videoapp.example/game_list/detail?gid=12&username=demo&tk=tk1",
                shadowOf(find(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** A web page: its WebView takes the page below the title bar, whose close button has its word. */
    @Test
    public void webViewFillsThePage() throws Exception {
        Intent intent = DiscoverFragmentTest.route("web?url=" + URLEncoder.encode("http://m.video.example/event", "UTF-8") + "&title=Event");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View content = page.findViewById(android.R.id.content);
        android.view.View titleBar = page.findViewById(R.id.title_bar);
        assertTrue(titleBar.getHeight() > 0);
        assertEquals(content.getHeight() - titleBar.getHeight(), page.findViewById(R.id.webView).getHeight());
        // the page itself takes the room below the load progress and the back/forward/refresh bar (measured:
        // Robolectric lays out no WebView)
        assertTrue(find(page.getWindow().getDecorView()).getMeasuredHeight() > content.getHeight() / 2);
        assertEquals(page.getString(R.string.web_close), ((android.widget.TextView) page.findViewById(R.id.category_web_close)).getText().toString());
    }

    /** Calls the page's bridge as its script does: ppexternal.callFunc(eventId, funcName, json). */
    static String call(ShadowWebView web, String id, String func, String param) throws Exception {
        Object bridge = web.getJavascriptInterface("ppexternal");
        Method call = bridge.getClass().getMethod("callFunc", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, id, func, param);
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastLoadedUrl();
    }

    @Test
    public void pageCallsTheNativeBridge() throws Exception {
        Intent intent = DiscoverFragmentTest.route("web?url=" + URLEncoder.encode("http://m.video.example/event", "UTF-8") + "&title=Event");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(find(page.getWindow().getDecorView()));
        assertEquals("http://m.video.example/event", web.getLastLoadedUrl());

        assertEquals("javascript:ppsdk._emit('success', '1', '{\"result\":1}');", call(web, "1", "copy", "{\"data\":\"River Town\"}"));
        assertEquals("javascript:ppsdk._emit('success', '2', '{\"data\":\"River Town\"}');", call(web, "2", "getClipboard", "{}"));
        assertEquals("javascript:ppsdk._emit('success', '3', '{}');", call(web, "3", "openNativePage", "{\"pageUrl\":\"app://aph.ixraren.com/v4/search\"}"));
        assertEquals(SearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // 未登录：getUserInfo 报错 101
        assertTrue(call(web, "4", "getUserInfo", "{}").startsWith("javascript:ppsdk._emit('error', '4', '{\"errorCode\": 101"));
        assertTrue(call(web, "5", "noSuchFunc", "{}").startsWith("javascript:ppsdk._emit('error', '5'"));

        Object player = web.getJavascriptInterface("player_obj");
        player.getClass().getMethod("play", int.class, String.class, String.class).invoke(player, 10001, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(10001, ((ChannelInfo) play.getSerializableExtra("detail")).getVid());

        call(web, "6", "finish", "{}");
        assertTrue(page.isFinishing());
    }

    /** A page's alert closed with Back answers the page, so its script goes on. */
    @Test
    public void alertClosedWithBackAnswersThePage() throws Exception {
        Intent intent = DiscoverFragmentTest.route("web?url=" + URLEncoder.encode("http://m.video.example/event", "UTF-8") + "&title=Event");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        WebView view = find(page.getWindow().getDecorView());
        JsResult result = new JsResult(null);
        shadowOf(view).getWebChromeClient().onJsAlert(view, "http://m.video.example/event", "Saved", result);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(result).wasCancelled());
    }

    /** A page's prompt answered with OK gets the text typed into it. */
    @Test
    public void promptAnsweredWithOkGivesThePageTheTypedText() throws Exception {
        Intent intent = DiscoverFragmentTest.route("web?url=" + URLEncoder.encode("http://m.video.example/event", "UTF-8") + "&title=Event");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        WebView view = find(page.getWindow().getDecorView());
        JsPromptResult result = new JsPromptResult(answered -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://m.video.example/event", "Your name?", "", result);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(dialog).getView()).setText("Ming");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ming", result.getStringResult());
    }

    /** A page's download link that no app on the phone can view leaves the page open. */
    @Test
    public void downloadNoAppCanViewKeepsThePage() throws Exception {
        Intent intent = DiscoverFragmentTest.route("web?url=" + URLEncoder.encode("http://m.video.example/event", "UTF-8") + "&title=Event");
        CategoryWebActivity page = Robolectric.buildActivity(CategoryWebActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(find(page.getWindow().getDecorView())).getDownloadListener()
                .onDownloadStart("http://m.video.example/app.apk", "", "", "application/vnd.android.package-archive", 1024);
        assertTrue(!page.isFinishing());
    }
}
