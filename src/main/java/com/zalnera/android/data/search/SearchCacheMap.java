/*
 * Maps query strings to soft-referenced suggestion groups for SearchLoader. max is passed to
 * LRULinkedHashMap, and removeEldestEntry defers to that class unchanged, so eviction follows its
 * rules.
 */
package com.zalnera.android.data.search;

import com.zalnera.android.data.search2.SuggestionGroup;
import com.zalnera.android.util.imageloader.LRULinkedHashMap;

import java.lang.ref.SoftReference;
import java.util.Map;

final class SearchCacheMap extends LRULinkedHashMap<String, SoftReference<SuggestionGroup>> {

    SearchCacheMap(int max) {
        super(max);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<java.lang.String, java.lang.ref.SoftReference<SuggestionGroup>> eldest) {
        return super.removeEldestEntry(eldest);
    }

}
