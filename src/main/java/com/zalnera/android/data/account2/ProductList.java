/*
 * Holds the product entries parsed by ProductResponse.
 */
package com.zalnera.android.data.account2;

import java.util.List;

/**
 * 会员产品列表
 */
public class ProductList {
    public List<ProductEntry> products;

    public List<ProductEntry> getProducts() {
        return products;
    }
}
