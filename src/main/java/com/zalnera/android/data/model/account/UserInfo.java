/*
 * Serializable bean for the login token, user name, nickname and email. Each field is read and
 * written only through its getter and setter, with no checks or defaults, so a field that was
 * never set is null.
 */
package com.zalnera.android.data.model.account;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String token;
	private String userName;
    private String nickName;
    private String email;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
