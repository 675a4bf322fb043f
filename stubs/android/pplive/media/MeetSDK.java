// Stand-in for the native media player SDK's entry point (libppbox and the software decoder). It
// keeps its settings, reads media info from the file header (see MediaInfo) and draws no
// thumbnails.
package android.pplive.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.pplive.media.player.MediaInfo;
import android.view.SurfaceHolder;

import java.io.File;

public class MeetSDK {
    private static String appRootDir;
    private static boolean initialized;
    public static String ppboxLibName;
    public static String logPath;

    public static void setPPBoxLibName(String name) {
        ppboxLibName = name;
    }

    public static void setAppRootDir(String dir) {
        appRootDir = dir;
    }

    public static String getAppRootDir() {
        return appRootDir;
    }

    public static boolean initSDK(Context context, String config) {
        initialized = true;
        return true;
    }

    public static void setLogPath(String logFile, String logDir) {
        logPath = logFile;
    }

    // 0 once initSDK has run, -1 before.
    public static int getPlayerStatus() {
        return initialized ? 0 : -1;
    }

    public static String getVersion() {
        return "0";
    }

    // 1 for x86, 2 for ARM and 0 for any other.
    public static int getCpuArchNumber() {
        String abi = Build.CPU_ABI == null ? "" : Build.CPU_ABI.toLowerCase();
        return abi.contains("86") ? 1 : abi.contains("arm") ? 2 : 0;
    }

    public static MediaInfo getMediaDetailInfo(File file) {
        return MediaInfo.read(file);
    }

    public static Bitmap createVideoThumbnail(String path, int kind) {
        return null;
    }

    // Chooses between the SDK's own surface and the system one; both are the same here.
    public static void setSurfaceType(SurfaceHolder holder, boolean useSdkSurface) {
    }
}
