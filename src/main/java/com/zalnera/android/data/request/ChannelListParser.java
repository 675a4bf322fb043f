/*
 * Builds the channel list request URL and parses the XML reply into a ChannelGroup2 through SAX
 * callbacks. startDocument creates the result, and startElement opens a ChannelInfo for each v
 * element or a SportChannelTag for each p or item element, then starts a fresh text buffer.
 * characters collects text, and endElement copies the trimmed text into whichever object is open,
 * chosen by element name. Closing a v adds the channel to the result's channels, closing an item
 * adds it to the open group, and closing a p adds that group to the tags. An err element ends
 * parsing with a SAXException.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.data.model.SportChannelTag;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelListParser extends XmlRequestTask<Bundle, ChannelGroup2> {

    private Context context;
    /**
     * Replaced on every startElement, so it holds only text read since the latest start tag;
     * characters appends without a null check and so depends on a start tag coming before any
     * text.
     */
    private StringBuilder textBuffer;
    /**
     * Non-null only between a v start tag and its end tag; field elements outside a v would
     * dereference null here.
     */
    private ChannelInfo channelInfo;
    /**
     * Open p group; item end tags are attached to it, and it is cleared once the p closes.
     */
    private SportChannelTag currentGroup;
    /**
     * Open item inside the current group; set on the item start tag and cleared once it has been
     * added to the group.
     */
    private SportChannelTag currentItem;

    public ChannelListParser(Context context, Bundle params) {
        super(params);
        this.context = context;
        requestType = 6;
    }

    /**
     * Returns a fragment that begins with '&' so it can be appended to an existing query; for
     * package com.a.b it yields "&appid=com.a.b&appplt=aph".
     */
    public static final String getAppQuery(Context context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("&appid=");
        buffer.append(context.getPackageName());
        buffer.append("&appplt=aph");
        return buffer.toString();
    }

    @Override
    public String getUrl() {
        // Query parts are appended in a fixed order: list path, '&' plus the query generated from
        // params, the app query, then the vr list.
        StringBuffer buf = new StringBuffer();
        buf.append(DataCommon.getListPath(context));
        buf.append("&" + HttpUtils.generateQuery(params));
        String query = getAppQuery(context);
        buf.append(query);
        // add vr params
        try {
            // URLEncoder turns each comma into %2C, so the parameter becomes
            // vr=3d%2Cvr360%2Cvr180; if encoding throws, the error is only logged and the URL is
            // returned without vr.
            String vr = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            buf.append("&").append(vr);
        } catch (Exception e) {
            LogUtils.error("jsmith list add vr params error: " + e, e);
        }
        return buf.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        textBuffer.append(ch, start, length);
    }
    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Uses the local name when the parser supplies one, otherwise the qualified name, so
        // matching works with or without namespace awareness.
        name = TextUtils.isEmpty(localName) ? name : localName;
        // The four paging elements fill the result itself, mapped as written: count to groupId,
        // page_count to totalCount, countInPage to pageIndex and page to pageSize.
        if ("count".equals(name)) {
            result.setGroupId(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("page_count".equals(name)) {
            result.setTotalCount(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("countInPage".equals(name)) {
            result.setPageIndex(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("page".equals(name)) {
            result.setPageSize(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("vid".equals(name)) {// parse id
            channelInfo.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("playlink".equals(name)) {
            channelInfo.setPlayCode(textBuffer.toString().trim());
        } else if ("title".equals(name)) {
            channelInfo.setTitle(textBuffer.toString().trim());
        } else if ("username".equals(name)) {
            channelInfo.username = textBuffer.toString().trim();
        } else if ("subtitle".equalsIgnoreCase(name)) {
            channelInfo.setSubtitle(textBuffer.toString().trim());
        } else if ("type".equals(name)) {
            channelInfo.setType(textBuffer.toString().trim());
        } else if ("catalog".equals(name)) {
            channelInfo.setCatalog(textBuffer.toString().trim());
        } else if ("director".equals(name)) {
            channelInfo.setDirector(textBuffer.toString().trim());
        } else if ("act".equals(name)) {
            channelInfo.setAct(textBuffer.toString().trim());
        } else if ("year".equals(name)) {
            channelInfo.setYear(textBuffer.toString().trim());
        } else if ("area".equals(name)) {
            channelInfo.setArea(textBuffer.toString().trim());
        } else if ("imgurl".equals(name)) {
            channelInfo.setImgurl(textBuffer.toString().trim());
        } else if ("sloturl".equals(name)) {
            String url = textBuffer.toString().trim();
            // Rewrites only the first path segment made of "cp" plus digits between two slashes,
            // e.g. "/x/cp12/a.jpg" becomes "/x/cp308/a.jpg"; a URL without such a segment is left
            // as it is.
            url = url.replaceFirst("(?<=/)cp\\d+(?=/)", "cp308");
            channelInfo.setSloturl(url);
        } else if("virtualStatus".equals(name)){
            channelInfo.virtualStatus=ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("state".equals(name)) {
            // Any exception while parsing state leaves state at 1; total_state does the same, and
            // mark falls back to 0.
            try {
                channelInfo.setState(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e) {
                channelInfo.setState(1);
            }
        } else if ("total_state".equals(name)) {
            try {
                channelInfo.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim()));
            } catch (Exception e) {
                channelInfo.setTotalstate(1);
            }
        } else if ("note".equals(name)) {
            channelInfo.setNote(textBuffer.toString().trim());
        } else if ("mark".equals(name)) {
            try {
                channelInfo.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
            } catch (Exception e) {
                channelInfo.setMark(0D);
            }
        } else if ("hot".equals(name)) {
            channelInfo.setHot(textBuffer.toString().trim());
        } else if ("pv".equals(name)) {
            channelInfo.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if ("pv7".equals(name)) {
            channelInfo.pv7 = ParseUtil.parseLong(textBuffer.toString().trim());
        } else if ("bitrate".equals(name)) {
            channelInfo.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("resolution".equals(name)) {
            channelInfo.setResolution(textBuffer.toString().trim());
        } else if ("flag".equals(name)) {
            channelInfo.setFlags(textBuffer.toString().trim());
        } else if ("duration".equals(name)) {
            channelInfo.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
        } else if ("vip".equals(name)) {
            channelInfo.setVip(textBuffer.toString().trim());
        } else if ("content".equals(name)) {
            channelInfo.setContent(textBuffer.toString().trim());
        } else if ("pay".equals(name)) {
            channelInfo.pay = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("price".equals(name)) {
            channelInfo.price = ParseUtil.parseFloat(textBuffer.toString().trim());
        } else if ("ftAll".equals(name)) {
            channelInfo.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("vsValue".equals(name)) {
            channelInfo.vsValue = textBuffer.toString().trim();
        } else if ("vsTitle".equals(name)) {
            channelInfo.vsTitle = textBuffer.toString().trim();
        } else if ("durationSecond".equals(name)) {
            channelInfo.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHot".equals(name)) {
            channelInfo.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(name)) {
            channelInfo.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("contype".equals(name)) {
            channelInfo.contype = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("vr".equals(name)) {
            channelInfo.vr = textBuffer.toString().trim();
        } else if ("v".equals(name)) {
            // Adds the finished channel and clears the reference, so the next v starts from a new
            // ChannelInfo.
            result.getChannels().add(channelInfo);
            channelInfo = null;
        } else if (currentGroup != null) {
            if ("item".equals(name)) {
                currentGroup.getChildren().add(currentItem);
                currentItem = null;
            } else if ("p".equals(name)) {
                result.getTags().add(currentGroup);
                currentGroup = null;
            }
        } else if ("err".equals(name)) {
            // The exception message is the trimmed text of the err element, or an empty string if
            // no buffer exists yet.
            throw new SAXException(textBuffer != null ? textBuffer.toString().trim() : "");
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // A new result is created for each parsed document, so nothing from an earlier parse
        // carries over.
        result = new ChannelGroup2();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attrs) throws SAXException {
        name = TextUtils.isEmpty(localName) ? name : localName;
        if ("v".equals(name)) {
            channelInfo = new ChannelInfo();
        }
        if ("p".equals(name)) {
            currentGroup = new SportChannelTag(true);
            // The id and title attributes must both be present, because getValue returns null for
            // a missing attribute and trim is called on the value.
            currentGroup.setId(ParseUtil.parseInt(attrs.getValue("id").trim()));
            currentGroup.setTitle(attrs.getValue("title").trim());
        }
        if ("item".equals(name)) {
            currentItem = new SportChannelTag(false);
            currentItem.setId(ParseUtil.parseInt(attrs.getValue("id").trim()));
            currentItem.setTitle(attrs.getValue("title").trim());
        }
        // The buffer is reset after the element has been handled, so text gathered for a parent is
        // discarded whenever a child element starts.
        textBuffer = new StringBuilder();
    }

}
