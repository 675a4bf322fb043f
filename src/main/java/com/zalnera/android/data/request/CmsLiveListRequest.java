/*
 * Requests a live schedule and parses its XML into a LiveSchedule of LiveItem entries through SAX
 * callbacks. startElement resets the text buffer and records the element name, and endElement
 * copies the text into the current item by that name. A "live" end tag adds the item to the
 * result, and a document with no lives leaves the result null.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CMSLiveParam;
import com.zalnera.android.data.model.LiveItem;
import com.zalnera.android.data.model.LiveSchedule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CmsLiveListRequest extends XmlRequestTask<CMSLiveParam, LiveSchedule> {

	private LiveItem liveItem;
	private StringBuilder textBuffer;
	private String currentTag = "";

	public CmsLiveListRequest(Context context, CMSLiveParam p) {
		super(p);
		url = DataCommon.getCMS_LIVE_LIST_PATH(context);
	}

	@Override
	public String getUrl() {
		// type and date are appended to the base URL without encoding.
		String urlStr = super.getUrl() + "&type=" +  getParams().getType() + "&date=" + getParams().getDate();
		LogUtils.error(urlStr);
		return urlStr;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (textBuffer != null) {
			String tmp = new String(ch, start, length);
			textBuffer.append(tmp);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		// An empty list becomes null, so callers get no schedule at all.
		if(result != null && (result.getLives()==null || result.getLives().size()==0)){
			result = null;
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		name = XMLParseUtils.chooseString(localName, name);
		// Field tags assume an open "live" item; currentTag is set to "" after each end tag, so
		// the closing "live" reaches the add branch.
		if(currentTag!=null){
			if(currentTag.equals("id")){
				liveItem.setId(textBuffer.toString().trim());
			} else if(currentTag.equals("title")){
				liveItem.setName(textBuffer.toString().trim());
			} else if(currentTag.equals("subTitle")){
				liveItem.setChannelId(textBuffer.toString().trim());
			} else if(currentTag.equals("type")){
				liveItem.setDescription(textBuffer.toString().trim());
			} else if(currentTag.equals("startTime")){
				liveItem.setStartTimeText(textBuffer.toString().trim());
			} else if(currentTag.equals("endTime")){
				liveItem.setEndTimeText(textBuffer.toString().trim());
			} else if(currentTag.equals("imgurl")){
				liveItem.setImageUrl(textBuffer.toString().trim());
			} else if(name!=null && name.equals("live")){
				result.addLive(liveItem);
				liveItem = null;
			}
			currentTag = "";
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		textBuffer = new StringBuilder();
		name = XMLParseUtils.chooseString(localName, name);
		currentTag = name;
		if(name!=null){
			if(name.equals("liveList")){
				// The result only exists after "liveList", which must come before any "live" end
				// tag.
				result = new LiveSchedule();
			} else if (name.equals("live")) {
				liveItem = new LiveItem();
			} 
		}
	}
}
