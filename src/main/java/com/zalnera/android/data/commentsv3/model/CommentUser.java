/*
 * Holds a comment author's profile: id, avatar, nickname, profile address, a numeric level and a
 * text VIP level. Several getters are aliases: getId and getUserName both return userId, and
 * getName and getNickName both return nickname.
 */
package com.zalnera.android.data.commentsv3.model;

public class CommentUser extends CommentModel{
	private String userId;
	private String avatar;//头像
	private String nickname;//昵称
	private String profileUrl;//主页地址
	/**
	 * Has a setter but no getter in this class.
	 */
	private int level;
	
	public String getUserId() {
		return userId;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getProfileUrl() {
		return profileUrl;
	}
	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	private String vipLevel;

	public String getId() {
		return userId;
	}

	/**
	 * Returns the user id; there is no separate user-name field.
	 */
	public String getUserName() {
		return userId;
	}

	public String getName() {
		return nickname;
	}

	public String getNickName() {
		return nickname;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
}
