/*
 * Checks PpiRequest both ways: parseResponse turns the JSON answer into a PpiInfo, and buildUrl
 * appends the Bundle's entries as a query to the fixed ppi path.
 */
package com.zalnera.android.data.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class PpiRequestTest {

    @Test
    public void readsPpiAndUserTypeFromTheAnswer() throws Exception {
        PpiRequest request = new PpiRequest(new Bundle());
        // ppi keeps its case and usertype stays a string.
        PpiInfo info = (PpiInfo) request.parseResponse("{\"ppi\":\"AbC\",\"usertype\":\"1\"}");
        assertEquals("AbC", info.getPpi());
        assertEquals("1", info.getUsertype());
        // An empty answer gives null rather than an empty PpiInfo.
        assertNull(request.parseResponse(""));
    }

    @Test
    public void buildsTheQueryFromTheBundle() {
        Bundle params = new Bundle();
        params.putString("username", "u1");
        assertEquals("http://way.streaming.example/public/ppi?username=u1", new PpiRequest(params).buildUrl());
    }
}
