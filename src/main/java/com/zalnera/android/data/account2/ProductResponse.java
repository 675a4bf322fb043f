/*
 * Parses a product list answer into a ProductList built through the product builders. getRespModel
 * fills this instance and returns it.
 */
package com.zalnera.android.data.account2;

import com.zalnera.android.util.HttpRespModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员产品应答：{"products":[{"productId":..,"name":..,"price":..}]}
 */
public class ProductResponse extends HttpRespModel<ProductResponse> {
    private ProductList productList;

    public ProductList getProductList() {
        return productList;
    }

    @Override
    public ProductResponse getRespModel(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            JSONObject result = json.optJSONObject("result");
            // The products array is looked up under result when that object exists, and at the top
            // level otherwise; e.g. {"result":{"products":[...]}} and {"products":[...]} both
            // work.
            JSONArray array = (result != null ? result : json).optJSONArray("products");
            List<ProductEntry> entries = new ArrayList<ProductEntry>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Non-object entries are skipped, and a missing productId, name or price
                    // becomes "".
                    if (item != null) {
                        entries.add(new ProductEntryBuilder().withProductId(item.optString("productId"))
                                .withName(item.optString("name")).withPrice(item.optString("price")).getProduct());
                    }
                }
            }
            // An absent array still yields a ProductList with an empty list.
            productList = new ProductListBuilder().withProducts(entries).getProductList();
            return this;
        } catch (Exception e) {
            // Only a body that is not valid JSON returns null, which callers such as
            // UserInfoRequest report as bad data.
            return null;
        }
    }
}
