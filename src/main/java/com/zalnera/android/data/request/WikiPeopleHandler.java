/*
 * Fetches a person's encyclopedia entry and parses the XML into a StarDetail. getUrl adds the id,
 * the virtual type and extra parameters from DataCommon and PpiPreferences to the base URL given
 * to the constructor. Parsing keeps a little state. startElement records list counts, sets
 * listType to the open list, creates a StarWork for each channel and starts a new textBuffer.
 * endElement fills either the open StarWork or the top-level detail. When a channel closes, its
 * StarWork is added to the list that listType picks.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.StarDetail;
import com.zalnera.android.data.model.StarWork;
import com.zalnera.android.network.ParseUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 明星百科 xml解析
 */

public class WikiPeopleHandler extends XmlRequestTask<String, StarDetail> {

    private StringBuilder textBuffer;//当前标签文本
    private int listType;//1=电影列表，2=综艺列表，3=电视剧列表，4=动漫列表
    private StarWork currentChannel = null;//保存节目标签
    private String tagName;//当前解析的标签
    /**
     * Sent as the virtual query parameter.
     */
    private int virtualType;


    public WikiPeopleHandler(Context context, String params, int virtualType, String oldUrl) {
        super(params);

        result = new StarDetail();
        url = oldUrl;
        this.virtualType = virtualType;
    }

    /**
     * 设置url，xml文件地址
     */
    @Override
    public String getUrl() {
        // For example, id "42" with virtualType 1 appends /wiki-people.api?id=42&virtual=1.
        url += (String.format("/wiki-people.api?id=%s&virtual=%d", params, virtualType));
        url += DataCommon.addBipParam(appContext);
        url += PpiPreferences.getPpiQueryParam(appContext);

        return url;
    }

    /**
     * 保存面标签值
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // tagName is blank between a closing tag and the next opening tag, so text there is
        // ignored.
        if (!tagName.equals("")) {
            String text = new String(ch, start, length);
            textBuffer.append(text);
        }
    }

    /**
     * Left empty because each value is stored in endElement as its tag closes.
     */
    @Override
    public void endDocument() throws SAXException {

    }

    /**
     * 保存对应面标签的值
     */
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Uses the local name, and falls back to the qualified name when localName is empty.
        if (localName.length() > 0) {
            name = localName;
        }

        StarDetail wiki = result;
        //以下处理电影，综艺，电视剧，动漫的面标签
        if ("movieList".equals(name) || "showList".equals(name) || "tvList".equals(name)
                || "cartoonList".equals(name)) listType = 0;

        if ("channel".equals(name)) {
            // For example, inside movieList listType is 1, so the work goes to the movie list.
            if (listType == 1) wiki.getMovieList().add(currentChannel);
            else if (listType == 2) wiki.getShowList().add(currentChannel);
            else if (listType == 3) wiki.getTvList().add(currentChannel);
            else if (listType == 4) wiki.getCartoonList().add(currentChannel);
            currentChannel = null;
        }
        /* START 获取节目内容 */
        if ("id".equals(name)) {
            // Inside a channel the values go to differently named StarWork fields: id to title,
            // bkType to id, title to coverPic, vt to subTitle and coverPic to playUrl. Outside a
            // channel, id, title and coverPic fill the detail itself.
            if (currentChannel != null) currentChannel.title = textBuffer.toString().trim();
            else wiki.setId(textBuffer.toString().trim());
        }
        if ("bkType".equals(name) && currentChannel != null)
            currentChannel.id = textBuffer.toString().trim();
        if ("title".equals(name)) {
            if (currentChannel != null) currentChannel.coverPic = textBuffer.toString().trim();
            else wiki.setTitle(textBuffer.toString().trim());
        }
        if ("vt".equals(name) && currentChannel != null)
            currentChannel.subTitle = textBuffer.toString().trim();

        if ("coverPic".equals(name)) {
            if (currentChannel != null) currentChannel.playUrl = textBuffer.toString().trim();
            else wiki.setCoverPic(textBuffer.toString().trim());
        }
        /* END 获取节目内容 */
        if ("type".equals(name)) wiki.setType(textBuffer.toString().trim());
        if ("enTitle".equals(name)) wiki.setEnTitle(textBuffer.toString().trim());
        if ("birthDate".equals(name)) wiki.setBirthDate(textBuffer.toString().trim());
        if ("birthPlace".equals(name)) wiki.setBirthPlace(textBuffer.toString().trim());
        // class and type both call setType, so whichever closes later wins.
        if ("class".equals(name)) wiki.setType(textBuffer.toString().trim());
        if ("area".equals(name)) wiki.setArea(textBuffer.toString().trim());
        if ("height".equals(name)) wiki.setHeight(textBuffer.toString().trim());
        if ("weight".equals(name)) wiki.setWeight(textBuffer.toString().trim());
        if ("constellation".equals(name)) wiki.setConstellation(textBuffer.toString().trim());
        if ("plot".equals(name)) wiki.setPlot(textBuffer.toString().trim());
        if ("bloodType".equals(name)) wiki.setBloodType(textBuffer.toString().trim());

        // Reset after each closing tag so stray text is ignored and each element starts empty.
        tagName = "";
        textBuffer = null;
    }

    /**
     * 解析各列表数量，遇到节目标签时创建节目实体
     */
    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if ("movieList".equals(localName)) {
            // The count attribute gives the list size. listType marks which list later channels
            // belong to.
            result.setMovieCount(ParseUtil.parseInt(attributes.getValue("count")));
            listType = 1;
        } else if ("showList".equals(localName)) {
            result.setShowCount(ParseUtil.parseInt(attributes.getValue("count")));
            listType = 2;
        } else if ("tvList".equals(localName)) {
            result.setTvCount(ParseUtil.parseInt(attributes.getValue("count")));
            listType = 3;
        } else if ("cartoonList".equals(localName)) {
            result.setCartoonCount(ParseUtil.parseInt(attributes.getValue("count")));
            listType = 4;
        }
        if ("channel".equals(localName)) {
            // The new StarWork stays open until its channel closes, and fields read meanwhile go
            // into it.
            currentChannel = new StarWork();
        }
        tagName = localName;
        textBuffer = new StringBuilder();
    }
}
