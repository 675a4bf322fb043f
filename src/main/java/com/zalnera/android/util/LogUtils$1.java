package com.zalnera.android.util;

class LogUtils$1 {
}
