package com.zalnera.androidphone.layout;

public abstract class HorizontalTextListView2$HorizontalAdapter {
}
