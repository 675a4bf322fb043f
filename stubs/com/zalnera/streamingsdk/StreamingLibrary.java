// Stand-in for the native streaming library (libstreamingsdk_jni) behind PPStreamingSDK's native
// methods. openStreaming reads the player request (pptv://player?sid=&vid=&ft=&token=&port=&type=
// &playBackupIP=host|host..., or cp=2 with playStr for the user cloud), asks the play-URL API for the
// play info (boxplay.api on the first play host that answers, by name; the cloud play auth for cp=2)
// and answers: playInfo, the API's XML; playUrl, the play address on the P2P engine's local port
// (http://127.0.0.1:port/record.m3u8?type=&playlink=ID?ft=N, ft the one asked for when the answer
// has it, else its first); bipInfo, the request's stats with an errorcode when there is no play:
// 425 when the API refuses (pay), 426 login, 424 no such program, 422 no host answered (the codes
// ChannelVideoView.reportPlayError gives these cases); a trial (error code 3 with its channel) plays.
// The play info of a stream it opens goes to the P2P engine (MediaSDK.setPlayInfo), as for a live
// stream the app gives it none.
package com.zalnera.streamingsdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamingLibrary {
    static String config;
    static int lastError;
    static long handles;
    static final Map<Long, String> streams = new ConcurrentHashMap<Long, String>();

    public static void setConfig(String sdkConfig) {
        config = sdkConfig;
    }

    public static synchronized long openStreaming(String request, PPStreamingSDK.ResponseInfo info) {
        Map<String, String> p = query(request);
        long handle = ++handles;
        streams.put(handle, request);
        String id = p.containsKey("vid") ? p.get("vid") : p.get("sid");
        String url = null;
        String body = null;
        String[] hosts = "2".equals(p.get("cp")) ? new String[] {"cloud.streaming.example"}
                : String.valueOf(p.get("playBackupIP")).split("\\|");
        for (String host : hosts) {
            // hosts are reached by name only
            if (body != null || host.isEmpty() || host.matches("[0-9.:]+")) {
                continue;
            }
            url = "2".equals(p.get("cp"))
                    ? "http://" + host + "/usercloud/v1/play/auth?playStr=" + enc(p.get("playStr")) + "&username=" + enc(p.get("username"))
                    : "http://" + host + "/boxplay.api?id=" + enc(id) + "&platform=" + enc(p.get("ppType")) + "&type=" + enc(p.get("ppType"));
            url += p.containsKey("token") ? "&token=" + enc(p.get("token")) : "";
            body = get(url);
        }
        info.playInfo = body;
        Matcher error = Pattern.compile("<error code=\"([^\"]*)\"").matcher(body == null ? "" : body);
        Matcher channel = Pattern.compile("<channel id=\"([^\"]*)\"").matcher(body == null ? "" : body);
        lastError = body == null ? 422 : error.find() && !"3".equals(error.group(1)) ? ("1".equals(error.group(1)) ? 425 : "2".equals(error.group(1)) ? 426 : 424)
                : channel.find() ? 0 : 424;
        info.bipInfo = "http://bip/?errorcode=" + lastError + "&requri=" + enc(url) + "&reqdomain="
                + (url == null ? "" : url.replaceFirst("^http://", "").replaceFirst("/.*$", ""));
        if (lastError == 0) {
            String ft = null;
            Matcher item = Pattern.compile("<item\\b[^>]*\\bft=\"([^\"]*)\"").matcher(body);
            while (item.find()) {
                if (ft == null || item.group(1).equals(p.get("ft"))) {
                    ft = item.group(1);
                }
            }
            // the library hands the play info to the P2P engine, which serves the play address from it
            com.zalnera.sdk.MediaSDK.setPlayInfo(channel.group(1), p.get("ppType"), body);
            info.playUrl = "http://127.0.0.1:" + p.get("port") + "/record.m3u8?type=" + p.get("type")
                    + "&playlink=" + enc(channel.group(1) + "?ft=" + ft);
        }
        return handle;
    }

    // reasonType 1: the same stream in format param
    public static void getNextStreaming(long handle, PPStreamingSDK.NextStreamingInfo next, PPStreamingSDK.ResponseInfo info) {
        String request = streams.get(handle);
        if (request != null && next.reasonType == 1) {
            openStreaming(request.replaceFirst("([?&])ft=[^&]*", "$1ft=" + next.param), info);
        }
    }

    public static void closeStreaming(long handle, PPStreamingSDK.CloseInfo closeInfo) {
        streams.remove(handle);
    }

    public static int getLastError() {
        return lastError;
    }

    static Map<String, String> query(String request) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : request.replaceFirst("^[^?]*\\?", "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception e) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }

    static String enc(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    static String get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        }
    }
}
