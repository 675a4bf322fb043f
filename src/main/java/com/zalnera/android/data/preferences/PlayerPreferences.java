/*
 * Keeps the player's settings as key-value pairs in SharedPreferences obtained through
 * PreferencesUtils. Static getter and setter pairs each touch one key. Writes go through an editor
 * and commit, which writes synchronously before returning. Getters supply a fallback when a key is
 * absent, and for the notification flags that fallback comes from ConfigUtil. Apart from the key
 * constants the class holds no state, so calls can come in any order. The last few methods forward
 * to others under different names and share their keys.
 */
package com.zalnera.android.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.PreferencesUtils;

public class PlayerPreferences {

    /**
     * Each constant is the exact key text in the store. Changing a constant's value, not the field
     * name, would leave values already saved under the old text unreachable.
     */
    private static final String CHECK_NET_PREF_VERSION_NAME = "prfe_network_warnnig";
    private static final String PUSH_RECEIVED_PREF = "PUSH_RECEIVED_PREF";
    private static final String PUSH_RECEIVED_IN_BACKGROUND_PREF = "PUSH_RECEIVED_IN_BACKGROUND_PREF";
    private static final String DOWNLOAD_FINISHED_RECEIVED_PREF = "DOWNLOAD_FINISHED_RECEIVED_PREF";
    private static final String PRIVATE_MSG_RECEIVED_PREF = "PRIVATE_MSG_RECEIVED_PREF";
    private static final String VIDEO_QUALITY = "VIDEO_QUALITY";
    private static final String VIDEO_DOWNLOAD_QUALITY_PREF = "VIDEO_DOWNLOAD_QUALITY_PREF";
    private static final String AUTO_ROTATE_PREF = "AUTO_ROTATE_PREF";
    private static final String vr_fullscreen_only = "vr_fullscreen_only";
    private static final String vr_use_pptv_player = "vr_use_pptv_player";
    private static final String SKIP_PREF = "SKIP_PREF";
    private final static String danmu_on = "danmu_on";
    private final static String danmu_pos = "danmu_pos";
    private final static String danmu_opacity = "danmu_opacity";
    private final static String danmu_single = "danmu_single";
    private final static String activity_onpause = "activity_onpause";
    /**
     * setFourK's parameter has the same name and shadows this field inside that method, which is
     * why it writes PlayerPreferences._4k in full.
     */
    private final static String _4k = "_4k";
    private final static String play_codec = "play_codec";
    private final static String play_screen = "play_screen";
    private final static String play_block_tiptime = "play_block_tiptime";
    private final static String vr_open_gyro = "vr_open_gyro";
    private final static String vr_double_screen = "vr_double_screen";
    private final static String vr_show_double_screen = "vr_show_double_screen";
    private final static String vr_show_user_education = "vr_show_user_education";

    /**
     * Falls back to 1 when nothing is stored. setVideoQuality writes this key through the
     * preferences object's own editor.
     */
    public static int getVideoQuality(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getInt(VIDEO_QUALITY, 1);
    }

    /**
     * Takes the value before the context, as setPlayBlockTipTime and setFourK also do, whereas
     * most setters here take the context first.
     */
    public static void setPlayCodec(int mediaCodec, Context context) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(play_codec, mediaCodec);
        // The boolean that commit returns is ignored by each setter in this class.
        editor.commit();
    }

    /**
     * Stored as a long, and getPlayBlockTipTime returns 0 until this has been called.
     */
    public static void setPlayBlockTipTime(long playBlockTipTime, Context context) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putLong(play_block_tiptime, playBlockTipTime);
        editor.commit();
    }

    /**
     * Gets the editor from the preferences object rather than from PreferencesUtils.getEditor;
     * setVideoDownloadQuality and setFourK do the same.
     */
    public static void setVideoQuality(Context context, int quality) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VIDEO_QUALITY, quality);
        editor.commit();
    }

    /**
     * The danmu switch is kept as a string, not a boolean. getDanmuOn returns null until a value
     * is written, so an unset switch can be told apart from any stored text.
     */
    public static void setDanmuOn(Context context, String danmuOn) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putString(danmu_on, danmuOn);
        editor.commit();
    }

    /**
     * Writes the flag that isPushReceived reads; until this runs, the reader falls back to
     * ConfigUtil.getPushDefault.
     */
    public static void setPushReceived(Context context, boolean b) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(PUSH_RECEIVED_PREF, b);
        editor.commit();
    }

    public static boolean isPushReceived(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        // The fallback is computed from context on each read and only applies while this key is
        // absent.
        return prefs.getBoolean(PUSH_RECEIVED_PREF, ConfigUtil.getPushDefault(context));
    }

    /**
     * Returns 0 when unset. getVideoScaleMode and setVideoScaleMode at the end of the class use
     * this same key.
     */
    public static int getPlayScreen(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getInt(play_screen, 0);
    }

    public static void setPlayScreen(Context context,int plyaScreen) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(play_screen, plyaScreen);
        editor.commit();
    }

    public static void setAutoRotate(Context context, boolean autoRotate) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(AUTO_ROTATE_PREF, autoRotate);
        editor.commit();
    }

    /**
     * Defaults to true, so rotation counts as on until setAutoRotate commits false.
     */
    public static boolean isAutoRotate(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(AUTO_ROTATE_PREF, true);
    }
    
    /**
     * The boolean passed is written under SKIP_PREF, and isSkip returns true while that key is
     * absent.
     */
    public static void setSkip(Context context, boolean autoRotate) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(SKIP_PREF, autoRotate);
        editor.commit();
    }

    public static boolean isSkip(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(SKIP_PREF, true);
    }

    /**
     * Reads the background push flag with the same ConfigUtil fallback as isPushReceived.
     */
    public static boolean isPushReceivedInBackground(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(PUSH_RECEIVED_IN_BACKGROUND_PREF, ConfigUtil.getPushDefault(context));
    }

    /**
     * The download-finished and private-message flags follow the same pattern: a committed boolean
     * that falls back to ConfigUtil.getPushDefault while unset.
     */
    public static void setDownloadFinishedReceived(Context context, boolean b) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF, b);
        editor.commit();
    }

    public static boolean isDownloadFinishedReceived(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(DOWNLOAD_FINISHED_RECEIVED_PREF, ConfigUtil.getPushDefault(context));
    }

    public static void setPrivateMsgReceived(Context context, boolean b) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(PRIVATE_MSG_RECEIVED_PREF, b);
        editor.commit();
    }

    public static boolean isPrivateMsgReceived(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(PRIVATE_MSG_RECEIVED_PREF, ConfigUtil.getPushDefault(context));
    }
    
    /**
     * Position and opacity are separate int keys. getDanmuPosition reads this position under
     * another name.
     */
    public static void setDanmuPos(Context context, int pos) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(danmu_pos, pos);
        editor.commit();
    }
    
    public static int getDanmuPos(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        // Falls back to 1 when no position has been stored.
        return prefs.getInt(danmu_pos, 1);
    }
    
    public static void setDanmuOpacity(Context context, int pos) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(danmu_opacity, pos);
        editor.commit();
    }
    
    /**
     * Returns 230 until setDanmuOpacity writes a value.
     */
    public static int getDanmuOpacity(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getInt(danmu_opacity, 230);
    }
    
    public static void setDanmuSingle(Context context, boolean b) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(danmu_single, b);
        editor.commit();
    }
    
    /**
     * Defaults to false, and isDanmuOverlap returns this same value.
     */
    public static boolean isDanmuSingle(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(danmu_single, false);
    }
    
    /**
     * Returns 0 when setPlayCodec has never been called.
     */
    public static int getPlayCodec(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getInt(play_codec, 0);
    }
    
    public static long getPlayBlockTipTime(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getLong(play_block_tiptime, 0);
    }
    
    public static String getDanmuOn(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getString(danmu_on, null);
    }
    
    /**
     * Stores the current System.currentTimeMillis value, so getActivityOnPause returning 0 means
     * no time has been saved yet.
     */
    public static void saveActivityOnPause(Context context) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putLong(activity_onpause, System.currentTimeMillis());
        editor.commit();
    }
    
    public static long getActivityOnPause(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getLong(activity_onpause, 0);
    }
    
    /**
     * Saves the running app's version code so that isNetworkWarningVersionCurrent can later tell
     * whether this same version stored it.
     */
    public static void saveNetworkWarningVersion(Context context) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(CHECK_NET_PREF_VERSION_NAME, DeviceInfo.getAppVersionCode(context));
        editor.commit();
    }
    
    public static boolean isNetworkWarningVersionCurrent(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        // True only when the stored code equals the current one. With nothing stored, the fallback
        // 0 is compared instead; for example, version code 42 against 0 gives false until
        // saveNetworkWarningVersion runs.
        return DeviceInfo.getAppVersionCode(context) == prefs.getInt(CHECK_NET_PREF_VERSION_NAME, 0);
    }

    /**
     * Returns null when the key is absent, which setFourK causes for an empty or null argument.
     */
    public static String getFourK(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getString(_4k, null);
    }

    public static void setFourK(String _4k, Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        // TextUtils.isEmpty is true for both null and zero-length text, so either one clears the
        // stored value instead of writing it.
        if (!TextUtils.isEmpty(_4k)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PlayerPreferences._4k, _4k);
            editor.commit();
        } else if (prefs.contains(PlayerPreferences._4k)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(PlayerPreferences._4k);
            editor.commit();
        }
    }

    /**
     * Same fallback of 1 as the playback quality, but under its own key so the two settings can
     * differ.
     */
    public static int getVideoDownloadQuality(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getInt(VIDEO_DOWNLOAD_QUALITY_PREF, 1);
    }

    public static void setVideoDownloadQuality(Context context, int downloadQuality) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(VIDEO_DOWNLOAD_QUALITY_PREF, downloadQuality);
        editor.commit();
    }

    /**
     * Each VR flag has its own key. Double screen, show double screen and user education default
     * to false, while gyro and fullscreen-only default to true.
     */
    public static void setVrDoubleScreen(Context context,boolean b){
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_double_screen, b);
        editor.commit();
    }


    public static boolean isVrDoubleScreen(Context context){
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_double_screen, false);
    }


    public static void setVrOpenGyro(Context context,boolean b){
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_open_gyro, b);
        editor.commit();
    }

    public static boolean isVrOpenGyro(Context context){
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_open_gyro, true);
    }

    public static void setVrShowDoubleScreen(Context context,boolean b){
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_show_double_screen, b);
        editor.commit();
    }

    public static boolean isVrShowDoubleScreen(Context context){
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_show_double_screen, false);
    }

    public static void setVrShowUserEducation(Context context,boolean b){
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_show_user_education, b);
        editor.commit();
    }

    public static boolean isVrShowUserEducation(Context context){
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_show_user_education, false);
    }

    /**
     * Defaults to true while the key is absent.
     */
    public static boolean isVrFullscreenOnly(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_fullscreen_only, true);
    }

    public static void setVrFullscreenOnly(Context context, boolean isFullScreenOnly) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_fullscreen_only, isFullScreenOnly);
        editor.commit();
    }

    /**
     * Defaults to false. setVrUseAppPlayer at the end of the class forwards to the setter below,
     * so both write this key.
     */
    public static boolean isVrUsePptvPlayer(Context context) {
        SharedPreferences prefs = PreferencesUtils.getPreferences(context);
        return prefs.getBoolean(vr_use_pptv_player, false);
    }

    public static void setVrUsePptvPlayer(Context context, boolean isUsePptlvPlayer) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putBoolean(vr_use_pptv_player, isUsePptlvPlayer);
        editor.commit();
    }

    // names the player panel and settings use for the preferences above
    public static int getDanmuPosition(Context context) {
        return getDanmuPos(context);
    }

    /**
     * Reads the danmu_single flag under another name, so it always matches isDanmuSingle.
     */
    public static boolean isDanmuOverlap(Context context) {
        return isDanmuSingle(context);
    }

    /**
     * Scale mode is the play_screen int, so this returns exactly what getPlayScreen returns.
     */
    public static int getVideoScaleMode(Context context) {
        return getPlayScreen(context);
    }

    public static void setVideoScaleMode(Context context, int mode) {
        setPlayScreen(context, mode);
    }

    /**
     * Forwards to the VR player setter above, so both method names write the same key.
     */
    public static void setVrUseAppPlayer(Context context, boolean use) {
        setVrUsePptvPlayer(context, use);
    }
}
