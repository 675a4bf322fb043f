/*
 * Single-method callback that is handed a changed URL string.
 */
package com.zalnera.androidphone.web;

public interface JsMessageListener {
  public void onUrlChanged(String url);
}
