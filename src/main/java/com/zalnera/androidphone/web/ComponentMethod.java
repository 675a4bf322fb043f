/*
 * Pairs a web component with one of its reflected methods so a bridge call can run it with the
 * string parameter, context and callback. invoke returns true on success. A missing component or
 * method, or any exception from the call, sends error code 100 to the callback and returns false.
 */
package com.zalnera.androidphone.web;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.component.BaseWebComponent;

import java.lang.reflect.Method;

class ComponentMethod {

    public BaseWebComponent component;
    public Method method;

    public boolean invoke(String param, WebContext context, WebCallback callback){
        if(component != null && method != null){
            try{
                // The target method must accept (String, WebContext, WebCallback) in that order.
                this.method.invoke(component, param, context, callback);
                return true;
            }catch (Exception e){
                LogUtils.error("weblog: excute native function fails, msg: " + e.getMessage());
            }
        }

        String returnData = "调用本地方法报错";
        callback.onError(100, returnData);
        return false;
    }
}
