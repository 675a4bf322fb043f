package com.zalnera.androidphone.web;

import android.app.Activity;
import android.content.Context;

/**
 * 组件化接口的上下文
 * 
 */
public class WebContext {
  /** Android上下文 */
  public Context context;
  /** 通用webview的标题 */
  public String title;
  /** 通用webview的内容 */
  public String content;

  /**
   * Instantiates a new component context.
   */
  public WebContext() {
    super();
  }

  /**
   * Instantiates a new component context.
   * 
   * @param context
   *          the context
   */
  public WebContext(Activity context) {
    // Keeps the given Activity as context. The no-argument form leaves context, title and content
    // null.
    super();
    this.context = context;
  }
}
