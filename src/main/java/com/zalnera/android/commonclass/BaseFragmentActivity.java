/*
 * An empty FragmentActivity subclass that adds no behaviour of its own.
 */
package com.zalnera.android.commonclass;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity{

}
