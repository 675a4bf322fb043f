// Stand-in for the Java face of the native P2P media SDK. No engine runs here, so no local port is
// open (getPort answers -1) and the play info and player times it is given are only kept.
package com.zalnera.sdk;

public class MediaSDK {
    public interface Download_Callback {
        void invoke(long result);
    }

    public static String playInfo;
    public static long curPlayerTime;
    public static long playerBufferTime;

    public static short getPort(String protocol) {
        return -1;
    }

    public static void setPlayInfo(String id, String platform, String info) {
        playInfo = info;
    }

    public static void setCurPlayerTime(long time) {
        curPlayerTime = time;
    }

    public static void setPlayerBufferTime(long time) {
        playerBufferTime = time;
    }
}
