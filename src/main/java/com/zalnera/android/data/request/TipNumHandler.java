/*
 * Asks a tips endpoint for a user's tip count and returns it as an Integer. execute does no SAX
 * parsing. It calls requestCount, which opens a connection through UnicomHttpUtil, reads the whole
 * body as text, and pulls the number out of a callback wrapper with nullToEmpty. getUrl turns each
 * key in the params bundle into a query parameter. Each SAX override only calls the base class.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.data.common.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 用户提示数量
 */
public class TipNumHandler extends XmlRequestTask {

	public TipNumHandler(Bundle params) {
		super(params);
	}

	@Override
	public String getUrl() {
		StringBuffer pathString = new StringBuffer(
				"http://tips.passport.videosite.example/getUsertipNum.do");
		// Keys are added in keySet order with unencoded values. The first takes "?" and the rest
		// "&", so {a=1, b=2} gives ...?a=1&b=2.
		if (null != params) {
			int i = 0;
			for (String key : ((Bundle) params).keySet()) {
				if (i == 0) {
					pathString.append("?");
				} else {
					pathString.append("&");
				}
				pathString.append(key + "=" + ((Bundle) params).getString(key));
				i++;
			}
		}
		return pathString.toString().trim();
	}

	/**
	 * 从回调格式的返回值中取出数量
	 */
	int nullToEmpty(String value) {
		// Only a body containing "callback" is parsed. The pattern captures the text between the
		// last "(" and the last ")", so "callback(7)" gives 7. Any other body gives 0. A
		// non-numeric capture makes Integer.valueOf throw NumberFormatException.
		if (value.contains("callback")) {
			Pattern pattern = Pattern.compile(".+\\((.+)\\)");
			Matcher matcher = pattern.matcher(value);
			if (matcher.find()) {
				return Integer.valueOf(matcher.group(1));
			}
		}
		return 0;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public Object execute() throws ParserConfigurationException, SAXException,
			IOException {
		return requestCount();
	}

	public Integer requestCount() throws ParserConfigurationException,
			IOException {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		String data = null;
		try {
			String url = getUrl();
			LogUtils.error("url:" + url);
			connection = (HttpURLConnection) UnicomHttpUtil.getConntion(url,
					appContext);
			connection.setDoInput(true);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.connect();
			DebugLog.error("BaseXmlHandler","conn.getResponseCode():"+connection.getResponseCode());
			inputStream = connection.getInputStream();
			data = readStream(inputStream);
			DebugLog.error("TipNumHandler", data);
			connection.disconnect();
		} finally {
			// Timing is stopped and reported whether or not the request succeeded. Success means
			// getResult() is non-null.
			status.stop(getResult() == null ? false : true);
			DacReporter.recordDuration(requestType, status);
			if (inputStream != null) {
				try {
					inputStream.close();
					connection.disconnect();
				} catch (IOException e) {
					LogUtils.error(e.toString().trim(), e);
				}
			}
		}
		// The count is extracted only after the stream is closed. Connection and read errors reach
		// the caller as IOException.
		return nullToEmpty(data);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
	}

	/**
	 * StartDocument事件
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}
}
