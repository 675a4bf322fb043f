/*
 * Builds a cover list URL from CoverListParams and uses SAX callbacks to parse the XML reply into
 * an ArrayList of Cover. startDocument creates the result list, and each "c" element starts a new
 * Cover. Child elements collect their text in textBuffer, and endElement copies that text into the
 * Cover field matching currentTag; closing "c" appends the Cover to the result. currentTag,
 * currentItem and textBuffer are state shared by the callbacks, so the callbacks depend on the
 * parser delivering events in document order.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.livelist.CoverListParams;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverListRequest extends
		XmlRequestTask<CoverListParams, ArrayList<Cover>> {

	private String currentTag = "";
	private Cover currentItem;
	private StringBuilder textBuffer;

	public CoverListRequest(Context context, CoverListParams params) {
		super(params);
		url = DataCommon.getCoverListPath(context);
		requestType = 3;
	}

	@Override
	public String getUrl() {
		String builder = url + "&c=" + getParams().getCount() + "&conlen="
				+ getParams().getContentLength() + "&ver=3";
		// The image size is added only when both sides are positive; width 320 with height 0
		// leaves out both parameters.
		if (getParams().getImageWidth() > 0 && getParams().getImageHeight() > 0)
			builder += "&img_width=" + getParams().getImageWidth() + "&img_height="
					+ getParams().getImageHeight();
		// A nav id of zero or less is left out of the URL.
		if (getParams().getNavId() > 0) {
			builder += "&nav_id=" + getParams().getNavId();
		}

		builder += "&platform=" + DataCommon.platform.toString().trim();
		return builder;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Because endElement sets textBuffer to null, whitespace between a closing tag and the
		// next opening tag is not collected.
		if (textBuffer != null) {
			String data = new String(ch, start, length);
			textBuffer.append(data);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		currentTag = null;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// localName is empty when the parser is not namespace-aware, so the qualified name is used
		// instead.
		String name = localName.length() > 0 ? localName : qName;
		if ("c".equals(name)) {
			// Closing "c" returns before the field dispatch and leaves textBuffer alone; the next
			// startElement replaces it.
			result.add(currentItem);
			currentTag = "";
			return;
		}
		// Dispatch uses currentTag, the last opened element, and not the closing name. For
		// example, in <c><title>X</title></c> the end of title sets the title to "X" and resets
		// currentTag to "", so a later closing parent matches no field.
		if ("title".equals(currentTag))
			currentItem.setTitle(textBuffer.toString().trim());
		else if ("note".equals(currentTag))
			currentItem.setNote(textBuffer.toString().trim());
		else if ("channelid".equals(currentTag))
			currentItem.setChannelId(ParseUtil.parseInt(textBuffer.toString()
					.trim()));
		else if ("vid".equals(currentTag))
			currentItem.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
		else if ("vtype".equals(currentTag))
			currentItem.setVtype(textBuffer.toString().trim());
		else if ("cover_imgurl".equals(currentTag))
			currentItem.setCoverImgUrl(textBuffer.toString().trim());
		else if ("onlinetime".equals(currentTag))
			currentItem.setOnlineTime(textBuffer.toString().trim());
		else if ("recType".equals(currentTag))
			currentItem.setRecType(textBuffer.toString().trim());
		else if ("recTypeInfo".equals(currentTag))
			currentItem.setRecTypeInfo(textBuffer.toString().trim());
		else if ("recid".equalsIgnoreCase(currentTag))
			currentItem.recId = textBuffer.toString().trim();
		else if ("recIcon".equalsIgnoreCase(currentTag))
			currentItem.recIcon = textBuffer.toString().trim();
		// Clearing the buffer stops characters from collecting text until the next element opens.
		textBuffer = null;
		currentTag = "";
	}

	@Override
	public void startDocument() throws SAXException {
		// A new list is created for each parse, before the superclass startDocument runs.
		result = new ArrayList<Cover>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String tag = localName.length() > 0 ? localName : qName;
		if ("c".equals(tag)) {
			currentItem = new Cover();
		}
		currentTag = tag;
		textBuffer = new StringBuilder();
	}
}
