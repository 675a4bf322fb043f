/*
 * Base class for the platform logins. It holds a weak reference to the activity plus a platform,
 * app id and scope, which subclasses overwrite in their constructors. doLogin builds the server
 * login task with a callback that wraps the listener. It then starts the task from the UI thread.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.app.Activity;

import com.zalnera.androidphone.ui.login.ThirdPartLoginTask;

import java.lang.ref.WeakReference;

public abstract class ThirdPartyLogin {
    /**
     * Held weakly so a pending login does not keep a closed activity in memory.
     */
    protected WeakReference<Activity> activityRef = null;
    protected LoginPlatform platform;
    protected String appId;
    protected String scope;

    public ThirdPartyLogin(Activity activity) {
        this.platform = LoginPlatform.QQ;
        this.appId = "YOUR_QQ_APP_ID";
        this.scope = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
        this.activityRef = new WeakReference<>(activity);
    }

    public abstract void logout();

    protected void runOnUi(Runnable runnable) {
        // If the activity has been collected, the runnable is dropped and the login task never
        // starts.
        if (this.activityRef.get() != null) {
            this.activityRef.get().runOnUiThread(runnable);
        }

    }

    protected void doLogin(String openId, String nickname, String avatarUrl, ThirdPartyLoginListener listener) {
        ThirdPartLoginTask task = new ThirdPartLoginTask(this.activityRef.get(), this.platform, openId, nickname, avatarUrl, new ThirdPartyLoginCallback(this, listener));
        this.runOnUi(new AsyncLoginStarter(this, task));
    }
}
