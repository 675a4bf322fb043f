/*
 * Forwards straight to DatabaseHelper.getInstance, so callers get the same shared helper under
 * another class name.
 */
package com.zalnera.android.data.database;

import android.content.Context;

/**
 * 表变化的观察者由 DatabaseHelper 管理
 */
public class TableObserverManager {

    public static DatabaseHelper getInstance(Context context) {
        return DatabaseHelper.getInstance(context);
    }
}
