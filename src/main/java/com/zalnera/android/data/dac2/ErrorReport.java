/*
 * Error report that uses report type 4 and adds error code, error parameters, category and content
 * as E, EP, EC and EN.
 */
package com.zalnera.android.data.dac2;

/**
 * 请求错误上报
 */
public class ErrorReport extends DacRequestParams {
    public String errorCode;
    public String errorParams;
    public String category;
    public String content;

    public ErrorReport(DacRequestParams param) {
        super(param);
        // Set after the copy because the copy constructor also copies the source's report type.
        setReportType(4);
    }

    @Override
    public String toQueryString() {
        StringBuffer sb = new StringBuffer();
        appendParam("E", errorCode, sb);
        appendParam("EP", errorParams, sb);
        appendParam("EC", category, sb);
        appendParam("EN", content, sb);
        return sb.toString();
    }
}
