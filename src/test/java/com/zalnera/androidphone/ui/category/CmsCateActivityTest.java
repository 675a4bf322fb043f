/*
 * Opens the all-categories page by routing a ChannelItem through NavigationHelper, then taps two
 * category entries. Each tap must start MainFragmentActivity on the home tab, with that category's
 * channel location as an extra. titled finds an entry by its R.id.title text. The net-warning flag
 * is cleared inside the test and set back by restore.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** All categories, by the route cate; a category opens its channel on the home tab. */
@RunWith(NubiaTestRunner.class)
public class CmsCateActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * The same depth-first search as ChannelCategoryFragmentTest.tile, keyed on R.id.title. The
     * first shown match wins and is widened to its nearest clickable ancestor; the result is null
     * if nothing matches.
     */
    static View titled(View view, String text) {
        if (view.getId() == R.id.title && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titled(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void categoriesOpenTheirChannels() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/cate";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        // The intent that navigate started is built into CmsCateActivity directly, so the page
        // receives the extras the route produced.
        CmsCateActivity cate = Robolectric.buildActivity(CmsCateActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Ten settle steps give the category list about 1 s to load before the entries are
        // searched.
        ChannelCategoryFragmentTest.settle(10);

        titled(cate.getWindow().getDecorView(), "电影").performClick();
        Intent movie = shadowOf(cate).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), movie.getComponent().getClassName());
        // A category does not open a page of its own. It hands off to the main activity, naming
        // the tab and the channel's location, which is the cate route with the category's path
        // appended.
        assertEquals("home", movie.getStringExtra("extra_key_selected_tab"));
        assertEquals("app://aph.ixraren.com/v4/cate/movie", movie.getStringExtra("extra_key_channel_location"));
        titled(cate.getWindow().getDecorView(), "电视剧").performClick();
        Intent tv = shadowOf(cate).getNextStartedActivity();
        // The intent from the first tap was consumed, so this one belongs to the second category.
        assertEquals("app://aph.ixraren.com/v4/cate/tv", tv.getStringExtra("extra_key_channel_location"));
    }
}
