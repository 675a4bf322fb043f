package com.zalnera.androidphone.layout.horizontallistview;

public abstract class AdapterView {}
