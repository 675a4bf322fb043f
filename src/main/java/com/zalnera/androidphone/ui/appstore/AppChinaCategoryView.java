/*
 * LinearLayout subclass whose only constructor passes a null context upward.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.LinearLayout;

public class AppChinaCategoryView extends LinearLayout {

	protected AppChinaCategoryView() {
		super(null);
	}

}
