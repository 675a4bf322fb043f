/*
 * Opens settings screens from intents produced by the navigation router. It toggles the skip
 * preference twice and checks that the stored value and the switch agree, and it picks hardware
 * decoding on the codec sub-page. route is package-level so other tests can get the intent a
 * native link starts.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ToggleButton;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Settings, opened by its route; a row toggles its preference; About opens from it. */
@RunWith(NubiaTestRunner.class)
public class SettingsActivityTest {

    /**
     * Navigates a native app link built from the path on a throwaway host and returns the intent
     * that navigation started, or null if it started nothing.
     */
    static Intent route(String path) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/" + path;
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void skipRowTogglesThePreferenceAndAboutOpens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, route("usercenter/setting")).setup().get();
        ToggleButton skip = (ToggleButton) settings.findViewById(R.id.skip_checkbox);
        // The starting value is read, not assumed, so the test holds whether the preference begins
        // on or off, and two taps must bring it back.
        boolean before = PlayerPreferences.isSkip(settings);
        assertEquals(before, skip.isChecked());
        // A tap on the row, not on the switch, must flip the stored preference.
        settings.findViewById(R.id.settings_skip_option).performClick();
        assertEquals(!before, PlayerPreferences.isSkip(settings));
        settings.findViewById(R.id.settings_skip_option).performClick();
        assertEquals(before, PlayerPreferences.isSkip(settings));
        assertEquals(before, skip.isChecked());

        settings.findViewById(R.id.settings_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The decoding sub-page: its last choice is on the screen and a tap on its row chooses it. */
    @Test
    public void codecPageChoiceIsOnScreenAndChosen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, route("usercenter/setting")).setup().get();
        settings.findViewById(R.id.settings_codec).performClick();
        // visible() attaches the window so the views are laid out; without it the visible-rect
        // check below would fail.
        SettingsCodecActivity codec = Robolectric.buildActivity(SettingsCodecActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View hard = codec.findViewById(R.id.setting_play_hard_layout);
        // getGlobalVisibleRect returns true only when some part of the row is on screen.
        assertTrue(hard.getGlobalVisibleRect(new android.graphics.Rect()));
        hard.performClick();
        // Tapping the hardware row stores 2 as the play codec and checks its switch.
        assertEquals(2, PlayerPreferences.getPlayCodec(codec));
        assertTrue(((ToggleButton) codec.findViewById(R.id.setting_play_hard_tb)).isChecked());
    }
}
