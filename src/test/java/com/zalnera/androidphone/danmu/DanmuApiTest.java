/*
 * Logs a user in over HTTP, sends three danmu to one episode and fetches them back. The fetch must
 * keep a normal message, filter out the user's blocked word and return no empty message. The
 * filter and the block cache are rebuilt for this context before anything is sent, and the test
 * logs out at the end.
 */
package com.zalnera.androidphone.danmu;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmaku.DanmakuState;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Danmu of an episode against the stand-in server: sent by a logged-in user, then fetched for the play position,
 * with the user's blocked words (data "danmuBlocks": testvip blocks "剧透") filtered out.
 */
@RunWith(NubiaTestRunner.class)
public class DanmuApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sentDanmuAreShownAndBlockedWordsFiltered() throws Exception {
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=testvip&password=test123").getData();
        // The parsed login is saved so that the sends below go out as this user.
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, "testvip");
        // the filter and block cache are singletons that keep the first test's context (its login): rebind them
        ReflectionHelpers.setStaticField(DanmuFilter.class, "instance", null);
        ReflectionHelpers.setStaticField(DanmuBlockCache.class, "instance", null);
        // The cached blocks are cleared before the async load, so the user's current block list is
        // what gets used.
        DanmuFilter.getInstance(context).clearCachedBlock();
        DanmuFilter.getInstance(context).loadBlockAsync();
        // The nanoTime suffix makes each message unique, so items from earlier runs cannot satisfy
        // the check.
        String kept = "go " + System.nanoTime();
        String blocked = "剧透 " + System.nanoTime();
        DanmuApi.sendDanmu(context, kept, "20032", false, 50, null);
        DanmuApi.sendDanmu(context, blocked, "20032", false, 60, null);
        // An empty message would show up in the joined text as "||".
        DanmuApi.sendDanmu(context, "", "20032", false, 70, null);
        // A fixed wait for the sends and the async block load to finish.
        Thread.sleep(1500);

        String shown = "";
        for (DanmakuItem item : DanmuApi.fetchDanmu(context, false, 0, 20032, false, false).result.items) {
            shown += item.content + "|";
        }
        // The items are joined with "|". For example, "a", "" and "b" give "a||b|", which the last
        // check rejects.
        assertTrue(shown, shown.contains(kept) && !shown.contains(blocked) && !shown.contains("||"));
        AccountManager.logout(context, null);
    }
}
