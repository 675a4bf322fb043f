/*
 * Stores a global config JSON in the global_config preferences under the key config, then checks
 * what ConfigUtil reads from it. With nothing stored, the getters fall back to null, an empty
 * string, wifi autoplay on and a 30-second timeout. Stored lists may be arrays or pipe-separated
 * strings, and switches may be numbers or numeric strings. A local wifi autoplay setting wins over
 * the stored switch, and reset clears the stored config.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Reading the stored global config: host lists, switches, the VIP ad, and the defaults that keep
 * the Unicom mode off before any config is stored.
 */
@RunWith(NubiaTestRunner.class)
public class ConfigUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void store(String json) {
        // commit writes synchronously, so the next read sees the new config.
        context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString("config", json).commit();
    }

    @Test
    public void defaultsBeforeAnyConfig() {
        assertNull(ConfigUtil.getLocalGlobalConfig(context));
        assertEquals("", ConfigUtil.getUnicomIP(context));
        assertNull(ConfigUtil.getPlayUrls(context));
        assertNull(ConfigUtil.getVipBuyAdInfo(context, false));
        assertTrue(ConfigUtil.isWifiAutoplayEnabled(context));
        // 30 is the timeout when no config is stored.
        assertEquals(30, ConfigUtil.getHttpTimeout(context));
    }

    @Test
    public void readsListsSwitchesAndItemsFromTheStoredConfig() {
        // play_urls is a JSON array and epg_urls a pipe-separated string; switches come both as
        // strings and as numbers.
        store("{\"play_urls\":[\"p1.example\",\"p2.example\"],\"epg_urls\":\"e1.example|e2.example\","
                + "\"push_open\":\"0\",\"play_directly\":1,\"http_timeout\":\"15\",\"wifi_autoplay\":0,"
                + "\"androidsvip\":{\"id\":\"7\",\"imageUrl\":\"http://img.example/a.png\",\"link\":\"app://x\"}}");
        assertArrayEquals(new String[]{"p1.example", "p2.example"}, ConfigUtil.getPlayUrls(context));
        // Pipe-separated text is split into the same array form as a JSON array.
        assertArrayEquals(new String[]{"e1.example", "e2.example"}, ConfigUtil.getEpgUrls(context));
        assertFalse(ConfigUtil.isPushOpen(context));
        assertTrue(ConfigUtil.isPlayDirectly(context));
        assertEquals(15, ConfigUtil.getHttpTimeout(context));
        assertFalse(ConfigUtil.isWifiAutoplayEnabled(context));
        // The setter overrides the stored wifi_autoplay value of 0.
        ConfigUtil.setWifiAutoplayEnabled(context, true);
        assertTrue(ConfigUtil.isWifiAutoplayEnabled(context));
        // The androidsvip object is returned only when true is passed; false gives null even while
        // it is stored.
        assertEquals("http://img.example/a.png", ConfigUtil.getVipBuyAdInfo(context, true).imageUrl);
        assertNull(ConfigUtil.getVipBuyAdInfo(context, false));
        // reset drops the stored config, so the lists read as null again.
        ConfigUtil.reset(context);
        assertNull(ConfigUtil.getPlayUrls(context));
    }

    @Test
    public void downloadsTheConfigOfTheReleaseChannel() {
        // Fetches the config for the given address, channel and version and stores it; the getters
        // then read the stored copy.
        ConfigUtil.downloadConfig(context, "http://android.config.example/globalConfig", "android_phone", "2405");
        assertEquals("http://m.video.example/common/game", ConfigUtil.getAppStartManualUrl(context));
        assertEquals("play.api.video.example", ConfigUtil.getPlayUrls(context)[0]);
        assertEquals("", ConfigUtil.getUnicomIP(context));
    }
}
