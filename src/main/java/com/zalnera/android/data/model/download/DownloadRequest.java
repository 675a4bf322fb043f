/*
 * An AccountRequest carrying a download's video id, file name, format, size, title and file path,
 * all as public strings.
 */
package com.zalnera.android.data.model.download;

import android.content.Context;

import com.zalnera.android.data.account2.AccountRequest;

public class DownloadRequest extends AccountRequest {
    public String videoId;
    public String fileName;
	public String format;
	public String size;
    public String title;
    public String filePath;

	public DownloadRequest(Context context) {
		super(context);
	}

}
