package com.zalnera.android.util;

class LogUtils$LogException extends Exception {

}
