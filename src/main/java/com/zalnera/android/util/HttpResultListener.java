/*
 * Serializable success/failure callback, so implementations can travel in a Bundle; it also holds
 * the HTTP status codes 200, 201 and 304.
 */
package com.zalnera.android.util;

import java.io.Serializable;

@Deprecated
public interface HttpResultListener<T> extends Serializable {
  public class NULL {
  }

  public static final int OK = 200;
  public static final int CREATED = 201;
  public static final int NOT_MODIFY = 304;

  void onSuccess(T t);

  void onFail(Throwable e);
}
