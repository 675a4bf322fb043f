/*
 * Three callbacks: success with the body text and a page count, the same with the response
 * headers, and failure with its cause.
 */
package com.zalnera.android.util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Hears the result of an HttpAction; it travels in a message Bundle, hence Serializable.
 */
@Deprecated
public interface HttpActionListener extends Serializable {

    void onSuccess(String spider, int pageCount);

    void onSuccessHeaders(String spider, int pageCount, Map<String, List<String>> headers);

    void onFail(Throwable e);
}
