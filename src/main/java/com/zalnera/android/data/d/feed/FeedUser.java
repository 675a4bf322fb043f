/*
 * Serializable holder for one user's name, nickname and icon URL, filled by FeedData.parseUsers;
 * some getters are aliases of others.
 */
package com.zalnera.android.data.d.feed;

import java.io.Serializable;

public class FeedUser implements Serializable {
    /**
     * Starts as an empty string, unlike the other two fields, which start null.
     */
    private String userName = "";
    private String nickName;
    private String iconUrl;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * This getter and the three below return the same fields as the getters above.
     */
    public String getUsername() {
        return userName;
    }

    public String getNickname() {
        return nickName;
    }

    public String getAvatarUrl() {
        return iconUrl;
    }

    public String getFaceUrl() {
        return iconUrl;
    }
}
