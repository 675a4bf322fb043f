/*
 * Builds a collection request URL from CollectionRequest fields and parses the XML reply into a
 * ProgramList. A collection element creates the result, and each section creates a Program that is
 * added to it at once. Catalog and stream elements create an ItemRef or an Episode attached to the
 * most recent section. currentBlock records which of these three was opened last, and endElement
 * uses it to send the trimmed text of leaf elements such as id and title to the right object.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.program.CollectionRequest;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.ItemRef;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.data.model.program.ProgramList;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectionParser extends XmlRequestTask<CollectionRequest, ProgramList> {

    /**
     * Set to the element name on every start tag and reset to "" on every end tag.
     */
    private String currentTag = "";

    /**
     * Not reset when its block closes, so leaf elements after a closed catalog or stream are still
     * routed to that block; section fields therefore have to come before the section's catalog and
     * stream children.
     */
    private String currentBlock;
    private Program section;
    private ItemRef catalog;
    private Episode stream;
    private StringBuilder textBuffer;

    public CollectionParser(CollectionRequest requestMsg) {
        super(requestMsg);
        // Fixed base URL; getUrl appends the request parameters to it.
        url = "http://livecenter.example/api/v1/collection?auth=YOUR_AUTH_KEY";
    }

    @Override
    public String getUrl() {
        // For platform 3, id 42 and start 0 this gives "...&platform=3&id=42&start=0" plus the bip
        // parameter; end and recommend are added only when they are non-null.
        String url = this.url + "&platform=" + getParams().platform + "&id=" + getParams().id + "&start=" + getParams().start +
            DataCommon.addBipParam(appContext);
        if (getParams().end != null) {
            url += "&end=" + getParams().end;
        }
        if (getParams().recommend != null) {
            url += "&recommend=" + getParams().recommend;
        }
        LogUtils.error(url);
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text that arrives before the first start tag is dropped because the buffer is still
        // null.
        if (textBuffer != null) {
            String text = new String(ch, start, length);
            textBuffer.append(text);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        String name = XMLParseUtils.chooseString(localName, qName);
        if (currentTag != null) {
            if ("section".equals(currentBlock)) {
                if ("id".equals(name)) {
                    section.id = textBuffer.toString().trim();
                } else if ("start_time".equals(name)) {
                    section.startTime = textBuffer.toString().trim();
                } else if ("end_time".equals(name)) {
                    section.endTime = textBuffer.toString().trim();
                    // updateStatus is called only here, right after endTime is stored, so it runs
                    // once per section at the end_time element.
                    section.updateStatus();
                } else if ("title".equals(name)) {
                    section.title = textBuffer.toString().trim();
                } else if ("visible".equals(name)) {
                    section.subtitle = textBuffer.toString().trim();
                } else if ("is_recommend".equals(name)) {
                    // Only the exact text "1" sets live; any other value, including empty text,
                    // clears it.
                    if("1".equals(textBuffer.toString().trim())){
                        section.live = true;
                    }else{
                        section.live = false;
                    }
                } else if ("isjump".equals(name)) {
                    // Element names map onto Program fields as written: isjump to priority,
                    // vip_pay to weight, the home team fields to channelId, channelName and
                    // duration, and the guest team fields to coverUrl, description and
                    // totalEpisodes.
                    section.priority = ParseUtil.parseInt(textBuffer.toString().trim());
                } else if ("vip_pay".equals(name)) {
                    section.weight = ParseUtil.parseInt(textBuffer.toString().trim());
                }else if ("homeTeamid".equalsIgnoreCase(name)) {
                    section.channelId = textBuffer.toString().trim();
                } else if ("homeTeamTitle".equalsIgnoreCase(name)) {
                    section.channelName = textBuffer.toString().trim();
                } else if ("homeIsReward".equalsIgnoreCase(name)) {
                    section.duration = ParseUtil.parseInt(textBuffer.toString().trim());
                } else if ("guestTeamid".equalsIgnoreCase(name)) {
                    section.coverUrl = textBuffer.toString().trim();
                } else if ("guestTeamTitle".equalsIgnoreCase(name)) {
                    section.description = textBuffer.toString().trim();
                } else if ("guestIsReward".equalsIgnoreCase(name)) {
                    section.totalEpisodes = ParseUtil.parseInt(textBuffer.toString().trim());
                }
            }


            else if ("stream".equals(currentBlock)) {
                if ("id".equals(name)) {
                    stream.id = textBuffer.toString().trim();
                } else if ("title".equals(name)) {
                    stream.title = textBuffer.toString().trim();
                } else if ("channel_id".equals(name)) {
                    stream.channelId = textBuffer.toString().trim();
                } else if ("position".equals(name)) {
                    stream.position = ParseUtil.parseInt(textBuffer.toString().trim());
                }
            }

            else if ("catalog".equals(currentBlock)) {
                if ("id".equals(name)) {
                    catalog.id = textBuffer.toString().trim();
                } else if ("title".equals(name)) {
                    catalog.title = textBuffer.toString().trim();
                } else if ("image".equals(name)) {
                    catalog.imageUrl = textBuffer.toString().trim();
                }
            }

            currentTag= "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        LogUtils.error("startDocument");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        textBuffer = new StringBuilder();

        String name = XMLParseUtils.chooseString(localName, qName);
        currentTag = name;

        if (name != null) {
            if ("collection".equals(name)) {
                // The result is created here rather than in startDocument, so a section arriving
                // before any collection element would find no result to add to.
                result = new ProgramList();
            }

            else if ("sections".equals(name)) {
                // the container element carries no data
            }

            else if ("section".equals(name)) {
                currentBlock = "section";
                section = new Program();
                // The Program is added when it opens; its fields are filled later through the same
                // reference.
                result.addProgram(section);
            }

            else if ("catalog".equals(name)) {
                currentBlock = "catalog";
                catalog = new ItemRef();
                // Catalogs and streams attach to the latest section, so one must already be open.
                section.addTag(catalog);
            }

            else if ("stream".equals(name)) {
                currentBlock = "stream";
                stream = new Episode();
                section.addItem(stream);
            }
        }
    }

}
