/*
 * Requests a page of feature videos for a video id and groups the XML reply by content type into a
 * VideoGroups. Each "v" element starts an Episode, whose fields are filled from the text of its
 * child elements. Closing "v" adds the Episode to the group named by its contype. textBuffer is
 * cleared at every element end, so each field gets only the text since the last closing tag.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.PageRequest;
import com.zalnera.android.data.model.VideoGroups;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FeatureListRequest extends
		XmlRequestTask<PageRequest, VideoGroups> {

	private Episode currentFeature;

	public FeatureListRequest(PageRequest params) {
		super(params);
		this.url = "http://epg.api.video.example/feature-list.api?auth=YOUR_AUTH_KEY";
	}

	@Override
	public String getUrl() {
		if (params != null) {
			url += PpiPreferences.getPpiQueryParam(appContext);
			// The query is used as vid, pageSize as c and page as s; query "123", pageSize 20 and
			// page 1 give "&vid=123&c=20&s=1".
			url += String.format("&vid=%s&c=%s&s=%s", params.query,
					params.pageSize, params.page);
			url += DataCommon.urlTail;
			url += DataCommon.addBipParam(appContext);
		}
		return super.getUrl();
	}

	private StringBuilder textBuffer = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("v".equals(localName)) {
			// The group key is the contentType set from the "contype" child, so that child must
			// appear inside the same v.
			result.addToGroup(currentFeature.contentType, currentFeature);
		} else if (currentFeature != null) {
			if ("vid".equals(localName)) {
				currentFeature.vid = textBuffer.toString().trim();
			} else if ("title".equals(localName)) {
				currentFeature.title = textBuffer.toString().trim();
			} else if ("contype".equals(localName)) {
				currentFeature.contentType = textBuffer.toString().trim();
			} else if ("sloturl".equals(localName)) {
				currentFeature.slotUrl = textBuffer.toString().trim();
			}else if ("epnum".equals(localName)) {
				currentFeature.episodeNum = textBuffer.toString().trim();
			}else if("durationSecond".equals(localName)){
				currentFeature.durationSecond=textBuffer.toString().trim();
			}else if ("pv".equals(localName)) {
				// pv is the only field parsed as a number; every other field is kept as trimmed
				// text.
				currentFeature.pv = ParseUtil.parseLong(textBuffer.toString()
						.trim());
			}
		}

		textBuffer.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// A new VideoGroups is created after the superclass startDocument, so each parse starts
		// with empty groups.
		result = new VideoGroups();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("v".equals(localName)) {
			currentFeature = new Episode();
		} else if ("vlist".equals(localName)) {

		}
	}
}
