package com.zalnera.android.data.request;

/**
 * 在线数据挖掘事件，字段依次为上报参数
 */
public class DataMiningEvent {
    public final String[] values;
    public String loadTime = "0";
    public String loadFlag = "0";

    public DataMiningEvent(Object... values) {
        this.values = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            this.values[i] = values[i] == null ? "" : String.valueOf(values[i]);
        }
    }

    /**
     * p1=...&p2=...&lt=...&lf=...
     */
    public String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            try {
                sb.append("p").append(i + 1).append("=").append(java.net.URLEncoder.encode(values[i], "UTF-8"));
            } catch (Exception e) {
                sb.append("p").append(i + 1).append("=");
            }
        }
        sb.append("&lt=").append(loadTime).append("&lf=").append(loadFlag);
        return sb.toString();
    }
}
