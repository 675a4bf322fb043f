/*
 * Fetches the navigation list for a mode and uses SAX callbacks to parse the XML reply into
 * ProgramInfo entries. Each "nav" element creates a ProgramInfo, and the text of its navid, name,
 * image and count children is gathered in textBuffer and stored on it. The closing "nav" appends
 * it to result.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fetch the cover navigation list
 */
public class CoverNavRequest extends
		XmlRequestTask<String, ArrayList<ProgramInfo>> {
	private String currentElement;
	private ProgramInfo currentNav;
	private StringBuilder textBuffer;

	public CoverNavRequest(Context context, String mode) {
		super(mode);
		// The result list is created once, in the constructor, so each parse with this instance
		// appends to the same list.
		result = new ArrayList<ProgramInfo>();
		this.url = DataCommon.getCoverNavPath(context) + "&mode=" + mode;
		requestType = 12;
	}

	@Override
	public String getUrl() {
		return url + DataCommon.urlTail;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is collected only inside the four field elements, and endElement sets
		// currentElement to "", so whitespace after a closing tag is ignored.
		if (("navid".equals(currentElement)) || ("name".equals(currentElement))
				|| ("image".equals(currentElement))
				|| ("count".equals(currentElement)))
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		currentElement = null;
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String name = localName.length() > 0 ? localName : qName;
		if ("navid".equals(name)) {
			// The fields are stored under different names: navid goes to status, and image goes to
			// code.
			this.currentNav.setStatus(ParseUtil.parseInt(textBuffer.toString()
					.trim()));
		} else if ("name".equals(name)) {
			this.currentNav.setName(textBuffer.toString().trim());
		} else if ("image".equals(name)) {
			this.currentNav.setCode(textBuffer.toString().trim());
		} else if ("count".equals(name)) {
			this.currentNav.setCount(ParseUtil.parseInt(textBuffer.toString()
					.trim()));
		}

		// This is checked separately from the field branches, so the completed nav is appended
		// whatever the other branches did.
		if ("nav".equals(name)) {
			this.result.add(this.currentNav);
		}

		currentElement = "";
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		String name = localName.length() > 0 ? localName : qName;

		if ("nav".equals(name)) {
			this.currentNav = new ProgramInfo();
		} else if (("navid".equals(name)) || ("name".equals(name))
				|| ("image".equals(name)) || ("count".equals(name))) {
			textBuffer = new StringBuilder();
		}
		this.currentElement = name;
	}
}
