package com.zalnera.android.data.database;

public class TableObserverManager {
}
