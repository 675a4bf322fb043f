package com.zalnera.androidphone.web;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个组件对应的对象
 * 
 */
public class ComponentInfo {
  /** 组件名 */
  private String name;

  /** 组件上注册的方法名与对应的Method */
  private Map<String, Method> methods = new HashMap<String, Method>();

  /**
   * Gets the component name.
   * 
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the component name.
   * 
   * @param name
   *          the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Sets the methods.
   * 
   * @param methods
   *          the methods to set
   */
  public void setMethods(Map<String, Method> methods) {
    // Replaces the map outright. Passing null makes getMethods return null instead of the default
    // empty map.
    this.methods = methods;
  }

  /**
   * Gets the methods.
   * 
   * @return the methods
   */
  public Map<String, Method> getMethods() {
    // Returns the live map, keyed by registered web method name. Changes to it affect this
    // component.
    return methods;
  }
}
