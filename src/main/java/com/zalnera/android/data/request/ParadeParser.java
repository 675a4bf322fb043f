/*
 * Fetches the program schedule for a date and parses it into a list of ParadeDay. The text of vid
 * and title elements is held in itemVid and itemTitle and copied into each ParadeDay when its
 * parade_list starts, so those elements have to come before the list. Each parade element builds a
 * ParadeItem from its attributes and text and is added to the current day when it ends. Each day
 * is added to the result when its parade_list ends, and an err element stops parsing with an
 * exception.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ParadeDay;
import com.zalnera.android.data.model.ParadeItem;
import com.zalnera.android.data.model.DateRecord;
import com.zalnera.android.util.XMLParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParadeParser extends XmlRequestTask<DateRecord,List<ParadeDay>> {

    public final static String TAG = ParadeParser.class.getSimpleName();
    private StringBuilder textBuffer;
    private ParadeDay paradeItem;
    private ParadeItem parade;
    private String currentTag = "";
    private String itemVid;
    private String itemTitle;

    public ParadeParser(Context context, DateRecord record) {
        super(record);
        url = DataCommon.getLIVE_PARADE(context);
    }

    @Override
    public String getUrl() {
        // The start value is always sent, but end only when total is non-zero: position 0 with
        // total 20 gives "&start=0&end=20", while total 0 gives just "&start=0".
        String url = super.getUrl() + "&platform="
                + DataCommon.platform.toString().trim() + "&vid=" + params.getName()
                + "&date=" + params.getDate();
        url +="&start=" + params.position;
        if (params.total != 0) {
            url += "&end=" + params.total;
        }
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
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
            // A parade element holds its title as direct text, so currentTag is still "parade" at
            // its end tag.
            if (currentTag.equals("parade")) {
                parade.setTitle(textBuffer.toString().trim());
            } else if(currentTag.equals("vid")){
                itemVid = textBuffer.toString().trim();
            } else if(currentTag.equals("title")){
                 itemTitle= textBuffer.toString().trim();
            } else if ("parade_list".equals(name)) {
                result.add(paradeItem);
            }
            // This is a separate if rather than an else-if, so a parade end tag both stores the
            // title above and adds the item to the day.
            if (name != null && name.equals("parade")) {
                paradeItem.addItem(parade);
                parade =null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        result = new ArrayList<ParadeDay>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        textBuffer = new StringBuilder();
        String name = XMLParseUtils.chooseString(localName, qName);
        currentTag = name;
        if (name != null) {
            if (name.equals("err")) {
                // Thrown at the start tag with a fixed message, before any text of the err element
                // is read.
                throw new SAXException("指定日期的节目单不存在");
            } else if (name.equals("parade")) {
                parade = new ParadeItem();
                // Attributes map as written: begin_time to vid, end_time to startTime and
                // no_playback to tag.
                String startTime = attributes.getValue("begin_time");
                parade.setVid(startTime);
                String endTime = attributes.getValue("end_time");
                parade.setStartTime(endTime);
                String no_playback = attributes.getValue("no_playback");
                parade.setTag(no_playback);
            } else if("parade_list".equals(name)){
                paradeItem = new ParadeDay();
                paradeItem.setParadeDate(attributes.getValue("date"));
                // Copies the vid and title read most recently, which are null if those elements
                // have not appeared yet.
                paradeItem.setVid(itemVid);
                paradeItem.setTitle(itemTitle);
            }
        }
    }
}
