/*
 * Parses an XML list of tabs into ProgramInfo objects, each holding the ChannelInfo entries of its
 * vlist, and collects them in result. The SAX callbacks share state. startElement opens a tab, a
 * channel list or a channel and resets textBuffer, characters fills the buffer, and endElement
 * copies the trimmed text into the open tab or channel and appends finished objects. The inTab
 * flag decides whether jumpkind and jumpurl belong to the tab or to a channel. The URL is fixed at
 * construction from the context.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelTabParser extends
        XmlRequestTask<Void, ArrayList<ProgramInfo>> {

    public ChannelTabParser(Context ctx, Void nothing) {
        super(nothing);
        result = new ArrayList<ProgramInfo>();
        url = DataCommon.getVIPRecomUrl(ctx);
        requestType = 4;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text that arrives before the first element start has no buffer and is dropped.
        if (textBuffer != null) {
            String str = new String(ch, start, length);
            textBuffer.append(str);
        }
    }

    private ProgramInfo currentTab;

    private ChannelInfo currentChannel;

    private StringBuilder textBuffer;

    private boolean inTab = false;

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Uses the local name when namespace processing supplies one, otherwise the qualified
        // name.
        String tag = localName.length() > 0 ? localName : name;
        // The tab-level tags (index, name, clickname, clickid, clickft) write into currentTab, so
        // they need a preceding tab start to have created it.
        if ("index".equals(tag)) {
            currentTab.setStatus(ParseUtil.parseInt(textBuffer.toString()
                    .trim()));
        } else if ("name".equals(tag)) {
            currentTab.setName(textBuffer.toString().trim());
        } else if ("clickname".equals(tag)) {
            currentTab.setUrl(textBuffer.toString().trim());
        } else if ("jumpkind".equals(tag.trim())) {
            // inTab is true from a tab start until its vlist starts. A jumpkind before the channel
            // list is stored as the tab's logo, and one inside the list is stored as the channel's
            // jumpkind; jumpurl below follows the same split.
            if (inTab) {
                currentTab.setLogo(textBuffer.toString().trim());
            } else {
                currentChannel.setJumpkind(textBuffer.toString().trim());
            }
        } else if ("jumpurl".equals(tag.trim())) {
            if (inTab) {
                currentTab.setImage(textBuffer.toString().trim());
            } else {
                currentChannel.setJumpurl(textBuffer.toString().trim());
            }
        } else if ("clickid".equals(tag)) {
            currentTab.setExtra(textBuffer.toString().trim());
        } else if ("clickft".equals(tag)) {
            currentTab.setMemo(textBuffer.toString().trim());
        } else if ("vid".equals(tag)) {
            currentChannel.setVid(ParseUtil.parseLong(textBuffer.toString()
                    .trim()));
        } else if ("title".equals(tag)) {
            currentChannel.setTitle(textBuffer.toString().trim());
        } else if ("subtitle".equals(tag)) {
            currentChannel.setSubtitle(textBuffer.toString().trim());
        } else if ("cover_imgurl".equals(tag)) {
            currentChannel.setImgurl(textBuffer.toString().trim());
        } else if ("tips".equals(tag)) {
            currentChannel.setTips(textBuffer.toString().trim());
        } else if ("v".equals(tag)) {
            // A closed v element is appended to the list created at vlist start, and the reference
            // is cleared so the next v begins with a new ChannelInfo.
            currentTab.channels.add(currentChannel);
            currentChannel = null;
        }

        // Checked apart from the chain above: a closed tab goes into result and is then forgotten.
        if ("tab".equals(tag)) {
            result.add(currentTab);
            currentTab = null;
        }

    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        String tag = localName.length() > 0 ? localName : name;
        if ("tab".equals(tag)) {
            inTab = true;
            currentTab = new ProgramInfo();
        } else if ("vlist".equals(tag)) {
            inTab = false;
            // Each vlist start replaces the tab's channel list, so channels gathered under an
            // earlier vlist in the same tab are not kept.
            currentTab.channels = new ArrayList<ChannelInfo>();
        } else if ("v".equals(tag)) {
            currentChannel = new ChannelInfo();
        }
        // A fresh buffer at every start means endElement sees only the text since the most recent
        // start tag.
        textBuffer = new StringBuilder();
    }
}
