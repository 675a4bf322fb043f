/*
 * Keeps per-user billing data and daily watch statistics in SharedPreferences and follows login
 * and logout through AccountManager. A singleton is created on first use with the application
 * context and registers itself as an account listener. Billing values such as grade and credit
 * live in the "USER_BILLING" file. Watch counts, watch time and session time live in a per-user
 * file, "tongji_" plus the username. Day boundaries are worked out in local time by isSameDay and
 * toLocalDayMillis.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountListener;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.UserInfo;
import com.zalnera.android.data.account2.UserInfoRequest;
import com.zalnera.android.data.d.task.CountCache;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ThreadPool;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class UserBillingManager implements AccountListener {

    Context context;

    SharedPreferences preferences;

    /**
     * Callbacks added through addListener; being a set, adding the same callback twice keeps one
     * entry.
     */
    Set<LoginCallback> listeners;

    private static UserBillingManager instance;

    /**
     * Private, so getInstance is the only way to build one, and the constructor runs at most once
     * per process.
     */
    private UserBillingManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("USER_BILLING", Context.MODE_APPEND);
        listeners = new HashSet<LoginCallback>();
        AccountManager.addListener(this);
    }

    public synchronized static UserBillingManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so an activity passed here
            // is not held by the singleton.
            instance = new UserBillingManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getStoredValue(String key) {
        // A missing key gives an empty string instead of null.
        return preferences.getString(key, "");
    }

    public String getStoredValueOrDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void refresh() {
        fetchUserInfo();
    }

    private boolean syncPending;
    boolean listenerRegistered;

    /**
     * Adds one watch and its play time to today's totals for the logged-in user. Nothing is stored
     * when logged out or without a username.
     */
    public void recordWatch(final long id, final long playTime) {
        if (AccountPreferences.getLogin(context)) {
            SharedPreferences sharedPreferences = getUserPreferences();
            if (sharedPreferences != null) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A stored date of 0 means no earlier record, and that case goes to the adding
                // branch, starting from count 0.
                long date = sharedPreferences.getLong("_date", 0);
                editor.putLong("_date", System.currentTimeMillis());

                // The first record on a new day resets the totals: yesterday's 5 watches become 1,
                // and the time becomes this playTime alone.
                if (date != 0 && !isSameDay(date)) {
                    editor.putInt("_wc", 1);
                    editor.putLong("_wt", playTime);
                } else {
                    int count = sharedPreferences.getInt("_wc", 0);
                    editor.putInt("_wc", count + 1);

                    long time = sharedPreferences.getLong("_wt", 0);
                    editor.putLong("_wt", time + playTime);
                }

                editor.commit();
            }
        }
    }

    /**
     * A null callback is allowed and still triggers the refresh; onLogin relies on this.
     */
    public void addListener(LoginCallback loginCallback) {
        if (loginCallback != null) {
            listeners.add(loginCallback);
        }

        // While listenerRegistered is false, the first call queues one UserGradeRefresher on the
        // ThreadPool; later calls only add the callback.
        if (!listenerRegistered) {
            listenerRegistered = true;
            ThreadPool.add(new UserGradeRefresher(this));
        }

    }

    public void setSyncPending(boolean b) {
        this.syncPending = b;
    }

    /**
     * The result goes to a VipTipCallback that holds this manager.
     */
    public void fetchUserInfo() {
        new UserInfoRequest(context).get(UserInfo.class, new VipTipCallback(this));
    }

    public void putStoredValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getUserGrade() {
        // Defaults to "0" when no grade has been stored, for example after onLogout clears the
        // file.
        return getStoredValueOrDefault("user_grade", "0");
    }

    /**
     * Returns gradeEnd minus user_credit with two decimals, for example "100" and "37.5" give
     * "62.50". It returns an empty string if either value is missing.
     */
    public String getGradeRemain() {
        String gradeEnd = getStoredValue("gradeEnd");
        String userCredit = getStoredValue("user_credit");
        if (!TextUtils.isEmpty(gradeEnd) && !TextUtils.isEmpty(userCredit)) {
            double result = ParseUtil.parseDouble(gradeEnd, 0) - ParseUtil.parseDouble(userCredit, 0);
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            return decimalFormat.format(result);
        }
        return "";
    }

    public double getCredit(){
        String userCredit = getStoredValue("user_credit");
        if(!TextUtils.isEmpty(userCredit)){
            return ParseUtil.parseDouble(userCredit, 0);
        }
        return 0;
    }

    public double getGradeEnd(){
        String gradeEnd = getStoredValue("gradeEnd");
        if(!TextUtils.isEmpty(gradeEnd)){
            return ParseUtil.parseDouble(gradeEnd, 0);
        }
        return 0;
    }

    /**
     * Formats today's stored watch time as hh:mm:ss, treating it as seconds: 3725 gives
     * "01:02:05". Returns an empty string when the last record is not from today or there is no
     * user file.
     */
    public String getWatchTime() {
        SharedPreferences sharedPreferences = getUserPreferences();
        if (sharedPreferences == null) {
            return "";
        }
        long date = sharedPreferences.getLong("_date", 0);
        if (isSameDay(date)) {
            long time = sharedPreferences.getLong("_wt", 0);
            long interval = time;
            long hour = interval / (60 * 60);
            interval = interval - hour * 60 * 60;
            long minute = interval / 60;
            interval = interval - minute * 60;
            long second = interval;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return "";
    }

    /**
     * Today's watch count as text; an older record or no user file gives "0".
     */
    public String getWatchCount() {
        SharedPreferences sharedPreferences = getUserPreferences();
        if (sharedPreferences != null) {
            long date = sharedPreferences.getLong("_date", 0);
            if (isSameDay(date)) {
                int count = sharedPreferences.getInt("_wc", 0);
                return count + "";
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * The key is spelled "avilable_points", so any writer must use the same spelling.
     */
    public String getAvailablePoints() {
        return getStoredValueOrDefault("avilable_points", "0");
    }

    /**
     * Stamps the login time, triggers a grade refresh through addListener(null), and clears
     * CountCache.
     */
    @Override
    public void onLogin() {
        saveSessionTime(true);
        addListener(null);
        CountCache.getCounts().clear();
    }

    /**
     * On logout the session total is saved first, then all billing values in USER_BILLING are
     * wiped, so the getters fall back to their defaults.
     */
    @Override
    public void onLogout() {
        saveSessionTime(false);
        setSyncPending(false);
        CountCache.getCounts().clear();
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Login stores the current time in "_login", and logout stores the accumulated session seconds
     * in "_ttos".
     */
    private void saveSessionTime(boolean login) {
        SharedPreferences sharedPreferences = getUserPreferences();
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (login) {
                editor.putLong("_login", System.currentTimeMillis());
            } else {
                editor.putLong("_ttos", readWorkTime(sharedPreferences));
            }
            editor.commit();
        }
    }

    /**
     * Returns the seconds of use for today. That is the stored "_ttos" plus the seconds since the
     * last login when that login was today, or otherwise the seconds elapsed since local midnight.
     */
    private long readWorkTime(SharedPreferences preferences) {
        long loginTime = preferences.getLong("_login", 0);
        long workTime;
        if (isSameDay(loginTime)) {
            long ttos = preferences.getLong("_ttos", 0);
            // Login at 10:00:00 with "_ttos" 600 and now 10:05:00 gives 600 + 300 = 900.
            long dur = (System.currentTimeMillis() - loginTime) / 1000;
            workTime = ttos + dur;
        } else {
            workTime = toLocalDayMillis(System.currentTimeMillis()) / 1000;
        }
        return workTime;
    }

    /**
     * Returns the milliseconds since local midnight. With an offset of +8 h and millis 90,000,000,
     * the local value is 118,800,000, day 1 starts at 86,400,000, and the result is 32,400,000,
     * which is 09:00.
     */
    private long toLocalDayMillis(long millis) {
        long tzAdjust = TimeZone.getDefault().getRawOffset();
        long localMills = millis + tzAdjust;
        long hours = localMills / 1000 / 60 / 60;
        long day = hours / 24;
        long dayLocalMills = day * 24 * 60 * 60 * 1000;
        return localMills - dayLocalMills;
    }

    /**
     * Compares local day numbers, the floor of (millis + raw offset) over whole days. A date of 0
     * falls on the epoch day, so it never matches a current time.
     */
    private boolean isSameDay(long date) {
        long tzAdjust = TimeZone.getDefault().getRawOffset();
        long localMills = System.currentTimeMillis() + tzAdjust;
        long localMills2 = date + tzAdjust;
        long hours = localMills / 1000 / 60 / 60;
        long day = hours / 24;
        long hours2 = localMills2 / 1000 / 60 / 60;
        long day2 = hours2 / 24;
        return day == day2;
    }

    /**
     * Returns null without a username, and every caller treats that as nothing to read or write.
     */
    private SharedPreferences getUserPreferences() {
        String username = AccountPreferences.getUsername(context);
        if (TextUtils.isEmpty(username))
            return null;
        return context.getSharedPreferences("tongji_" + username, Context.MODE_APPEND);
    }


}
