/*
 * Reports a keyword that the user picked.
 */
package com.zalnera.androidphone.ui.search;

/**
 * 关键字选择回调
 */
interface KeywordSelectCallback {

    void onKeywordSelected(String keywords);
}
