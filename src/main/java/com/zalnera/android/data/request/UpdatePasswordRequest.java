/*
 * Sends a password change request and parses the XML reply into an ExtraInfo. The constructor
 * takes its values from DownloadRequest fields used as carriers (fileName for username, filePath
 * for the old password, videoId for the new one, title for the check code, format for guid, size
 * for token) and builds the full URL once. Parsing creates the ExtraInfo only on the root tag and
 * fills errorCode, message and extra from the matching child tags.
 */
package com.zalnera.android.data.request;

import android.text.TextUtils;

import com.zalnera.android.data.model.download.DownloadRequest;
import com.zalnera.android.data.model.download.ExtraInfo;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UpdatePasswordRequest extends
		XmlRequestTask<DownloadRequest, ExtraInfo> {

	private StringBuilder textBuffer;

	private StringBuilder requestUrl = new StringBuilder();

	public UpdatePasswordRequest(DownloadRequest request) {
		super(request);
		try {
			requestUrl.append("https://passport.streaming.example/v3/update/password.do?");
			// The carried text values are UTF-8 encoded so characters such as '&' or spaces cannot
			// split the query; token, from and version are appended as they are.
			requestUrl.append("username="
					+ URLEncoder.encode(request.fileName, "UTF-8"));
			requestUrl.append("&oldpassword="
					+ URLEncoder.encode(request.filePath, "UTF-8"));
			requestUrl.append("&newpassword="
					+ URLEncoder.encode(request.videoId, "UTF-8"));
			requestUrl.append("&checkcode="
					+ URLEncoder.encode(request.title, "UTF-8"));
			requestUrl.append("&guid="
					+ URLEncoder.encode(request.format, "UTF-8"));
			requestUrl.append("&token=" + request.size);
			requestUrl.append("&from=" + request.from);
			requestUrl.append("&version=" + request.version);
			requestUrl.append("&format=xml");
			// deviceid is sent only when it is non-empty.
			if (!TextUtils.isEmpty(request.deviceId))
				requestUrl.append("&deviceid=" + request.deviceId);
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available on the Java platform; if the catch ran anyway, url would
			// hold whatever was built up to that point.
			LogUtils.debug(e.getMessage());
		}
		url = requestUrl.toString();
	}

	@Override
	public String getUrl() {
		return super.getUrl();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null) {
			String s = new String(ch, start, length);
			textBuffer.append(s);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.length() > 0) {
			name = localName;
		}

		// A reply without a root element leaves result null, so no values are recorded.
		if (result != null) {
			if ("errorCode".equals(name)) {
				result.errorCode = textBuffer.toString();
			} else if ("message".equals(name)) {
				// message and token are URL-decoded, while errorCode is stored raw and untrimmed.
				result.message = URLDecoder.decode(textBuffer.toString());
			} else if ("token".equals(name)) {
				result.extra = URLDecoder.decode(textBuffer.toString());
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (localName.length() > 0) {
			name = localName;
		}

		if ("root".equals(name)) {
			result = new ExtraInfo();
		}

		// Reset on every start tag, so each end tag sees only the text read since the most recent
		// start tag.
		textBuffer = new StringBuilder();
	}

}
