// Stand-in for the Mediav ad SDK's product attributes.
package com.mediav.ads.sdk.attibutes;

public class MvProductAdAttributes {
    public String category;
    public int sourceId;
    public double price;

    public void setCategory(String category, int sourceId) {
        this.category = category;
        this.sourceId = sourceId;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
