package com.zalnera.android.data.way;

public class PlatformType {
}
