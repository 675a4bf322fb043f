/*
 * Writes account cookies into the cookie store for a given URL through CookieUtils. On logout it
 * blanks a fixed set of five cookie names; otherwise it reads the cookie text saved in
 * AccountPreferences and writes each non-empty name/value pair from it. Every cookie it writes
 * gets the same domain and root path, built by joining the two fields below.
 */
package com.zalnera.android.data.account;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class AccountCookies {

    private final String domain="videosite.example";//默认值
    /**
     * Begins with " ;", so appending it after the Domain value ends that attribute and adds
     * Path=/, e.g. "UDI=; Domain=" + domain + " ;Path=/".
     */
    private final String path=" ;Path=/";
    
    private Context context;
    
    public AccountCookies(Context context) {
        this.context = context;
    }
    
    /**
     * Returns the stored cookie string, or null when it is empty or reading it throws, so callers
     * must cope with null.
     */
    private String readCookieJson() {
        String strCookies = null;
        try {
            String cookieJson = AccountPreferences.getCookieInfo(context);
            if(!TextUtils.isEmpty(cookieJson)){
                strCookies = cookieJson;
            }
        } catch (Exception e) {
            LogUtils.error("AccountCookieUtils jsonToCookieStr error");
        }
        return strCookies;
    }
    


    /**
     * 同步cookies
     * @param isEmpty: true,则置cookie为空,否则同步账号的cookie到系统
     */
    public void syncCookies(String url, boolean isEmpty){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        // Each cookie is overwritten with an empty value under the same domain and path that the
        // non-empty branch uses.
        if(isEmpty){
            CookieUtils.setCookie(context, url, "PPKey=; Domain="+domain+path);
            CookieUtils.setCookie(context, url, "PPName=; Domain="+domain+path);
            CookieUtils.setCookie(context, url, "UDI=; Domain="+domain+path);
            CookieUtils.setCookie(context, url, "ppToken=; Domain="+domain+path);
            CookieUtils.setCookie(context, url, "BlogBind=; Domain="+domain+path);
        } else {
            String strCookies = null;
            strCookies = readCookieJson();
            
            // convertCookieMap turns the stored text into name/value pairs, and the null check
            // below guards against a null result.
            HashMap<String, String> map = (HashMap<String, String>) CookieUtils.convertCookieMap(strCookies);
            //遍历map中的值，并set到cookie中
            if (map != null && map.keySet() != null) {
                for (String key : map.keySet()) {
                    // Pairs with an empty name or an empty value are skipped, so nothing is
                    // written for them.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(map.get(key)))
                    {
                        CookieUtils.setCookie(context, url, key + "=" + map.get(key) + "; Domain="+domain+path);
                    }
                }
            }
        }
    }
}
