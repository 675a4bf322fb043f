/*
 * Builds a play-info request and parses its XML response with SAX callbacks into a PlayInfo2 that
 * is created at construction. getUrl joins a path from DataCommon with the encoded Bundle
 * parameters, and nullToEmpty runs a response string through an XMLReader whose content handler is
 * this object. startElement builds model objects from attributes and records the enclosing
 * container in currentTag. characters gathers text into textBuffer, and endElement writes that
 * text into the object chosen by currentTag. All parse state lives in instance fields, so one
 * instance parses one document at a time, and endDocument stores the raw body on the result.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.GeoLocation;
import com.zalnera.android.data.model.KeyValue;
import com.zalnera.android.data.model.Label;
import com.zalnera.android.data.model.PeriodInfo;
import com.zalnera.android.data.model.PeriodInfoList;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.PlayLimits;
import com.zalnera.android.data.model.PriceInfo;
import com.zalnera.android.data.model.ProgramInfo2;
import com.zalnera.android.data.model.RateInfo;
import com.zalnera.android.data.model.Segment;
import com.zalnera.android.data.model.SegmentGroup;
import com.zalnera.android.data.model.StreamItem;
import com.zalnera.android.data.model.StreamSet;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CloudRequest extends XmlRequestTask<Bundle, PlayInfo2> {

    /**
     * Group opened by the latest "drag" element; later "sgm" elements append their segments to it.
     */
    private SegmentGroup dragInfo;
    /**
     * Rate entry opened by the latest "dt" element; its children's text is written into it in
     * endElement.
     */
    private RateInfo dtInfo;
    /**
     * Label opened by the latest "e" element, filled from "liveEndTime" and "sectionID" text.
     */
    private Label liveEndInfo;
    /**
     * "ext" attribute of the current "url" under "logo", used as the key when that element's text
     * is stored in the geo extras.
     */
    private String logoKey;
    /**
     * Replaced by a new builder on every start tag, so it only holds text read since the most
     * recent start tag.
     */
    private StringBuilder textBuffer;
    /**
     * Name of the latest container element from the list at the end of startElement; end tags
     * never reset it, so it still names that container after it closes.
     */
    private String currentTag;
    private Context context;

    /**
     * 请求云端播放串
     */
    public CloudRequest(Context context, Bundle params) {
        super(params);
        this.context = context;
        // The result exists before parsing so the callbacks can fill it; updateTime is taken from
        // the elapsed-real-time clock when the request is built.
        result = new PlayInfo2();
        result.context = context;
        result.type = getParams().getString("type");
        result.vvid = getParams().getString("vvid");
        result.sv = getParams().getString("sv");
        result.updateTime = SystemClock.elapsedRealtime();
        requestType = 15;
    }

    /**
     * 请求云端播放串, 地址需设置
     */
    public CloudRequest(Context context, Bundle params, String url, Bundle headers, int errorCode) {
        // Same setup as the first constructor, but also copies "type" into encoding and takes url,
        // headers and errorCode from the caller.
        super(params);
        this.context = context;
        result = new PlayInfo2();
        result.context = context;
        result.type = getParams().getString("type");
        result.vvid = getParams().getString("vvid");
        result.sv = getParams().getString("sv");
        result.encoding = getParams().getString("type");
        result.updateTime = SystemClock.elapsedRealtime();
        requestType = 15;
        this.url = url;
        this.headers = headers;
        this.errorCode = errorCode;
    }


    /**
     * Joins string entries in keySet order as key=value pairs separated by "&", URL-encoding both
     * in UTF-8; for example a="1", b="x y" gives "a=1&b=x+y". Returns "" for a null or empty
     * bundle.
     */
    private String buildParams(Bundle params) {
        String builder = "";
        if (params != null && !params.isEmpty()) {
            StringBuffer strBuilder = new StringBuffer();
            if (params != null) {
                int i = 0;
                for (String key : params.keySet()) {
                    String values = params.getString(key);
                    if (null != values || "".equals(values)) {
                        // i counts every key seen, including skipped ones, and decides whether a
                        // separator goes before the pair.
                        if (i == 0) {
                            strBuilder.append("");
                        } else {
                            strBuilder.append("&");
                        }
                        try {
                            // The "token" value is appended exactly as stored, without encoding.
                            if (key.equals("token")) {
                                strBuilder.append(key + "=" + values);
                            } else {
                                strBuilder.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(values, "UTF-8"));
                            }

                        } catch (UnsupportedEncodingException e) {
                            // On an encoding failure the error is only logged and the loop moves
                            // on to the next key.
                            LogUtils.error(e.toString(), e);
                        }
                    }
                    i++;
                }
            }
            LogUtils.debug(strBuilder.toString());
            builder = strBuilder.toString();
        }
        return builder;
    }

    @Override
    public String getUrl() {
        // The "&" is always appended, so an empty bundle leaves the URL ending in "&"; trim
        // removes only surrounding whitespace.
        StringBuffer builder = new StringBuffer();
        builder.append(DataCommon.getBoxplayPath(this.context,url));
        builder.append("&" + buildParams(params));
        LogUtils.info(builder.toString());
        return builder.toString().trim();
    }


    public PlayInfo2 nullToEmpty(String result) {
        // Parses the given response and returns the result filled by the callbacks; a null string
        // throws NullPointerException at getBytes, which is not caught here.
        try {
            // Stored first so that endDocument can copy it onto the result.
            responseBody = result;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // Turns off external general and parameter entities so the reader does not load
                // content from outside the given string; a parser that rejects these feature names
                // is used without them.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // the parser does not support these features
            }
            xr.setContentHandler(this);
            // getBytes uses the platform default charset.
            ByteArrayInputStream inp = new ByteArrayInputStream(responseBody.getBytes());
            InputSource source = new InputSource(inp);
            xr.parse(source);
        } catch (ParserConfigurationException e) {
            // Parse failures are only printed; the result is still returned with whatever was
            // filled before the failure.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this.result;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text before the first start tag is dropped because the buffer does not exist yet; SAX
        // may split one text node over several calls, hence appending.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        result.setPlayId(responseBody);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Uses the local name when the parser supplies one, otherwise the qualified name.
        name = localName.length() > 0 ? localName : name;
        if (textBuffer != null) {
            // These fields are only set while the latest container is "dt"; the "st" text goes to
            // both time and startTime.
            if (currentTag != null && "dt".equalsIgnoreCase(currentTag) && dtInfo != null) {
                if ("sh".equalsIgnoreCase(name)) {
                    dtInfo.host = textBuffer.toString().trim();
                } else if ("st".equalsIgnoreCase(name)) {
                    dtInfo.time = textBuffer.toString().trim();
                    dtInfo.startTime = dtInfo.time;
                } else if ("bwt".equalsIgnoreCase(name)) {
                    dtInfo.bwType = textBuffer.toString().trim();
                } else if ("bh".equalsIgnoreCase(name)) {
                    dtInfo.tag = textBuffer.toString().trim();
                } else if ("port".equalsIgnoreCase(name)) {
                    dtInfo.port = textBuffer.toString().trim();
                } else if ("key".equalsIgnoreCase(name)) {
                    dtInfo.key = textBuffer.toString().trim();
                }
            } else if (currentTag != null && "e".equalsIgnoreCase(currentTag) && liveEndInfo != null) {
                if ("liveEndTime".equalsIgnoreCase(name)) {
                    liveEndInfo.id = textBuffer.toString().trim();
                } else if ("sectionID".equalsIgnoreCase(name)) {
                    liveEndInfo.text = textBuffer.toString().trim();
                }
            } else if ("logo".equalsIgnoreCase(currentTag) && "url".equalsIgnoreCase(name)) {
                if (logoKey != null && result.geoInfo != null) {
                    result.geoInfo.extras.put(this.logoKey, textBuffer.toString().trim());
                }
            } else if (currentTag != null && "lang".equalsIgnoreCase(currentTag)) {
                if ("start".equalsIgnoreCase(name)) {
                    result.drmKey = textBuffer.toString().trim();
                } else if ("end".equalsIgnoreCase(name)) {
                    result.lang = textBuffer.toString().trim();
                }
            }
            // "uh" text is stored as region whatever the current container is.
            if ("uh".equalsIgnoreCase(name)) {
                result.region = textBuffer.toString().trim();
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
        // TextUtils.isEmpty also treats a null local name as empty.
        name = !TextUtils.isEmpty(localName) ? localName : name;
        if ("error".equalsIgnoreCase(name)) {
            result.videoId = attrs.getValue("code");
            result.channelId = attrs.getValue("pay");
        } else if ("channel".equalsIgnoreCase(name)) {
            ProgramInfo2 pi = new ProgramInfo2();
            result.program = pi;
            pi.programId = attrs.getValue("id");
            pi.episodeCount = ParseUtil.parseInt(attrs.getValue("dur"));
            pi.type = attrs.getValue("vt");
            pi.title = attrs.getValue("nm");
            pi.year = attrs.getValue("mv");
            pi.duration = ParseUtil.parseLong(attrs.getValue("ts")) * 1000;
            pi.description = attrs.getValue("share_slogan");
            pi.tag = attrs.getValue("pno");
            pi.id = pi.programId;
            pi.channelId = pi.programId;
            pi.programName = pi.title;
            pi.slogan = pi.description;
            pi.remark = pi.tag;
            pi.videoType = pi.type;
            result.config = pi;
        } else if ("point".equalsIgnoreCase(name)) {
            // Requires an earlier "channel" element, otherwise result.program is null here.
            result.program.limits = new PeriodInfoList();
        } else if (currentTag != null && "point".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            PeriodInfo pi = new PeriodInfo();
            pi.type = attrs.getValue("type");
            pi.value = ParseUtil.parseInt(attrs.getValue("time"));
            pi.text = attrs.getValue("title");
            result.program.limits.periods.add(pi);
        } else if ("file".equalsIgnoreCase(name)) {
            result.program.streamInfo = new StreamSet();
            // The same StreamSet is reachable through both streamInfo and typeThreeInfo.
            result.program.typeThreeInfo = result.program.streamInfo;
            result.program.streamInfo.streamCount = ParseUtil.parseInt(attrs.getValue("cur"));
        } else if (currentTag != null && "file".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            StreamItem si = new StreamItem();
            si.name = attrs.getValue("bitrate");
            si.rateType = ParseUtil.parseInt(attrs.getValue("ft"));
            si.path = attrs.getValue("rid");
            si.width = ParseUtil.parseInt(attrs.getValue("width"));
            si.height = ParseUtil.parseInt(attrs.getValue("height"));
            // The "vip" attribute fills both bitrate and vip.
            si.bitrate = ParseUtil.parseInt(attrs.getValue("vip"));
            si.vip = si.bitrate;
            result.program.streamInfo.streams.add(si);
        } else if ("stream".equalsIgnoreCase(name)) {
            PriceInfo pi = new PriceInfo();
            pi.name = attrs.getValue("delay");
            pi.code = attrs.getValue("interval");
            pi.count = ParseUtil.parseInt(attrs.getValue("cft"));
            // The same PriceInfo is stored as priceInfo and typeFourInfo.
            result.program.priceInfo = pi;
            result.program.typeFourInfo = pi;
        } else if (currentTag != null && "stream".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            StreamItem si = new StreamItem();
            si.path = attrs.getValue("rid");
            si.name = attrs.getValue("bitrate");
            si.rateType = ParseUtil.parseInt(attrs.getValue("ft"));
            result.program.priceInfo.streams.add(si);
        } else if ("dt".equalsIgnoreCase(name)) {
            dtInfo = new RateInfo();
            // rateId keeps its default when "ft" is missing.
            if (attrs.getValue("ft") != null) {
                dtInfo.rateId = ParseUtil.parseInt(attrs.getValue("ft"));
            }
            // Added to the list right away; its child text is filled in later by endElement.
            result.streams.add(dtInfo);
        } else if ("img".equalsIgnoreCase(name)) {
            PlayLimits pl = new PlayLimits();
            pl.preloadSize = ParseUtil.parseInt(attrs.getValue("c"));
            pl.maxSize = ParseUtil.parseInt(attrs.getValue("h"));
            pl.endPos = ParseUtil.parseInt(attrs.getValue("r"));
            pl.startPos = ParseUtil.parseInt(attrs.getValue("i"));
            result.playLimits = pl;
        } else if ("logo".equalsIgnoreCase(name)) {
            // The parsed values are copied into the ratio and position fields as well.
            GeoLocation geoLocation = new GeoLocation();
            result.geoInfo = geoLocation;
            geoLocation.address = attrs.getValue("align");
            geoLocation.latitude = ParseUtil.parseDouble(attrs.getValue("ax"));
            geoLocation.longitude = ParseUtil.parseDouble(attrs.getValue("ay"));
            geoLocation.altitude = ParseUtil.parseDouble(attrs.getValue("width"));
            geoLocation.position = geoLocation.address;
            geoLocation.marginXRatio = geoLocation.latitude;
            geoLocation.marginYRatio = geoLocation.longitude;
            geoLocation.widthRatio = geoLocation.altitude;
        } else if ("logo".equalsIgnoreCase(currentTag) && "url".equalsIgnoreCase(name)) {
            logoKey = attrs.getValue("ext");
        } else if ("drag".equalsIgnoreCase(name)) {
            dragInfo = new SegmentGroup();
            dragInfo.groupId = ParseUtil.parseInt(attrs.getValue("ft"));
            result.groups.add(dragInfo);
        } else if ("drag".equalsIgnoreCase(currentTag) && "sgm".equalsIgnoreCase(name)) {
            // "sgm" elements are ignored until a "drag" group exists.
            if (dragInfo != null) {
                Segment segment = new Segment();
                segment.name = attrs.getValue("no");
                segment.url = attrs.getValue("hl");
                segment.startTime = attrs.getValue("dur");
                segment.endTime = attrs.getValue("fs");
                dragInfo.segments.add(segment);
            }
        } else if ("e".equals(name)) {
            liveEndInfo = new Label();
            result.tags.add(liveEndInfo);
        } else if (currentTag != null && "lang".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(name)) {
            KeyValue kv = new KeyValue();
            kv.key = attrs.getValue("title");
            kv.value = attrs.getValue("cId");
            result.extras.add(kv);
        } else if ("barrage".equalsIgnoreCase(name)) {
            result.resolution = attrs.getValue("default_display");
        }
        // Reset for every element, so a parent's text written before a child is discarded.
        textBuffer = new StringBuilder();
        if ("file".equalsIgnoreCase(name)
                || "channel".equalsIgnoreCase(name)
                || "dt".equalsIgnoreCase(name)
                || "drag".equalsIgnoreCase(name)
                || "stream".equalsIgnoreCase(name)
                || "point".equalsIgnoreCase(name)
                || "logo".equalsIgnoreCase(name)
                || "drag".equalsIgnoreCase(name)
                || "e".equalsIgnoreCase(name)
                || "lang".equalsIgnoreCase(name)) {
            currentTag = name;
        }
    }

}
