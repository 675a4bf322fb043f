/*
 * Requests a user tip from one of two tips endpoints and fills a caller-supplied PageRequest2 from
 * the XML reply. getUrl picks the endpoint by isIsp and adds each params entry as a query
 * parameter. startElement gives every element a fresh textBuffer and creates a FilterParams at
 * each result element, and characters gathers text into it. endElement routes the text by tag:
 * flag to page size, message to keyword, and tip fields to option1 through option13. At the
 * closing result tag it hands the item to the PageRequest2.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.model.FilterParams;
import com.zalnera.android.data.model.PageRequest2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <h1>用户推荐</h1>
 */
public class UserTipHandler extends XmlRequestTask<Bundle, PageRequest2> {

	/**
	 * Chooses the endpoint in getUrl; the two-argument constructor sets it to false.
	 */
	private boolean isIsp;
	/**
	 * 用户推荐
	 */
	private FilterParams tipItem;

	/**
	 * 当前标签文本
	 */
	private StringBuilder textBuffer;

	/**
	 * 构造函数初始化出实体类
	 * 
	 * @param params
	 * @param pageRequest
	 */
	public UserTipHandler(Bundle params, PageRequest2 pageRequest) {
		super(params);
		result = pageRequest;
		isIsp = false;
	}

	public UserTipHandler(Bundle params, PageRequest2 pageRequest, boolean isIsp) {
		super(params);
		result = pageRequest;
		this.isIsp = isIsp;
	}

	/**
	 * URL解码，失败时返回原值
	 */
	private String nullToEmpty(String value) {
		try {
			// For example "a%20b" becomes "a b". A bad escape such as a lone "%" throws
			// IllegalArgumentException, which this catch does not handle.
			value = URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.error(e.toString().trim(), e);
		}
		return value;
	}
	
	/**
	 * 配置url
	 */
	@Override
	public String getUrl() {
		StringBuffer pathString = null;
		if(isIsp) {
			pathString = new StringBuffer("http://tips.isp.videosite.example/query");
		}else{
			pathString = new StringBuffer("http://tips.passport.videosite.example/getUsertipAPI.do");
		}
		if (null != params) {
			// Keys are added in keySet order with raw values; the first takes "?" and later ones
			// "&".
			int i = 0;
			for (String key : params.keySet()) {
				if (i == 0) {
					pathString.append("?");
				} else {
					pathString.append("&");
				}
				pathString.append(key + "=" + params.getString(key));
				i++;
			}
		}
		return pathString.toString().trim();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The buffer is null between a closing tag and the next opening tag, so whitespace there
		// is dropped.
		if (null != textBuffer)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		textBuffer = null;
	}

	/**
	 * 保存标签数据值
	 */
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// xml里面的数据
		if ("flag".equals(localName)) {
			// flag and message are stored whether or not a result element is open.
			result.setPageSize(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("message".equals(localName)) {
			result.setKeyword(nullToEmpty(textBuffer.toString().trim()));
		} else if ("result".equals(localName)) {
			// Fields are written into tipItem as each one closes, so by the closing result tag the
			// item is complete.
			result.setFilter(tipItem);
		} else if (null != tipItem && null != textBuffer) {
			if ("id".equals(localName)) {
				tipItem.setOption1(textBuffer.toString().trim());
			} else if ("tip__type".equals(localName)) {
				tipItem.setOption2(textBuffer.toString().trim());
			} else if ("title".equals(localName)) {
				// title, pic__path, description, username and extern are URL-decoded; the other
				// fields are stored as received.
				tipItem.setOption3(nullToEmpty(textBuffer.toString().trim()));
			} else if ("pic__path".equals(localName)) {
				tipItem.setOption4(nullToEmpty(textBuffer.toString().trim()));
			} else if ("url".equals(localName)) {
				tipItem.setOption5(textBuffer.toString().trim());
			} else if ("description".equals(localName)) {
				tipItem.setOption6(nullToEmpty(textBuffer.toString().trim()));
			} else if ("username".equals(localName)) {
				tipItem.setOption7(nullToEmpty(textBuffer.toString().trim()));
			} else if ("expire__time".equals(localName)) {
				tipItem.setOption8(textBuffer.toString().trim());
			} else if ("is__deleted".equals(localName)) {
				tipItem.setOption9(textBuffer.toString().trim());
			} else if ("create__time".equals(localName)) {
				tipItem.setOption10(textBuffer.toString().trim());
			} else if ("update__time".equals(localName)) {
				tipItem.setOption11(textBuffer.toString().trim());
			} else if ("extern".equals(localName)) {
				tipItem.setOption12(nullToEmpty(textBuffer.toString().trim()));
			} else if ("tip__manage__id".equals(localName)) {
				tipItem.setOption13(textBuffer.toString().trim());
			}
		}
		// Cleared so that text after this closing tag is ignored until the next opening tag.
		textBuffer = null;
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
		// Every opening tag starts a new buffer, so a parent's text collected so far is lost once
		// a child opens.
		if ("result".equals(localName)) {
			tipItem = new FilterParams();
		}
		textBuffer = new StringBuilder();
	}
}
