/*
 * Result listener base that leaves onSuccess abstract and, by default, logs a failure's text while
 * ignoring a null throwable.
 */
package com.zalnera.android.util;

@Deprecated
public abstract class HttpResultAction<T extends HttpRespModel> implements
    HttpResultListener<T> {

  public abstract void onSuccess(T model);

  @Override
  public void onFail(Throwable e) {
    if (e != null) {
      LogUtils.error(e.toString());
    }
  }
  
}
