package com.zalnera.android.ad;

import android.text.TextUtils;

import java.io.Serializable;

public class AdAction implements Serializable {

	/**
	 * enabled and mediaUrl are volatile, so a write on one thread is visible to other threads that
	 * read them.
	 */
	public volatile boolean enabled = false;
	public int type = AdType.NONE;

	public volatile String mediaUrl;

	private String detailUrl;

	private String trackingUrl;

	private String name;
	
	private String actionUrl;

	public String description;

	private int startOffset;

	private int endOffset;

	public String iconUrl;

	public String pageTitle;

	public String buttonText;

	public String appName;

	public String version;

	public String downloadUrl;

	public String packageName;

	public String md5;

	public int width;

	public String getName() {
		return name;
	}

	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setEndOffset(int endOffset) {
		this.endOffset = endOffset;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public ActionType getActionType() {
		String actionUrl = getActionUrl();
		if (TextUtils.isEmpty(actionUrl))
			return ActionType.NONE;
		
		if (actionUrl.startsWith(ActionType.HTTP.getValue())) {
			return ActionType.HTTP;
		}
		
		if (actionUrl.startsWith(ActionType.APAD.getValue())) {
			return ActionType.APAD;
		}
		
		if (actionUrl.startsWith(ActionType.APHONE.getValue())) {
			String subData = actionUrl.substring(ActionType.APHONE.getValue()
					.length());
			if (TextUtils.isEmpty(subData)) {
				return ActionType.APHONE;
			}
			String[] subDatas = subData.split("/");
			if (subDatas == null || subDatas.length == 0)
				return ActionType.APHONE;
			String subType = subDatas[0];
			if (ActionType.OPEN_WEB.getValue().equals(subType))
				return ActionType.OPEN_WEB;
			if (ActionType.DOWN_LOAD.getValue().equals(subType))
				return ActionType.DOWN_LOAD;
			if (ActionType.GAME.getValue().equals(subType))
				return ActionType.GAME;
			return ActionType.APHONE;
		}
		
		return ActionType.NONE;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

}
