package com.zalnera.androidphone.res;

import com.zalnera.androidphone.styleable.StyleableIds;

/**
 * Styleable arrays read under this name; the ids live in StyleableIds.
 */
public final class Styleable {

    /** EmptyView: 0 the icon (emptyIcon), 1 the title (emptyTitle). */
    public static final int[] EmptyView = StyleableIds.EmptyView;
}
