/*
 * User-center snapshot built from stored account and personal info preferences, plus public fields
 * for pending profile edits, tags, gender and the source channel item. fromContext fills fields
 * only for a logged-in account; otherwise every field keeps its initial value, so a logged-out
 * snapshot has no name or avatar, level and score 0, signedIn false and both status fields 1.
 * Click listeners read its flags, and the handler sets signedIn after a successful sign.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.usercenter.data.PersonInfoPrefs;

import java.util.ArrayList;

public class UserCenterInfo extends BaseResult {

    private boolean loggedIn;
    private String userName;
    private String nickName;
    private boolean verified;
    /** VIP服务 */
    private boolean vip = false;
    /** 年度VIP*/
    private boolean yearVip = false;
    /** 超级VIP */
    private boolean sVip = false;
    private boolean mVip = false;
    
    private int level;
    private int score;
    /** 头像url */
    private String avatarUrl;
    private String loginToken;
    /** 签到标识 */
    private boolean signedIn = false;
    
    /**
     * pending keeps -1 here, because fromContext never sets it, unlike the pending nickname and
     * avatar URL.
     */
    public int pending = -1;
    public String pendingNickName;
    public String pendingAvatarUrl;
    
    public int nickNameStatus = 1;
    public int avatarStatus = 1;
    
    /**
     * Not set by fromContext; CategoryClickListener passes it to CategoryRouter, so it must be
     * assigned before that tap.
     */
    public ChannelItem sourceInfo;
    public ArrayList<String> tags = null; 
    public int  gender = 0; 
    public int  signStatus = 0; 
    
    public static UserCenterInfo fromContext(Context context) {
        UserCenterInfo ui = new UserCenterInfo();
        ui.loggedIn = AccountPreferences.getLogin(context);

        if (ui.loggedIn) {
            ui.userName = AccountManager.getDisplayName(context);
            ui.gender = AccountPreferences.getGender(context);
            ui.vip = AccountPreferences.isVip(context);
            ui.sVip = AccountPreferences.isSVip(context);
            ui.mVip = AccountPreferences.isMVip(context);
            ui.yearVip = AccountPreferences.isYearVip(context);
            // The stored level and score go through ParseUtil.parseInt, with 1 passed for level
            // and 0 for score as its second argument.
            ui.level = ParseUtil.parseInt(AccountPreferences.getLevel(context),1);
            ui.score = ParseUtil.parseInt(AccountPreferences.getScore(context),0);
    
            ui.avatarUrl = AccountPreferences.getAvatarURL(context);
            ui.loginToken = AccountPreferences.getLoginToken(context);
            // verified is true only when PersonInfoPrefs reports an email.
            ui.verified = PersonInfoPrefs
                    .hasEmail(context);
            ui.setSignedIn(PersonInfoPrefs.isSigned(context));
            // nickName is read from PersonInfoPrefs.getSignRecord, while the account display name
            // goes to userName.
            ui.nickName = PersonInfoPrefs.getSignRecord(context);
            ui.nickNameStatus  = AccountPreferences.getNickNameStatus(context);
            ui.avatarStatus = AccountPreferences.getAvatarStatus(context);
            
            ui.pendingNickName = AccountPreferences.getPendingNickName(context);
            ui.pendingAvatarUrl = AccountPreferences.getPendingAvatarURL(context);
        }
        
        return ui;
    }

    public String getUserName() {
        return userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isVip() {
        return vip;
    }
    
    public boolean isYearVip() {
        return yearVip;
    }
    
    public boolean isSVip() {
        return sVip;
    }
    
    public boolean isMVip() {
        return mVip;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
    public boolean isSignedIn() {
        return signedIn;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        return "";
    }
}
