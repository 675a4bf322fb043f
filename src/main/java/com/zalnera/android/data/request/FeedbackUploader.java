/*
 * Uploads a log file in two steps. First a GET goes to a check endpoint with the caller's params;
 * then, if the JSON reply allows it, the file is sent as a multipart POST to the URL the reply
 * names. uploadLog only delegates to checkAndUpload, which calls postMultipart only when success
 * and upDump are true and upType is 2. postMultipart writes a single "file" part by hand and
 * reports success once the reply body has been read without an exception.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.model.UpdateInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FeedbackUploader {

	public static boolean uploadLog(Bundle params, File file) {
		boolean isUploadSuccess = checkAndUpload(params, file);

		return isUploadSuccess;
	}

	public static boolean postMultipart(String url, File file) {

		String BOUNDARY = "---------7d4a6d158c9"; // 数据分隔线
		String MULTIPART_FORM_DATA = "multipart/form-data"; // 内容类型
		try {

			HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil
					.getConntion(url, null);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			// Connecting and reading each time out after 10 seconds.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
					+ "; boundary=" + BOUNDARY);

			StringBuilder sb = new StringBuilder();
			// 发送文件数据
			OutputStream dataOutputStream = new DataOutputStream(conn
					.getOutputStream());
			StringBuilder end_data = new StringBuilder();
			end_data.append("\r\n");
			end_data.append("--");
			end_data.append(BOUNDARY);
			end_data.append("--\r\n");
			// The closing delimiter is CRLF, then "--" plus BOUNDARY, then "--" and CRLF, which
			// ends the multipart body.
			byte[] end_data_b = end_data.toString().getBytes();

			// This literal equals "--" followed by BOUNDARY, so it must be changed whenever
			// BOUNDARY changes.
			sb.append("-----------7d4a6d158c9\r\n");
			sb.append("Content-Disposition: form-data;name=\"file\";filename=\""
					+ file.getName() + "\"\r\n");
			sb.append("Content-Type:application/octet-stream\r\n\r\n");

			dataOutputStream.write(sb.toString().getBytes());
			DataInputStream dataInputStream = new DataInputStream(
					new FileInputStream(file));
			byte[] bufferOut = new byte[1024];
			int bytes = 0;
			// Copies the file in chunks of up to 1024 bytes until read returns -1.
			while ((bytes = dataInputStream.read(bufferOut)) != -1) {
				dataOutputStream.write(bufferOut, 0, bytes);
			}
			// 每个发送数据格式\r\n后要换行
			dataOutputStream.write("\r\n".getBytes());
			dataInputStream.close();
			dataOutputStream.write(end_data_b);
			dataOutputStream.flush();
			dataOutputStream.close();

			// 读取返回数据
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			StringBuilder sb_ = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb_.append(line + "\n");
			}
			reader.close();

			LogUtils.info("uploader 响应：" + sb_.toString().trim());

			// Any reply that can be read counts as success whatever its content. HttpURLConnection
			// throws from getInputStream for error statuses, so those replies go to the catch and
			// return false.
			return true;
		} catch (Exception e) {
			LogUtils.info("uploader:" + e);
			return false;
		}
	}

	private static boolean checkAndUpload(Bundle params, File file) {

		boolean isUploadSuccess = false;
		try {
			// check
			String result = HttpUtils
					.httpGets("http://log.client.video.example/up.do", params)
					.getData();
			UpdateInfo updateInfo = new UpdateInfo().parseJson(result);
			// Only this combination of flags starts the upload; otherwise false is returned
			// without posting.
			if (updateInfo.success && updateInfo.upDump
					&& updateInfo.upType == 2) {
				isUploadSuccess = postMultipart(updateInfo.upUrl, file);
			}
		} catch (Exception e) {
			// An exception in the check or the upload is logged, and false is returned.
			LogUtils.error(e.toString().trim(), e);
		}
		return isUploadSuccess;
	}
}
