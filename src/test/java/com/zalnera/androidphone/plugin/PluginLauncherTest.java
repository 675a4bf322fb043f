/*
 * Routes each plugin entry through NavigationHelper as a native app link from a bare activity, and
 * checks that nothing is started and a toast is shown instead.
 */
package com.zalnera.androidphone.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud-drive and PP快传 entries launch their plugin APKs; with no plugin fetched (the
 * tree names no address for them) the entry says the plugin is not available and opens nothing.
 */
@RunWith(NubiaTestRunner.class)
public class PluginLauncherTest {

    @Test
    public void pluginEntryWithoutItsApkSaysSo() {
        // Each pass builds a fresh host activity, so the null check on its started-activity queue
        // covers only that entry's navigation.
        for (String entry : new String[] {"discover/canaan", "discover/ppkc"}) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ChannelItem item = new ChannelItem();
            item.link = "app://aph.ixraren.com/v4/" + entry;
            item.target = "native";
            NavigationHelper.navigate(from, item, 0);
            assertNull(shadowOf(from).getNextStartedActivity());
            // Only the most recent toast is read, and it must be the text shown when the plugin is
            // absent.
            assertEquals("插件暂不可用", ShadowToast.getTextOfLatestToast());
        }
    }
}
