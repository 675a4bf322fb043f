/*
 * Keeps a response body unparsed: getRespModel stores the text in this instance and returns it, so
 * the result is never null.
 */
package com.zalnera.android.util.http;

import com.zalnera.android.util.HttpRespModel;

/**
 * An answer kept as its raw text.
 */
public class HttpGetString extends HttpRespModel<HttpGetString> {

    private String string;

    public String getString() {
        return string;
    }

    @Override
    public HttpGetString getRespModel(String resp) {
        this.string = resp;
        return this;
    }
}
