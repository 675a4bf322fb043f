/*
 * Play report that adds the required maximum and the actual number of cached ad files to the
 * shared BipLogBase parameters.
 */
package com.zalnera.android.ad.vast.bip;

public class PlayBipLog extends BipLogBase{

    @Override
    public String getBaseUrl() {
        return "http://ads.example/play/1.html?";
    }

    /**
     * 最大缓存文件数(cfg参数中要求的最大缓存文件数)
     */
    @BipParam(key="maxc")
    private int maxCount;
    /**
     * 用户最终下载的广告文件数
     */
    @BipParam(key="fcnt")
    private int fileCount;
    
    /**
     * Zero values are left out of the URL.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
