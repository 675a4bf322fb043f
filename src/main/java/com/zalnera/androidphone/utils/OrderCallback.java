package com.zalnera.androidphone.utils;

public interface OrderCallback {}
