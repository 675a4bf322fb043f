/*
 * Subclasses supply the HTTP method and do the sending in work; the content type defaults to form
 * encoding.
 */
package com.zalnera.android.util;

/**
 * A request runner: subclasses send an ActionObj with their method and content type.
 */
@Deprecated
public abstract class HttpAction {

    protected abstract String getHttpMethod();

    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    protected abstract void work(ActionObj actionObj);

}
