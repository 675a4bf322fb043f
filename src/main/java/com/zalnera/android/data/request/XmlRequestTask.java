/*
 * Runs one HTTP request and parses the XML reply with SAX, with subclasses acting as the content
 * handler that builds the result object. Call init first with an application context so that
 * execute can read the configured timeout and send error reports. execute opens the connection,
 * turns a URL that needs POST into a POST with its query as the body, and unwraps gzip. It then
 * feeds the body to the parser, which calls back into this handler. Each run times itself with a
 * Stopwatch and sends an ErrorReport through DacReporter when it ends in a non-zero result code.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account.LoginState;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.dac2.DacRequestParams;
import com.zalnera.android.data.dac2.ErrorReport;
import com.zalnera.android.data.model.Stopwatch;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Being its own DefaultHandler, an instance parses into its own fields, so one instance must not
 * run two executions at the same time.
 */
public abstract class XmlRequestTask<Params, Result> extends DefaultHandler {
    public static Context appContext;
    public static String channel;

    protected int requestType = -1;// 请求类型
    protected Stopwatch status = new Stopwatch();// 请求状态
    protected String url;// 请求地址
    protected Result result;// 结果对象
    protected Params params;// 提交参数
    protected String responseBody;// 记录返回http数据
    protected int errorCode;// 超时时间(秒)，大于0时覆盖默认超时
    protected Bundle headers;// 请求头

    public XmlRequestTask(Params params) {
        this.params = params;
    }

    /**
     * Fills the device and user metadata that goes with an error report; on NameNotFoundException
     * the app version stays "" rather than failing the build.
     */
    public static DacRequestParams buildRequestInfo(Context context) {
        DacRequestParams requestInfo = new DacRequestParams();

        requestInfo.setPlatformType(1);
        requestInfo.setTerminalType(1);
        requestInfo.setProductId(4);
        requestInfo.setDeviceId(UUIDDatabaseHelper.getInstance(context).getUUID());

        // Joins the stored UUID and the MAC address with "|", giving "uuid|mac".
        requestInfo.deviceIdentity = UUIDDatabaseHelper.getInstance(context).getUUID()
                + "|" + NetworkUtils.getMacAddress(context);

        requestInfo.setChannel(DataService.getReleaseChannel());
        String appVersion = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString().trim(), e);
        }
        requestInfo.setAppVersion(appVersion);

        String hardwareInfo = Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Build.DEVICE;

        requestInfo.setDeviceInfo(hardwareInfo);

        requestInfo.setOsVersion(Build.VERSION.SDK_INT);
        requestInfo.loginState = LoginState.getLoginState(context);
        requestInfo.userName = AccountPreferences.getUsername(context);

        // userType is left at its default when no WayInfo is stored.
        WayInfo wayInfo = (AccountDatabase.getInstance(context)).getWayInfo();
        if (wayInfo != null) {
            requestInfo.userType = wayInfo.userType;
        }

        return requestInfo;
    }

    /**
     * Reads one byte at a time until -1, decodes with the platform default charset and trims the
     * result; the stream is not closed here.
     */
    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        return bo.toString().trim();
    }

    /**
     * Until this runs, execute uses a fixed 30 s timeout and never reports errors, because both
     * depend on appContext.
     */
    public static void init(Context appContext, String channel) {
        XmlRequestTask.appContext = appContext;
        XmlRequestTask.channel = channel;
    }

    /**
     * Keeps null out of the "::"-joined error parameters, where it would otherwise appear as the
     * text "null".
     */
    private String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    /**
     * 检查结果，返回错误码：0 正常 1 域名错误 2 HTTP状态码错误 3 解析错误 5 请求超时
     */
    protected int resolveCode(Result result) {
        int ret = 0;

        return ret;
    }

    public String getUrl() {
        return url;
    }

    public Params getParams() {
        return params;
    }

    public Result getResult() {
        return result;
    }

    protected String addHttpPrefix(String url) {
        if (null == url) {
            url = "";
        } else if (!url.startsWith("http://")) {
            url = "http://" + url;
        }
        return url;
    }

    public Result load() throws ParserConfigurationException, SAXException,
            IOException {
        return execute();
    }

    public Result execute() throws ParserConfigurationException, SAXException,
            IOException {
        // When the network-warning flag is set, no request is made and the stopwatch is never
        // started.
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            return null;
        } else {
            status.start(); // 开始时间

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // the handlers match on localName, which the parser fills only when namespace aware
            factory.setNamespaceAware(true);

            InputStream is = null;

            URL requestUrl = null;

            HttpURLConnection conn = null;
            String urlRef = getUrl();
            // The configured timeout is in seconds; with no context it falls back to 30000 ms. A
            // positive errorCode such as 10 replaces it with 10000 ms, used for both connect and
            // read.
            int netDelay = appContext == null ? 30000 : (ConfigUtil
                    .getHttpTimeout(appContext) * 1000);
            if (this.errorCode > 0) {
                netDelay = this.errorCode * 1000;
            }

            long start = SystemClock.elapsedRealtime();
            int responseCode = 0;
            int resultCode = 0;
            Result resultObj = null;
            try {
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlreader = parser.getXMLReader();
                // Parse events go to this instance, so subclass handler methods fill result during
                // xmlreader.parse.
                xmlreader.setContentHandler(this);

                LogUtils.error("url:" + urlRef);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    System.setProperty("http.keepAlive", "false");
                }

                requestUrl = new URL(urlRef);
                boolean isPost = HttpUtils.isNeedPost(requestUrl);
                String postStr = null;
                // For a POST the query string becomes the request body and the URL is cut at "?",
                // so "h/p?a=1" is sent to "h/p" with body "a=1".
                if (isPost) {
                    postStr = requestUrl.getQuery();// 得到post参数
                    urlRef = urlRef.substring(0, urlRef.indexOf("?"));// 不包括?后面的字符串
                    requestUrl = new URL(urlRef);// 重新设置URL
                }

                // 协议判断
                String protocol = requestUrl.getProtocol().toLowerCase();
                // HTTPS goes through HttpUtils; anything else is opened by UnicomHttpUtil from the
                // possibly shortened urlRef.
                if (protocol.equals("https")) {
                    conn = HttpUtils.openConnection(requestUrl);
                } else {
                    conn = (HttpURLConnection) UnicomHttpUtil.getConntion(
                            urlRef, appContext);
                }

                conn.setDoInput(true);
                conn.setUseCaches(false);// 不允许缓存
                conn.setConnectTimeout(netDelay);
                conn.setReadTimeout(netDelay);
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        conn.addRequestProperty(key, headers.getString(key));
                    }
                }

                if (isPost) {
                    conn.setRequestMethod("POST");
                }
                String method = conn.getRequestMethod();
                // Output is enabled only for body-carrying methods, so a plain GET leaves doOutput
                // false.
                conn.setDoOutput(("PUT".equals(method))
                        || ("POST".equals(method)));

                conn.connect();// 连接到服务器
                if (isPost && postStr != null) {// 传递post数据
                    // The body is encoded with the platform default charset.
                    conn.getOutputStream().write(postStr.getBytes());
                    conn.getOutputStream().flush();
                    conn.getOutputStream().close();
                }

                responseCode = conn.getResponseCode();

                // A non-200 reply is not parsed, so resultObj stays null and code 2 is reported.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    resultCode = 2;
                    LogUtils.debug("conn.getResponseCode():" + responseCode);
                } else {
                    is = conn.getInputStream();
                    String encoding = conn.getContentEncoding();
                    if (!TextUtils.isEmpty(encoding)) {
                        LogUtils.info("encoding:" + encoding);
                        if (encoding.toLowerCase().contains("gzip")) {
                            is = new GZIPInputStream(is);
                        }
                    }
                    // For CloudRequest the whole body is kept in responseBody and replayed from
                    // memory. Lines are joined without their line breaks. Closing the reader also
                    // closes the network stream, which is why is is replaced first.
                    if (this instanceof CloudRequest) {
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(
                                    new InputStreamReader(is));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            responseBody = sb.toString();
                            is = new ByteArrayInputStream(
                                    responseBody.getBytes());
                        } catch (IOException ex) {
                            LogUtils.error(ex.toString());
                        } finally {
                            if (reader != null) {
                                reader.close();
                            }
                        }
                    }
                    xmlreader.parse(new InputSource(is));
                    resultObj = getResult();
                }
            } catch (ParserConfigurationException e) {
                // Each catch records a code before rethrowing so the finally block can report the
                // failure; other IOExceptions pass through with code 0.
                resultCode = 3;
                throw e;
            } catch (SAXException e) {
                resultCode = 3;
                throw e;
            } catch (SocketTimeoutException e) {
                resultCode = 5;
                throw e;
            } catch (ConnectTimeoutException e) {
                resultCode = 5;
                throw e;
            } catch (UnknownHostException e) {
                resultCode = 1;
                throw e;
            } finally {
                // Success is judged by the result field, not by resultObj, so a subclass that sets
                // result before an error still counts as successful.
                boolean success = getResult() != null;

                status.stop(success);
                // The duration is recorded for every executed request, whether it succeeds or
                // fails.
                DacReporter.recordDuration(requestType, status);

                if (resultCode == 0) {
                    // resolveCode is consulted only when no failure was already classified, and it
                    // receives null if parsing never finished.
                    resultCode = resolveCode(resultObj);
                }

                // With no connection opened, for example when the URL is malformed, nothing is
                // reported even though the code may be non-zero.
                if (appContext != null && resultCode != 0 && conn != null) {
                    long duration = SystemClock.elapsedRealtime() - start;

                    // 解析失败时保留域名
                    String hostIp = null;
                    try {
                        // Tries to report the first resolved IP; if resolution fails, the hostname
                        // itself is kept.
                        hostIp = requestUrl.getHost();
                        InetAddress[] addrs = InetAddress.getAllByName(hostIp);
                        if (addrs != null && addrs.length > 0) {
                            hostIp = addrs[0].getHostAddress();
                        }
                    } catch (Exception e) {
                        LogUtils.error(e.toString().trim());
                    }

                    try {
                        DacRequestParams pp = buildRequestInfo(appContext);
                        ErrorReport errorReport = new ErrorReport(pp);
                        errorReport.errorCode = "" + resultCode;

                        String url = urlRef;
                        String format = "%s::%s::%s::%s::%s::%s::%s::%s::%s";
                        errorReport.errorParams = String.format(
                                format,
                                url,
                                "" + duration,
                                "" + responseCode,
                                nullToEmpty(hostIp),
                                nullToEmpty(conn.getHeaderField("X-Cache")),
                                "" + conn.getContentLength(),
                                nullToEmpty(conn.getHeaderField("Cache-Control")),
                                nullToEmpty(conn.getHeaderField("expires")),
                                nullToEmpty(conn.getHeaderField("date")));
                        LogUtils.error("+++error resquest->"
                                + errorReport.errorParams);
                        DacReporter.create(appContext).reportError(errorReport);
                    } catch (Exception e) {
                        // A failure while building or sending the report is only logged, so it
                        // cannot hide the exception already being thrown.
                        LogUtils.error(e.getMessage());
                    }
                }
                // Cleanup runs last so that the header fields read for the report are still
                // available from the connection.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception ex) {
                    LogUtils.error(urlRef, ex);
                }
            }
            // Reached only when nothing was thrown; it is null for a non-200 reply.
            return resultObj;
        }
    }

}
