package com.zalnera.androidphone.layout.template.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.TemplateFactory;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.ChannelPagesTest;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.rank.RankActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A page of the stand-in server rendered as template tiles; a tapped tile opens the screen it names. */
@RunWith(NubiaTestRunner.class)
public class TemplateContainerImplTest {
    private boolean netWarning;
    private Activity activity;
    private PullToRefreshListView list;
    private View header;

    @Before
    public void setUp() {
        netWarning = DataCommon.IS_ENABLE_NET_WARNING;
        DataCommon.IS_ENABLE_NET_WARNING = false;
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        DataCommon.IS_ENABLE_NET_WARNING = netWarning;
    }

    /** Loads the page as its fragment does and lays the list out on the screen. */
    private void load(String pageUrl) throws InterruptedException {
        new TemplateContainerImpl(activity, pageUrl, 1).load(new TemplateListCallback() {
            @Override
            public void onTemplateView(View view, String templateId) {
                if ("t_header_1".equals(templateId)) {
                    header = view;
                }
            }

            @Override
            public void onListViewCreated(PullToRefreshListView view) {
                list = view;
            }
        });
        for (int i = 0; i < 200 && list == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(list);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(list, new FrameLayout.LayoutParams(1080, 6000));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab pages get the app's top bar (download, history, search); its search icon opens search. */
    @Test
    public void tabPageTopBarSearchOpensSearch() throws Exception {
        load("app://aph.ixraren.com/v4/cate");
        assertNotNull(findText(list, "电视剧"));
        assertNotNull(header);
        ViewGroup searchSlot = (ViewGroup) ((ViewGroup) header).getChildAt(2);
        searchSlot.findViewById(com.zalnera.androidphone.nubia.R.id.imageview).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Past three items the top bar's last slot is "more": its popup lists the rest, and a row opens its screen. */
    @Test
    public void topBarMorePopupRowsOpenTheirScreen() throws Exception {
        load("app://aph.ixraren.com/v4/vip");
        ((ViewGroup) header).getChildAt(3).findViewById(R.id.imageview).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.header_popup_listview);
        assertEquals("全部分类|排行榜|游戏直播|", ChannelPagesTest.texts(rows, R.id.popup_item_tv));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals(RankActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(popup.isShowing());
    }

    /** The home page's modules become a cover and grids of tiles; a tile opens its title, a grid's title its channel. */
    @Test
    public void homePageShowsTilesThatOpenTheirTitle() throws Exception {
        load("app://aph.ixraren.com/v4/cate/recommend");
        assertNotNull(findText(list, "电影"));
        ((View) findText(list, "The Paper Kite").getParent()).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("show_player", 0));

        View title = findText(list, "电视剧");
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        title.performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("app://aph.ixraren.com/v4/cate/tv", opened.getStringExtra("extra_key_channel_location"));
    }

    /** On the live page, the banner tile (today's schedule) and the game tile each reserve tonight's match and set its alarm; the banner's for the match. */
    @Test
    public void liveBannerAndGameTilesReserveTonightsMatch() throws Exception {
        load("app://aph.ixraren.com/v4/cate/live");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 23:30:00").getTime();
        for (String tile : new String[] {"今日赛事", "赛事直播"}) {
            View template = findText(list, tile);
            while (!(template instanceof BaseView)) {
                template = (View) template.getParent();
            }
            View row = (View) findText(template, "Harbour FC vs Hill Rovers").getParent();
            TextView reserve = (TextView) row.findViewById(R.id.live_status);
            // shown inside its row
            assertTrue(tile, reserve.getHeight() > 0 && reserve.getBottom() <= row.getHeight());
            int before = alarms.getScheduledAlarms().size();
            reserve.performClick();
            assertEquals(tile, "已预订", reserve.getText().toString());
            assertEquals(tile, before + 1, alarms.getScheduledAlarms().size());
            assertEquals(tile, start, alarms.peekNextScheduledAlarm().triggerAtTime);
            if ("今日赛事".equals(tile)) {
                // the banner's reminder opens the match (103) itself
                assertEquals("103", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("vid"));
            }
        }
    }

    /** The popular-character grid turned to its next page keeps that page when the list binds it again. */
    @Test
    public void characterGridKeepsItsExchangedPageWhenBoundAgain() throws Exception {
        ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
        for (int i = 0; i < 16; i++) {
            ChannelItem item = new ChannelItem();
            item.imageUrl = "http://img.example/tile" + i + ".jpg";
            items.add(item);
        }
        ChannelModule module = new ChannelModule();
        module.title = "人气角色";
        module.dlist = items;
        BaseView grid = TemplateFactory.createView(activity, "t_character_1");
        grid.bindData(module);
        grid.findViewById(R.id.ll_exchange).performClick();
        AsyncImageView first = (AsyncImageView) ((ViewGroup) ((ViewGroup) grid.getChildAt(1)).getChildAt(0)).getChildAt(0);
        assertTrue(first.getUrl(), first.getUrl().contains("tile8"));

        grid.updateData(module);
        assertTrue(first.getUrl(), first.getUrl().contains("tile8"));
    }
}
