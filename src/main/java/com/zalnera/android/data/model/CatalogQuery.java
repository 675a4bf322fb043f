/*
 * Holds the tree left id and rank for a catalog request. The public fields and the getters expose
 * the same values.
 */
package com.zalnera.android.data.model;

/**
 * 分类目录请求参数
 */
public class CatalogQuery {
    public int treeLeftId;
    public int rank;

    public CatalogQuery(int treeLeftId, int rank) {
        this.treeLeftId = treeLeftId;
        this.rank = rank;
    }

    public int getTreeLeftId() {
        return treeLeftId;
    }

    public int getRank() {
        return rank;
    }
}
