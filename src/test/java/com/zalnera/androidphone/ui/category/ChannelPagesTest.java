/*
 * Checks the pages that category routes open: quick lists, the fine filter, the featured page, the
 * anime schedule and the anime charts. open builds a throwaway activity and lets NavigationHelper
 * turn a ChannelItem's link into an intent. It then builds whatever activity that intent names and
 * waits for it to load, so each test covers the routing as well as the page. texts joins the shown
 * texts of views with a given id, and shownWithText finds a shown TextView to tap. The net-warning
 * flag is off for every test, cleared in online and set back in restore.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The channel pages the cate routes open (anime charts among them), from the stand-in server's channel data. */
@RunWith(NubiaTestRunner.class)
public class ChannelPagesTest {

    @Before
    public void online() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /** Opens the activity the route starts, as a tile's tap does, and lets it load. */
    static Activity open(String link, String title) throws Exception {
        // The host exists only to capture the intent that navigate starts; Robolectric records the
        // intent and launches nothing.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = link;
        item.title = title;
        item.target = "native";
        // navigate builds the intent from the item's link, title and target alone.
        NavigationHelper.navigate(from, item, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named by the intent is loaded by reflection, so one helper serves every route.
        // asSubclass throws at once if the route names a class that is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        ChannelCategoryFragmentTest.settle(15);
        return activity;
    }

    /** The visible texts of the views with this id under root, joined by '|'. */
    public static String texts(View view, int id) {
        StringBuilder sb = new StringBuilder();
        // A TextView counts only if its id matches and it is shown, so views in hidden parents
        // drop out. Every match is followed by '|': two matches give "a|b|" and none gives "".
        // With View.NO_ID it collects TextViews that have no id, which is how the tab labels are
        // read.
        if (view instanceof TextView && view.getId() == id && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return sb.toString();
    }

    /**
     * Like ChannelCategoryFragmentTest.tile, but it matches any shown TextView by its text and
     * returns that view itself without climbing to a clickable parent. The tests tap the result
     * directly.
     */
    static View shownWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void quickListTabsBySubCategoryWithFilterAndSearch() throws Exception {
        ChannelListQuickActivity quick = (ChannelListQuickActivity) open(
                "app://aph.ixraren.com/v4/cate/movie?pagetype=quick&type=1&id=movie", "电影");
        ViewPager pager = quick.viewPager;
        // The tab labels carry no id, hence View.NO_ID. Pager children 0 and 1 are read directly,
        // so both pages must have been created and laid out during open's wait.
        assertEquals("剧情|喜剧|", texts(quick.findViewById(R.id.tabs), View.NO_ID));
        assertEquals("Harbour Lights|", texts(pager.getChildAt(0), R.id.tv_title));
        assertEquals("The Paper Kite|", texts(pager.getChildAt(1), R.id.tv_title));

        quick.findViewById(R.id.ll_all_list).performClick();
        Intent filter = shadowOf(quick).getNextStartedActivity();
        assertEquals(ChannelListFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The filter is opened with the page's location minus the pagetype and type query
        // parameters; only id is kept.
        assertEquals("app://aph.ixraren.com/v4/cate/movie?id=movie", filter.getStringExtra("extra_key_channel_location"));
        quick.findViewById(R.id.title_bar_right_iv).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fineFilterNarrowsAndSortsTheList() throws Exception {
        Activity filter = open("app://aph.ixraren.com/v4/cate/movie?pagetype=filter&type=1&id=movie", "电影");
        assertEquals("筛选|", texts(filter.findViewById(R.id.titlebar), R.id.title_bar_title));
        View content = filter.findViewById(R.id.layout_content);
        assertEquals("Harbour Lights|The Paper Kite|", texts(content, R.id.tv_title));
        // The loading indicator is gone once the first list has arrived.
        assertEquals(View.GONE, filter.findViewById(R.id.category_loading).getVisibility());

        // Picking a sort option reloads the list; after the wait the same two titles come back in
        // the opposite order.
        shownWithText(content, "最新").performClick();
        ChannelCategoryFragmentTest.settle(10);
        assertEquals("The Paper Kite|Harbour Lights|", texts(content, R.id.tv_title));

        shownWithText(content, "内地").performClick();
        ChannelCategoryFragmentTest.settle(10);
        // A region option then narrows the list to a single title.
        assertEquals("Harbour Lights|", texts(content, R.id.tv_title));
    }

    @Test
    public void featuredPageShowsItsChannelTiles() throws Exception {
        Activity featured = open("app://aph.ixraren.com/v4/cate/tv?pagetype=featured&type=2", "精选剧集");
        assertEquals("精选剧集|", texts(featured.findViewById(R.id.titlebar), R.id.title_bar_title));
        ChannelCategoryFragmentTest.tile(featured.getWindow().getDecorView(), "Night Shift").performClick();
        Intent detail = shadowOf(featured).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10004, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }

    @Test
    public void animeScheduleListsEachWeekdayAndJumpsToIt() throws Exception {
        CartoonScheduleActivity schedule = (CartoonScheduleActivity) open("app://aph.ixraren.com/v4/cate/cartoon/bangumi", "");
        assertEquals("番剧时间表|", texts(schedule.findViewById(R.id.titlebar), R.id.title_bar_title));
        // titlesOfDays reads day headings from the activity's items rather than the screen, so
        // days scrolled out of view still count.
        assertEquals("周一|周四|周六|", titlesOfDays(schedule));
        ListView week = (ListView) schedule.findViewById(R.id.week_listview);
        ListView content = (ListView) schedule.findViewById(R.id.content_listview);
        // Row 4 is passed as both the position and the id. The content list must then show that
        // day's heading as its first child and the day's episode row as its second.
        week.performItemClick(week.getChildAt(4), 4, 4);
        ChannelCategoryFragmentTest.settle(2);
        assertEquals("周四|", texts(content.getChildAt(0), R.id.week_date_title));
        assertEquals("20:00 第13集|", texts(content.getChildAt(1), R.id.content_episode));
        // Tapping the episode row starts the detail page for that title's vid.
        content.getChildAt(1).performClick();
        assertEquals(10005, ((ChannelInfo) shadowOf(schedule).getNextStartedActivity().getSerializableExtra("detail")).getVid());

        // a weekday with nothing on it keeps the list where it is and says so
        assertFalse(schedule.selectWeek(2, true));
        // The expected text comes from the activity's own resources, so the check does not depend
        // on the wording of the string.
        assertEquals(schedule.getString(R.string.cartoon_schedule_no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void animeChartsTabsListTheirTitles() throws Exception {
        CartoonRankActivity charts = (CartoonRankActivity) open("app://aph.ixraren.com/v4/cate/charts?id=cartoon_charts", "动漫排行");
        // Three chart tabs. Each page is read through the adapter's fragment view rather than the
        // pager's children. The episode labels pair with the titles in order.
        assertEquals("人气榜|冒险榜|日常榜|", texts(charts.findViewById(R.id.tabs), View.NO_ID));
        assertEquals("Star Garden|Harbour Cats|", texts(charts.pagerAdapter.getItem(0).getView(), R.id.tv_title));
        assertEquals("全2话|全1话|", texts(charts.pagerAdapter.getItem(0).getView(), R.id.tv_episode));
        // Tapping the third tab's label loads its page, and after the wait the fragment at index 2
        // lists one title.
        shownWithText(charts.findViewById(R.id.tabs), "日常榜").performClick();
        ChannelCategoryFragmentTest.settle(5);
        assertEquals("Harbour Cats|", texts(charts.pagerAdapter.getItem(2).getView(), R.id.tv_title));
    }

    /**
     * Joins, with '|', the titles of the schedule entries whose type is 0. Entries of any other
     * type are skipped.
     */
    private static String titlesOfDays(CartoonScheduleActivity schedule) {
        StringBuilder sb = new StringBuilder();
        for (com.zalnera.androidphone.ui.category.model.ScheduleItem item : schedule.items) {
            if (item.type == 0) {
                sb.append(item.title).append('|');
            }
        }
        return sb.toString();
    }
}
