/*
 * Category subclass with a single added field; all other state is inherited unchanged.
 */
package com.zalnera.android.data.model;

/**
 * 动漫分类标签: a tab of the cartoon charts. A Category (the chart's fragment reads its type, the
 * query its chart is listed by), with the title its tab shows.
 */
public class CartoonTag extends Category {
    public String title;
}
