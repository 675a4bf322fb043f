/*
 * Checks whether a login name is already registered and parses the XML reply into a
 * UsernameExistResult. getUrl URL-encodes the name given to the constructor, adds a login type
 * that nullToEmpty picks from the name's shape, and passes the result to DataCommon to add the
 * device id. While parsing, characters gathers text into responseBuffer. endElement copies the
 * trimmed text of errorCode and message into the result, then starts a new buffer so each
 * element's text stays separate.
 */
package com.zalnera.android.data.request;

import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.UsernameExistResult;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PhoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginNameCheckHandler extends XmlRequestTask<String, UsernameExistResult> {
	private String loginName = "";
	private String deviceId = "";
	private StringBuffer responseBuffer;

	public LoginNameCheckHandler(String deviceId, String loginname) {
		super(loginname);
		this.deviceId = deviceId;
		url = "https://api.passport.videosite.example/v3/query/loginname_exist.do";
		result = new UsernameExistResult();
		responseBuffer = new StringBuffer();
	}

	@Override
	public String getUrl() {
		StringBuffer pathString = new StringBuffer(url);
		// If encoding throws, the raw name is sent instead, so a URL is still returned.
		String email = params;
		try {
			email = URLEncoder.encode(params, "UTF-8");
		} catch (Exception e) {
			LogUtils.error("email error!");
		}
		pathString.append("?username=").append(email).append("&logintype=")
				.append(nullToEmpty(this.params)).append("&from=aph");
		return DataCommon.addDeviceIdParams(pathString.toString().trim(),
				deviceId);
	}

	public String nullToEmpty(String value) {
		if (!TextUtils.isEmpty(value)) {
			if (PhoneUtil.isPhoneNum(value)) {
				return "mobilephoneno";
			} else if (value
					.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
				return "usermail";
			else
				return "username";
		}
		return null;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		responseBuffer.append(value);
	}

	/**
	 * 保存结果值
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Whitespace-only text is skipped, so it never overwrites a stored value.
		if (!responseBuffer.toString().trim().equals("")) {
			if (name.equals("errorCode")) {
				result.setErrorCode(responseBuffer.toString().trim());
			} else if (name.equals("message")) {
				try {
					// The message arrives URL-encoded; if decoding fails, the message is left
					// unset.
					result.setMessage(URLDecoder.decode(responseBuffer
							.toString().trim(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtils.error(e.toString().trim(), e);
				}
			}
		}
		responseBuffer = new StringBuffer();
	}

	/**
	 * 开始元素的回调
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}
}
