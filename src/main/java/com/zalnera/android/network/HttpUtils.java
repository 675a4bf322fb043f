/*
 * Wraps Apache HttpClient for the app. Every httpGet, httpPost and httpDelete form narrows to one
 * full form, which builds the request through UnicomHttpUtil and hands it to execute. execute sets
 * the timeout, user agent, extra headers and cookie, and runs the request on the one pooled
 * client. It copies the status, reason, headers and body into a BaseLocalModel, and retries
 * connect, read and I/O failures. httpGets adds a LocalCacheManager lookup before the fetch and a
 * store after it, dated by getExpire, and POST and DELETE report through notifyResult.
 * openConnection gives a HttpURLConnection with the same defaults.
 */
package com.zalnera.android.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The app's HTTP client (Apache HttpClient). Every request returns a BaseLocalModel: the body in
 * getData(), the HTTP status in getErrorCode(), the reason or the failure in getMessage(), the
 * response headers, and on failure an expType code (BaseLocalModel.*_EXP) with a null body.
 * Requests go through UnicomHttpUtil, which rewrites them only while the Unicom mode is on.
 */
public class HttpUtils {

    /**
     * Milliseconds, used whenever a caller passes 0 or less: for connecting, socket reads and pool
     * waits in execute, and for both timeouts in openConnection.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * Built on first use by getClient and shared by every request, so its connection pool is
     * shared too.
     */
    private static CloseableHttpClient client;

    /**
     * Told of a request that failed: the expType code (or the HTTP status of a non-2xx answer)
     * and the exception, if any.
     */
    public static class HttpListener {
        /**
         * The default only logs. execute calls this once per request, after its last try, never
         * once per try.
         */
        public void httpStateError(int error, Exception e) {
            LogUtils.error("http error " + error + " " + e);
        }
    }

    public interface HttpResultListener<T> {
        void onSuccess(T t);

        void onFail(Throwable e);
    }

    /**
     * synchronized so two threads asking at once build only one client; the pool allows 10
     * connections per host and 50 in all.
     */
    private static synchronized HttpClient getClient() {
        if (client == null) {
            client = HttpClientBuilder.create().useSystemProperties().setMaxConnPerRoute(10).setMaxConnTotal(50).build();
        }
        return client;
    }

    public static HttpClient getNewHttpsClient() {
        // Each call builds a new client that shares no pool, timeouts or user agent with
        // getClient's client.
        return new DefaultHttpClient();
    }

    // ---------------------------------------------------------------- GET

    public static BaseLocalModel httpGet(String url, String query) {
        // A timeout of 0 means DEFAULT_TIMEOUT, and retry 0 means a single try.
        return httpGet(null, url, query, 0, false, null, false, null, null, 0, false);
    }

    public static BaseLocalModel httpGet(String url, String query, Map<String, String> headers) {
        return httpGet(null, url, query, 0, false, headers, false, null, null, 0, false);
    }

    /**
     * params go into the query as they are (callers encode the values).
     */
    public static BaseLocalModel httpGet(String url, Bundle params, Map<String, String> headers) {
        return httpGet(url, generateQuery(params, false), headers);
    }

    public static BaseLocalModel httpGet(String url, String query, int timeout) {
        return httpGet(null, url, query, timeout, false, null, false, null, null, 0, false);
    }

    public static BaseLocalModel httpGet(String url, String query, int timeout, boolean gzip) {
        return httpGet(null, url, query, timeout, gzip, null, false, null, null, 0, false);
    }

    public static BaseLocalModel httpGet(String url, String query, int timeout, boolean gzip,
            Map<String, String> headers) {
        return httpGet(null, url, query, timeout, gzip, headers, false, null, null, 0, false);
    }

    public static BaseLocalModel httpGet(Context context, String url, String query, int timeout, boolean gzip,
            Map<String, String> headers, boolean redirect, String cookie) {
        return httpGet(context, url, query, timeout, gzip, headers, redirect, cookie, null, 0, false);
    }

    public static BaseLocalModel httpGet(Context context, String url, String query, int timeout, boolean gzip,
            Map<String, String> headers, boolean redirect, String cookie, HttpListener listener, int retry,
            boolean keepOpen) {
        return httpGet(context, url, query, timeout, gzip, headers, redirect, cookie, listener, retry, keepOpen,
                false);
    }

    /**
     * The full form. The client always accepts gzip and follows redirects, so gzip, redirect,
     * keepOpen and noCache change nothing; the callers pass them as the other forms do. retry is the
     * number of further tries after a failure to connect or read.
     */
    public static BaseLocalModel httpGet(Context context, String url, String query, int timeout, boolean gzip,
            Map<String, String> headers, boolean redirect, String cookie, HttpListener listener, int retry,
            boolean keepOpen, boolean noCache) {
        // appendQuery picks '?' or '&' to join the query, so url may already carry one.
        String fullUrl = appendQuery(url, query);
        // Only the GET forms hand their HttpListener on to execute; the POST and DELETE forms pass
        // null there.
        return execute(UnicomHttpUtil.getHttpGet(fullUrl, context), timeout, headers, cookie, listener, retry);
    }

    /**
     * GET through the local cache (LocalCacheManager, keyed by the full address): a fresh copy is
     * answered from disk; a fetched 200 answer is stored with the expiry of its Cache-Control
     * max-age or Expires header.
     */
    public static BaseLocalModel httpGets(String url, Bundle params) {
        return httpGets(url, params, true);
    }

    public static BaseLocalModel httpGets(String url, Bundle params, boolean useCache) {
        // generateQuery(params) encodes the values, so the cache key is the encoded address; null
        // params leave url unchanged.
        String fullUrl = appendQuery(url, params == null ? null : generateQuery(params));
        LocalCacheManager cache = useCache ? LocalCacheManager.getInstance() : null;
        if (cache != null) {
            // A non-null pair counts as a hit. first is the expiry and second is the body; the
            // model built from it has no headers.
            Pair<Long, String> pair = cache.get(fullUrl);
            if (pair != null) {
                BaseLocalModel model = new BaseLocalModel();
                model.setErrorCode(200);
                model.setExpire(pair.first);
                model.setData(pair.second);
                return model;
            }
        }
        // A fetch for the cache always uses the default timeout, with no extra headers, no cookie
        // and no retry.
        BaseLocalModel model = execute(UnicomHttpUtil.getHttpGet(fullUrl, null), 0, null, null, null, 0);
        // Only a 200 answer with a body is stored; other statuses and failures are returned
        // without caching.
        if (cache != null && model.getErrorCode() == 200 && model.getData() != null) {
            // An answer with neither max-age nor Expires gets the current time as its expiry.
            model.setExpire(getExpire(model.getHeaders()));
            cache.add(fullUrl, model);
        }
        return model;
    }

    // ---------------------------------------------------------------- POST

    /**
     * params is a Bundle of form fields, a String body, or null for an empty body.
     */
    public static BaseLocalModel httpPost(String url, Object params) {
        // Params of any other type, such as a Map, send no body.
        return httpPost(url, params, 0, null);
    }

    public static BaseLocalModel httpPost(String url, Bundle params, boolean gzip) {
        return httpPost(url, params, 0, null);
    }

    public static BaseLocalModel httpPost(String url, Object params, int timeout, String cookie) {
        HttpEntity entity = null;
        try {
            if (params instanceof Bundle) {
                // UrlEncodedFormEntity sends the fields as application/x-www-form-urlencoded; the
                // String branch sends text/plain with the UTF-8 charset.
                entity = new UrlEncodedFormEntity(toPairs((Bundle) params), "UTF-8");
            } else if (params instanceof String) {
                entity = new org.apache.http.entity.StringEntity((String) params, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // On this failure the entity stays null and the POST goes out with an empty body.
            LogUtils.error("" + e);
        }
        return httpPost(url, entity, timeout, cookie, false, null, null, false, 0);
    }

    public static BaseLocalModel httpPost(String url, List<NameValuePair> nvps, int timeout, String cookie,
            boolean gzip, Map<String, String> headers, HttpResultListener<BaseLocalModel> listener) {
        HttpEntity entity = null;
        // Null nvps give a POST with no body.
        if (nvps != null) {
            try {
                entity = new UrlEncodedFormEntity(nvps, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.error("" + e);
            }
        }
        return httpPost(url, entity, timeout, cookie, gzip, headers, listener, false, 0);
    }

    public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, String cookie, boolean gzip,
            Map<String, String> headers, HttpResultListener listener, boolean keepOpen) {
        return httpPost(url, entity, timeout, cookie, gzip, headers, listener, keepOpen, 0);
    }

    /**
     * The full form; the listener, if given, hears onSuccess for a 2xx answer and onFail
     * otherwise, with the failure as the cause of the Throwable it gets.
     */
    @SuppressWarnings("unchecked")
    public static BaseLocalModel httpPost(String url, HttpEntity entity, int timeout, String cookie, boolean gzip,
            Map<String, String> headers, HttpResultListener listener, boolean keepOpen, int retry) {
        HttpEntityEnclosingRequestBase post = UnicomHttpUtil.getHttpPost(url, null);
        if (entity != null) {
            post.setEntity(entity);
        }
        // listener is not an HttpListener, so execute gets null and this listener hears the
        // outcome only through notifyResult.
        BaseLocalModel model = execute(post, timeout, headers, cookie, null, retry);
        notifyResult(model, listener);
        return model;
    }

    // ---------------------------------------------------------------- DELETE

    public static BaseLocalModel httpDelete(String url, int timeout, boolean gzip, Map<String, String> headers,
            HttpResultListener listener, int retry) {
        return httpDelete(url, timeout, null, gzip, headers, listener, false, retry);
    }

    @SuppressWarnings("unchecked")
    public static BaseLocalModel httpDelete(String url, int timeout, String cookie, boolean gzip,
            Map<String, String> headers, HttpResultListener listener, boolean keepOpen, int retry) {
        // Like the POST form, the outcome reaches the listener through notifyResult, not through
        // execute.
        BaseLocalModel model = execute(UnicomHttpUtil.getHttpDelete(url, null), timeout, headers, cookie, null, retry);
        notifyResult(model, listener);
        return model;
    }

    /**
     * A beacon for the ad servers: a GET with the app's user agent whose body nobody reads.
     */
    public static BaseLocalModel httpGetForAD(Context context, String url, boolean gzip) {
        Map<String, String> headers = new HashMap<String, String>();
        // execute sets this same value anyway, so the entry changes nothing in the sent request.
        headers.put("User-Agent", NetworkUtils.USER_AGENT);
        return httpGet(context, url, null, 0, gzip, headers, true, null, null, 0, false);
    }

    // ---------------------------------------------------------------- HttpURLConnection

    public static HttpURLConnection openConnection(URL url) throws IOException {
        return openConnection(url, false, null, 0, null);
    }

    /**
     * A connection that is set up but not yet connected, with the headers and the timeout (0 for
     * the default) for both connecting and reading.
     */
    public static HttpURLConnection openConnection(URL url, boolean gzip, Map<String, String> headers, int timeout,
            String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url.toString(), null);
        // For example, timeout 5000 gives 5 s for both connecting and reading, and 0 gives 30 s.
        int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        conn.setConnectTimeout(t);
        conn.setReadTimeout(t);
        // This is set before the caller's headers, so a "User-Agent" entry there replaces it;
        // execute does the same.
        conn.setRequestProperty("User-Agent", NetworkUtils.USER_AGENT);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        // The cookie is applied last, so it replaces any "Cookie" entry in headers.
        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    /**
     * An address too long for a GET (over 1024 characters) sends its query as a POST body.
     */
    public static boolean isNeedPost(URL url) {
        // An address of 1025 characters with a query gives true; a 2000-character address with no
        // '?' gives false, since getQuery is null.
        return url != null && url.getQuery() != null && url.toString().length() > 1024;
    }

    // ---------------------------------------------------------------- queries and headers

    public static String generateQuery(Bundle params) {
        return generateQuery(params, true);
    }

    /**
     * "k1=v1&k2=v2" over the Bundle's entries, in its order; values are URL-encoded as UTF-8
     * when encode is set, and null values give "k=". Null or empty params give "".
     */
    public static String generateQuery(Bundle params, boolean encode) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Only the values are encoded, never the keys.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Non-string values go through String.valueOf, so an int 5 becomes "5".
            String v = value == null ? "" : String.valueOf(value);
            if (encode) {
                try {
                    // Java always supports UTF-8, so the catch below is not reached in practice;
                    // the value would then go out unencoded.
                    v = URLEncoder.encode(v, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtils.error("" + e);
                }
            }
            // '&' goes only between pairs, never at the start or end.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(v);
        }
        return sb.toString();
    }

    /**
     * The headers that the share service checks for a signed-in user: the login token as
     * "cobratoken". No token gives no header.
     */
    public static Map<String, String> addVerifyHearder(String token, String query) {
        // A new map each call, so callers may add their own headers to it.
        Map<String, String> headers = new HashMap<String, String>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("cobratoken", token);
        }
        return headers;
    }

    static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        // url must be non-null when a query is given. Joins: "a" with "x=1" gives "a?x=1", "a?b=2"
        // gives "a?b=2&x=1", and "a?" gives "a?x=1".
        if (url.indexOf('?') < 0) {
            return url + "?" + query;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + "&" + query;
    }

    private static List<NameValuePair> toPairs(Bundle params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Null values become "" so the field is still sent, as "k=".
            pairs.add(new BasicNameValuePair(key, value == null ? "" : String.valueOf(value)));
        }
        return pairs;
    }

    /**
     * Absolute expiry in milliseconds from Cache-Control max-age, else Expires, else now.
     */
    static long getExpire(Header[] headers) {
        long now = System.currentTimeMillis();
        if (headers == null) {
            return now;
        }
        for (Header h : headers) {
            // Names match ignoring case, and max-age in any Cache-Control header wins over
            // Expires, whatever their order.
            if ("Cache-Control".equalsIgnoreCase(h.getName()) && h.getValue() != null) {
                for (String part : h.getValue().split(",")) {
                    part = part.trim();
                    if (part.startsWith("max-age=")) {
                        // "public, max-age=60" gives now + 60 000. A malformed number parses as 0,
                        // which gives now.
                        return now + ParseUtil.parseLong(part.substring(8)) * 1000;
                    }
                }
            }
        }
        for (Header h : headers) {
            if ("Expires".equalsIgnoreCase(h.getName()) && h.getValue() != null) {
                try {
                    // This is the Apache DateUtils from the imports, which shadows the DateUtils
                    // of this package. Only the first Expires header is read, and a date it cannot
                    // parse gives now.
                    return DateUtils.parseDate(h.getValue()).getTime();
                } catch (Exception e) {
                    return now;
                }
            }
        }
        return now;
    }

    private static void notifyResult(BaseLocalModel model, HttpResultListener<BaseLocalModel> listener) {
        if (listener == null) {
            return;
        }
        if (model.getErrorCode() >= 200 && model.getErrorCode() < 300) {
            listener.onSuccess(model);
        } else {
            // The outer message carries the status, for example "http 404", and the cause carries
            // getMessage, which is the reason phrase or the failure text.
            listener.onFail(new IOException("http " + model.getErrorCode(), new IOException(model.getMessage())));
        }
    }

    private static BaseLocalModel execute(HttpRequestBase request, int timeout, Map<String, String> headers,
            String cookie, HttpListener listener, int retry) {
        BaseLocalModel model = new BaseLocalModel();
        int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        // Three limits with the same value: connecting, waiting between bytes on the socket, and
        // waiting for a pooled connection.
        request.setConfig(RequestConfig.custom().setConnectTimeout(t).setSocketTimeout(t)
                .setConnectionRequestTimeout(t).build());
        // This is set before the caller's headers, so a "User-Agent" entry there replaces it.
        request.setHeader("User-Agent", NetworkUtils.USER_AGENT);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    request.setHeader(e.getKey(), e.getValue());
                }
            }
        }
        // The cookie is set after the headers, so it replaces any "Cookie" entry there.
        if (!TextUtils.isEmpty(cookie)) {
            request.setHeader("Cookie", cookie);
        }
        Exception failure = null;
        int expType = BaseLocalModel.NO_EXP;
        // retry 2 allows up to three tries; a negative retry still allows one. The same request
        // object is sent each time.
        for (int i = 0; i <= Math.max(0, retry); i++) {
            try {
                HttpResponse response = getClient().execute(request);
                try {
                    // Any status, 4xx and 5xx included, counts as an answer and ends the loop
                    // without a retry.
                    int status = response.getStatusLine().getStatusCode();
                    model.setErrorCode(status);
                    model.setMessage(response.getStatusLine().getReasonPhrase());
                    model.setHeaders(response.getAllHeaders());
                    HttpEntity entity = response.getEntity();
                    // toString uses the charset in Content-Type when the answer declares one, and
                    // UTF-8 otherwise.
                    model.setData(entity == null ? null : EntityUtils.toString(entity, "UTF-8"));
                    model.setExpType(BaseLocalModel.NO_EXP);
                    if ((status < 200 || status >= 300) && listener != null) {
                        listener.httpStateError(status, null);
                    }
                    return model;
                } finally {
                    // Releases the connection back to the pool. After a full read this does
                    // nothing; it matters when reading the body threw, so the connection is not
                    // held.
                    EntityUtils.consumeQuietly(response.getEntity());
                }
            } catch (ConnectTimeoutException e) {
                failure = e;
                expType = BaseLocalModel.CONN_TIMEOUT_EXP;
            } catch (SocketTimeoutException e) {
                failure = e;
                expType = BaseLocalModel.SOC_TIMEOUT_EXP;
            } catch (ClientProtocolException e) {
                failure = e;
                expType = BaseLocalModel.CLIENTPROTOCOL_EXCEPTION;
                break;
            } catch (IOException e) {
                failure = e;
                expType = BaseLocalModel.IO_EXP;
            } catch (Exception e) {
                failure = e;
                expType = BaseLocalModel.EXP;
                break;
            }
        }
        // Reached only when every try failed or a break ended the loop. The status, headers and
        // body are not set here, so the model keeps BaseLocalModel's defaults for them.
        LogUtils.error("http " + request.getURI() + " failed: " + failure);
        model.setExpType(expType);
        model.setMessage(String.valueOf(failure));
        if (listener != null) {
            listener.httpStateError(expType, failure);
        }
        return model;
    }
}
