/*
 * Parses a product answer through UserInfo.getRespModel and checks the list's order and fields,
 * and that text which is not JSON gives null.
 */
package com.zalnera.android.data.account2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class ProductResponseTest {

    @Test
    public void productsAreReadFromTheResult() {
        // The products sit under result.products; each name and price string is copied as given.
        ProductResponse response = new UserInfo().getRespModel("{\"errorCode\":0,\"result\":{\"products\":["
                + "{\"productId\":\"%E4%BC%9A%E5%91%98\",\"name\":\"VIP_1\",\"price\":\"15\"},"
                + "{\"productId\":\"year\",\"name\":\"VIP_2\",\"price\":\"150\"}]}}");
        assertEquals(2, response.getProductList().getProducts().size());
        ProductEntry first = response.getProductList().getProducts().get(0);
        assertEquals("VIP_1", first.name);
        assertEquals("15", first.price);
        // Input that is not JSON comes back as null, not as an exception.
        assertNull(new UserInfo().getRespModel("not json"));
    }
}
