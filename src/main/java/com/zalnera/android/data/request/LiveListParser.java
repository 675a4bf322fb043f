/*
 * Requests a page of the live list and parses the reply into a ResultPage of ScheduleItem entries.
 * startDocument creates the result, and each v element starts a ScheduleItem that endElement fills
 * from its leaf elements and appends when the v closes. nowplay and willplay also give their
 * begin_time attributes to the item at their start tags. Leaf text is routed by currentTag, the
 * name of the last opened element, which each end tag resets to "", so only the first end tag
 * after a start tag sees it.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ResultPage;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.livelist.LiveListRequest;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveListParser extends XmlRequestTask<LiveListRequest, ResultPage> {

    private ScheduleItem liveItem;
    private String currentTag = "";
    private StringBuilder textBuffer;

    public LiveListParser(Context context, LiveListRequest params) {
        super(params);
        url = DataCommon.getLIVE_LIST_PATH(context);
    }

    @Override
    public String getUrl() {
        // Appends c, s, platform, vt, type and nowplay to the base URL in that order, followed by
        // the bip parameter; the values are concatenated without URL encoding.
        String url = super.getUrl() + "&c=" + getParams().getChannel() +
                "&s=" + getParams().getSite() +"&platform="
                + DataCommon.platform.toString().trim() + "&vt=" + getParams().getVideoType()
                + "&type=" + getParams().getType() + "&nowplay=" + getParams().getNowPlay() +
                DataCommon.addBipParam(appContext);
        LogUtils.error(url);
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
            // For <v><title>x</title></v>, the title end tag sees currentTag "title", while the v
            // end tag sees "" and falls through to the name check at the end.
            if (currentTag.equals("count")) {
                result.setCount(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("page_count")) {
                result.setPageCount(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("countInPage")) {
                result.setCountInPage(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("page")) {
                result.setPage(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("vid")) {
                // Parsed as an int and then widened, so the vid is limited to the int range.
                liveItem.setVid((long) ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("playlink")) {
            } else if (currentTag.equals("title")) {
                liveItem.setTitle(textBuffer.toString().trim());
            } else if(currentTag.equals("type")){
                // Leaf names map onto ScheduleItem fields as written, e.g. type to sequence,
                // tviconurl to slotTitle, note to slotContent, mark to ratio, hot to rank, pv to
                // timeStamp, bitrate to flag, resolution to tagLine and flag to shareUrl.
                liveItem.setSequence(ParseUtil.parseInt(textBuffer.toString().trim()));
            }  else if (currentTag.equals("imgurl")) {
                liveItem.setImgUrl(textBuffer.toString().trim());
            } else if (currentTag.equals("sloturl")) {
                liveItem.setSlotUrl(textBuffer.toString().trim());
            } else if (currentTag.equals("tviconurl")) {
                liveItem.setSlotTitle(textBuffer.toString().trim());
            } else if (currentTag.equals("note")) {
                liveItem.setSlotContent(textBuffer.toString().trim());
            } else if (currentTag.equals("mark")) {
                liveItem.setRatio(ParseUtil.parseFloat(textBuffer.toString().trim()));
            } else if (currentTag.equals("hot")) {
                liveItem.setRank(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if (currentTag.equals("pv")) {
                liveItem.setTimeStamp(ParseUtil.parseLong(textBuffer.toString().trim()));
            } else if (currentTag.equals("bitrate")) {
                liveItem.setFlag(ParseUtil.parseInt(textBuffer.toString().trim()));
            } else if(currentTag.equals("resolution")){
                liveItem.setTagLine(textBuffer.toString().trim());
            } else if(currentTag.equals("flag")){
                liveItem.setShareUrl(textBuffer.toString().trim());
            } else if (currentTag.equals("content")) {
                liveItem.setContent(textBuffer.toString().trim());
            } else if (currentTag.equals("onlinetime")) {
                liveItem.setOnlineTime(textBuffer.toString().trim());
            } else if (currentTag.equals("nowplay")) {
                liveItem.setNowPlay(textBuffer.toString().trim());
            } else if (currentTag.equals("willplay")) {
                liveItem.setWillPlay(textBuffer.toString().trim());
            } else if (name != null && name.equals("v")) {
                result.addItem(liveItem);
                liveItem=null;
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // The result is created after the base class has handled the document start, and it is new
        // for each parse.
        result = new ResultPage();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        textBuffer = new StringBuilder();

        String name = XMLParseUtils.chooseString(localName, qName);
        currentTag = name;
        if (name != null) {
            if (name.equals("v")) {
                liveItem = new ScheduleItem();
            } else if (name.equals("willplay")) {
                // begin_time is an attribute of the element itself, so it is read at the start
                // tag; this needs an open v item, and a missing attribute is stored as null.
                String value = attributes.getValue("begin_time");
                liveItem.setWillPlayBeginTime(value);
            } else if (name.equals("nowplay")) {
                String value =  attributes.getValue("begin_time");
                liveItem.setNowPlayBeginTime(value);
            }
        }
    }
}
