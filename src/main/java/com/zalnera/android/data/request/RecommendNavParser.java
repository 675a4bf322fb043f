/*
 * Parses a recommendation-navigation XML response into a list of ProgramInfo entries, each holding
 * its own ChannelInfo entries. A constructor fixes the base URL and starts an empty result list,
 * and getUrl appends the Bundle parameters as a query. The SAX callbacks share currentNav,
 * currentChannel and textBuffer. A nav start opens a ProgramInfo, a vlist start gives it a channel
 * list, and each v start opens a ChannelInfo. Leaf tags fill fields from the buffered text, and
 * closing v and nav tags move each finished object into its parent.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecommendNavParser extends XmlRequestTask<Bundle, ArrayList<ProgramInfo>> {

	/**
	 * Uses the path from getNewRecommandNavPath; the result list starts empty and gains one entry
	 * per closed nav element.
	 */
	public RecommendNavParser(Context c, Bundle params){
		super(params);
		result =  new ArrayList<ProgramInfo>();
		url = DataCommon.getNewRecommandNavPath(c);
		this.requestType = 4;
	}

	/**
	 * Same setup as the other constructor, except that the base URL comes from
	 * get2XRecommandNavPath.
	 */
	public RecommendNavParser(Context context, Bundle params, boolean newBase32API){
		super(params);
		result =  new ArrayList<ProgramInfo>();
		url = DataCommon.get2XRecommandNavPath(context);
		this.requestType = 4;
	}

	private ProgramInfo currentNav;

	private ChannelInfo currentChannel;

	/**
	 * Holds the text of the element started most recently; it stays null until the first start
	 * tag, which is why characters checks it.
	 */
	private StringBuilder textBuffer;

	/**
	 * Always appends "&" to the base URL; with a non-empty Bundle the generated query follows and
	 * the whole string is trimmed, so a base of x?a=1 with no params yields x?a=1&.
	 */
	@Override
	public String getUrl() {
		String url = this.url+"&";
		if(params!=null && !params.isEmpty()){
			url = new StringBuffer().append(url).append(HttpUtils.generateQuery(params)).toString().trim();
		}

		return url;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The buffer is replaced at every start tag and never cleared at end tags, so each
		// endElement reads the text gathered since the latest start tag; trim drops whitespace
		// that falls between tags.
		if (textBuffer != null) {
			String str = new String(ch, start, length);
			textBuffer.append(str);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		// Prefers the local name when the parser supplies one, so the comparisons below work on
		// names without a prefix.
		if (localName.length() > 0) name = localName;
		// Tags navid through imgtype fill the open ProgramInfo and vid through recIcon fill the
		// open ChannelInfo; these fields are set before the closing v or nav below moves the
		// object out.
		if ("navid".equals(name)) {
			currentNav.setStatus(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("name".equals(name)) {
			currentNav.setName(textBuffer.toString().trim());
		} else if ("image".equals(name)) {
			currentNav.setCode(textBuffer.toString().trim());
		} else if ("showcount".equals(name)) {
			currentNav.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("clicktype".equals(name)) {
			currentNav.setNote(textBuffer.toString().trim());
		} else if ("clickid".equals(name)) {
			currentNav.setExtra(textBuffer.toString().trim());
		} else if ("clickname".equals(name)) {
			currentNav.setUrl(textBuffer.toString().trim());
		} else if ("imgtype".equals(name)) {
			currentNav.setTotal(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("vid".equals(name)) {
			currentChannel.setVid(ParseUtil.parseLong(textBuffer.toString().trim()));
		} else if ("title".equals(name)) {
			currentChannel.setTitle(textBuffer.toString().trim());
		} else if ("imgurl".equals(name)) {
			currentChannel.setImgurl(textBuffer.toString().trim());
		} else if ("pv".equals(name)) {
			currentChannel.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
		} else if ("recType".equals(name)) {
			currentChannel.setRecType(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("recTypeInfo".equals(name)) {
			currentChannel.setRecTypeInfo(textBuffer.toString().trim());
		} else if ("vtype".equals(name)) {
			currentChannel.setVtype(textBuffer.toString().trim());
		} else if ("subtitle".equals(name)) {
			currentChannel.setSubtitle(textBuffer.toString().trim());
		} else if ("flagurl".equals(name)) {
			currentChannel.setFlagurl(textBuffer.toString().trim());
		} else if("recid".equalsIgnoreCase(name)) {
			currentChannel.recid = textBuffer.toString().trim();
		} else if("recIcon".equalsIgnoreCase(name)) {
			currentChannel.recIcon = textBuffer.toString().trim();
		}

		// Runs after the field chain, so a closing v adds the completed channel to the list
		// created at the vlist start, then clears it for the next v.
		if ("v".equals(name)){
			currentNav.channels.add(currentChannel);
			currentChannel = null;
		}
		// A closing nav appends the finished ProgramInfo to result, so entries keep their document
		// order.
		if ("nav".equals(name)){
			result.add(currentNav);
			currentNav = null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		if (localName.length() > 0) name = localName;
		if ("nav".equals(name)) {
			currentNav = new ProgramInfo();
		} else if ("vlist".equals(name)){
			currentNav.channels =  new ArrayList<ChannelInfo>();
		} else if ("v".equals(name)) {
			currentChannel = new ChannelInfo();
		}
		// A fresh buffer for each start tag keeps text from a previous sibling out of the next
		// field.
		textBuffer = new StringBuilder();
	}

}
