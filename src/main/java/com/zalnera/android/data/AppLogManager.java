package com.zalnera.android.data;

public class AppLogManager {
}
