/*
 * Posts a zipped log file as a multipart form, together with a numeric id, and returns the
 * server's data string, or null on any failure.
 */
package com.zalnera.androidphone.ui.a;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;

class FeedbackUploader {
    
    final LogManager manager;

    FeedbackUploader(LogManager manager) {
        this.manager = manager;
    }
    
    /**
     * Returns result.getData() only when the post yields a non-empty string. An empty string, a
     * null model or any exception all give null, so callers cannot tell these cases apart.
     */
    public String upload(int id, String path) {
        String url = "http://feedback.client.example/api/api/do_upload";
        try {
            MultipartEntity reqEntity = new MultipartEntity();
            reqEntity.addPart("id", new StringBody(String.valueOf(id)));
            reqEntity.addPart("pfkw", new StringBody("android_error"));
            // The path is not checked here; UploadTask checks that the file exists before calling
            // upload.
            reqEntity.addPart("annex", new FileBody(new File(path)));
            BaseLocalModel result = HttpUtils.httpPost(url, reqEntity, 
                    30*1000, null, false, null, new FeedbackUploadListener(this), true);
            if(result != null && !TextUtils.isEmpty(result.getData())) {
                return result.getData();
            }
        } catch (Exception e) {
            LogUtils.error("upload feedback file error!", e);
        }
        return null;
    }
}
