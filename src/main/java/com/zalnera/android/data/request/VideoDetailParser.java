/*
 * Parses one video's detail XML into a single ChannelDetail holding top-level fields, the playable
 * video list, directors and actors, per-site episode groups, series links and badges. getUrl
 * builds the request for the vid held in params, and resolveCode judges the parsed result
 * afterwards. During parsing, startElement creates the object for a container tag and records
 * currentTag. characters buffers text only while a tag is open, and endElement stores that text
 * and attaches finished objects to result. The inSeries and inDirectors flags send child tags that
 * share a name to the right target.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Badge;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Clip;
import com.zalnera.android.data.model.Link;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoGroup;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VideoDetailParser extends XmlRequestTask<String, ChannelDetail> {

    public VideoDetailParser() {
        super(null);
    }

    /**
     * Uses the given URL after addHttpPrefix and keeps the supplied headers for the request.
     */
    public VideoDetailParser(Context context, String params, String url, Bundle headers) {
        super(params);
        result =  new ChannelDetail();
        this.url = addHttpPrefix(url);
        this.headers = headers;
        requestType = 11;
    }

    /**
     * With showTraceList set, the detail path gets &showTraceList=1 appended.
     */
    public VideoDetailParser(Context c, String params, boolean showTraceList) {
        super(params);
        result =  new ChannelDetail();
        if (showTraceList){
            url = DataCommon.getChannelDetailInfoPath(c)+"&showTraceList=1";
        } else {
            url = DataCommon.getChannelDetailInfoPath(c);
        }
        requestType = 11;
    }

    private Video currentVideo;

    private VideoGroup currentSite;

    private Video currentEpisode;

    private java.lang.StringBuilder textBuffer;

    /**
     * Name of the innermost open element, or "" once it has closed; while it is empty, characters
     * drops incoming text.
     */
    private java.lang.String currentTag = "";

    private Clip currentPerson;

    /**
     * True from a directors start until an actors start; decides whether a closing people element
     * goes to clips or to trailers.
     */
    private boolean inDirectors;

    /**
     * Set at a series start and cleared at its end; while it is set, endElement handles only the
     * Link fields and returns early.
     */
    private boolean inSeries;

    private Link currentSeries;

    private Badge currentItem;

    /**
     * Returns 3 when nothing was parsed or the parsed vid differs from the requested one, compared
     * as strings; for example params "123" matches getVid() 123 because "" + 123 is "123".
     * Otherwise it returns 0 when there are ad items or a non-empty video list, and 4 when there
     * are neither.
     */
    @Override
    protected int resolveCode(ChannelDetail result) {
        if(result == null || !params.equals("" + result.getVid())) {
            return 3;
        }

        return result.hasAdItems() || (result.getVideos() != null && !result.getVideos().isEmpty())? 0 : 4;
    }

    /**
     * Writes the expanded path back into the url field through getChannelDetailInfoPath and
     * addBipParam, then appends vid, series=1, virtual=1, EGP_DTEAIL_VER, contentType=Preview and
     * the vr list.
     */
    @Override
    public String getUrl() {

        url = DataCommon.getChannelDetailInfoPath(appContext, url);
        url += DataCommon.addBipParam(appContext);

        String url2 = url + "&vid=" + params + "&series=1&virtual=1";
        url2 += DataCommon.EGP_DTEAIL_VER;
        //把preview预告片广告标识拼进去
        url2 += "&contentType=Preview";

        //增加VR标识
        try {
            // URLEncoder turns the commas into %2C, giving vr=3d%2Cvr360%2Cvr180; the checked
            // exception is caught, so a failure only drops this parameter and logs it.
            String vrStr = "vr=" + URLEncoder.encode("3d,vr360,vr180", "UTF-8");
            url2 += "&" + vrStr;
        } catch (Exception e) {
            LogUtils.error("devlog detailinfo add vr params error: " + e, e);
        }

        return url2;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // textBuffer is null whenever currentTag is empty, so this check keeps text that falls
        // between a child's end and its parent's end out of the buffer.
        if (!currentTag.equals("")) {
            String str = new String(ch, start, length);
            textBuffer.append(str);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        currentTag = null;
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.length() > 0) name = localName;
        ChannelDetail channel = result;
        // Inside series, the tags vid, title, imgurl, ftAll, vsValue and vsTitle map to label,
        // url, iconUrl, type, coverUrl and extra of the Link made by the latest v. Returning here
        // keeps them from overwriting the top-level fields that share those names.
        if (inSeries) {
            if ("vid".equals(name)) {
                currentSeries.label = textBuffer.toString().trim();
            } else if ("title".equals(name)) {
                currentSeries.url = textBuffer.toString().trim();
            } else if ("imgurl".equals(name)) {
                currentSeries.iconUrl = textBuffer.toString().trim();
            } else if ("ftAll".equals(name)) {
                currentSeries.type = textBuffer.toString().trim();
            } else if ("vsValue".equals(name)) {
                currentSeries.coverUrl = textBuffer.toString().trim();
            } else if ("vsTitle".equals(name)) {
                currentSeries.extra = textBuffer.toString().trim();
            } else if ("series".equals(name)) {
                inSeries = false;
            }
            currentTag = "";
            textBuffer = null;
            return;
        }
        // The text of a video element is its play code; the Video created at its start is then
        // appended to the list.
        if("video".equals(name)){
            currentVideo.setPlayCode(textBuffer.toString().trim());
            channel.getVideos().add(currentVideo);
            currentVideo = null;
        }

        // playlink2 carries its data in attributes that were read at its start, so closing it only
        // appends the Video.
        if (("playlink2").equals(name)) {
            channel.getVideos().add(currentVideo);
            currentVideo = null;
        }

        // The child id, name and pic closings fill title, url and imageUrl of the open Clip first.
        // This people closing then files it as a clip with enabled true under directors, or as a
        // trailer with enabled false otherwise.
        if ("people".equals(name)) {
            if (inDirectors) {
                currentPerson.enabled = true;
                channel.getClips().add(currentPerson);
            } else {
                currentPerson.enabled = false;
                channel.getTrailers().add(currentPerson);
            }
            currentPerson = null;
        }
        // The null checks keep id, name and pic tags outside a people element from touching a
        // Clip.
        if ("id".equals(name) && currentPerson != null) {
            currentPerson.title = textBuffer.toString().trim();
        }
        if ("name".equals(name)&& currentPerson != null) {
            currentPerson.url = textBuffer.toString().trim();
        }
        if ("pic".equals(name)&& currentPerson != null) {
            currentPerson.imageUrl = textBuffer.toString().trim();
        }
        // The VideoGroup already holds the episodes that were added at each episode start.
        if ("site".equals(name)) {
            result.adItems.add(currentSite);
        }
        if ("source".equals(name)) {
            currentVideo.setPlayCode(textBuffer.toString().trim());
        }
        // currentTag still equals the closing name only for leaf elements, because a child's end
        // resets it to "", so these branches read only leaf text; only the first matching branch
        // runs.
        if (("vid").equals(currentTag)) {
            channel.setVid(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if (("playlink").equals(currentTag)) {
            channel.setPlayCode(textBuffer.toString().trim());
        } else if (("title").equals(currentTag)) {
            channel.setTitle(textBuffer.toString().trim());
        } else if (("type").equals(currentTag)) {
            channel.setType(textBuffer.toString().trim());
        } else if (("cataId").equals(currentTag)) {
            channel.cataId = textBuffer.toString().trim();
        } else if (("catalog").equals(currentTag)) {
            channel.setCatalog(textBuffer.toString().trim());
        } else if (("director").equals(currentTag)) {
            channel.setDirector(textBuffer.toString().trim());
        } else if (("act").equals(currentTag)) {
            channel.setAct(textBuffer.toString().trim());
        } else if (("year").equals(currentTag)) {
            channel.setYear(textBuffer.toString().trim());
        } else if (("area").equals(currentTag)) {
            channel.setArea(textBuffer.toString().trim());
        } else if (("imgurl").equals(currentTag)) {
            channel.setImgurl(textBuffer.toString().trim());
        } else if ("imghurl".equals(name)) {
            channel.imghurl = textBuffer.toString().trim();
        } else if (("fixupdate").equals(currentTag)) {
            channel.setFixupdate(textBuffer.toString().trim());
        } else if (("state").equals(currentTag)) {
            // Both state and total_state pass 1 as the second argument to parseInt.
            channel.setState(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
        } else if (("total_state").equals(currentTag)) {
            channel.setTotalstate(ParseUtil.parseInt(textBuffer.toString().trim(), 1));
        } else if (("note").equals(currentTag)) {
            channel.setNote(textBuffer.toString().trim());
        } else if (("mark").equals(currentTag)) {
            channel.setMark(ParseUtil.parseDouble(textBuffer.toString().trim()));
        } else if (("hot").equals(currentTag)) {
            channel.setHot(textBuffer.toString().trim());
        } else if (("vip").equals(name)) {
            channel.setVip(textBuffer.toString().trim());
        } else if (("bitrate").equals(currentTag)) {
            channel.setBitrate(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if (("resolution").equals(currentTag)) {
            channel.setResolution(textBuffer.toString().trim());
        } else if (("flag").equals(currentTag)) {
            channel.setFlags(textBuffer.toString().trim());
        } else if (("duration").equals(currentTag)) {
            channel.setDuration(ParseUtil.parseFloat(textBuffer.toString().trim()));
        } else if (("content").equals(currentTag)) {
            channel.setContent(textBuffer.toString().trim());
        } else if (("video_list_count").equals(currentTag)) {
            channel.setTotalCount(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if (("video_list_page_count").equals(currentTag)) {
            channel.setPageNumber(ParseUtil.parseInt(textBuffer.toString().trim()));
        } else if ("pay".equals(name)) {
            channel.pay = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("ftAll".equals(name)) {
            channel.ftAll = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if (("vsValue").equals(name)) {
            channel.vsValue = textBuffer.toString().trim();
        } else if (("vsEpId").equals(name)) {
            channel.vsEpId = textBuffer.toString().trim();
        } else if (("vsTitle").equals(name)) {
            channel.vsTitle = textBuffer.toString().trim();
        } else if (("share_slogan").equals(name)) {
            // share_slogan keeps its surrounding whitespace because no trim is applied.
            channel.share_slogan = textBuffer.toString();
        } else if (("durationSecond").equals(name)) {
            channel.durationSecond = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHot".equals(name)) {
            channel.upHot = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("upHotAbsolute".equals(name)) {
            channel.upHotAbsolute = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("contype".equals(name)) {
            channel.contype = ParseUtil.parseInt(textBuffer.toString().trim());
        } else if ("pv".equals(localName)) {
            channel.setPv(ParseUtil.parseLong(textBuffer.toString().trim()));
        } else if (("sloturl").equals(localName)) {
            channel.setSloturl(textBuffer.toString().trim());
        } else if (("vt").equals(localName)) {
            channel.vt = textBuffer.toString().trim();
        } else if (("infoId").equals(localName)) {
            // infoId, programNO and denyDownload are stored in description, name and sortIndex.
            channel.description = textBuffer.toString().trim();
        } else if (("programNO").equals(localName)) {
            channel.name = textBuffer.toString().trim();
        } else if (("denyDownload").equals(localName)) {
            channel.sortIndex = ParseUtil.parseInt(textBuffer.toString().trim());
        }else if (("item").equals(localName) && currentItem != null) {
            currentItem.label = textBuffer.toString().trim();
            currentItem = null;
        }else if (("episodeLastTime").equals(localName)) {
            channel.episodeLastTime = textBuffer.toString().trim();
        } else if ("vr".equals(name)) {
            channel.vr = textBuffer.toString().trim();
        }


        // Reset after every element, so characters ignores text until the next start tag.
        currentTag = "";
        textBuffer = null;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if (localName.length() > 0) name = localName;
        // All playlink2 data comes from attributes: olt, id and pv become longs, duration and
        // durationSecond become doubles, and the rest are kept as strings.
        if (("playlink2").equals(name)) {
            java.lang.String title = attributes.getValue("title");
            double duration = ParseUtil.parseDouble(attributes.getValue("duration"));
            double durationSecond = ParseUtil.parseDouble(attributes.getValue("durationSecond"));
            java.lang.String sloturl = attributes.getValue("sloturl");
            java.lang.String id = attributes.getValue("id");
            String date = attributes.getValue("date");
            String pay = attributes.getValue("pay");
            String vip = attributes.getValue("vip");
            String contentType = attributes.getValue("contentType");
            String pv = attributes.getValue("pv");

            currentVideo = new Video();
            currentVideo.olt = ParseUtil.parseLong(attributes.getValue("olt"));
            currentVideo.setTitle(title);
            currentVideo.sloturl = sloturl;
            currentVideo.duration = duration;
            currentVideo.durationSecond = durationSecond;
            currentVideo.setVid(ParseUtil.parseLong(id));
            currentVideo.pv = ParseUtil.parseLong(pv);
            currentVideo.date = date;
            currentVideo.pay = pay;
            currentVideo.vip = vip;
            currentVideo.contentType = contentType;
        }
        // Only a new directors or actors start changes the flag, so people after an actors block
        // stay trailers until another directors block opens.
        if ("directors".equals(name)) {
            inDirectors = true;
        } else if ("actors".equals(name)) {
            inDirectors = false;
        }
        if ("people".equals(name)) {
            currentPerson = new Clip();
        }
        // source relies on currentVideo from an enclosing video or playlink2 start, and reads the
        // file length from its filelength attribute.
        if ("source".equals(name)) {
            currentVideo.setFileLength(ParseUtil.parseLong(attributes.getValue("filelength")));
        }
        if ("video".equals(name)) {
            currentVideo = new Video();
            java.lang.String title = attributes.getValue("title");
            currentVideo.setTitle(title);
        } else if ("video_list".equals(name) || "video_list2".equals(name)) {
            result.setPageSize(ParseUtil.parseInt(attributes.getValue("maxChars")));
            java.lang.String hasMore = attributes.getValue("isNumber");
            boolean isNum = false;
            if (hasMore.equalsIgnoreCase("1")) {
                isNum = true;
            } else if (hasMore.equalsIgnoreCase("0")) {
                isNum = false;
            } else {
                isNum = ParseUtil.parseBoolean(hasMore);
            }
            result.setHasMore(isNum);
        } else if ("site".equals(name)) {
            currentSite = new VideoGroup();
            currentSite.title = attributes.getValue("logo");
            currentSite.subtitle = attributes.getValue("title");
            currentSite.groupId = ParseUtil.parseInt(attributes.getValue("siteid"));
            currentSite.groupSortOrder = ParseUtil.parseInt(attributes.getValue("total"));
            currentSite.iconUrl = attributes.getValue("denydownload");
            currentSite.description = attributes.getValue("mode");
            currentSite.status = currentSite.description;
            if (result.type2 == 0 && "1".equals(currentSite.description)) {
                result.type2 = currentSite.groupId;
            }
        } else if ("episode".equals(name)) {
            currentEpisode = new Video();
            currentEpisode.siteId = currentSite == null ? 0: currentSite.groupId;
            currentEpisode.setVirtual(true);
            currentEpisode.setVirtualID(attributes.getValue("vid"));
            currentEpisode.setVid(ParseUtil.parseLong(currentEpisode.getVirtualID()));
            currentEpisode.title = attributes.getValue("title");
            currentEpisode.url = attributes.getValue("url");
            currentEpisode.extid = attributes.getValue("extid");
            currentEpisode.swfUrl = attributes.getValue("swfUrl");
            currentEpisode.m3u8Url = attributes.getValue("m3u8Url");
            currentSite.videos.add(currentEpisode);
        } else if ("series".equals(name)) {
            inSeries = true;
        } else if ("v".equals(name) && inSeries) {
            currentSeries = new Link();
            result.links.add(currentSeries);
        }
        // Each item becomes a Badge stored under its id attribute, with intValue kept as
        // restricted; its label arrives when the item closes.
        if ("item".equals(name) && result != null) {
            int id = ParseUtil.parseInt(attributes.getValue("id"));
            int intValue = ParseUtil.parseInt(attributes.getValue("intValue"));
            currentItem = new Badge();
            currentItem.kind = id;
            currentItem.restricted = intValue;
            result.badges.put(id, currentItem);
        }
        // Recorded for every element, so endElement can tell a leaf (currentTag still equal to its
        // name) from a container.
        currentTag = name;
        textBuffer = new java.lang.StringBuilder();
    }

}
