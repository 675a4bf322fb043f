/*
 * Weibo version of the third-party login. The constructor builds auth info from the app key,
 * redirect address and scope. login creates an SSO handler, removes WebView cookies and starts
 * authorization with a SinaAuthListener. onActivityResult passes activity results to that handler
 * so it can finish the flow. logout revokes any access token and drops the auth info.
 */
package com.zalnera.androidphone.ui.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.androidphone.ui.login.weibo.WeiboRevokeRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.List;

public class SinaLogin extends ThirdPartyLogin {
    private SsoHandler ssoHandler = null;
    private AuthInfo authInfo = null;
    Oauth2AccessToken accessToken = null;

    public SinaLogin(Activity activity) {
        super(activity);
        this.platform = LoginPlatform.SINA;
        this.appId = "YOUR_WEIBO_APP_KEY";
        this.scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        this.authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", this.scope);
    }

    /**
     * Checks whether the Weibo app can handle SSO login on this device.
     */
    public static boolean isSinaWeiboInstalled(Activity activity) {
        boolean installed = false;

        try {
            PackageManager packageManager;
            ApplicationInfo applicationInfo = (packageManager = activity.getPackageManager()).getApplicationInfo("com.sina.weibo", 8192);
            List<ResolveInfo> services = packageManager.queryIntentServices(new Intent("com.sina.weibo.remotessoservice"), 0);
            // It counts as installed only if the package exists and at least one service answers
            // the SSO intent. A missing package throws, and the result stays false.
            installed = applicationInfo != null && services != null && !services.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return installed;
    }

    @Override
    public void logout() {
        if (this.accessToken != null && this.activityRef != null && this.activityRef.get() != null) {
            (new WeiboRevokeRequest(this.activityRef.get(), "YOUR_WEIBO_APP_KEY", this.accessToken)).revokeToken(null);
        }

        this.authInfo = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any login, when there is no handler yet, are ignored.
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    public void login(ThirdPartyLoginListener listener) {
        // Each login replaces the handler, so onActivityResult always serves the latest attempt.
        this.ssoHandler = new SsoHandler(this.activityRef.get(), this.authInfo);
        CookieSyncManager.createInstance(this.activityRef.get());
        CookieSyncManager.getInstance().startSync();
        // All WebView cookies are removed before authorization, so an earlier web session is not
        // carried into this one.
        CookieManager.getInstance().removeAllCookie();
        this.ssoHandler.authorize(new SinaAuthListener(this, listener));
    }
}
