/*
 * Parses an XML listing of sites and their episodes into a VideoSection. startElement reads the
 * request attributes into the section, opens a VideoGroup for each site and creates a virtual
 * Video for each episode. endElement attaches the gathered episodes to a site when it closes,
 * collects sites into the section's groups at root end and reads maxTotal. startDocument creates
 * the section and both working lists, so it must run before the element callbacks. The headers
 * Bundle is kept on the task.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.data.model.VideoSection;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VirtualChannelRequest extends XmlRequestTask<Bundle, VideoSection> {

    public VirtualChannelRequest(String requestPath, Bundle headers, Bundle params) {
        super(params);
        url = addHttpPrefix(requestPath);

        this.headers = headers;
    }

    @Override
    public String getUrl() {
        // url is overwritten with the mapped path on each call, so a second call maps the already
        // mapped value again. Any params are then appended as a query.
        url = DataCommon.getVirtualChannelPath(url);
        return params == null || params.isEmpty() ?
                url :
                new StringBuffer().append(url).append(HttpUtils.generateQuery(params)).toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    private StringBuilder textBuffer;
    private VideoGroup currentSite;
    private ArrayList<VideoGroup> sites;
    private ArrayList<Video> episodes;

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        String tag = localName.length() > 0 ? localName : name;
        try {
            if (textBuffer != null) {
                if ("site".equalsIgnoreCase(tag)) {
                    // Episodes gathered since the previous site closed go to this site, and a new
                    // list starts so the next site does not share it. Episodes read after the last
                    // site closes are never attached.
                    currentSite.videos = episodes;
                    sites.add(currentSite);

                    episodes = new ArrayList<>();

                } else if ("root".equalsIgnoreCase(tag)) {
                    // groups is set only when root closes, so a document without a root end leaves
                    // it unset.
                    result.groups = sites;
                } else if ("maxTotal".equalsIgnoreCase(tag)) {
                    // The maxTotal text is parsed without trimming.
                    result.version = ParseUtil.parseInt(textBuffer.toString());
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        result = new VideoSection();
        episodes = new ArrayList<Video>();
        sites = new ArrayList<VideoGroup>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes atts) throws SAXException {
        int length = localName.length();
        try {
            String tag = length > 0 ? localName : name;
            if ("request".equalsIgnoreCase(tag) && atts != null) {
                // Attributes map onto section fields as written here: infoid to updateTime,
                // nowpage to total, pagesize to categoryId, siteid to sortOrder and platform to
                // name.
                result.updateTime = ParseUtil.parseLong(atts.getValue("infoid"));
                result.total = ParseUtil.parseInt(atts.getValue("nowpage"));
                result.categoryId = ParseUtil.parseInt(atts.getValue("pagesize"));
                result.sortOrder = ParseUtil.parseInt(atts.getValue("siteid"));
                result.name = atts.getValue("platform");
            } else if ("site".equalsIgnoreCase(tag)) {
                currentSite = new VideoGroup();
                if (atts != null) {
                    currentSite.title = atts.getValue("logo");
                    currentSite.subtitle = atts.getValue("title");
                    currentSite.groupId = ParseUtil.parseInt(atts.getValue("siteid"));
                    currentSite.groupSortOrder = ParseUtil.parseInt(atts.getValue("total"));
                    // trim throws if denydownload or mode is absent. The catch logs it, and the
                    // fields after the failing one stay unset.
                    currentSite.iconUrl = atts.getValue("denydownload").trim();
                    currentSite.description = atts.getValue("mode").trim();
                }
            } else if ("episode".equalsIgnoreCase(tag)) {
                Video video = new Video();
                video.setVirtual(true);
                // An episode outside any site gets site id 0.
                video.siteId = currentSite == null 
                        ? 0 : currentSite.groupId;
                if (atts != null){
                    video.setVirtualID(atts.getValue("vid"));
                    video.title = atts.getValue("title");
                    video.url = atts.getValue("url");
                    video.swfUrl = atts.getValue("swfUrl");
                    video.m3u8Url = atts.getValue("m3u8Url");
                    video.extid = atts.getValue("extid");
                    // vid is kept both as the virtual id string and as the parsed numeric vid.
                    // Episodes are only collected when attributes are present.
                    video.vid = ParseUtil.parseLong(atts.getValue("vid"));
                    episodes.add(video);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
        textBuffer = new StringBuilder(); // always initialize the char buffer
    }
}
