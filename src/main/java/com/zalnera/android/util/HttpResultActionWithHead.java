/*
 * Adds a header-aware success callback; getDate needs a non-null map and returns null unless the
 * Date header has exactly one value.
 */
package com.zalnera.android.util;

import java.util.List;
import java.util.Map;

@Deprecated
public abstract class HttpResultActionWithHead<T extends HttpRespModel> extends HttpResultAction<T>{

  public static String getDate(Map<String, List<String>> headers) {
    List<String> ds = headers.get("Date");
    return (ds != null && ds.size() == 1) ? ds.get(0) : null;
  }
  
  public abstract void onSuccess(String spider, int pageCount, Map<String, List<String>> headers);
}
