package com.zalnera.androidphone.utils;

public class AppUtils {}
