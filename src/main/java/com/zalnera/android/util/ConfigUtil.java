/*
 * Stores the last server config as raw JSON text under the key "config" in a private preferences
 * file. The user's settings sit in the same file under their own keys. Every read goes through
 * config(), which parses the stored text once and reuses the result until the text changes. Typed
 * helpers turn a missing key or a JSON null into the caller's default. For a user setting, the
 * getter reads the preference first and passes the config value as its default. Every write uses
 * commit, so the value is on disk when the call returns.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.model.AppBundle;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's global config ("globalConfig", a JSON object of settings named in camelCase) as
 * last downloaded, and the user's own settings beside it. Each getter reads one key of the stored
 * config and falls back to its default when the config or the key is missing; a user setting not
 * yet made falls back to the config's value.
 */
public class ConfigUtil {

    /**
     * One file holds both the downloaded config and the user's settings, which is why reset
     * removes only the CONFIG key.
     */
    private static final String PREFS = "global_config";
    private static final String CONFIG = "config";

    /**
     * Cache for config(): cachedText is the text last parsed and cachedConfig its result. Only
     * config() touches them, under the class lock.
     */
    private static String cachedText;
    private static JSONObject cachedConfig;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Fetches the config for this platform and release channel and stores it when the answer is
     * a JSON object; any other answer keeps the config stored before.
     */
    public static void downloadConfig(Context context, String url, String platform, String channel) {
        // Builds the query from the arguments and the version name of the installed package.
        String query = "platform=" + platform + "&channel=" + channel + "&ver="
                + PackageUtils.getVersionName(context);
        BaseLocalModel model = HttpUtils.httpGet(url, query);
        String data = model == null ? null : model.getData();
        // Only an answer with code exactly 200 and non-empty data goes further. A null model, any
        // other code (other 2xx codes included) or an empty body leaves the stored config
        // unchanged.
        if (model == null || model.getErrorCode() != 200 || TextUtils.isEmpty(data)) {
            LogUtils.error("globalConfig not loaded: " + (model == null ? null : model.getMessage()));
            return;
        }
        try {
            // Parses the text only to check that it is a JSON object. The raw text is stored, not
            // the parsed object, so config() parses it again on the next read.
            new JSONObject(data);
            // commit writes before returning, and the new text differs from cachedText, so the
            // next getter sees the new config.
            prefs(context).edit().putString(CONFIG, data).commit();
        } catch (Exception e) {
            LogUtils.error("globalConfig unparsable " + e);
        }
    }

    /**
     * The stored config text, or null before the first download.
     */
    public static String getLocalGlobalConfig(Context context) {
        return prefs(context).getString(CONFIG, null);
    }

    /**
     * Drops the stored config; the user's settings stay.
     */
    public static void reset(Context context) {
        // Afterwards config() returns an empty object, and every getter backed by the config gives
        // its default until the next download.
        prefs(context).edit().remove(CONFIG).commit();
    }

    /**
     * Reparses only when the stored text differs from the text parsed last, so twenty getter calls
     * after one download cost one parse. The lock keeps the text and the object from being seen
     * half updated.
     */
    private static synchronized JSONObject config(Context context) {
        String text = getLocalGlobalConfig(context);
        if (text == null) {
            // When nothing is stored, returns a new empty object and leaves the cache as it was.
            return new JSONObject();
        }
        if (!text.equals(cachedText)) {
            try {
                cachedConfig = new JSONObject(text);
            } catch (Exception e) {
                // Text that is not a JSON object caches an empty object, so getters return their
                // defaults instead of throwing. The text is still recorded so it is not parsed
                // again on every call.
                cachedConfig = new JSONObject();
            }
            cachedText = text;
        }
        return cachedConfig;
    }

    private static String getString(Context context, String key, String def) {
        JSONObject c = config(context);
        // isNull covers both a missing key and an explicit JSON null, which optString would
        // otherwise turn into the text "null". {"a":null} gives def and {"a":5} gives "5".
        return c.isNull(key) ? def : c.optString(key, def);
    }

    private static int getInt(Context context, String key, int def) {
        // optInt accepts numbers and numeric text, so 30 and "30" both give 30. Any other value,
        // or a missing key, gives def.
        return config(context).optInt(key, def);
    }

    private static long getLong(Context context, String key, long def) {
        // Converts values the same way getInt does, but to long.
        return config(context).optLong(key, def);
    }

    /**
     * "1" and true are on, "0" and false are off.
     */
    private static boolean getBoolean(Context context, String key, boolean def) {
        JSONObject c = config(context);
        // A missing key or an explicit null takes def. Any other value that is neither "1" nor
        // "true" in any case is false: "yes" or 2 give false even when def is true.
        if (c.isNull(key)) {
            return def;
        }
        String v = c.optString(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /**
     * A JSON array, or a text of values separated by "|" or ","; null when the key is missing.
     */
    private static String[] getStrings(Context context, String key) {
        JSONObject c = config(context);
        // Reads a JSON array item by item and turns items that are not strings into text, so ["a",
        // 1] gives {"a", "1"}.
        JSONArray array = c.optJSONArray(key);
        if (array != null) {
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.optString(i);
            }
            return values;
        }
        String text = getString(context, key, null);
        // Otherwise splits the text on either separator, so "a|b,c" gives {"a", "b", "c"}; an
        // empty string counts as missing.
        return TextUtils.isEmpty(text) ? null : text.split("[|,]");
    }

    private static ChannelItem getItem(Context context, String key) {
        // A missing key, or a value that is not a JSON object, gives null. Fields the object lacks
        // come back as "" through optString.
        JSONObject o = config(context).optJSONObject(key);
        if (o == null) {
            return null;
        }
        ChannelItem item = new ChannelItem();
        item.id = o.optString("id");
        item.title = o.optString("title");
        item.imageUrl = o.optString("imageUrl");
        item.link = o.optString("link");
        return item;
    }

    private static void putLocal(Context context, String key, String value) {
        // Each setting is committed on its own, before the call returns.
        prefs(context).edit().putString(key, value).commit();
    }

    private static void putLocal(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    // ---------------------------------------------------------------- hosts

    /**
     * The address the Unicom mode rewrites hosts to; "" (the mode is off) unless the config names
     * one.
     */
    public static String getUnicomIP(Context context) {
        return getString(context, "unicom_ip", "");
    }

    public static String[] getEpgUrls(Context context) {
        // The host lists come only from the config, as an array or as separated text, and are null
        // when absent.
        return getStrings(context, "epg_urls");
    }

    public static String[] getPlayUrls(Context context) {
        return getStrings(context, "play_urls");
    }

    public static String getEPGFirst(Context context) {
        // A host saved by setEPGFirst wins. Until one is saved, the config's epg_first is used,
        // and "" when the config has none either.
        return prefs(context).getString("epg_first", getString(context, "epg_first", ""));
    }

    public static void setEPGFirst(Context context, String host) {
        putLocal(context, "epg_first", host);
    }

    public static String getEPGFailover(Context context) {
        // Read only from the config; no user setting overrides the failover host.
        return getString(context, "epg_failover", "");
    }

    public static String getPlayFirst(Context context) {
        // Same order as getEPGFirst: the saved play_first, then the config's, then "".
        return prefs(context).getString("play_first", getString(context, "play_first", ""));
    }

    public static void setPlayFirst(Context context, String host) {
        putLocal(context, "play_first", host);
    }

    public static String getPlayFailover(Context context) {
        return getString(context, "play_failover", "");
    }

    public static String[] getAvailableSiteId(Context context) {
        // Split like the host lists, so "1|2" gives {"1", "2"}.
        return getStrings(context, "available_site_id");
    }

    public static String[] getMVipChannel(Context context) {
        return getStrings(context, "mvip_channel");
    }

    /**
     * Seconds.
     */
    public static int getHttpTimeout(Context context) {
        // The fallback of 30 applies when the key is missing or holds something that is not a
        // number.
        return getInt(context, "http_timeout", 30);
    }

    // ---------------------------------------------------------------- the user's settings

    public static boolean isMobileDownloadEnabled(Context context) {
        // Kept only on the device; the config has no say, and it is off by default.
        return prefs(context).getBoolean("mobile_download", false);
    }

    public static void setMobileDownloadEnabled(Context context, boolean enabled) {
        putLocal(context, "mobile_download", enabled);
    }

    public static boolean isWifiAutoplayEnabled(Context context) {
        // A saved choice first, then the config's wifi_autoplay as read by getBoolean, then on.
        // With no saved choice and "0" in the config, the result is false.
        return prefs(context).getBoolean("wifi_autoplay", getBoolean(context, "wifi_autoplay", true));
    }

    public static void setWifiAutoplayEnabled(Context context, boolean enabled) {
        putLocal(context, "wifi_autoplay", enabled);
    }

    public static boolean isMobileAutoplayEnabled(Context context) {
        // Same order as the wifi setting, but off when neither the device nor the config has a
        // value.
        return prefs(context).getBoolean("mobile_autoplay", getBoolean(context, "mobile_autoplay", false));
    }

    public static void setMobileAutoplayEnabled(Context context, boolean enabled) {
        putLocal(context, "mobile_autoplay", enabled);
    }

    public static boolean is3GNoImage(Context context) {
        // Kept only on the device, off by default.
        return prefs(context).getBoolean("3g_no_image", false);
    }

    public static void set3GNoImage(Context context, boolean enabled) {
        putLocal(context, "3g_no_image", enabled);
    }

    public static boolean dlnaLogEnable(Context context) {
        return prefs(context).getBoolean("dlna_log", false);
    }

    public static void setDlnaLog(Context context, boolean enabled) {
        putLocal(context, "dlna_log", enabled);
    }

    public static int getDlnaOperate(Context context) {
        // The count stored by increaseDlnaOprate; 0 before the first call.
        return prefs(context).getInt("dlna_operate", 0);
    }

    /**
     * Stores times + 1 as the new count.
     */
    public static void increaseDlnaOprate(Context context, int times) {
        // The caller passes the current count, as returned by getDlnaOperate: passing 4 stores 5.
        prefs(context).edit().putInt("dlna_operate", times + 1).commit();
    }

    // ---------------------------------------------------------------- player and p2p

    /**
     * 1 turns p2p on over wifi.
     */
    public static int getP2pNetMode(Context context) {
        return getInt(context, "p2p_net_mode", 0);
    }

    /**
     * 1 turns p2p on over a mobile network too.
     */
    public static int get3GP2pNetMode(Context context) {
        return getInt(context, "3g_p2p_net_mode", 0);
    }

    public static String getP2PPlaymode(Context context) {
        // Kept only on the device; "0" until setP2PPlaymode runs.
        return prefs(context).getString("p2p_playmode", "0");
    }

    public static void setP2PPlaymode(Context context, String mode) {
        putLocal(context, "p2p_playmode", mode);
    }

    public static void setP2PLevel(Context context, String level) {
        putLocal(context, "p2p_level", level);
    }

    public static void setPlayerSoftwareDecode(Context context, String source) {
        putLocal(context, "player_software_decode", source);
    }

    public static void setPlayTime(Context context, long time) {
        // Stored on the device; getPlayTime returns 0 until the first call.
        prefs(context).edit().putLong("play_time", time).commit();
    }

    public static long getPlayTime(Context context) {
        return prefs(context).getLong("play_time", 0);
    }

    public static long getStartTime(Context context) {
        // Read from the config, not from setPlayTime; 0 when absent.
        return getLong(context, "start_time", 0);
    }

    /**
     * Seconds of a limited play, 0 for none.
     */
    public static int getDuration(Context context) {
        return getInt(context, "duration", 0);
    }

    public static int getLocalFullPlayer(Context context) {
        return getInt(context, "local_full_player", 0);
    }

    public static int getAdPlayMode(Context context) {
        return getInt(context, "ad_play_mode", 0);
    }

    public static boolean isPlayDirectly(Context context) {
        return getBoolean(context, "play_directly", false);
    }

    public static boolean isBlockTipEnable(Context context) {
        return getBoolean(context, "block_tip", true);
    }

    /**
     * 60 here and 5 below are the fallbacks when the config lacks these keys or holds something
     * that is not a number.
     */
    public static int getOnlineDelaySeconds(Context context) {
        return getInt(context, "online_delay_seconds", 60);
    }

    public static int getOnlinePeriodMinutes(Context context) {
        return getInt(context, "online_period_minutes", 5);
    }

    public static String getBlackChannels(Context context, String def) {
        // The caller's fallback is also returned for an explicit JSON null.
        return getString(context, "black_channels", def);
    }

    public static String getCldMode(Context context, String def) {
        return getString(context, "cld_mode", def);
    }

    // ---------------------------------------------------------------- features

    public static boolean getPushDefault(Context context) {
        return getBoolean(context, "push_default", true);
    }

    public static boolean isPushOpen(Context context) {
        return getBoolean(context, "push_open", true);
    }

    /**
     * Minutes between push polls.
     */
    public static int getPushPeriod(Context context) {
        return getInt(context, "push_period", 30);
    }

    public static int getDMCStatus(Context context) {
        return getInt(context, "dmc_status", 0);
    }

    public static boolean isAllowMobileNetwork(Context context) {
        return getBoolean(context, "allow_mobile_network", false);
    }

    public static boolean isAppRencommendEnabled(Context context) {
        return getBoolean(context, "app_recommend", true);
    }

    public static boolean isIResearchOpen(Context context) {
        return getBoolean(context, "iresearch_open", false);
    }

    public static boolean isExitDownload(Context context) {
        return getBoolean(context, "exit_download", false);
    }

    public static boolean isShowMobile(Context context) {
        return getBoolean(context, "show_mobile", true);
    }

    public static int getExitType(Context context) {
        return getInt(context, "exit_type", 0);
    }

    public static int getCloudControl(Context context) {
        return getInt(context, "cloud_control", 0);
    }

    public static int getSearchGamePosition(Context context) {
        // -1 is returned when the config names no position.
        return getInt(context, "search_game_position", -1);
    }

    public static String getVasABTest(Context context) {
        // "a" when the config does not set this key.
        return getString(context, "vas_ab_test", "a");
    }

    public static String getAppStartLogo(Context context) {
        return getString(context, "app_start_logo", "");
    }

    public static String getAppStartManualUrl(Context context) {
        return getString(context, "app_start_manual_url", "");
    }

    /**
     * The bundled app offered with an update (appName, description, downloadUrl and the
     * comma-separated releaseChannels it is offered in), or null when the config names none.
     */
    public static AppBundle getAppBundle(Context context) {
        // A missing key, or a value that is not an object, gives null. Fields the object lacks
        // come back as "".
        JSONObject o = config(context).optJSONObject("app_bundle");
        if (o == null) {
            return null;
        }
        AppBundle bundle = new AppBundle();
        bundle.appName = o.optString("appName");
        bundle.description = o.optString("description");
        bundle.downloadUrl = o.optString("downloadUrl");
        bundle.releaseChannels = o.optString("releaseChannels");
        return bundle;
    }

    // ---------------------------------------------------------------- VIP

    public static String getVipBuyPayWay(Context context) {
        return getString(context, "vip_buy_pay_way", "");
    }

    /**
     * The ad shown on the VIP (or SVIP) price list: an object with id, title, imageUrl and link;
     * null when the config has none.
     */
    public static ChannelItem getVipBuyAdInfo(Context context, boolean svip) {
        // The tier picks the key: svip reads "androidsvip", otherwise "android_vip".
        return getItem(context, svip ? "androidsvip" : "android_vip");
    }

    public static ChannelItem getMVipBuyAdInfo(Context context) {
        return getItem(context, "mvip_tag");
    }

    // ---------------------------------------------------------------- discover badges

    /**
     * The server's time of the newest activity; the badge shows while it is later than the time
     * stored when the user last opened the entry.
     */
    public static String getDiscoverActTime(Context context) {
        // "" when the config lacks the key.
        return getString(context, "discover_act_time", "");
    }

    public static String getDiscoverActTimeLocal(Context context) {
        // The local copy uses the same key name in the preferences file, apart from the JSON
        // config; "" before the first save.
        return prefs(context).getString("discover_act_time", "");
    }

    public static void setDiscoverActTimeLocal(Context context) {
        // Copies the config's current value into the saved one. If the config lacks the key, "" is
        // stored.
        putLocal(context, "discover_act_time", getDiscoverActTime(context));
    }

    public static String getDiscoverMusicTime(Context context) {
        return getString(context, "discover_music_time", "");
    }

    public static String getDiscoverMusicTimeLocal(Context context) {
        // "" until setDiscoverMusicTimeLocal runs.
        return prefs(context).getString("discover_music_time", "");
    }

    public static void setDiscoverMusicTimeLocal(Context context) {
        // Copies the config's current music time into the saved value, "" included.
        putLocal(context, "discover_music_time", getDiscoverMusicTime(context));
    }

    public static String get818ActTime(Context context) {
        return getString(context, "818_act_time", "");
    }

    public static String get818ActTimeLocal(Context context) {
        // "" until set818ActTimeLocal runs.
        return prefs(context).getString("818_act_time", "");
    }

    public static void set818ActTimeLocal(Context context) {
        // Copies the config's current value into the saved one, so the two match until a newer
        // config arrives.
        putLocal(context, "818_act_time", get818ActTime(context));
    }
}
