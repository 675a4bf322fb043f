/*
 * Keeps the game red-dot flag in the "game_center" preferences, read with a default of true until
 * the setter stores false.
 */
package com.zalnera.android.gamecenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Game center settings: the red dot on the game entry shows until the entry is opened once.
 */
public class GCSharedPreferences {

    private static final String NAME = "game_center";
    private static final String RED_DOT = "game_red_dot_show";

    public static boolean getGameRedDotShouldShow(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(RED_DOT, true);
    }

    /**
     * This always stores false, whatever its name says, so the dot stays hidden from then on.
     */
    public static void setGameRedDotShouldShow(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(RED_DOT, false);
        // commit writes synchronously, so a read right after sees false.
        editor.commit();
    }
}
