/*
 * Sends user-action reports as GET requests to a DAC server and keeps failed ones for a later
 * retry. An instance from create hands work to sendAsync, which starts a thread running
 * DacSendTask, which calls back into sendRequest. sendRequest builds a URL from DacRequestParams
 * through RequestBuilder and requests it. It then retries every URL cached in DacCacheDao, and
 * last it caches the current URL if that request failed. Static helpers keep a running average of
 * Stopwatch totals, encode text with a repeating additive key plus Base64, and POST a raw body.
 * Both sending paths do nothing while DataCommon.IS_ENABLE_NET_WARNING is true.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.DeviceType;
import com.zalnera.android.data.database.DacCacheDao;
import com.zalnera.android.data.database.DacCacheRecord;
import com.zalnera.android.data.dac2.DacRequestParams;
import com.zalnera.android.data.dac2.ErrorReport;
import com.zalnera.android.data.model.Stopwatch;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;
import com.zalnera.query.Endpoint;
import com.zalnera.query.QueryRequest;
import com.zalnera.query.RequestBuilder;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Builds and sends DAC report requests.
 */
public class DacReporter {
    /**
     * Shared by all instances: recordDuration adds to these two counters and averageDuration
     * divides one by the other.
     */
    private static long totalDuration = 0;
    private static long totalCount = 0;
    /**
     * Application context from create, used to open the request cache and to check connectivity.
     */
    private Context context;

    /**
     * Average duration of DacReporters AppTime counter.
     *
     * @return Average duration in milliseconds.
     */
    public static int averageDuration() {
        // Integer division truncates, so 2500 ms over 3 samples gives 833. With no samples the
        // result is 0 rather than a division by zero.
        return (totalDuration != 0 && totalCount != 0) ? (int) (totalDuration / totalCount) : 0;
    }

    /**
     * Only builds a QueryRequest for the UserAction endpoint from the given entries; nothing is
     * sent.
     */
    public static QueryRequest buildRequest(Entry<String, String>[] params, Entry<String, String>[] extraParams) {
        RequestBuilder requestBuilder = new RequestBuilder(Endpoint.UserAction);
        return requestBuilder.buildRequest(params, extraParams, true, null);
    }

    /**
     * Create a DacReporter instance.
     *
     * @param context A context instance.
     * @return An instance of DacReporter.
     */
    public static DacReporter create(Context context) {
        // Keeps the application context rather than the caller's context, so a reporter never
        // holds on to an Activity.
        return new DacReporter(context.getApplicationContext());
    }

    /**
     * Adds the key's bytes, repeated cyclically, to the UTF-8 bytes of content, keeps the low
     * eight bits of each sum and Base64-encodes the result. Null content throws; empty content
     * returns null.
     */
    public static String encodeData(String content) {
        byte[] buf = null;
        int len = 0;
        try {
            buf = content.getBytes("utf-8");
            len = buf.length;
        } catch (UnsupportedEncodingException e) {
        }
        String encodedContent = null;
        if (buf != null && len > 0) {
            String skey = "YOUR_ENCODE_KEY";
            byte[] kbuf = skey.getBytes();
            byte[] tbuf = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i % kbuf.length;
                // Java bytes are signed, so the sum can be negative or above 255. Both the % 256
                // and the byte cast keep only the low eight bits, so a sum of 300 is stored as 44.
                int stemp = buf[i] + kbuf[idx];
                tbuf[i] = (byte) (stemp % 256);
            }
            encodedContent = new String(Base64.encode(tbuf));
        }
        return encodedContent;
    }

    /**
     * Record a AppTime into a DacReporter's average counter.
     *
     * @param counter Timer whose total time is added to the average.
     */
    public static void recordDuration(int start_time, Stopwatch counter) {
        // Only positive totals are counted, so a zero-length timing neither adds to the count nor
        // pulls the average down.
        long duration = counter.getTotalTime();
        if (duration > 0) {
            totalDuration += duration;
            totalCount++;
        }
    }

    /**
     * POSTs the UTF-8 bytes of quest as an octet stream and returns true only on HTTP 200. Any
     * exception is logged and gives false, and with the net-warning flag set nothing is sent and
     * false is returned.
     */
    public static boolean uploadData(String serverUrl, String quest) {
        boolean ok = false;
        try {
            if (!DataCommon.IS_ENABLE_NET_WARNING) {
                byte[] buf = quest.getBytes("utf-8");
                URL url = new URL(serverUrl);
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/octet-stream");
                header.put("Content-length", "" + buf.length);
                header.put("pure-data", "yes");
                header.put("Connection", "Keep-Alive");

                HttpURLConnection conn = HttpUtils.openConnection(url, false, header, 0, null);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(buf);
                } finally {
                    os.flush();
                    os.close();
                }
                // Reading the response code sends the body and waits for the server's reply.
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    ok = true;
                }
            }
        } catch (Exception e) {
            LogUtils.error("bip upload " + e);
        }
        return ok;
    }

    private DacReporter(Context context) {
        this.context = context;
    }

    /**
     * fillDefaults changes eventRequest before its maps are read. The entries of both
     * LinkedHashMaps are then copied into arrays in insertion order, so parameters appear in the
     * URL in the order they were put.
     */
    private String buildRequestUrl(final DacRequestParams eventRequest, Endpoint action, String callback) {
        eventRequest.fillDefaults();
        LinkedHashMap<String, String> requestParams = eventRequest.getParams();
        Entry<String, String>[] params = new Entry[requestParams.size()];
        int index = 0;
        for (Entry<String, String> entry : requestParams.entrySet()) {
            params[index] = entry;
            ++index;
        }
        LinkedHashMap<String, String> map = eventRequest.getExtraParams();
        Entry<String, String>[] extraParams = new Entry[map.size()];
        index = 0;
        for (Entry<String, String> entry : map.entrySet()) {
            extraParams[index] = entry;
            ++index;
        }

        RequestBuilder requestBuilder = new RequestBuilder(action);
        // Logs both maps and the resulting URL at error level on every request.
        LogUtils.error(requestParams + " " + map);
        String requestUrl = requestBuilder.buildUrl(params, extraParams, callback);
        LogUtils.error("requestUrl: " + requestUrl);
        return requestUrl;
    }

    /**
     * 重发缓存的DAC请求
     */
    private void resendCached() {
        // Each cached URL is requested once per call and deleted only after an HTTP 200, so
        // failures stay cached for the next call. An exception on one record is logged and the
        // loop goes on. Connectivity is checked only when the cache holds records.
        try {
            if (context == null) {
                Log.d("DACService", "context = null ,not Resend DAC!");
            } else {
                DacCacheDao dao = DacCacheDao.getInstance(context);
                ArrayList<DacCacheRecord> list = dao.getAll();
                if (list.size() > 0) {
                    boolean isNetWorkAvailable = isNetworkAvailable(context);
                    if (!isNetWorkAvailable) {
                        Log.d("DACService", "Resend DAC failed Durto no network!");
                    } else {
                        Log.d("DACService", "Resend DAC!");
                        for (DacCacheRecord dacCacheRecord : list) {
                            try {
                                if (this.requestDac(dacCacheRecord.data)) {
                                    dao.delete(dacCacheRecord.id);
                                }
                            } catch (Exception e) {
                                Log.d("DACService", "Resend DAC Failed." + dacCacheRecord.data);

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    private boolean isNetworkAvailable(Context c) {
        if (c == null) {
            return false;
        }

        // On Android TV the network is assumed to be available, without asking
        // ConnectivityManager.
        DeviceType deviceType = DataCommon.platform;
        if (deviceType == DeviceType.ANDROID_TV) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    private boolean requestDac(String dacUrl) throws Exception {
        // Sends a plain GET and returns true only for HTTP 200. Connection and I/O errors
        // propagate to the caller.
        HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil.getConntion(dacUrl, context);
        conn.setRequestMethod("GET");
        Log.d("DACService", "Send Request to DAC Server" + dacUrl);
        int responseCode = conn.getResponseCode();
        Log.d("DACService", "Send Request to DAC Server" + responseCode);
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    /**
     * Runs on the worker thread started by sendAsync. The current request is tried before the
     * cache is replayed, and a failed URL is inserted only after resendCached. So a URL that has
     * just failed is not retried in the same pass.
     */
    final void sendRequest(final DacRequestParams eventRequest, final Endpoint action, String callback) {
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            final String clientUrl = buildRequestUrl(eventRequest, action, callback);
            boolean requestResult = false;
            try {
                requestResult = requestDac(clientUrl);
            } catch (Exception e) {

            }
            resendCached();
            // Without a context nothing is cached, and the failed report is lost.
            if (requestResult == false && context != null) {
                DacCacheDao.getInstance(context).insert(clientUrl);
                Log.d("DACService", "sendRequest failed,add current to Database.");
            }
        }
    }

    /**
     * Convenience for debug purposes - build without sending.
     *
     * @param eventRequest An instance of DacRequestParams.
     * @return Constructed URL.
     */
    public String buildUrl(DacRequestParams eventRequest) {
        // Uses the AndroidApp endpoint and no callback. It still calls fillDefaults, so
        // eventRequest is changed even though nothing is sent.
        return buildRequestUrl(eventRequest, Endpoint.AndroidApp, null);
    }

    /**
     * NON BLOCKING
     * Sends an instance of DacRequestParams to the DAC server.
     *
     * @param eventRequest An instance of DacRequestParams.
     */
    public void sendAsync(final DacRequestParams eventRequest, Endpoint action, String callback) {
        synchronized (eventRequest) {
            // Starts a new thread for every report rather than using a pool.
            new Thread(new DacSendTask(this, eventRequest, action, callback)).start();
        }
    }

    /**
     * NON BLOCKING
     * Sends an instance of DacRequestParams to the DAC server.
     *
     * @param eventRequest An instance of DacRequestParams.
     */
    public void send(DacRequestParams eventRequest) {
        // Always uses Endpoint.AndroidApp with no callback.
        this.sendAsync(eventRequest, Endpoint.AndroidApp, null);
    }

    /**
     * NON BLOCKING
     * Sends a request error report.
     */
    public void reportError(ErrorReport errorReport) {
        // An ErrorReport is passed on as a DacRequestParams and goes through the same
        // send-and-cache path.
        send(errorReport);
    }
}
