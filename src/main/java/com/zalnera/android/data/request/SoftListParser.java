/*
 * Parses an XML app recommendation list into an AppRecommendResult whose list holds one
 * AppRecommendItem per list element. startDocument creates the result. startElement opens items
 * and tracks whether the parser is in the nav or slist section, characters fills textBuffer, and
 * endElement stores the trimmed text into the result or the open item. A name read in the nav
 * section becomes the navName stamped on items opened after it. Exceptions inside the element
 * callbacks are logged, so one bad element does not stop the parse.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.AppRecommendResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SoftListParser extends XmlRequestTask<Bundle, AppRecommendResult> {
    public SoftListParser(Bundle params) {
        super(params);
        url = "http://android.config.synacast.com/softlist?";
        requestType = 6;
    }

    @Override
    public String getUrl() {
        // With non-empty params, the query is appended to the base URL, which already ends in '?',
        // followed by the value from DataCommon.addBipParam. With no params, the bare base URL is
        // used and that extra parameter is left out.
        return params != null && !params.isEmpty() ? new StringBuffer().append(url).append(HttpUtils.generateQuery(params)).toString().trim()
                + DataCommon.addBipParam(this.appContext) : url;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text that arrives before the first element start has no buffer and is dropped.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    private StringBuilder textBuffer;
    private AppRecommendItem currentApp;
    /**
     * Parsing starts in the nav section, so a name tag seen before any slist start is taken as a
     * nav name.
     */
    private String currentSection = "nav";
    private String navName = "";

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        String tag = localName.length() > 0 ? localName : name;
        try {
            if (textBuffer != null) {
                // A closed list adds the current item. result, position and count are stored on
                // the result whatever the current section is.
                if ("list".equalsIgnoreCase(tag)) {
                    result.list.add(currentApp);
                } else if ("result".equalsIgnoreCase(tag)) {
                    result.setResult(textBuffer.toString().trim());
                } else if ("position".equalsIgnoreCase(tag)) {
                    result.setPosition(textBuffer.toString().trim());
                } else if ("count".equalsIgnoreCase(tag)) {
                    result.setCount(textBuffer.toString().trim());
                } else if ("nav".equalsIgnoreCase(currentSection) && "name".equals(tag)) {
                    navName = textBuffer.toString().trim();
                } else if (currentApp != null) {
                    // name, icon, recomPic, download, intro and content match case-sensitively,
                    // while the tags after them ignore case.
                    if ("name".equals(tag)) {
                        currentApp.setName(textBuffer.toString().trim());
                    } else if ("icon".equals(tag)) {
                        currentApp.setIcon(textBuffer.toString().trim());
                    } else if ("recomPic".equals(tag)) {
                        currentApp.setRecomPic(textBuffer.toString().trim());
                    } else if ("download".equals(tag)) {
                        currentApp.setDownload(textBuffer.toString().trim());
                    } else if ("intro".equals(tag)) {
                        currentApp.setIntro(textBuffer.toString().trim());
                    } else if ("content".equals(tag)) {
                        currentApp.setContent(textBuffer.toString().trim());
                    } else if ("clicktype".equalsIgnoreCase(tag)) {
                        currentApp.setClickType(textBuffer.toString().trim());
                    } else if ("activityName".equalsIgnoreCase(tag)) {
                        currentApp.setActivityName(textBuffer.toString().trim());
                    } else if ("downloadCount".equalsIgnoreCase(tag)) {
                        // downloadCount and mark go through ParseUtil.parseInt, while apkSize
                        // stays a string.
                        currentApp.setDownloadCount(ParseUtil.parseInt(textBuffer.toString().trim()));
                    } else if ("mark".equalsIgnoreCase(tag)) {
                        currentApp.setMark(ParseUtil.parseInt(textBuffer.toString().trim()));
                    } else if ("apkSize".equalsIgnoreCase(tag)) {
                        currentApp.setApkSize(textBuffer.toString().trim());
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // list and items are the same list, and it must exist before the first list element ends.
        result = new AppRecommendResult();
        result.list = new ArrayList<AppRecommendItem>();
        result.items = result.list;
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes atts) throws SAXException {
        String tag = localName.length() > 0 ? localName : name;
        try {
            // Entering slist or nav switches currentSection, which decides how later name tags are
            // read.
            if ("slist".equalsIgnoreCase(tag)) {
                currentSection = tag;
            } else if ("list".equalsIgnoreCase(tag)) {
                currentApp = new AppRecommendItem();
                // The item takes the navName current at its start, so items under a nav keep that
                // nav's name.
                currentApp.navName = navName;
                if (atts != null) {
                    currentApp.setIndex(atts.getValue("index"));
                    currentApp.setId(atts.getValue("id"));
                    // The slot name is read from an attribute spelled soltName.
                    currentApp.setSlotName(atts.getValue("soltName"));
                    currentApp.setPackageName(atts.getValue("package"));
                }
            } else if ("nav".equalsIgnoreCase(tag)) {
                currentSection = tag;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString().trim(), e);
        }

        // The buffer is reset at every start, so endElement sees only the text since the latest
        // start tag.
        textBuffer = new StringBuilder();
    }
}
