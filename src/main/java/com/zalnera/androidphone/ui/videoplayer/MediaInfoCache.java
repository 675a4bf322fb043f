/*
 * Keeps a process-wide map from a video path to the media details that MeetSDK reads from the
 * file. preloadMediaInfo fills the map and getMediaInfo reads it. getMediaInfo returns null until
 * a preload for that exact string has succeeded.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;
import android.pplive.media.MeetSDK;
import android.pplive.media.player.MediaInfo;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MediaInfoCache {

    private static Map<String, MediaInfo> mediaInfoCache = new HashMap<>();

    public static void preloadMediaInfo(String videoPath){
        if(TextUtils.isEmpty(videoPath)){
            return;
        }
        // Keys are the raw strings, so a file: URI and a plain path to the same file are loaded
        // and stored as separate entries.
        boolean shouldLoad = !mediaInfoCache.containsKey(videoPath);
        try {
            if (shouldLoad) {
                File videoFile;
                if (videoPath.startsWith("file:")) {
                    Uri videoUri = Uri.parse(videoPath);
                    videoFile = new File(videoUri.getPath());
                } else {
                    videoFile = new File(videoPath);
                }

                // A missing file stores nothing, so a later call for the same path tries again.
                if (videoFile.exists()) {
                    MediaInfo mediaInfo = MeetSDK.getMediaDetailInfo(videoFile);
                    mediaInfoCache.put(videoPath, mediaInfo);
                }
            }
        }catch (Exception e){

        }
    }

    public static MediaInfo getMediaInfo(String videoPath){
        if(!TextUtils.isEmpty(videoPath)){
            return mediaInfoCache.get(videoPath);
        }
        return null;
    }

}
