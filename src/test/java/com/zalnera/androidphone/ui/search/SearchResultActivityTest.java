/*
 * Builds SearchResultActivity straight from search/result routes made by
 * DiscoverFragmentTest.route and checks what each keyword shows. It covers type tabs and filter
 * chips narrowing the titles, a result row opening its detail, a series row's download button
 * opening the episode picker, and a live row opening its station. Views are found by their text
 * through DiscoverFragmentTest.tile, and read with the texts helpers of SearchActivityTest and
 * LiveTabFragmentTest. Each test clears the network warning flag itself, and restore sets it back.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Results by title type, a tab keeps its type's titles, a result opens, a live row opens its station; a series' download button opens its episode picker. */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchResultActivityTest {

    /**
     * Runs after each test, so the flag each test clears is true again whatever the outcome.
     */
    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void typeTabFiltersAndAResultOpens() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                DiscoverFragmentTest.route("search/result?kw=Harbour")).setup().get();
        SearchActivityTest.settle(15);
        // Before a tab is chosen every type is listed, giving two titles for Harbour.
        assertEquals("Harbour Lights|Harbour Cats|", SearchActivityTest.texts(results.getWindow().getDecorView(), R.id.detail_title));
        // tile finds the view showing the text 电影; choosing that tab and letting it reload leaves
        // only Harbour Lights.
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "电影").performClick();
        SearchActivityTest.settle(15);
        assertEquals("Harbour Lights|", SearchActivityTest.texts(results.getWindow().getDecorView(), R.id.detail_title));
        // Clicking the remaining result starts its detail page with the row's ChannelInfo,
        // expected to be vid 10001.
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "Harbour Lights").performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10001, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }

    /** An area's search answers with filters; a chip keeps its type's titles. */
    @Test
    public void filterChipNarrowsTheResults() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                DiscoverFragmentTest.route("search/result?kw=内地")).setup().get();
        SearchActivityTest.settle(15);
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "内地·电视剧").performClick();
        SearchActivityTest.settle(15);
        assertEquals("River Town|Night Shift|", SearchActivityTest.texts(results.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void seriesDownloadButtonOpensTheEpisodePicker() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                DiscoverFragmentTest.route("search/result?kw=River")).setup().get();
        SearchActivityTest.settle(15);
        // The download button is looked up inside the River Town row, so another row's button
        // cannot be clicked by mistake.
        View row = DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "River Town");
        row.findViewById(R.id.detail_download).performClick();
        Intent pick = shadowOf(results).getNextStartedActivity();
        // The series' vid travels as a long extra; 0 is only the default when the extra is
        // missing, which would fail this check.
        assertEquals(10003, pick.getLongExtra("channel_vid", 0));
        Activity picker = Robolectric.buildActivity(DownloadSeriesSelectActivity.class, pick).setup().get();
        SearchActivityTest.settle(15);
        // LiveTabFragmentTest.texts collects every shown text into the list, and the picker must
        // offer at least the first three episodes.
        List<String> shown = LiveTabFragmentTest.texts(picker.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("第1集", "第2集", "第3集")));
    }

    @Test
    public void liveRowOpensItsStationPage() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                DiscoverFragmentTest.route("search/result?kw=Harbour")).setup().get();
        SearchActivityTest.settle(15);
        // Harbour TV 1 is a live row among the Harbour results; its click starts the station page.
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "Harbour TV 1").performClick();
        Intent live = shadowOf(results).getNextStartedActivity();
        Activity station = Robolectric.buildActivity(LiveDetailActivity.class, live).setup().get();
        // Polls until the station page shows Evening News, because its programme list arrives
        // after setup.
        LiveTabFragmentTest.settle(() -> LiveTabFragmentTest.texts(station.getWindow().getDecorView(), new ArrayList<String>()).contains("Evening News"));
        List<String> shown = LiveTabFragmentTest.texts(station.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Evening News"));
    }
}
