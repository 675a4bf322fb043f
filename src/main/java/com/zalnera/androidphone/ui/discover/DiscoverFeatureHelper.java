/*
 * Decides whether the discover badge is shown by checking several independent sources of new
 * content and showing the badge if any one of them reports true. Three checks compare a time
 * string from ConfigUtil with a locally stored counterpart as plain strings. The game check reads
 * a preference only when the feature flag is on.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.utils.FeatureFlags;

public class DiscoverFeatureHelper {

    public static void updateBadgeVisibility(Context context, View badge) {
        // A null badge is ignored, so callers can pass a view that may not exist.
        if (badge != null) {
            if (hasDiscoverActivity(context) || hasDiscoverMusic(context) || hasGameRedDot(context) || has818Activity(context)) {
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    public static boolean hasDiscoverActivity(Context context) {
        String activityTime = ConfigUtil.getDiscoverActTime(context);
        // Only a non-empty remote value that sorts after the local value in String order counts as
        // new; an equal value gives false.
        return !TextUtils.isEmpty(activityTime) && activityTime.compareTo(ConfigUtil.getDiscoverActTimeLocal(context)) > 0;
    }

    public static boolean hasDiscoverMusic(Context context) {
        String musicTime = ConfigUtil.getDiscoverMusicTime(context);
        return !TextUtils.isEmpty(musicTime) && musicTime.compareTo(ConfigUtil.getDiscoverMusicTimeLocal(context)) > 0;
    }
    
    public static boolean hasGameRedDot(Context context){
        // With the flag off there is never a game dot, whatever the preference holds.
        if (FeatureFlags.isEnabled()) {
            return  GCSharedPreferences.getGameRedDotShouldShow(context);
        }

        return false;
    }

    public static boolean has818Activity(Context context) {
        String time = ConfigUtil.get818ActTime(context);
        // Same rule as the other time checks: an empty remote value is never new.
        return !TextUtils.isEmpty(time) && time.compareTo(ConfigUtil.get818ActTimeLocal(context)) > 0;
    }
}
