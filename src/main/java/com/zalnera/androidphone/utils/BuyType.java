package com.zalnera.androidphone.utils;

public enum BuyType {}
