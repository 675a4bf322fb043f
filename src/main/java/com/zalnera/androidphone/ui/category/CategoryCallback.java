/*
 * Callback that hands back a result Bundle and the chosen Category.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.Category;

interface CategoryCallback {
    public abstract void onResult(Bundle result, Category selectedItem);
}
