/*
 * Error report: fields describing a failed API request or media download, sent to the error
 * endpoint along with the shared BipLogBase parameters.
 */
package com.zalnera.android.ad.vast.bip;

public class ErrorBipLog extends BipLogBase{

    @Override
    public String getBaseUrl() {
        // Ends in "?" so buildBipUrl can append the encoded parameters directly.
        return "http://ads.example/err/1.html?";
    }

    /**
     * 错误类型
     */
    @BipParam(key="et")
    private int errorType;
    
    /**
     * 请求api的url
     */
    @BipParam(key="rqul")
    private String requestUrl;
    
    /**
     * 促成error的第几次请求
     */
    @BipParam(key="cnt")
    private int count;
    
    /**
     * 第几次请求api时促成error的状态码
     */
    @BipParam(key="rqcd")
    private String requestCode;
    
    /**
     * 第几次请求促成error的媒资下载链接
     */
    @BipParam(key="lc")
    private int loadCount;
    
    /**
     * 失败的媒资下载链接
     */
    @BipParam(key="mul")
    private String mediaUrl;
    
    /**
     * 媒资下载: 小图、大图、视频
     */
    @BipParam(key="mtp")
    private String mediaType;

    /**
     * 广告id
     */
    @BipParam(key = "aid")
    private String adId;

    /**
     * 错误原因
     */
    @BipParam(key = "rsn")
    private String reason;

    /**
     * A value of 0 is never sent, because buildBipUrl drops zero int fields.
     */
    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
    /**
     * As with every int parameter, a count of 0 is left out of the URL.
     */
    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Held as text, so an empty string rather than 0 is what leaves it out.
     */
    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }
    
    /**
     * Zero is left out of the URL, the same as the other int fields.
     */
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    public void setAdId(String adId) {
        this.adId = adId;
    }
    
    /**
     * The reason is URL-encoded before the whole query is scrambled, so spaces and symbols are
     * allowed.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
