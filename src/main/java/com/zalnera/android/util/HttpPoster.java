/*
 * Posts form parameters on a background thread and hands the outcome back to a PostListener
 * through a Handler. post checks the PostObj and the network, then a one-shot executor turns the
 * params into name/value pairs and calls doPost. doPost's HttpUtils callbacks funnel into
 * sendResult, which packs the listener into the Message bundle. The handler then dispatches by
 * what: 0 goes to onSuccess and 2 to onFail. Because the handler is created with the object,
 * results arrive on the looper of the thread that constructed the HttpPoster.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;

import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpPoster {

  /**
   * Created by the no-argument Handler constructor during field initialisation, so the thread that
   * constructs HttpPoster must already have a Looper.
   */
  private MyHandler messageHandler = new MyHandler();

  /**
   * A null map yields null rather than an empty list, and pair order follows the map's own
   * iteration order.
   */
  final List<NameValuePair> toNameValuePairs(Map<String, String> map) {
    List<NameValuePair> pairs = null;
    if (map != null) {
      pairs = Lists.newArrayList();
      for (Map.Entry<String, String> entry : map.entrySet()) {
        pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
      }
    }
    return pairs;
  }

  /**
   * The listener travels in the message's Bundle under "listener", which is why PostListener has
   * to be Serializable; the handler reads it back by the same key.
   */
  final void sendResult(int what, Object obj, PostListener listener) {
    Message m = Message.obtain();
    m.obj = obj;
    Bundle b = new Bundle();
    b.putSerializable("listener", listener);
    m.setData(b);
    m.what = what;
    messageHandler.sendMessage(m);
  }

  final void doPost(String url, Map<String, String> headers,
      final List<NameValuePair> nvps, final PostListener listener) {
    HttpUtils.httpPost(url, nvps, 0, null, false,headers, new HttpUtils.HttpResultListener<BaseLocalModel>() {

      @Override
      public void onSuccess(BaseLocalModel model) {
        // A null model or empty data sends no message at all, so in that case the listener is
        // never called.
        if (model != null && !TextUtils.isEmpty(model.getData())) {
          sendResult(0, model.getData(), listener);
        }
      }

      @Override
      public void onFail(Throwable e) {
        // Only the cause is forwarded; a throwable with no cause becomes a null obj, which
        // handleFailure drops without calling onFail.
        sendResult(2, e.getCause(), listener);
      }
    });
  }

  /**
   * Both callbacks have empty defaults, so callers override only the ones they need.
   */
  public abstract static class PostListener implements HttpResultListener<String> {

    @Override
    public void onFail(Throwable e) {
    }

    @Override
    public void onSuccess(String s) {
    }
  }

  public static final class PostObj {

    String url;
    Map<String, String> params;
    PostListener listener;
    Map<String, String> headers;

    public PostObj(String url, Map<String, String> params, PostListener listener) {
     this(url, null, params, listener);
    }
    public PostObj(String url, Map<String, String> headers, Map<String, String> params, PostListener listener) {
      this.url = url;
      this.params = params;
      this.listener = listener;
      this.headers = headers;
    }
  }

  static final class MyHandler extends Handler {

    private void handleSuccess(Message msg, PostListener listener) {
      String spider = (String) msg.obj;
      if (listener != null) {
        listener.onSuccess(spider);
      }
    }

    private void handleFailure(Message msg, PostListener listener) {
      Throwable error = (Throwable) msg.obj;
      if (listener != null && error != null) {
        listener.onFail(error);
      }
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      Bundle b = msg.getData();
      // Read back from the key set in sendResult; it is null when the PostObj had no listener, and
      // both handlers then do nothing.
      PostListener listener = (PostListener) b.getSerializable("listener");

      // 0 marks a success result, 2 a failure
      switch (msg.what) {
      case 0:
        handleSuccess(msg, listener);
        break;
      case 2:
        handleFailure(msg, listener);
        break;
      default:
        // sendResult is only ever called with 0 or 2, so any other what fails loudly here.
        throw new RuntimeException("it's not impossible beside success and failure");
      }
    }
  }

  /**
   * A null PostObj or url, or an empty url, throws instead of returning. A missing network calls
   * onFail with a SocketException directly on the calling thread, not through the handler, and
   * returns false so no request is made.
   */
  private boolean isReadyToPost(Context context, final PostObj o) {
    PreConditions.checkNotNull(o);
    PreConditions.checkNotNull(o.url);
    if (o.url.equals("")) {
      throw new RuntimeException("url is empty");
    }
    boolean isReady = true;
    if (!NetworkUtils.isNetworkAvailable(context)) {
      isReady = false;
      if (o.listener != null) {
        o.listener.onFail(new SocketException("网络异常"));
      }
    }
    return isReady;
  }

  public void post(Context context, final PostObj obj) {
    if (isReadyToPost(context, obj)) {
      // A fresh pool is made for each call; calling shutdown right after execute still lets the
      // queued task run, and the pool's threads end afterwards.
      ExecutorService exe = Executors.newCachedThreadPool();
      exe.execute(new Runnable() {

        @Override
        public void run() {
          final List<NameValuePair> nvps = HttpPoster.this.toNameValuePairs(obj.params);
          HttpPoster.this.doPost(obj.url, obj.headers, nvps, obj.listener);
        }
      });
      exe.shutdown();
    }
  }
}
