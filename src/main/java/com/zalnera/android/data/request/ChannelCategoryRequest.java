/*
 * Fetches a channel listing from a URL taken from DataCommon and parses the XML with SAX into
 * ChannelGroup objects, each holding a list of ChannelEntry items. A channel start tag creates the
 * group, plist creates its item list and p creates an item. End tags copy the buffered text into
 * whichever object the tag belongs to, add finished items to the group and add finished groups to
 * the result. The current group, current item and text buffer persist across callbacks, so nested
 * elements must arrive in document order inside a channel.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelEntry;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelCategoryRequest extends XmlRequestTask<Void, ArrayList<ChannelGroup>> {
	private ChannelEntry currentItem;
	private ChannelGroup currentChannel;

	private StringBuilder textBuffer;

	public ChannelCategoryRequest(Context ctx, Void params) {
		super(params);
		// The result list is created here, once per request object, and startDocument does not
		// recreate it.
		this.result = new ArrayList<ChannelGroup>();
		this.url = DataCommon.getChannelUrl(ctx);
		this.requestType = 2;
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		int length = localName.length();
		if (length > 0) {
			name = localName;
		}
		if ("channel".equals(name)) {
			currentChannel = new ChannelGroup();
		} else if ("plist".equals(name)) {
			currentChannel.items = new ArrayList<ChannelEntry>();
		} else if ("p".equals(name)) {
			currentItem = new ChannelEntry();
		}

		// Reset after the element-specific objects are created, so the text read at the next end
		// tag is only what came after this start tag.
		textBuffer = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		int length = localName.length();
		try {
			if (length > 0) {
				name = localName;
			}
			// Group-level tags are checked before the currentItem test, so name, id, imgtype and
			// showcount always go to the group, even when they appear inside a p element.
			if ("name".equals(name)) {
				currentChannel.setCode(textBuffer.toString().trim());
			} else if ("id".equals(name)) {
				currentChannel.setName(textBuffer.toString().trim());
			} else if ("imgtype".equals(name)) {
				currentChannel.setPageNo(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else if ("showcount".equals(name)) {
				currentChannel.setPageSize(ParseUtil.parseInt(textBuffer.toString().trim()));
			} else if (this.currentItem != null) {
				if ("cid".equals(name)) {
					currentItem.setId(textBuffer.toString().trim());
				} else if ("title".equals(name)) {
					currentItem.setTitle(textBuffer.toString().trim());
				} else if ("img".equals(name)) {
					currentItem.setImageUrl(textBuffer.toString().trim());
				} else if ("type".equals(name)) {
					currentItem.setSortOrder(ParseUtil.parseInt(textBuffer.toString().trim()));
				} else if ("tInfo".equals(name)) {
					currentItem.setSummary(textBuffer.toString().trim());
				} else if ("rec_id".equals(name)) {
					currentItem.setCoverUrl(textBuffer.toString().trim());
				} else if ("clickType".equals(name)) {
					currentItem.setTags(textBuffer.toString().trim());
				} else if ("display".equals(name)) {
					currentItem.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
				} else if ("editable".equals(name)) {
					currentItem.setViewCount(ParseUtil.parseInt(textBuffer.toString().trim()));
				} else if ("p".equals(name)) {
					currentChannel.items.add(currentItem);
					currentItem = null;
				}
			} else if ("editable".equals(name)) {
				currentChannel.setTotalCount(ParseUtil.parseInt(textBuffer.toString().trim()));
			}

			// This check sits outside the chain above, so a channel end tag adds the group
			// whichever branch ran before it.
			if ("channel".equals(name)) {
				result.add(currentChannel);
				currentChannel = null;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (textBuffer != null) {
			String value = new String(ch, start, length);
			textBuffer.append(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
