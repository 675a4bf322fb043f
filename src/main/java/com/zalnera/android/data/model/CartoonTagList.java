package com.zalnera.android.data.model;

/**
 * 动漫分类标签表
 */
public class CartoonTagList extends DataResult {
    /**
     * The same list as items, which the page parser fills with CartoonTags only.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final java.util.ArrayList<CartoonTag> tags = (java.util.ArrayList) items;
}
