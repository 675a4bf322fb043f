/*
 * Plain holder that pairs a tab tag with its fragment class, arguments and instance.
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
  String tag;
  Class<?> clazz;
  Bundle args;
  Fragment fragment;
}
