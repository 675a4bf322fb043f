/*
 * Builds the catalog-tree request URL and parses the XML reply with SAX callbacks into a list of
 * ChannelTreeNode objects. startDocument creates the result list, and each treeleft start tag
 * opens a fresh node. Leaf elements fill that node's fields at their end tags, and each treeleft
 * end tag appends the node to the result. currentNode, currentTag and textBuffer are shared across
 * callbacks, so the handler relies on the parser delivering events in document order.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CatalogQuery;
import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CatalogListRequest extends XmlRequestTask<CatalogQuery, ArrayList<ChannelTreeNode>> {
	private ChannelTreeNode currentNode;

	private String currentTag = "";
	private StringBuilder textBuffer;

	public CatalogListRequest(Context ctx, CatalogQuery params) {
		super(params);
		this.url = DataCommon.getTreeleftsPath(ctx);
	}

	@Override
	public String getUrl() {
		// Example: tree id 5 and rank 2 append "&treeleftid=5&rank=2" to the stored base path,
		// followed by the trimmed platform value.
		String url = this.url + "&treeleftid=" + getParams().getTreeLeftId() + "&rank=" + getParams().getRank();
		url += "&platform=" + DataCommon.platform.toString().trim();
		return url;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if(!TextUtils.isEmpty(localName)) {
			name = localName;
		}
		// A new buffer at every start tag means the text read at an end tag is only what followed
		// the most recent start tag.
		textBuffer = new StringBuilder();
		currentTag = name;
		if ("treeleft".equals(name)) {
			currentNode = new ChannelTreeNode();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		if(!TextUtils.isEmpty(localName)) {
			name = localName;
		}
		if ("treeleft".equals(name)) {
			result.add(currentNode);
			currentNode = null;
		}

		// currentTag is cleared after every end tag, so only a leaf element, whose end directly
		// follows its own start, sets a field. A container end tag that follows a child's end tag
		// matches nothing here.
		if ("tlid".equals(currentTag)) {
			currentNode.setTlid(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("father_tlid".equals(currentTag)) {
			currentNode.setFatherTlid(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("name".equals(currentTag)) {
			currentNode.setName(textBuffer.toString().trim());
		} else if ("remark".equals(currentTag)) {
			currentNode.setRemark(textBuffer.toString().trim());
		} else if ("subtreeleft_count".equals(currentTag)) {
			currentNode.setSubtreeLeftCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("subtreeleft_totalcount".equals(currentTag)) {
			currentNode.setSubtreeLeftTotalCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("subv_count".equals(currentTag)) {
			currentNode.setSubvCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		} else if ("subv_totalcount".equals(currentTag)) {
			currentNode.setSubvTotalCount(ParseUtil.parseInt(textBuffer.toString().trim()));
		}

		currentTag = "";
	}

	@Override
	public void startDocument() throws SAXException {
		// The list is recreated at each document start, so nodes from an earlier parse are not
		// carried over.
		result = new ArrayList<ChannelTreeNode>();
		super.startDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text seen before the first start tag is dropped while the buffer is still null. A single
		// element's text may arrive in several chunks, hence appending.
		if (textBuffer != null) {
			String value = new String(ch, start, length);
			textBuffer.append(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		currentTag = "";
		super.endDocument();
	}
}
