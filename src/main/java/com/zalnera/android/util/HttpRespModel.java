/*
 * A self-typed ListModel whose subclasses parse a response string into their own type.
 */
package com.zalnera.android.util;

@Deprecated
public abstract class HttpRespModel<T extends HttpRespModel> extends ListModel{
  public abstract T getRespModel(String resp);
}
