/*
 * Serializable holder for a web entry's title, url and hint text.
 */
package com.zalnera.android.data.model;

/**
 * 分类里的网页入口
 */
public class CategoryWebItem implements java.io.Serializable {
    public String title;
    public String url;
    public String hint;
}
