/*
 * Declares a one-method callback that receives a keyword string.
 */
package com.zalnera.androidphone.ui.search;

interface QueryCallback {

	void onKeywordChanged(String keyword);
}
