/*
 * Sends a signed subscription request and parses the XML reply into a LabelValue. getUrl appends
 * the query and its MD5 signature to url, then hands off to the base class. startElement creates a
 * new result at each root element. endElement stores status text as the label and err text as the
 * value, and clears responseText after every closing tag.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.model.LabelValue;
import com.zalnera.android.data.model.TextRecord;
import com.zalnera.android.util.MD5;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubscriptionHandler extends XmlRequestTask<TextRecord, LabelValue> {

    /**
     * 从xml文件中的到的返回值
     */
    private StringBuilder responseText = new StringBuilder();

    /**
     * 初始化url
     *
     * @param params
     */
    public SubscriptionHandler(TextRecord params) {
        super(params);
        url = "http://subscription.api.videosite.example/sub?";

    }

    @Override
    public String getUrl() {
        // 签名：id + name + remark + 密钥
        String keys = MD5.MD5_32(params.id + params.name + params.remark + "YOUR_SUBSCRIPTION_KEY");
        // Record fields map to parameters as follows: id to cid, name to uid, url to platform,
        // logo to type, and remark to time.
        String pathString = String.format("cid=%s&uid=%s&platform=%s&type=%s&time=%s&key=%s", params.id, params.name, params.url, params.logo,
                params.remark, keys);
        url += pathString;
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        responseText.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // result stays null until a root element opens, so status or err text read before that is
        // dropped.
        if (null != result) {
            if ("status".equals(localName)) {
                result.label = responseText.toString().trim();
            } else if ("err".equals(localName)) {
                result.value = responseText.toString().trim();
            }
        }
        responseText.setLength(0);
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        if ("root".equals(localName)) {
            result = new LabelValue();
        }
    }

}
