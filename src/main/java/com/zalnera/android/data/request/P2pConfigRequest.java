/*
 * Requests a P2P play configuration and parses the XML reply into a PlayFlag. The constructor
 * collects device, OS and app details into a query string, Base64-encodes the whole string and
 * appends it to the base URL, so the server receives the parameters only in encoded form. During
 * parsing, startElement opens a fresh text buffer for every element, characters fills it, and
 * endElement copies the trimmed text into the PlayFlag field that matches the tag name.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.common.DebugLog;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayFlag;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * P2p使用配置方案
 */
public class P2pConfigRequest extends XmlRequestTask<Void, PlayFlag> {

    /**
     * Holds the text of the element being read; it is null until the first startElement, so
     * characters before any element are dropped.
     */
    private StringBuilder textBuffer;

    public P2pConfigRequest(Void bundle, Context context, String vv) {
        super(bundle);
        // The PlayFlag is created before parsing so endElement can write into it directly.
        result = new PlayFlag();

        StringBuilder params = new StringBuilder();
        params.append("deviceid=" + UUIDDatabaseHelper.getInstance(context).getUUID());
        // devicetype joins manufacturer, model and device with '|', for example Maker|ModelX|dev1.
        params.append("&devicetype=" + Build.MANUFACTURER + "|" + Build.MODEL + "|"
                + Build.DEVICE);
        params.append("&osv=" + Build.VERSION.RELEASE);
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.error("getP2Pstarttype", "获取软件版本名出错" + e.getMessage());
        }
        params.append("&appplt=aph");
        // appver is added only when the package info could be read.
        if (pInfo != null)
            params.append("&appver=" + pInfo.versionName);
        params.append("&appid=" + context.getPackageName());
        params.append("&sv=" + pInfo.versionName);
        params.append("&platform=" + vv);

        url = "http://config.mediacdn.example/getConfig?";
        LogUtils.debug("获取p2p开启方案url(未加密)：" + url + "?" + params.toString().trim());

        // The trimmed query bytes, in the platform default charset, are Base64-encoded and placed
        // straight after the '?', so the URL carries one encoded token instead of key=value pairs.
        url = url + new String(Base64.encode(params.toString().trim().getBytes()));
        LogUtils.debug("获取p2p开启方案url(加密)：" + url);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Namespace-aware parsers report the tag in localName; otherwise the qualified name is
        // kept for matching.
        if (!TextUtils.isEmpty(localName)) {
            name = localName;
        }

        // The buffer is replaced on every start tag, so a parent's end tag sees only the last
        // child's text plus what follows it; only leaf tags are mapped.
        if (textBuffer != null) {
            if ("flag".equals(name)) {
                result.setFlag(textBuffer.toString().trim());
            } else if ("msg".equals(name)) {
                result.setMsg(textBuffer.toString().trim());
            } else if ("level".equals(name)) {
                result.setLevel(textBuffer.toString().trim());
            } else if ("playmode".equals(name)) {
                result.setPlayMode(textBuffer.toString().trim());
            } else if ("player".equals(name)) {
                // player is written to the public source field directly rather than through a
                // setter.
                result.source = textBuffer.toString().trim();
            }

        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        textBuffer = new StringBuilder();
    }

}
