/*
 * Keeps one shared object per process for tip show and click counts, created on the first
 * getInstance call with that call's Context. The reset methods write zero to the tip_show_num and
 * tip_click_num preferences and commit synchronously; they do not touch the in-memory showNum and
 * clickNum fields, which are what toString prints.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferencesUtils;

public class TipCounter {

    private Context context;
    private int showNum;
    private int clickNum;


    private TipCounter(Context context) {
        this.context = context;
        showNum = 0;
        clickNum = 0;
    }
    
    public static TipCounter instance;

    public static synchronized TipCounter getInstance(Context context) {
        if(instance == null){
            // Later calls ignore their Context argument and reuse the one given first.
            instance = new TipCounter(context);
        }
        return instance;
    }

    public void resetShowNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_show_num", 0);
        editor.commit();
    }

    public void resetClickNum() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt("tip_click_num", 0);
        editor.commit();
    }

    public void resetAll() {
        resetShowNum();
        resetClickNum();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("showNum: " + showNum + "\n");
        sb.append("clickNum: " + clickNum + "\n");
        sb.append("-----------------" + "\n");
        return sb.toString();
    }
}
