package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 18: results of a keyword by title type; a tab keeps its type's titles; a result opens. */
@RunWith(NubiaTestRunner.class)
public class SearchResultActivityTest {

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
        assertEquals("Harbour Lights|Harbour Cats|", SearchActivityTest.texts(results.getWindow().getDecorView(), R.id.detail_title));
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "电影").performClick();
        SearchActivityTest.settle(15);
        assertEquals("Harbour Lights|", SearchActivityTest.texts(results.getWindow().getDecorView(), R.id.detail_title));
        DiscoverFragmentTest.tile(results.getWindow().getDecorView(), "Harbour Lights").performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10001, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }
}
