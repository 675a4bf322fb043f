/*
 * QQ version of the third-party login. It creates the SDK instance from the app id and the
 * activity's application context. It starts authorization with a QqAuthListener, and it ends the
 * SDK session on logout.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.app.Activity;

import com.tencent.tauth.Tencent;

public class QqLogin extends ThirdPartyLogin {
    Tencent tencent = null;

    public QqLogin(Activity activity) {
        super(activity);
        this.platform = LoginPlatform.QQ;
        this.appId = "YOUR_QQ_APP_ID";
        this.scope = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
        // activityRef was just set by the base constructor from the same activity, so get()
        // returns it here.
        this.tencent = Tencent.createInstance(this.appId, this.activityRef.get().getApplicationContext());
    }

    @Override
    public void logout() {
        this.tencent.logout(this.activityRef.get());
    }

    public void login(ThirdPartyLoginListener listener) {
        // A session still valid is ended first, so a new login always runs.
        if (this.tencent.isSessionValid()) {
            this.logout();
        }
        // A new auth listener is made for each login, so each attempt reports to the listener
        // passed with it.
        QqAuthListener authListener = new QqAuthListener(this, listener);
        this.tencent.login(this.activityRef.get(), this.scope, authListener);

    }
}
