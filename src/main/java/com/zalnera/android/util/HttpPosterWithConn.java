/*
 * Sends an HTTP request over HttpURLConnection and reports the body and response headers to an
 * HttpActionListener on the handler's thread. work builds the url from the ActionObj, sets
 * headers, method and timeouts, writes an optional UTF-8 body and reads the response. Any
 * exception becomes a failure. Results pass through notifySuccess or notifyFailure into
 * sendResult, which bundles the listener and headers so MyHandler can unpack them: what 0 means
 * success and 1 means failure.
 */
package com.zalnera.android.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.network.UnicomHttpUtil;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class HttpPosterWithConn extends HttpAction {

  private MyHandler messageHandler = new MyHandler();

  /**
   * Converts the response header map into a Bundle of string lists so it can ride in the Message;
   * null input yields null, and sendResult then leaves out the "headers" entry.
   */
  private Bundle toBundle(Map<String, List<String>> headers) {
    if (headers == null) {
      return null;
    }
    android.os.Bundle bundle = new android.os.Bundle();
    for (String k : headers.keySet()) {
      bundle.putStringArrayList(k, toArrayList(headers.get(k)));
    }
    return bundle;
  }

  private ArrayList<String> toArrayList(List<String> v) {
    if (v == null) {
      return null;
    }
    ArrayList<String> al = new ArrayList<String>(v.size());
    for (int i = 0, len = v.size(); i < len; i++) {
      al.add(v.get(i));
    }
    return al;
  }

  /**
   * notifyFailure passes null headers, so only success messages carry a "headers" bundle.
   */
  private void sendResult(int what, Object obj, Map<String, List<String>> headers,
      HttpActionListener listener) {
    Message m = Message.obtain();
    m.obj = obj;
    Bundle b = new Bundle();
    b.putSerializable("listener", listener);

    Bundle header = toBundle(headers);
    if (header != null) {
      b.putBundle("headers", header);
    }

    m.setData(b);
    m.what = what;
    messageHandler.sendMessage(m);
  }

  static class MyHandler extends Handler {

    /**
     * Returns null when the message has no data bundle, and the handlers treat that as having no
     * listener.
     */
    private HttpActionListener getListener(Message msg) {
      Bundle b = msg.getData();
      return (b == null) ? null : (HttpActionListener) (b.getSerializable("listener"));
    }

    private Map<String, List<String>> toHeaderMap(android.os.Bundle headers) {
      Map<String, List<String>> map = Maps.newHashMap();
      for (String k : headers.keySet()) {
        map.put(k, headers.getStringArrayList(k));
      }

      return map;
    }

    /**
     * When headers are present both callbacks fire, onSuccessHeaders first and then onSuccess,
     * each with a page count of -1; nothing is delivered for a null body or listener.
     */
    private void handleSuccess(Message msg) {
      String spider = (String) msg.obj;
      HttpActionListener listener = getListener(msg);
      Bundle b = msg.getData();
      if (b != null) {
        Bundle header = b.getBundle("headers");
        if (header != null && spider != null && listener != null) {
          listener.onSuccessHeaders(spider, -1, toHeaderMap(header));
        }
      }
      if (spider != null && listener != null) {
        listener.onSuccess(spider, -1);
      }
    }

    private void handleFailure(Message msg) {
      Throwable error = (Throwable) msg.obj;
      HttpActionListener listener = getListener(msg);
      if (error != null && listener != null) {
        listener.onFail(error);
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 0 marks a success result, 1 a failure
      switch (msg.what) {
      case 0:
        handleSuccess(msg);
        break;
      case 1:
        handleFailure(msg);
        break;
      default:
        // Only 0 and 1 are ever sent, by notifySuccess and notifyFailure respectively.
        throw new RuntimeException("只有失败和成功的状态");
      }
    }
  }

  /**
   * Close failures are logged rather than thrown, so the finally block still closes the second
   * stream and the result already sent stands.
   */
  private void closeQuietly(Closeable b) {
    try {
      if (b != null) {
        b.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
      LogUtils.error(e.toString());
    }
  }

  private void notifySuccess(String spider, Map<String, List<String>> headers,
      HttpActionListener listener) {
    sendResult(0, spider, headers, listener);
  }

  private void notifyFailure(Throwable e, HttpActionListener listener) {
    sendResult(1, e, null, listener);
  }

  private void setHeaders(HttpURLConnection conn, Map<String, String> headers) {
    if (headers != null) {
      for (Map.Entry<String, String> e : headers.entrySet()) {
        // Entries with a null key or value are skipped rather than passed to setRequestProperty.
        if (e != null && e.getKey() != null && e.getValue() != null) {
          conn.setRequestProperty(e.getKey(), e.getValue());
        }
      }
    }
  }

  @Override
  protected String getHttpMethod() {
    return "POST";
  }

  @Override
  protected void work(ActionObj actionObj) {
    DataOutputStream out = null;
    InputStream in = null;
    if (actionObj != null) {
      try {
        // The url is built by genGetUrl from the base url and the parameter map; if the result is
        // malformed, the URL check below throws and the catch reports onFail before any connection
        // opens.
        String getUrl = actionObj.genGetUrl(actionObj.mUrl, actionObj.mParamsMap);
        // validates the url before connecting
        new URL(getUrl);
        LogUtils.debug("HttpPosterWithConn"+getUrl);
        HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil.getConntion(getUrl,null);
        setHeaders(conn, actionObj.mHeaderParams);
        conn.setRequestProperty("Content-Type", getContentType());
        conn.setRequestMethod(getHttpMethod());
        // 30000 ms gives 30 seconds for connecting and 30 seconds for each read.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.connect();
        // Opening the output stream comes after connect, and a body is written only when mBodyStr
        // is non-empty, encoded as UTF-8.
        if (!Strings.isNullOrEmpty(actionObj.mBodyStr)) {
          out = new DataOutputStream(conn.getOutputStream());
          out.write(actionObj.mBodyStr.getBytes("UTF-8"));
        }
        in = conn.getInputStream();
        Map<String, List<String>> headers = conn.getHeaderFields();
        if (in != null) {
          String spider = Resources.toString(in);
          notifySuccess(spider, headers, actionObj.mHttpListener);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Every exception raised in the try block ends up here and is sent with what 1.
        notifyFailure(e, actionObj.mHttpListener);
      } finally {
        closeQuietly(in);
        closeQuietly(out);
      }
    }
  }
}
