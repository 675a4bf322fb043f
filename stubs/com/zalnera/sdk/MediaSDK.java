// Stand-in for the Java face of the native P2P media SDK. The engine serves the player on a local
// http port (127.0.0.1, opened on the first getPort("http"); no rtsp port): a play address
// /record.m3u8?type=&playlink=ID?ft=N (or /record.mp4) is handed on, by a redirect, to the media file
// that the play info given for ID (setPlayInfo, the play-URL API's XML: <sh> host, <item ft rid>)
// names on its host. No P2P runs: /playinfo?playlink= answers a speed of 0 and /close is taken.
// The player times it is given are only kept.
package com.zalnera.sdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaSDK {
    public interface Download_Callback {
        void invoke(long result);
    }

    public static String playInfo;
    public static long curPlayerTime;
    public static long playerBufferTime;
    private static final Map<String, String> playInfos = new ConcurrentHashMap<String, String>();
    private static ServerSocket engine;

    public static synchronized short getPort(String protocol) {
        if (!"http".equals(protocol)) {
            return -1;
        }
        // the first free port from 9000 on (a short, as the SDK answers it)
        for (int port = 9000; engine == null && port < 32768; port++) {
            try {
                engine = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                Thread thread = new Thread(MediaSDK::serve, "MediaSDK-engine");
                thread.setDaemon(true);
                thread.start();
            } catch (Exception e) {
                // taken: the next one
            }
        }
        return engine == null ? -1 : (short) engine.getLocalPort();
    }

    public static void setPlayInfo(String id, String platform, String info) {
        playInfo = info;
        if (id != null && info != null) {
            playInfos.put(id, info);
        }
    }

    public static void setCurPlayerTime(long time) {
        curPlayerTime = time;
    }

    public static void setPlayerBufferTime(long time) {
        playerBufferTime = time;
    }

    private static void serve() {
        while (true) {
            try (Socket s = engine.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                while (true) {
                    String header = in.readLine();
                    if (header == null || header.isEmpty()) {
                        break;
                    }
                }
                String target = line == null ? "/" : line.split(" ")[1];
                String path = target.replaceFirst("\\?.*$", "");
                String playlink = param(target, "playlink");
                String answer;
                if (path.startsWith("/record.")) {
                    String media = mediaAddress(playlink);
                    answer = media == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n"
                            : "HTTP/1.1 302 Found\r\nLocation: " + media + "\r\nContent-Length: 0\r\n\r\n";
                } else if (path.equals("/playinfo")) {
                    String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><speed>0</speed></root>";
                    answer = "HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: "
                            + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
                } else if (path.equals("/close")) {
                    answer = "HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n";
                } else {
                    answer = "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n";
                }
                OutputStream out = s.getOutputStream();
                out.write(answer.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                if (engine.isClosed()) {
                    return;
                }
            }
        }
    }

    // playlink is ID?ft=N: the media file of that format (else the first) on the play info's host
    private static String mediaAddress(String playlink) {
        if (playlink == null) {
            return null;
        }
        String id = playlink.replaceFirst("\\?.*$", "");
        String ft = param("?" + playlink.replaceFirst("^[^?]*\\?", ""), "ft");
        String info = playInfos.get(id);
        if (info == null) {
            return null;
        }
        Matcher host = Pattern.compile("<sh>([^<]*)</sh>").matcher(info);
        String rid = null;
        Matcher item = Pattern.compile("<item\\b[^>]*>").matcher(info);
        while (item.find()) {
            if (rid == null || attr(item.group(), "ft").equals(ft)) {
                rid = attr(item.group(), "rid");
            }
        }
        return host.find() && rid != null ? "http://" + host.group(1).trim() + "/" + rid : null;
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : "";
    }

    private static String param(String target, String name) {
        Matcher m = Pattern.compile("[?&]" + name + "=([^&]*)").matcher(target);
        try {
            return m.find() ? URLDecoder.decode(m.group(1), "UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
