/*
 * Wraps a list of ProductEntry items in a ProductList through a chained setter.
 */
package com.zalnera.android.data.account2;

import java.util.List;

public class ProductListBuilder {
	private ProductList productList = new ProductList();

	public ProductListBuilder withProducts(List<ProductEntry> productEntries) {
		// Stores the given list reference itself, so later changes to that list show up in the
		// ProductList.
		this.productList.products = productEntries;
		return this;
	}

	public ProductList getProductList() {
		return this.productList;
	}
}
