package com.zalnera.androidphone.layout.horizontallistview;

public interface OnItemClickListener {}
