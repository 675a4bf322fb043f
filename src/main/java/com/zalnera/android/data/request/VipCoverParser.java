/*
 * Parses an XML list of c elements into Cover objects collected in result. startElement records
 * the tag just opened and starts a new text buffer, and characters fills it. endElement applies
 * the text to the current Cover according to that recorded tag, then clears both, so only text
 * inside leaf elements is used. startDocument must run before any c closes, because it creates the
 * result list.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VipCoverParser extends XmlRequestTask<Void, ArrayList<Cover>> {
    public VipCoverParser(Context appContext, Void nothing) {
        super(nothing);
        url = DataCommon.getVIPCoverUrl(appContext);
        requestType = 3;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (textBuffer != null) {
            String str = new String(ch, start, length);
            textBuffer.append(str);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // Clears the recorded tag at the end of the parse; no other state is touched.
        currentTag = null;
    }

    private String currentTag = "";

    private Cover currentItem;

    private StringBuilder textBuffer;

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        String tag = localName.length() > 0 ? localName : name;

        // A closing c adds the Cover built since its start; the buffer is not consulted.
        if ("c".equals(tag)) {
            result.add(currentItem);
            currentTag = "";
        } else {
            // Fields are chosen by currentTag, the last opened element, not by the tag now
            // closing. After a child closes, currentTag is empty, so closing a parent element
            // changes nothing.
            if ("title".equals(currentTag)) {
                currentItem.setTitle(textBuffer.toString().trim());
            } else if ("vid".equals(currentTag)) {
                currentItem.setVid(ParseUtil.parseInt(textBuffer.toString()
                        .trim()));
            } else if ("cover_imgurl".equals(currentTag)) {
                currentItem.setCoverImgUrl(textBuffer.toString().trim());
            } else if ("jumpkind".equals((currentTag))) {
                // jumpkind 0 is stored as rec type "5" and 1 as "1"; any other value leaves the
                // rec type unset.
                if ("0".equals(textBuffer.toString().trim())) {
                    currentItem.setRecType("5");
                } else if ("1".equals(textBuffer.toString().trim())) {
                    currentItem.setRecType(textBuffer.toString().trim());
                }
            } else if ("url".equals(currentTag)) {
                currentItem.setRecTypeInfo(textBuffer.toString().trim());
            }
            // Clearing the buffer drops any text between a closed child and the next start tag.
            textBuffer = null;
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        result = new ArrayList<Cover>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        String tag = localName.length() > 0 ? localName : name;
        if ("c".equals(tag)) {
            currentItem = new Cover();
        }

        currentTag = tag;
        textBuffer = new StringBuilder();
    }
}
