/*
 * Plain holder for one product's id, name and price, all kept as strings.
 */
package com.zalnera.android.data.account2;

public class ProductEntry {
	public String productId;
	public String name;
	public String price;
}
