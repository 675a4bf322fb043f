/*
 * Holds one tab's tag, fragment class and arguments; the fragment stays null until it is assigned
 * outside the constructor.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class FragmentTabInfo {

	final String tag;
	final Class<?> clazz;
	final Bundle args;

	Fragment fragment;

	FragmentTabInfo(String tag, Class<?> clazz, Bundle args) {
		this.tag = tag;
		this.clazz = clazz;
		this.args = args;
	}
}
