/*
 * Marker for methods that gives each a web-facing name. Runtime retention lets reflection read
 * value from the Method.
 */
package com.zalnera.androidphone.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface WebMethod {
  /**
   * 获取web方法名
   */
  public String value();
}
