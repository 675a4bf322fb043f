/*
 * Builds a TV schedule URL from MtbuTvQuery and parses the live entries in the reply into a
 * ScheduleList. A liveList element creates the result and each live element creates a LiveProgram.
 * endElement fills that program from the leaf element named by currentTag and appends it when the
 * live element closes. currentTag is reset at each end tag, so only the first end tag after a
 * start tag routes text.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.MtbuTvQuery;
import com.zalnera.android.data.model.LiveProgram;
import com.zalnera.android.data.model.ScheduleList;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TvListParser extends XmlRequestTask<MtbuTvQuery, ScheduleList> {

    private String currentTag = "";
    private LiveProgram live;
    private StringBuilder textBuffer;

    public TvListParser(MtbuTvQuery params) {
        super(params);
        url = DataCommon.getMtbu_TV_LIST_PATH();
        LogUtils.error(url);
    }

    @Override
    public String getUrl() {
        // id and platform are added as path segments, not query parameters: id 7 with platform 2
        // gives ".../7/platform=2" followed by the bip parameter.
        String url = super.getUrl() + "/" + getParams().getId()
                + "/platform=" + getParams().getPlatform() + DataCommon.addBipParam(appContext);
        LogUtils.error(url);
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text that arrives before the first named element is dropped because the buffer is still
        // null.
        if (textBuffer != null) {
            String text = new String(ch, start, length);
            textBuffer.append(text);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String name = XMLParseUtils.chooseString(localName, qName);
        if (currentTag != null) {
            if (currentTag.equals("id")) {
                live.setProgramId(textBuffer.toString().trim());
            } else if (currentTag.equals("title")) {
                live.setName(textBuffer.toString().trim());
            } else if (currentTag.equals("startTime")) {
                live.setStartText(textBuffer.toString().trim());
            } else if (currentTag.equals("endTime")) {
                live.setEndText(textBuffer.toString().trim());
            } else if ("img".equals(currentTag)) {
                live.setImageUrl(textBuffer.toString().trim());
            } else if ("icon".equals(currentTag)) {
                // icon text is stored as desc and vtype text as kind.
                live.setDesc(textBuffer.toString().trim());
            } else if ("vtype".equals(currentTag)) {
                live.setKind(textBuffer.toString().trim());
            } else if (name != null && name.equals("live")) {
                result.addItem(live);
                live = null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // No result is created here; it exists only once a liveList element has started.
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        String name = XMLParseUtils.chooseString(localName, qName);
        currentTag = name;
        if (name != null) {
            if (name.equals("liveList")) {
                result = new ScheduleList();
            } else if (name.equals("live")) {
                live = new LiveProgram();
            }
            // The buffer is renewed only for named elements, so each leaf's text starts empty.
            textBuffer = new StringBuilder();
        }
    }
}
