/*
 * Result callback for FilterListLoader that gets either a non-empty list or notice that nothing
 * was found.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.DataResult;

import java.util.List;

public interface FilterListCallback {
    void onFilterLoaded(List<DataResult> list);

    void onFilterEmpty();

}
