/*
 * Single-method callback asking its implementer to refresh.
 */
package com.zalnera.androidphone.ui.search;

public interface SearchRefreshListener {
    void refresh();
}
