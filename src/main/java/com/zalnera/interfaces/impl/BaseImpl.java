/*
 * Empty base class with only a public no-argument constructor.
 */
package com.zalnera.interfaces.impl;

/**
 * 宿主提供给插件的接口实现的基类
 */
public class BaseImpl {

	public BaseImpl() {
	}
}
