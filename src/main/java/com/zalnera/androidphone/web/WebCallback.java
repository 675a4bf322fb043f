package com.zalnera.androidphone.web;

/**
 * webview接口的默认回调
 * 
 */
public interface WebCallback {

  /**
   * 成功的返回.
   *
   * @param data
   *          业务数据
   */
  void onSuccess(String data);

  /**
   * 错误的返回.
   *
   * @param code
   *          错误码
   * @param message
   *          错误信息
   */
  void onError(int code, String message);

  /**
   * 取消返回.
   */
  void onCancel();
}
