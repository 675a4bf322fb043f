package com.zalnera.android.data.model;

/**
 * 动漫分类标签表
 */
public class CartoonTagList extends DataResult {
    public java.util.ArrayList<CartoonTag> tags = new java.util.ArrayList<CartoonTag>();
}
