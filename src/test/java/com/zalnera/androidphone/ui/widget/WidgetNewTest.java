/*
 * Places the WidgetNew home-screen widget in Robolectric's widget host, fills it by starting
 * NewsService by hand, and checks its rendered texts as the widget's broadcasts page, switch tab
 * and refresh. texts flattens a view tree into a pipe-separated string, so whole widget states can
 * be compared for equality. ProviderUpdates is installed through @Config so that updates WidgetNew
 * sends by ComponentName reach the host's per-id views. place is shared by both tests and leaves
 * the network warning off until restore turns it back on.
 */
package com.zalnera.androidphone.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The widget fills from NewsService's fetch, pages and tabs through it, refreshes to its first tab, opens an item. */
@RunWith(NubiaTestRunner.class)
@Config(shadows = WidgetNewTest.ProviderUpdates.class)
public class WidgetNewTest {

    /** Robolectric's widget host draws updates by widget id; WidgetNew updates by its provider. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards the by-provider update to every id placed for that provider, so each placed
            // widget receives the new views that getViewFor returns.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @After
    public void restore() {
        // place turns the warning off, so restoring it after each test keeps other tests from
        // starting with it disabled.
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Appends the text of every TextView that is not a Button, followed by '|', depth first in
     * child order; a group holding TextView "a", Button "b" and TextView "c" yields "a|c|".
     */
    static String texts(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && !(view instanceof android.widget.Button)) {
            b.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void fillsFromTheServiceThenTabsRefreshesAndOpensAnItem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = place(widgets);
        String first = texts(widgets.getViewFor(id));
        // The first tab's texts must include the title and the score and end with "1/1", all
        // checked on the flattened string.
        assertTrue(first, first.contains("|Harbour Lights|") && first.contains("|8.1分|") && first.endsWith("|1/1|"));

        // A fresh WidgetNew handles each broadcast, as the system would; after "next" the texts
        // must still equal the first state exactly.
        new WidgetNew().onReceive(app, new Intent("next"));
        assertEquals(first, texts(widgets.getViewFor(id)));
        new WidgetNew().onReceive(app, new Intent("next_tab"));
        // next_tab moves to a tab whose texts begin with "电视剧|River Town|".
        assertTrue(texts(widgets.getViewFor(id)), texts(widgets.getViewFor(id)).startsWith("电视剧|River Town|"));

        // 刷新：回到第一个频道
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The service is built and its onStartCommand is called directly with ACTION_REFRESH and
        // start id 2, so the refresh runs without the system delivering it.
        Robolectric.buildService(NewsService.class).create().get().onStartCommand(new Intent(NewsService.ACTION_REFRESH), 0, 2);
        // settle waits until the first tab's texts are back, and then the whole state must equal
        // the one after placing.
        LiveTabFragmentTest.settle(() -> texts(widgets.getViewFor(id)).startsWith("电影|"));
        assertEquals(first, texts(widgets.getViewFor(id)));
        // Moves off the first tab again before the item is opened.
        new WidgetNew().onReceive(app, new Intent("next_tab"));

        widgets.getViewFor(id).findViewById(R.id.layout).performClick();
        // Idling lets the click's pending intent reach the app before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        // The widget opens an entry activity marked "widget_start", with the detail page nested in
        // its "redirect" extra.
        assertEquals("widget_start", started.getStringExtra("startExtra"));
        Intent detail = started.getParcelableExtra("redirect");
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10003, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }

    /** The shortcuts 我的下载 and 观看历史 open the downloads and the history (through the start page). */
    @Test
    public void shortcutsOpenDownloadsAndHistory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = place(widgets);

        widgets.getViewFor(id).findViewById(R.id.to_myvideos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shortcut starts the same entry activity, and the target is read from its nested
        // "redirect" intent.
        Intent downloads = shadowOf((Application) app).getNextStartedActivity().getParcelableExtra("redirect");
        assertEquals(DownloadManageActivity.class.getName(), downloads.getComponent().getClassName());
        widgets.getViewFor(id).findViewById(R.id.to_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent history = shadowOf((Application) app).getNextStartedActivity().getParcelableExtra("redirect");
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
    }

    /** The widget placed as a launcher places it, filled with its first channel. */
    private static int place(ShadowAppWidgetManager widgets) throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // createWidget places a WidgetNew with the widget_new layout and returns the id later used
        // with getViewFor.
        int id = widgets.createWidget(WidgetNew.class, R.layout.widget_new);
        // 放置小部件时 onUpdate 启动 NewsService 取推荐
        Robolectric.buildService(NewsService.class).create().get()
                .onStartCommand(new Intent(RuntimeEnvironment.getApplication(), NewsService.class), 0, 1);
        // Waits until the first tab, whose texts start with "电影|", is drawn, so callers start from
        // a filled widget.
        LiveTabFragmentTest.settle(() -> texts(widgets.getViewFor(id)).startsWith("电影|"));
        return id;
    }
}
