/*
 * Fills a single ProductEntry through chained calls.
 */
package com.zalnera.android.data.account2;

public class ProductEntryBuilder {
	/**
	 * Created once per builder. getProduct returns this same object, so later with* calls still
	 * change a product that was already handed out.
	 */
	private ProductEntry product = new ProductEntry();

    public ProductEntry getProduct() {
        return product;
    }

    public ProductEntryBuilder withProductId(String productId) {
		this.product.productId = productId;
		return this;
	}

	public ProductEntryBuilder withName(String name) {
		this.product.name = name;
		return this;
	}

	public ProductEntryBuilder withPrice(String price) {
		this.product.price = price;
		return this;
	}
}
