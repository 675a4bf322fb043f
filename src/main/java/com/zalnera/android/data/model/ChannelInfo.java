/*
 * Describes one playable item for list and detail screens, mostly as independent fields with
 * getter and setter pairs. Most String fields default to empty strings rather than null. A few
 * accessors add behavior: getDuration truncates, setFlags(String) splits a pipe list, getCataId
 * falls back to type, and clone makes a shallow copy. A second, fluent accessor style (fid,
 * metaId, pid, tips) sets a value and returns this so that calls can chain.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 频道数据模型
 * 表示每个video/vod
 */
public class ChannelInfo extends BaseResult implements Serializable,Cloneable {
	
	/**
	 * Possible jumpKind values; they are Strings, so compare them with equals rather than ==.
	 */
	public static final String JUMP_KIND_DETAIL = "0";
	public static final String JUMP_KIND_URL = "1";
	private String subChannel = "";
	private String playCode = "";
	private String title = "";
	private String type = "";
	private String catalog = "";
	private String director = "";
	private String act = "";
	private String year = "";
	/**
	 * Unlike most String fields, fixUpdate and the later fields without an initializer (jumpKind,
	 * jumpUrl, flagUrl, vip, corner, subtitle, vtype and others) read as null until set.
	 */
	private String fixUpdate;
	private String area = "";
	private String imgUrl = "";
	private String slotUrl = "";
	/**
	 * state and totalState start at 0; getTotalstate and setTotalstate are the accessors for
	 * totalState.
	 */
	private int state = 0;
	private int totalState = 0;
	private String note = "";
	private double mark = 0;
	private String hot = "";
	private String jumpKind;//响应0：进入播放页
	private String jumpUrl;//跳转指向，响应1：跳转目标为跳转指向
	private String resolution = "";
	/**
	 * Stored as a float but read back as an int by getDuration.
	 */
	private float duration = 0;
	private String content = "";
	private double width = 0;
	private double height = 0;
	private SerializableMarker playLink;
	private String flagUrl;//角标URL
	private String[] flags;
	private int bitrate;
	private String vip;
	private String corner;//角标信息
    public String recIcon;
	private String subtitle;
	private long siteid;
	private long modifyTime;
	/** 推荐的方式 */
	private int recType;
	/** 推荐参照物 */
	private String recTypeInfo;
	private String vtype;
	private long pv;
	private long vid;
    private String tipsInfo = "";
	/**
	 * The public fields below are read and written directly with no accessors, so their defaults
	 * here are the only initialization they get.
	 */
	public String onlineTime = "";
	public boolean mIsCloudPlay = false;
	public boolean mIsTribeCloudPlay = false;
	public boolean isCurrentday = false;
	public boolean isFirstItem = false;
	public boolean isLastItem = false;
    public String username = "";
    /**vr,如3d|vr360|vr180*/
    public String vr="";
    /*点赞数*/
    public int upHot;
    public String vsValue;
    public String vsTitle;
    public String vsEpId;
    public int upHotAbsolute;
    public int virtualStatus;
    public String vt;
    public String imghurl;
    public ArrayList<Property> properties;
    public String episodeLastTime;
    public String cataId;
    // 节目标签
    public int contype;
    public long pv7;
    public int pay;
    public float price;
    public int durationSecond;
    public int ftAll;
    public String share_slogan;
    /** 点赞id **/
    public String recid;

    /**
     * These back the fluent fid, metaId and pid accessors further down; all start at 0.
     */
    private  long fid;
    private long metaIdValue;
    private long pidValue;

    private String tipsText;
    public ChannelInfo() {
		
	}
	
	/**
	 * Sets only vid; every other field keeps its declared default.
	 */
	public ChannelInfo(long vid){
		this.vid = vid;
	}
	
	public String getSubChannel() {
		return subChannel;
	}
	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	public int getTotalstate() {
		return totalState;
	}
	public void setTotalstate(int totalstate) {
		this.totalState = totalstate;
	}

	public String getPlayCode() {
		return playCode;
	}
	public void setPlayCode(String pp) {
		playCode = pp;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}

	public String getAct() {
		return act;
	}
	public void setAct(String act) {
		this.act = act;
	}

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}

	public String getFixupdate() {
		return fixUpdate;
	}
	public void setFixupdate(String fixupdate) {
		this.fixUpdate = fixupdate;
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}

	public String getImgurl() {
		return imgUrl;
	}
	public void setImgurl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSloturl() {
		return slotUrl;
	}
	public void setSloturl(String slotUrl) {
		this.slotUrl = slotUrl;
	}

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

	public double getMark() {
		return mark;
	}
	public void setMark(double mark) {
		this.mark = mark;
	}

	public String getHot() {
		return hot;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}

    public String getJumpurl() {
		return jumpUrl;
	}
	public void setJumpurl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	
	public String getJumpkind() {
		return jumpKind;
	}
	public void setJumpkind(String jumpKind) {
		this.jumpKind = jumpKind;
	}
	
	public String getResolution() {
		return resolution;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * Casts toward zero and drops the fractional part, so 12.9 becomes 12 and -0.5 becomes 0.
	 */
	public int getDuration() {
		return (int) duration;
	}
	public void setDuration(float duration) {
		this.duration = duration;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public double getWidth() {
		return width;
	}
	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}
	public void setHeight(double height) {
		this.height = height;
	}
	
	public SerializableMarker getPlaylink2() {
		return playLink;
	}
	
	public void setPlaylink2(SerializableMarker playLink) {
		this.playLink = playLink;
	}

	public String getFlagurl() {
		return flagUrl;
	}
	
	public void setFlagurl(String flagUrl) {
		this.flagUrl = flagUrl;
	}
	
	public String[] getFlags() {
		return flags;
	}
	
	public void setFlags(String[] flags) {
		this.flags = flags;
	}
	
	/**
	 * Splits on a literal pipe, which is escaped because split takes a regex: "hd|new" gives
	 * ["hd", "new"]. String.split drops trailing empty pieces, so "hd|" gives ["hd"]. A null
	 * argument throws before flags changes.
	 */
	public void setFlags(String flags) {
		this.flags = flags.split("\\|");
	}
	
	public int getBitrate() {
		return bitrate;
	}
	
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public String getVip() {
		return vip;
	}
	
	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getCorner() {
		return corner;
	}
	
	public void setCorner(String corner) {
		this.corner = corner;
	}
	
	public long getSiteid(){
		return siteid;
	}
	
	public void setSiteid(long siteid){
		this.siteid = siteid;
	}
	
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public long getModifyTime(){
		return modifyTime;
	}
	
	public void setModifyTime(long modifyTime){
		this.modifyTime = modifyTime;
	}

	public int getRecType() {
		return this.recType;
	}
	
	public void setRecType(int recType) {
		this.recType = recType;
	}
	
	public String getRecTypeInfo() {
		return this.recTypeInfo;
	}
	
	public void setRecTypeInfo(String info) {
		this.recTypeInfo = info;
	}

	/** 
	 * @return the vtype
	 */
	public String getVtype() {
		return vtype;
	}

	/** 
	 * @param vtype the vtype to set
	 */
	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	/** 
	 * @return the pv
	 */
	public long getPv() {
		return pv;
	}

	/** 
	 * @param pv the pv to set
	 */
	public void setPv(long pv) {
		this.pv = pv;
	}

	/** 
	 * @return the vid
	 */
	public long getVid() {
		return vid;
	}

	/** 
	 * @param vid the vid to set
	 */
	public void setVid(long vid) {
		this.vid = vid;
	}
	
	public String getCataId() {
	    // Falls back to the type field only when cataId is null; an empty cataId is returned as it
	    // is.
	    return cataId != null ? cataId : getType();
	}

    /** 
     * @return the tipsInfo
     */
    public String getTips() {
        return tipsInfo;
    }

    /** 
     * @param tipsInfo the tipsInfo to set
     */
    public void setTips(String tipsInfo) {
        this.tipsInfo = tipsInfo;
    }
    
    @Override
	public String toString() {
		// Logs only vid and type, e.g. {vid: 42, type: 2}.
		return "{vid: " + this.vid + ", type: " + this.type + "}";
	}

    @Override
    public Object clone(){
        Object clone = null;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.error(e.toString(),e);
        }
        return clone;
    }

    /**
     * fid, metaId, pid and tips use a fluent style: the one-arg form stores the value and returns
     * this, and the no-arg form reads it, e.g. new ChannelInfo(7).fid(3).pid(9).
     */
    public long fid(){
        return fid;
    }

    public ChannelInfo fid(long fid){
        this.fid = fid;
        return this;
    }

    public long metaId() {
        return metaIdValue;
    }

    public ChannelInfo metaId(long metaId) {
        metaIdValue = metaId;

        return this;
    }

    public long pid() {
        return pidValue;
    }

    public ChannelInfo pid(long pid) {
        pidValue = pid;

        return this;
    }

    /**
     * tipsText is a separate field from the tipsInfo behind getTips and setTips, so tips(...) and
     * setTips(...) do not affect each other.
     */
    public ChannelInfo tips(String tips){
        tipsText = tips;

        return this;
    }

    public String tips(){
        return tipsText;
    }

    /**
     * 节目属性（名称/值）
     */
    public static class Property implements Serializable {
        public String name;
        public String value;
    }
}
