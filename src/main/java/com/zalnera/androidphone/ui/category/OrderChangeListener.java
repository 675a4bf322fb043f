/*
 * Callback that receives the chosen order's parameter bundle and its category.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;

import com.zalnera.android.data.model.Category;

/**
 * 排序改变的监听
 * 
 */
interface OrderChangeListener {
    void onOrderChanged(Bundle bundle,Category category);
}
