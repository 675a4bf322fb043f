/*
 * Lists the supported third-party login platforms, each tied to the short code string that
 * getValue returns.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

public enum LoginPlatform {
    QQ("qq"),
    SINA("sina"),
    RENREN("renren"),
    QQTW("qqtw"),
    ALIPAY("alipay"),
    WEIXIN("wx")
    ;

    private final String value;

    private LoginPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
