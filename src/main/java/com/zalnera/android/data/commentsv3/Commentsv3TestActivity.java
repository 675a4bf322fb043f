/*
 * Declares an empty Activity subclass that adds no behavior of its own.
 */
package com.zalnera.android.data.commentsv3;

import android.app.Activity;

public class Commentsv3TestActivity extends Activity {
}
