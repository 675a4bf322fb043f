/*
 * Event report (report type 1) for launch-style events. It adds event type, status, A/B flag,
 * video quality, push origin, autoplay settings, CPU ABI and resolution to the shared parameters.
 */
package com.zalnera.android.data.dac2;

/**
 * 启动等事件上报
 */
public class ReportEvent extends DacRequestParams {
    public String eventType;
    public String status;
    public int vasAbTest;
    public String videoQuality;
    public String fromPush;
    public String pushId;
    public String wifiAutoplay;
    public String mobileAutoplay;
    public String cpuAbi;
    public String resolution;

    public ReportEvent(DacRequestParams param) {
        super(param);
        // Overrides the report type copied from the source parameters.
        setReportType(1);
    }

    @Override
    public String toQueryString() {
        StringBuffer sb = new StringBuffer();
        appendParam("E", eventType, sb);
        appendParam("S", status, sb);
        // An int is always sent, so AB appears even when vasAbTest is 0, unlike the string fields,
        // which are dropped when null.
        appendParam("AB", vasAbTest, sb);
        appendParam("VQ", videoQuality, sb);
        appendParam("FP", fromPush, sb);
        appendParam("PID", pushId, sb);
        appendParam("WA", wifiAutoplay, sb);
        appendParam("MA", mobileAutoplay, sb);
        appendParam("CA", cpuAbi, sb);
        appendParam("RS", resolution, sb);
        return sb.toString();
    }
}
