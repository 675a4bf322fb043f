/*
 * Acts only on calls named onSystemUiVisibilityChange, reading the int visibility from the first
 * argument. When none of the flag bits are set and the controller is fullscreen, it tells the
 * fragment to hide navigation. Every call returns null, and errors are logged, not thrown.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

//利用动态代理实现OnSystemUiVisibilityChangeListener
class SystemUiVisibilityHandler implements InvocationHandler {
	final VideoPlayerFragment fragment;
	final int flag;
	
	SystemUiVisibilityHandler(VideoPlayerFragment fragment,int flag) {
		this.fragment=fragment;
		this.flag=flag;
	}	
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		try {
			if("onSystemUiVisibilityChange".equals(method.getName())) {
				int type = (Integer)args[0];
				// With flag 2, a visibility of 6 keeps that bit set, so nothing happens; a
				// visibility of 4 clears it, so navigation is hidden.
				boolean navigationHidden = (type & flag) == 0;
				if(navigationHidden && fragment.controller.isFullScreen()) {
					fragment.setNavigationHidden(true);
				}
			}
		} catch(Throwable e) {
			LogUtils.error("error onSystemUiVisibilityChange",e);
		}
		return null;
	}

}
