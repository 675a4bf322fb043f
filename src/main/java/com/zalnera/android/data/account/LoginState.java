/*
 * Turns the stored login and VIP flags into a code string: "0" when logged out, "1" when logged in
 * without VIP, "2" for a logged-in VIP. VIP is checked only when logged in.
 */
package com.zalnera.android.data.account;

import android.content.Context;

/**
 * 获取用户的登录状态
 */
public class LoginState {

    public static final String TAG = LoginState.class.getSimpleName();
    
    public static String getLoginState(Context context){
        if(AccountPreferences.getLogin(context)){//已登录
            if(AccountPreferences.isVip(context)){
                return "2";//vip
            } else {
                return "1";//非vip
            }
        } else {   
            return "0";//没登录
        }
    }
}
