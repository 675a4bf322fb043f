/*
 * Play-statistics report of type 3 built on DacRequestParams. Callers fill its fields through
 * setters or directly, then toQueryString appends them as short keys after the superclass query
 * string. Most text fields are sent only when non-empty, while counters, timings and several
 * defaulted codes are sent every time. Besides its own fields, it reads the shared TabState tab
 * name and the AdLocation position and city code when the string is built. When a PlayTimings is
 * attached, it also sends that object's derived startup costs.
 */
package com.zalnera.android.data.dac2;

import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.util.LogUtils;

/**
 * 播放数据统计
 */
@SuppressWarnings("unused")
public class PlayRecord extends DacRequestParams {
    private int versionCode;// app版本
    private String platformCode;// 平台
    private String sourceKey;// 播放内容标识
    private String format;// 清晰度
    private String groupId;// 唯一标识
    private int pvLevel;
    private String hostName;// 播放地址
    private int interval;
    private int listCount;//播放内容数量
    private int uCount;
    public String playStatus;//播放错误码
    public String sessionKey;//会话标识
    public String liveSource;
    private long elapsedSeconds;//播放时长 秒
    private String kindCode;//产品线代码
    public boolean isSpecial;//播放特殊片
    private String videoId;
    //cdn
    private String loadBalance;//负载均衡判断信息
    //优化文件存储路径
    private String fileType;
    private String fileName;
    public String fileMime;
    public String playModel;//播放模式
    /**
     * ptType, ppType and accessCode start as "0", "0" and "" and go out as PT, PP and AC on every
     * build, so these keys appear even when the fields are never set.
     */
    public String ptType = "0";
    public String ppType = "0";
    public String accessCode = "";//P2P的接入码
    //dns查询
    public String lookupHost;//dns model
    public String fromSource;
    public String listType;
    public String listSize;
    public long totalBytes;
    public int wifiInfo;
    //播放资源状态
    public String keyStatus;
    //播放方式
    public String playWay;
    public String playKey;
    public String playDevice;
    public String playVersion;
    public String remoteNetType;
    public String networkType;
    public String referInfo;//邀请信息
    public String appVersion;//apk版本号
    public String videoType;//视频类型
    public String channelName;//直播channelName

    public int channelIndex;
    public int pageIndex;
    public int pageSize;

    public int playMode;
    public long playTime;//播放器播放时间
    public String errorCode;//错误代码
    public String keyWord;//搜索关键字
    public String contentKind;//内容类型
    public String dataSource;//数据来源
    public String playHost;
    public String playUrl;
    public String redirectUrl;
    public String zoneTag;//用来标识是否在zone退场
    public int pmFlag;//首次播放标示
    public long userId;
    public long loadTime;//客户端内核加载时间
    //初期播放耗时细分统计
    public long apiRequestTime;//请求接口真实时间
    public long adTime1;//贴片广告接口时间
    public long adTime2;//暂停广告接口时间
    public long uploadLength;

    public String watchType;
    private String bePath;
    //直播
    public String channelId;

    /**
     * Optional; while it is null the TC0 to TC4 keys are left out of the query.
     */
    public PlayTimings timing;//卡顿 首播时长 统计
    public String primaryInfo;//Y1
    public String secondaryInfo;//Y2
    public String dataInfo;//Y3
    public String extraInfo;//Y5
    public String reportMode;//D1 上报方式
    public String reportDetail;//D2
    /**
     * Sent as D3 only after it is changed from this -1 default.
     */
    public int reportCode = -1;//D3，-1 不上报
    public String orderStatus;//订单状态
    public int contentType;
    public String subCode;//C2 子错误码

    public String getPrimaryInfo() {
        return primaryInfo;
    }

    public String getSecondaryInfo() {
        return secondaryInfo;
    }

    public PlayRecord() {
        setReportType(3);
    }
    /**
     * Copies the base parameters from param through the superclass, then sets the same report type
     * 3 as the no-argument constructor.
     */
    public PlayRecord(DacRequestParams param){
        super(param);
        setReportType(3);
    }
    @SuppressWarnings("deprecation")
    @Override
    public String toQueryString() {
    	// The superclass string comes first; every key built below is passed to sb, which is
    	// concatenated after it in the order written here.
    	String params = super.toQueryString();
        StringBuffer sb = new StringBuffer();
        // Format F, like most text keys below, is appended only when non-empty, so null and ""
        // behave alike.
        if (!TextUtils.isEmpty(format)) {
        	appendParam("F", format, sb);
        }
        if (!TextUtils.isEmpty(sourceKey)) {
            // The content key goes out as S1 for platform code "21" and as S2 for "22"; with any
            // other or unset platform code it is left out even when set.
            if("21".equals(platformCode))
            	appendParam("S1", sourceKey, sb);
            else if("22".equals(platformCode))
            	appendParam("S2", sourceKey, sb);
        }
        if (!TextUtils.isEmpty(groupId)) {
        	appendParam("G", groupId, sb);
        }
        if (!TextUtils.isEmpty(hostName)) {
        	appendParam("H", hostName, sb);
        }
        appendParam("I",Integer.toString(interval), sb);
        
        if (!TextUtils.isEmpty(liveSource)) {
        	appendParam("J", liveSource, sb);
        }
        // LB and K are always present: an empty load balance is sent as "0" and an empty kind code
        // as "26".
        if (!TextUtils.isEmpty(loadBalance)) {
            appendParam("LB",loadBalance, sb);
        }else{
        	appendParam("LB","0", sb);
        }
        if (!TextUtils.isEmpty(kindCode))
        	appendParam("K", kindCode, sb);
        else
        	appendParam("K", "26", sb);//默认就是26
        // Tab is read from the TabState singleton at build time, not stored on this record.
        appendParam("Tab", TabState.getInstance().getTabName(), sb);
        
        if (!TextUtils.isEmpty(keyStatus))
        	appendParam("KS", keyStatus, sb);
        // L through R are appended unconditionally; sessionKey is passed as is, even when null.
        appendParam("L", elapsedSeconds, sb);
        appendParam("M", Integer.toString(listCount), sb);
        appendParam("N", ""+ channelIndex, sb);
        appendParam("O", Integer.toString(pvLevel), sb);
        appendParam("P", ""+ pageIndex, sb);
        appendParam("Q", ""+ pageSize, sb);
        appendParam("R", sessionKey, sb);

        // S condenses the outcome: 1 for special content, else 0 when playStatus is "0", else 2
        // when more than 15 seconds were played, else 3. For example, not special with status "5"
        // and 20 seconds gives 2, and the same with 10 seconds gives 3.
        int state = 3;
        if(isSpecial) {
            state = 1;
        } else if(playStatus!=null && "0".equals(playStatus)) {
            state = 0;
        } else if(elapsedSeconds>15) {
            state = 2;
        }
        appendParam("S",state, sb);
        
        // A non-empty status is written twice, as T/U and again as L1/L2, each pair holding the
        // status and uCount.
        if (!TextUtils.isEmpty(playStatus)) {
            appendParam("T",playStatus, sb);
            appendParam("U",""+ uCount, sb);
            appendParam("L1",playStatus, sb);
            appendParam("L2",""+ uCount, sb);
        }
        appendParam("V",Integer.toString(versionCode), sb);
        appendParam("W",""+ playMode, sb);
        // W3 carries wifiInfo only in play mode 1.
        if(playMode==1){
        	appendParam("W3",wifiInfo, sb);
        }
        // Y1 and Y2 go through the getters and, unlike Y3, are appended even when empty.
        appendParam("Y1",getPrimaryInfo(),sb);
        appendParam("Y2",getSecondaryInfo(), sb);
        if (!TextUtils.isEmpty(dataInfo)) {
        	appendParam("Y3",dataInfo, sb);
		}
        
        if (!TextUtils.isEmpty(videoId)) {
            appendParam("VVID",videoId, sb);
        }
        appendParam("D1",reportMode, sb);
        if("1".equals(reportMode) || "2".equals(reportMode)){
        	appendParam("D2",reportDetail,null);
        }
        // D3 is skipped while reportCode keeps its -1 default.
        if (reportCode!=-1) {
        	appendParam("D3",""+reportCode, sb);
		}
        
        //存储优化
        if (!TextUtils.isEmpty(fileType)) {
        	appendParam("FT", fileType, sb);
        }
        if (!TextUtils.isEmpty(fileName)) {
        	appendParam("FN", fileName, sb);
        }
        if (!TextUtils.isEmpty(fileMime)) {
        	appendParam("FM", fileMime, sb);
        }
        if (!TextUtils.isEmpty(playModel)) {
        	appendParam("PM", playModel, sb);
        }
        // PT, PP and AC are appended on every build, with their field defaults when untouched.
        appendParam("PT", ptType, sb);
        appendParam("PP", ppType, sb);
        appendParam("AC", accessCode, sb);
        //dns
        if (!TextUtils.isEmpty(lookupHost)) {
        	appendParam("LH", lookupHost, sb);
        }
        if (!TextUtils.isEmpty(fromSource)) {
        	appendParam("F1", fromSource, sb);
        }
        if (!TextUtils.isEmpty(listType)) {
        	appendParam("F2", listType, sb);
        }
        if (!TextUtils.isEmpty(listSize)) {
        	appendParam("F3", listSize, sb);
        }
        // G1 is left out when totalBytes is zero.
        if(totalBytes!=0)
        	appendParam("G1", String.valueOf(totalBytes), sb);
        // G2 joins longitude, latitude and accuracy from the AdLocation singleton with colons, and
        // G3 takes its city code; both are read again on each build.
        String tail = AdLocation.getinstance().getLongitude() + ":" + AdLocation.getinstance().getLatitude() + ":" +AdLocation.getinstance().getAccuracy();
        appendParam("G2", tail, sb);
        appendParam("G3", AdLocation.getinstance().getCityCode(), sb);
        //extra info
        if (!TextUtils.isEmpty(extraInfo)) {
        	appendParam("Y5", extraInfo, sb);
        }
        
        if (!TextUtils.isEmpty(videoType)) {
        	appendParam("Y7", videoType, sb);
        }
        if (!TextUtils.isEmpty(channelName)) {
        	appendParam("Y8", channelName, sb);
        }
        if (!TextUtils.isEmpty(playWay)) {
        	appendParam("PW", playWay, sb);
        }
        if (!TextUtils.isEmpty(playKey)) {
        	appendParam("PK", playKey, sb);
        }
        if (!TextUtils.isEmpty(playDevice)) {
        	appendParam("PD", playDevice, sb);
        }
        if (!TextUtils.isEmpty(playVersion)) {
        	appendParam("PV", playVersion, sb);
        }
        if (!TextUtils.isEmpty(remoteNetType)) {
        	appendParam("R1", remoteNetType, sb);
        }
        if (!TextUtils.isEmpty(networkType)) {
        	appendParam("R2", networkType, sb);
        }
        if (!TextUtils.isEmpty(referInfo)) {
        	appendParam("R3", referInfo, sb);
        }
        if (!TextUtils.isEmpty(appVersion)) {
        	appendParam("R4", appVersion, sb);
        }
        // W1 playTime is always sent, while W2 and C2 are sent only when set.
        appendParam("W1", playTime, sb);
        if (!TextUtils.isEmpty(errorCode))
        	appendParam("W2", errorCode, sb);
        if (!TextUtils.isEmpty(subCode))
        	appendParam("C2", subCode, sb);
        //搜索关键字 contentKind dataSource
        if (!TextUtils.isEmpty(keyWord)) {
        	appendParam("KW", keyWord, sb);
        }
        if (!TextUtils.isEmpty(contentKind)) {
        	appendParam("K1", contentKind, sb);
        }
        if (!TextUtils.isEmpty(dataSource)) {
        	appendParam("D5", dataSource, sb);
        }
        //播放host
        if (!TextUtils.isEmpty(playHost)) {
        	appendParam("PH", playHost, sb);
        }
        //播放url
        if (!TextUtils.isEmpty(playUrl)) {
        	appendParam("PU", playUrl, sb);
        }
        //重定向url
        if (!TextUtils.isEmpty(redirectUrl)){
        	appendParam("RU", redirectUrl, sb);
        }
        //是否在zone退场
        if (!TextUtils.isEmpty(zoneTag)) {
        	appendParam("ZT", zoneTag, sb);
        }
        // PM2 through UL are numeric and appended on every build, zero values included.
        appendParam("PM2", pmFlag, sb);
        appendParam("UI", userId, sb);
        appendParam("L4", loadTime, sb);
        appendParam("AR",apiRequestTime,sb);//请求接口真实时间
        appendParam("AD1",adTime1,sb);//贴片广告接口时间
        appendParam("AD2",adTime2,sb);//暂停广告接口时间
        appendParam("UL",uploadLength,sb);
        
        // W4, BE and CI follow the same non-empty rule; bePath can only be set through setBePath.
        if (!TextUtils.isEmpty(watchType)){
        	appendParam("W4",watchType,sb);
        }
        if (!TextUtils.isEmpty(bePath)){
        	appendParam("BE",bePath,sb);
        }
        if (!TextUtils.isEmpty(channelId)){
        	appendParam("CI",channelId,sb);//直播
        }
        // With timing attached, its summary is logged, and TC0 to TC4 get the total, extra,
        // stream, ad and open costs, each recomputed from the recorded timestamps by these calls.
        if (timing != null) {
            LogUtils.error(timing.toString());
            appendParam("TC0", timing.totalCost(), sb);
            appendParam("TC1", timing.extraCost, sb);
            appendParam("TC2", timing.streamDuration(), sb);
            appendParam("TC3", timing.adDuration(), sb);
            appendParam("TC4", timing.openDelay(), sb);
        }
        return params + sb.toString();
    }
    
    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

	/**
	 * Stores the numeric id as its decimal string, so 1024 becomes "1024"; it is sent only as S1
	 * or S2, depending on the platform code.
	 */
	public void setSourceKey(long vid) {
		this.sourceKey = vid+"";
	}

    public void setPlayStatus(String playStatus) {
        this.playStatus = playStatus;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setElapsedSeconds(long elapsedSeconds) {
        this.elapsedSeconds = elapsedSeconds;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPvLevel(int pvLevel) {
        this.pvLevel = pvLevel;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setUCount(int uCount) {
        this.uCount = uCount;
    }

    public void setLiveSource(String liveSource) {
        this.liveSource = liveSource;
    }

	/**
	 * playMode is also a public field; this setter only assigns it, and W3 is sent only when it is
	 * 1.
	 */
	@Deprecated
	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}


	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getFormat() {
		return format;
	}
	
	public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

	public int getInterval() {
		return interval;
	}
	/**
	 * Selects whether sourceKey goes out as S1 ("21"), as S2 ("22") or not at all.
	 */
	public void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
		
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
		
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		
	}

	public void setLoadBalance(String loadBalance) {
		this.loadBalance = loadBalance;
	}

    public void setBePath(String bePath) {
        this.bePath = bePath;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
