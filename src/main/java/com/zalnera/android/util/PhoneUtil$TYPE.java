package com.zalnera.android.util;

public enum PhoneUtil$TYPE {
        CHINA_MOBILE,
        CHINA_UNICOM,
        CHINA_NET,
        VIRTUAL_ISP,
        OTHER
    }
