package com.zalnera.androidphone.utils;

public enum PayType {}
