/*
 * Runs as a thread that sends one GET. It appends the query string to the URL and replaces a
 * "[@mac]" placeholder with the hash of the device MAC address. The context is kept so it can be
 * passed to both the MAC lookup and the HTTP call. Failures are logged and not thrown.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

public class MacUrlSender extends Thread {

    private Context context;
    private String url;
    private String query;

    public MacUrlSender(Context context, String url, String query) {
        this.context = context;
        this.url = url;
        this.query = query;
    }

    public String replaceMacAddress(String url, Context context) {
        if (url.contains("[@mac]")) {
            int start = url.indexOf("[@mac]");
            int end = start + "[@mac]".length();

            String suffix = url.substring(end);
            String prefix = url.substring(0, start);
            
            String mac = MD5.MD5_32(NetworkUtils.getMacAddress(context));
            
            StringBuffer urlTmp = new StringBuffer(prefix);
            urlTmp.append(mac).append(suffix);
            url = urlTmp.toString();
        }
        
        return url;
    }

    @Override
    public void run() {

        // The validity check runs on the bare URL before query is appended, so the text added from
        // query is never checked.
        if (url != null && URLUtil.isValidUrl(url)) {
            
            try {
                url = url + query;
                
                url = replaceMacAddress(url, context);

                LogUtils.error(url);

                HttpUtils.httpGetForAD(context, url, true);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }

}
