/*
 * Package-private holder of a label with start and count values.
 */
package com.zalnera.android.data.d.d.feed.model;

public final class CatalogItem {

    String label;
    int start;
    int count;

}
