/*
 * Base for text parsers; parse returns null unless a subclass overrides it.
 */
package com.zalnera.android.data.d.feed;

public class Parser<T> {
    public T parse(String responseText) {
        return null;
    }
}
