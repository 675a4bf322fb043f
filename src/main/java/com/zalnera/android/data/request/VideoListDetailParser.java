/*
 * Parses a batch detail response for several videos into one ChannelList. getUrl sends every
 * requested id in a single query, and startDocument gives each parse a new ChannelList. Each v
 * element opens a ChannelDetail that leaf tags fill and that its closing tag adds to the list,
 * while site elements inside it become VideoGroup ad items. An err element aborts parsing with a
 * SAXException that carries its text.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelList;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoListDetailParser extends XmlRequestTask<ArrayList<String>, ChannelList> {

    private final Context context;

    /**
     * Sets only the base URL; result is created later, in startDocument.
     */
    public VideoListDetailParser(Context c, ArrayList<String> params) {
        super(params);
        context = c;
        url = DataCommon.getChannelListDetailInfoPath(c);
    }

    /**
     * Each id is followed by a comma, so ["11","22"] gives ids=11,22, and an empty list gives ids=
     * with nothing after it; c=20, s=1 and virtual=1 are fixed values.
     */
    @Override
    public String getUrl() {

        StringBuilder sb = new StringBuilder("");
        for (String key : params) {
            sb.append(key);
            sb.append(",");
        }

        String url2 = url + "&c=20&s=1&virtual=1&ids="+sb;

        //增加VR标识
        try {
            // Same vr list as the detail request, encoded to vr=3d%2Cvr360%2Cvr180; on failure the
            // parameter is left out and the error is logged.
            String vrStr = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            url2 += "&" + vrStr;
        } catch (Exception e) {
            LogUtils.error("devlog list add vr params error: " + e, e);
        }
        return url2;
    }

    /**
     * The ChannelDetail for the open v element; a new one is made at each v start and this field
     * is cleared once the object is added.
     */
    private ChannelDetail currentVideo;

    /**
     * Reset to null at each v start, so a site from an earlier video is never filed under the next
     * one.
     */
    private VideoGroup currentSite;

    private StringBuilder textBuffer;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Appends without a null check, relying on startElement to have created the buffer;
        // because the buffer is not reset at end tags, a container's closing reads the text
        // gathered since its last child started.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.length() > 0) name = localName;
        // The count value is stored as the result code.
        if ("count".equals(name)) {
            result.setResultCode(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("page_count".equals(name)
                || "countInPage".equals(name) || "page".equals(name)) {
            // 分页信息不处理
        } else if ("vid".equals(name)) {
            currentVideo.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("subChannel".equals(name)) {
            currentVideo.setSubChannel(textBuffer.toString().trim());
        } else if ("playlink".equals(name)) {
            currentVideo.setPlayCode(textBuffer.toString().trim());
        } else if ("title".equals(name)) {
            currentVideo.setTitle(textBuffer.toString().trim());
        } else if ("type".equals(name)) {
            currentVideo.setType(textBuffer.toString().trim());
        } else if ("virtualStatus".equals(name)) {
            currentVideo.virtualStatus = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("catalog".equals(name)) {
            currentVideo.setCatalog(textBuffer.toString().trim());
        } else if ("director".equals(name)) {
            currentVideo.setDirector(textBuffer.toString().trim());
        } else if ("act".equals(name)) {
            currentVideo.setAct(textBuffer.toString().trim());
        } else if ("year".equals(name)) {
            currentVideo.setYear(textBuffer.toString().trim());
        } else if ("area".equals(name)) {
            currentVideo.setArea(textBuffer.toString().trim());
        } else if ("imgurl".equals(name)) {
            currentVideo.setImgurl(textBuffer.toString().trim());
        } else if ("sloturl".equals(name)) {
            currentVideo.setSloturl(textBuffer.toString().trim());
        } else if ("state".equals(name)) {
            // state and total_state fall back to 1, and mark to 0.0, if parsing throws; the other
            // numeric fields have no fallback here.
            try {
                currentVideo.setState(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e) {
                currentVideo.setState(1);
            }
        } else if ("total_state".equals(name)) {
            try {
                currentVideo.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e) {
                currentVideo.setTotalstate(1);
            }
        } else if ("note".equals(name)) {
            currentVideo.setNote(textBuffer.toString().trim());
        } else if ("mark".equals(name)) {
            try {
                currentVideo.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
            } catch (Exception e) {
                currentVideo.setMark(0.0);
            }
        } else if ("hot".equals(name)) {
            currentVideo.setHot(textBuffer.toString().trim());
        } else if ("pv".equals(name)) {
            currentVideo.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("pv7".equals(name)) {
            currentVideo.pv7 = ParseUtil.parseLong(textBuffer.toString().trim());
        } else if ("bitrate".equals(name)) {
            currentVideo.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("resolution".equals(name)) {
            currentVideo.setResolution(textBuffer.toString().trim());
        } else if ("flag".equals(name)) {
            currentVideo.setFlags(textBuffer.toString().trim());
        } else if ("duration".equals(name)) {
            currentVideo.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
        } else if ("vip".equals(name)) {
            currentVideo.setVip(textBuffer.toString().trim());
        } else if ("content".equals(name)) {
            currentVideo.setContent(textBuffer.toString().trim());
        } else if ("pay".equals(name)) {
            currentVideo.pay = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("ftAll".equals(name)) {
            currentVideo.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("vsValue".equals(name)) {
            currentVideo.vsValue = textBuffer.toString().trim();
        } else if ("vsTitle".equals(name)) {
            currentVideo.vsTitle = textBuffer.toString().trim();
        } else if ("vt".equals(name)) {
            currentVideo.vt = textBuffer.toString().trim();
        } else if ("durationSecond".equals(name)) {
            currentVideo.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHot".equals(name)) {
            currentVideo.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(name)) {
            currentVideo.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("contype".equals(name)) {
            currentVideo.contype = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("site".equals(name)) {
            currentVideo.adItems.add(currentSite);
        } else if ("vr".equals(name)) {
            currentVideo.vr = textBuffer.toString().trim();
        }

        // Runs after the field chain, so closing a v adds the completed ChannelDetail to the list
        // and then clears it.
        if ("v".equals(name)) {
            result.addChannel(currentVideo);
            currentVideo = null;
        }
        // err aborts the parse; its text, or "" when there is no buffer, becomes the exception
        // message.
        if ("err".equals(name)) {
            throw new SAXException(textBuffer != null ? textBuffer.toString().trim() : "");
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Created before super.startDocument, so every parse starts from an empty list instead of
        // the results of an earlier run.
        result = new ChannelList();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if (localName.length() > 0) name = localName;
        if ("site".equals(name)) {
            currentSite = new VideoGroup();
            currentSite.title = attributes.getValue("logo");
            currentSite.subtitle = attributes.getValue("title");
            currentSite.groupId = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.groupSortOrder = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.iconUrl = attributes.getValue("denydownload");
            currentSite.description = attributes.getValue("mode");
            // While type2 is still 0 it takes the siteid of the first site inside the current
            // video, with no mode check; for example sites 4 then 8 give 4.
            if (currentVideo != null && currentVideo.type2 == 0) {
                currentVideo.type2 = currentSite.groupId;
            }
        } else if ("v".equals(name)) {
            currentSite = null;
            currentVideo = new ChannelDetail();
        }
        // A fresh buffer for each start tag keeps text from the previous element out of this one.
        textBuffer = new StringBuilder();
    }

}
