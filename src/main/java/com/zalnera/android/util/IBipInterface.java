/*
 * Declares a single no-argument method, setReferPage, for implementing classes to provide.
 */
package com.zalnera.android.util;

public interface IBipInterface {
  void setReferPage();
}
