/*
 * Wraps one ShareInfo created in the constructor and exposes a setter for each of its fields.
 * Every setter assigns the value directly with no check, so null or empty input overwrites
 * whatever was there. getInfo returns that same instance, so values set after it is called still
 * show up in the object the caller holds.
 */
package com.zalnera.android.data.dac2;

/**
 * 具体的share info包装类，方便使用
 */
public class ShareInfoWrapper {
	/**
	 * Never replaced after construction, so every setter writes to one object for the wrapper's
	 * whole lifetime.
	 */
	private ShareInfo info;

	public ShareInfoWrapper() {
		super();
		info = new ShareInfo();
	}

	/**
	 * 获取真正的share info实例pojo对象
	 * 
	 * @return share info实例对象
	 */
	public ShareInfo getInfo() {
		return info;
	}

	/**
	 * The lettered setters only store the value in the field with the same letter; calling one
	 * twice keeps the last value.
	 */
	public void setFieldA(String val) {
		info.fieldA = val;
	}

	public void setFieldB(String val) {
		info.fieldB = val;
	}

	public void setFieldC(String val) {
		info.fieldC = val;
	}

	public void setFieldD(String val) {
		info.fieldD = val;
	}

	public void setFieldE(String val) {
		info.fieldE = val;
	}

	public void setFieldF(String val) {
		info.fieldF = val;
	}

	public void setFieldG(String val) {
		info.fieldG = val;
	}

	public void setFieldH(String val) {
		info.fieldH = val;
	}

	public void setFieldI(String val) {
		info.fieldI = val;
	}

	public void setFieldJ(String val) {
		info.fieldJ = val;
	}

	public void setFieldK(String val) {
		info.fieldK = val;
	}

	public void setFieldL(String val) {
		info.fieldL = val;
	}

	public void setFieldM(String val) {
		info.fieldM = val;
	}

	public void setFieldN(String val) {
		info.fieldN = val;
	}

	public void setFieldO(String val) {
		info.fieldO = val;
	}

	public void setFieldP(String val) {
		info.fieldP = val;
	}

	public void setFieldQ(String val) {
		info.fieldQ = val;
	}

	public void setFieldR(String val) {
		info.fieldR = val;
	}

	public void setFieldS(String val) {
		info.fieldS = val;
	}


	/**
	 * The named setters work the same way, each writing only the field of the same name.
	 */
	public void setScene(String val) {
		info.scene = val;
	}

	public void setAction(String val) {
		info.action = val;
	}

	public void setChnCurId(String val) {
		info.chnCurId = val;
	}

	public void setChnCurTitle(String val) {
		info.chnCurTitle = val;
	}

	public void setUuid(String val) {
		info.uuid = val;
	}

	public void setVip(String val) {
		info.vip = val;
	}

	public void setJumpUrl(String val) {
		info.jumpUrl = val;
	}

	public void setChn(String val) {
		info.chn = val;
	}

	public void setTitle(String val) {
		info.title = val;
	}

	public void setChnAll(String val) {
		info.chnAll = val;
	}

	public void setChnNum(String val) {
		info.chnNum = val;
	}

	public void setRankKey(String val) {
		info.rankKey = val;
	}

	public void setAlbumKey(String val) {
		info.albumKey = val;
	}

	public void setVideoSortCode(String val) {
		info.videoSortCode = val;
	}

	/**
	 * uid, uuid and puid are separate fields, each set only through its own setter.
	 */
	public void setUid(String val) {
		info.uid = val;
	}

	public void setUserType(String val) {
		info.userType = val;
	}

	public void setPlatform(String val) {
		info.platform = val;
	}

	public void setPuid(String val) {
		info.puid = val;
	}

	public void setShareVersion(String val) {
		info.shareVersion = val;
	}
}
