/*
 * Requests a task reward for a user and parses the XML reply into a DetailInfo. The constructor
 * builds the whole query URL up front. The SAX callbacks then run start, characters, end for each
 * element and share textBuffer to collect the text of the element being closed.
 */
package com.zalnera.android.data.request.task;

import com.zalnera.android.data.model.base.RewardRequestParams;
import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.util.MD5;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RewardRequest extends XmlRequestTask<RewardRequestParams, com.zalnera.android.data.model.base.DetailInfo> {

    private StringBuilder textBuffer;

    public RewardRequest(RewardRequestParams params) {
        super(params);
        // addstr is the MD5 of the URL-encoded string username$taskName$index, so user "u", task
        // "t" and index 1 hash the encoding of "u$t$1".
        this.url = "http://tasks.example/doOtherTask/getReward?" + "username=" + URLEncoder.encode(params.username) + "&taskname="
                + URLEncoder.encode(params.taskName) + "&timeValueStamp=" + params.timeValueStamp + "&from=" + params.from + "&version="
                + params.version + "&format=" + params.format + "&token=" + URLEncoder.encode(params.token) + "&index=" + params.index
                + "&addstr=" + MD5.MD5_32(URLEncoder.encode(params.username + "$" + params.taskName + "$" + params.index));
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Prefer the local name when the parser supplies one, falling back to the qualified name.
        if (localName.length() > 0) {
            name = localName;
        }
        if ("flag".equals(name)) {
            result.name = textBuffer.toString();
        } else if ("message".equals(name)) {
            // Only message is URL-decoded; flag text is stored as received into result.name.
            result.message = URLDecoder.decode(textBuffer.toString());
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        if ("root".equals(localName.length() > 0 ? localName : name)) {
            // The root element starts a new result object, which flag and message then fill.
            result = new com.zalnera.android.data.model.base.DetailInfo();
        }
        // A fresh buffer at every element start means a closing tag sees only the text gathered
        // since the most recent start tag.
        textBuffer = new StringBuilder();
    }
}
