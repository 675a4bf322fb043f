package com.zalnera.android.data.model;

/**
 * 动漫分类标签
 */
public class CartoonTag implements java.io.Serializable {
    public String id;
    public String title;
}
