/*
 * Base class for components that a web page bridge talks to: each subclass supplies a URL regular
 * expression and a handler for URLs it claims. Script-callable methods are public methods
 * annotated with WebMethod. getComponentInfo bundles the pattern as the component name with those
 * methods, found by reflection, keyed by the annotation value.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.ComponentInfo;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;
import com.zalnera.androidphone.web.WebCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * url的协议组件定义
 *
 */
public abstract class BaseWebComponent {

	/**
	 * 获得处理的url匹配表达式
	 * 
	 * @return
	 */
	public abstract String getUrlPattern();
	
	/**
	 * 处理方式
	 * @param context url操作协议的上下文
	 * @param params 请求的参数
	 * @param callback 该次请求的回调监听方法
	 */
	public abstract boolean handleUrl(WebContext context, String params, WebCallback callback);

	/**
	 * 获得协议的“描述信息”
	 * 
	 * @return
	 */
	public ComponentInfo getComponentInfo() {
		ComponentInfo info = new ComponentInfo();
		info.setName(getUrlPattern());
		info.setMethods(getInjectMethods());
		return info;
	}

	/**
	 * 反射获得javascript注入的相关方法
	 * 
	 * @return 返回一个Map的实现者
	 */
	protected Map<String, Method> getInjectMethods() {
		Map<String, Method> methodsMap = new HashMap<String, Method>();
		try {
			// getMethods returns public methods, inherited ones included, so an annotated
			// non-public method is never registered.
			Method[] declaredMethods = this.getClass().getMethods();
			for (Method method : declaredMethods) {
				WebMethod annotation = method.getAnnotation(WebMethod.class);
				if (annotation != null) {
					String name = annotation.value();
					Class<?>[] params = method.getParameterTypes();
					// The name must be non-empty and the parameters must be exactly (String,
					// WebContext, WebCallback) in that order; otherwise the method is silently
					// skipped. A repeated name keeps whichever method comes last in the reflection
					// order.
					if (!TextUtils.isEmpty(name) && params.length == 3 && String.class.equals(params[0])
							&& WebContext.class.equals(params[1]) && WebCallback.class.equals(params[2]))
						methodsMap.put(name, method);
				}
			}
		} catch (Exception e) {
			// On a reflection failure the map is still returned, holding whatever was collected
			// before the exception.
			LogUtils.error("weblog: get inject method fails, msg: " + e.getMessage());
		}
		return methodsMap;
	}
}
