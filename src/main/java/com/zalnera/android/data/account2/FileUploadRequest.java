/*
 * Uploads a file as a multipart POST to the passport avatar endpoint, sending the common
 * parameters as text parts, and parses the answer into an ApiResult.
 */
package com.zalnera.android.data.account2;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

import java.io.File;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 上传头像
 */
public class FileUploadRequest {
    private final AccountRequest request;
    private final File file;

    public FileUploadRequest(AccountRequest request, File file) {
        this.request = request;
        this.file = file;
    }

    public ApiResult upload(Context context, int retry) throws Exception {
        Bundle params = request.toParams();
        MultipartEntity entity = new MultipartEntity();
        // Each common parameter becomes its own text part, because the multipart body replaces the
        // form encoding of the bundle.
        for (String key : params.keySet()) {
            entity.addPart(key, new StringBody(params.getString(key)));
        }
        // The file goes in a part named "file", added after the text parts.
        entity.addPart("file", new FileBody(file));
        // 30000 and retry are passed to HttpUtils.httpPost unchanged; exceptions from building the
        // parts reach the caller through the declared throws Exception.
        return ApiResult.parse(HttpUtils.httpPost(AccountRequest.PASSPORT_HOST + "update/facepic.do",
                entity, 30000, null, false, null, null, false, retry));
    }
}
