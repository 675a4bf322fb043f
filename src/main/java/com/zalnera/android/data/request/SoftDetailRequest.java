/*
 * Fetches an app detail description as XML and fills one AppRecommendItem. getUrl appends the
 * Bundle params and the shared bip parameters to the base URL. The SAX callbacks share the
 * textBuffer and result fields: startElement resets the buffer and creates a new item on each list
 * tag, characters collects text, and endElement writes the trimmed text into the field named by
 * the closing tag. Because each list tag replaces result, only the last list entry in a reply is
 * kept.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SoftDetailRequest extends XmlRequestTask<Bundle,AppRecommendItem> {
	
	private StringBuilder textBuffer;
	
	
	public SoftDetailRequest(Bundle bundle) {
		super(bundle);
		this.url = "http://config.mediacdn.example/softdetail?";
		requestType = 6;
	}


	@Override
	public String getUrl() {
		// Without params the base URL, which ends in '?', is returned unchanged and no bip
		// parameters are added.
		if(this.params == null || this.params.isEmpty()) return this.url;
		StringBuffer url = new StringBuffer(this.url);
		url.append(HttpUtils.generateQuery(params));
		url.append(DataCommon.addBipParam(this.appContext));
		return url.toString().trim();
	}


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(textBuffer!=null) {
			textBuffer.append(ch, start, length);
		}
	}


	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// localName is filled by namespace-aware parsing; otherwise the qualified name is matched.
		if (localName.length() > 0) {
			name = localName;
		}
		
		// Any exception while storing a field is logged, and parsing goes on with the next
		// element.
		try {
			if(textBuffer!= null) {
				// Matching is mixed: groupName, name, icon, recomPic, download, intro and content
				// must match case exactly, while the other tags match in any case.
				if("groupName".equals(name)) {
					result.navName = textBuffer.toString().trim();
				} else if("groupid".equalsIgnoreCase(name)) {
					result.navId = textBuffer.toString().trim();
				} else if("name".equals(name)) {
					result.setName(textBuffer.toString().trim());
				} else if("icon".equals(name)) {
					result.setIcon(textBuffer.toString().trim());
				} else if("recomPic".equals(name)) {
					result.setRecomPic(textBuffer.toString().trim());
				} else if("download".equals(name)) {
					result.setDownload(textBuffer.toString().trim());
				} else if("intro".equals(name)) {
					result.setIntro(textBuffer.toString().trim());
				} else if("content".equals(name)) {
					result.setContent(textBuffer.toString().trim());
				} else if("clicktype".equalsIgnoreCase(name)) {
					result.setClickType(textBuffer.toString().trim());
				}else if("activityName".equalsIgnoreCase(name)) {
					result.setActivityName(textBuffer.toString().trim());
				}else if("downloadCount".equalsIgnoreCase(name)) {
					result.setDownloadCount(ParseUtil.parseInt(textBuffer.toString().trim()));
				}else if("mark".equalsIgnoreCase(name)) {
					result.setMark(ParseUtil.parseInt(textBuffer.toString().trim()));
				}else if("detailPic".equalsIgnoreCase(name)) {
					// Each detailPic is appended to the list created when detailPics opened, so
					// the pictures keep document order.
					result.detailPics.add(textBuffer.toString().trim());
				}else if("apkVersion".equalsIgnoreCase(name)) {
					result.setApkVersion(textBuffer.toString().trim());
				}else if("apkSize".equalsIgnoreCase(name)) {
					result.setApkSize(textBuffer.toString().trim());
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
	}


	@Override
	public void startDocument() throws SAXException {
		// A default item exists from the start, so elements before any list tag still have a
		// target.
		result = new AppRecommendItem();
		super.startDocument();
	}


	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		
		if (localName.length() > 0) {
			name = localName;
		}
		
		try {
			// A list tag starts a new item and discards the earlier one; index, id, slot name
			// (from the soltName attribute) and package come from attributes, and a missing
			// attribute gives null.
			if("list".equalsIgnoreCase(name)) {
				result = new AppRecommendItem();
				if(attributes!=null){
					result.setIndex(attributes.getValue("index"));
					result.setId(attributes.getValue("id"));
					result.setSlotName(attributes.getValue("soltName"));
					result.setPackageName(attributes.getValue("package"));
				}
			}else if("detailPics".equalsIgnoreCase(name)) {
				// A new list replaces the old one, so a second detailPics block drops the pictures
				// of the first.
				result.detailPics = new ArrayList<String>();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim(), e);
		}
		
		// The buffer is reset after the tag checks, so text is gathered per element.
		textBuffer = new StringBuilder();
	}
	
	

}
