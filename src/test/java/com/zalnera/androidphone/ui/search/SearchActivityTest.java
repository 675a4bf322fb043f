/*
 * Covers the search screen: suggestions while typing, the empty-keyword toast and the no-result
 * page with its recommendations. It also covers the search button and hot words, each of which
 * starts SearchResultActivity with a keyword extra. open builds SearchActivity through the native
 * search route before each test, and restore sets the network warning flag back after. texts
 * gathers visible text by view id, and resultsFor builds the result screen from a started intent.
 * SearchResultActivityTest and SubscribeClickListenerTest call settle and texts too, so changing
 * them changes those tests.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Search by keyword with suggestions and results; hot words. */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchActivityTest {
    /**
     * The screen under test, rebuilt before each test by open.
     */
    private SearchActivity search;

    /**
     * Goes through NavigationHelper rather than building the activity directly, so the intent
     * carries what the route sets; the settle afterwards lets initial loads such as the hot words
     * arrive.
     */
    @Before
    public void open() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/search";
        item.target = "native";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.navigate(from, item, 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        search = (SearchActivity) Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle(10);
    }

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * One step is a 100 ms real sleep for worker threads, then 100 ms of main-looper time; fifteen
     * steps are used where a result page must load.
     */
    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Depth-first join of the text of every shown view with the given id, parent before children,
     * each followed by a bar; a matching view must be a TextView, else the cast fails.
     */
    static String texts(View view, int id) {
        StringBuilder sb = new StringBuilder();
        if (view.getId() == id && view.isShown()) {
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
     * Asserts the intent targets SearchResultActivity, builds it, lets it load and returns its
     * shown detail_title texts; for the keyword Harbour that is Harbour Lights|Harbour Cats|.
     */
    private String resultsFor(Intent intent) throws Exception {
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        settle(15);
        return texts(result.getWindow().getDecorView(), R.id.detail_title);
    }

    @Test
    public void typedKeywordSuggestsAndFindsTitles() throws Exception {
        ((EditText) search.findViewById(R.id.search_input)).setText("Harbour");
        // Suggestions follow the text change only after loading, so five steps are allowed before
        // the text_view rows are read.
        settle(5);
        assertEquals("Harbour Lights|Harbour Cats|", texts(search.getWindow().getDecorView(), R.id.text_view));

        search.findViewById(R.id.search_btn).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("Harbour", intent.getStringExtra("keyword"));
        assertEquals("Harbour Lights|Harbour Cats|", resultsFor(intent));

        ((EditText) search.findViewById(R.id.search_input)).setText("Night");
        // No settle is needed before reading the start: the first search's intent was already
        // taken, so the next one is this search's.
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("Night Shift|", resultsFor(shadowOf(search).getNextStartedActivity()));
    }

    @Test
    public void hotWordSearchesIt() throws Exception {
        // The hot words come from the load done in open; only the first, River Town, is pinned,
        // and the message shows the whole list on failure.
        String hot = texts(search.getWindow().getDecorView(), R.id.hotword_text);
        assertTrue(hot, hot.startsWith("River Town|"));
        GridView grid = (GridView) search.findViewById(R.id.hotwords_grid);
        // Position 0 is the first hot word, so this click searches River Town.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("River Town", intent.getStringExtra("keyword"));
        assertTrue(resultsFor(intent).contains("River Town|"));
    }

    @Test
    public void emptyKeywordIsRefused() {
        // With the box still empty, no activity starts and the cannot-be-empty toast is the last
        // one shown.
        search.findViewById(R.id.search_btn).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(search.getString(R.string.search_contentcannotempty), ShadowToast.getTextOfLatestToast());
    }

    /** A keyword no title has shows the "no result" page with the titles it recommends. */
    @Test
    public void keywordWithNoTitleShowsRecommendations() throws Exception {
        ((EditText) search.findViewById(R.id.search_input)).setText("Moon Cake");
        search.findViewById(R.id.search_btn).performClick();
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        settle(15);
        // Moon Cake matches no title, so no_result_layout shows and its recommendation area lists
        // seven titles in a fixed order.
        assertTrue(result.findViewById(R.id.no_result_layout).isShown());
        assertEquals("Harbour Lights|River Town|Star Garden|Harbour Cats|Lantern Relay|Late Tide FM|Open Stage|", texts(result.findViewById(R.id.no_result_recommend), R.id.category_item_title));
    }
}
