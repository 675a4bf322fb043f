/*
 * Holds one report event as positional string values plus load and end-of-play fields; toQuery
 * turns it into the query that OnlineReporter sends.
 */
package com.zalnera.android.data.request;

/**
 * 在线数据挖掘事件，字段依次为上报参数
 */
public class DataMiningEvent {
    public final String[] values;
    public String loadTime = "0";
    public String loadFlag = "0";
    // 播放结束时在缓存的事件上补记
    public String endCode;
    public String stallCount;
    public String bufferTime;
    public String mobileFlag;
    public String watchSeconds;
    public String watchMillis;

    public DataMiningEvent(Object... values) {
        this.values = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // Nulls become empty strings and everything else becomes its String.valueOf form, so
            // toQuery never meets a null value.
            this.values[i] = values[i] == null ? "" : String.valueOf(values[i]);
        }
    }

    /**
     * p1=...&p2=...&lt=...&lf=...，结束事件再带 ec/sc/bt/mf/ws/wm
     */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            try {
                // Numbering starts at 1: values[0] becomes p1 and values[1] becomes p2.
                sb.append("p").append(i + 1).append("=").append(java.net.URLEncoder.encode(values[i], "UTF-8"));
            } catch (Exception e) {
                // If encoding fails, the key is still written with an empty value, so the later
                // numbers stay aligned.
                sb.append("p").append(i + 1).append("=");
            }
        }
        sb.append("&lt=").append(loadTime).append("&lf=").append(loadFlag);
        // The whole end-of-play group depends on endCode alone.
        if (endCode != null) {
            sb.append("&ec=").append(endCode).append("&sc=").append(stallCount).append("&bt=").append(bufferTime)
                    .append("&mf=").append(mobileFlag).append("&ws=").append(watchSeconds).append("&wm=").append(watchMillis);
        }
        return sb.toString();
    }
}
