/*
 * Builds the account-info query URL and turns the XML reply into a UserBindInfo through SAX
 * callbacks. The base task asks getUrl for the request address, then feeds parse events here.
 * startElement creates the result at the root element, characters collects text, and endElement
 * copies the collected text into the field that matches the closing tag. The text buffer is shared
 * by these callbacks and is emptied after every closing tag.
 */
package com.zalnera.android.data.account2;

import android.text.TextUtils;

import com.zalnera.android.data.request.XmlRequestTask;

import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AccountInfoParser extends XmlRequestTask<AccountRequest, UserBindInfo> {

	/**
	 * Holds the text read since the last closing tag. Whitespace between tags lands here too,
	 * which is why endElement trims it.
	 */
	private StringBuilder textBuffer = new StringBuilder();

	public AccountInfoParser(AccountRequest request) {
		super(request);
		// Base address; getUrl appends the query parameters to this field.
		this.url = "https://api.passport.ixraren.com/v3/query/accountinfo.do?";
	}

	@Override
	public String getUrl() {

		// For username "a b", token "t" and platform "p", the url gains
		// "username=a+b&token=t&format=xml&from=p". Only the username is URL-encoded. If encoding
		// throws, this part is skipped and the optional parameters are still appended.
		try {
			url += String.format("username=%s&token=%s&format=xml", URLEncoder.encode(params.username,
                    "UTF-8"), params.token);
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(params.platform)) {
			url += "&from=" + params.platform;
		}

        if (!TextUtils.isEmpty(params.appVersion)) {
            url += "&version=" + params.appVersion;
        }

        if (!TextUtils.isEmpty(params.deviceId)) {
            url += "&deviceid=" + params.deviceId;
        }

		// The assembled url field is handed back through the base class's getUrl.
		return super.getUrl();
    }

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		// Tags that close before a root element has been seen are ignored, because no result
		// exists yet.
		if (this.result != null) {
			if ("securityLevel".equals(localName)) {
				this.result.securityLevel = this.textBuffer.toString().trim();
			} else if ("passwordStrength".equals(localName)) {
				this.result.passwordStrength = this.textBuffer.toString().trim();
			} else if ("lastlogin".equals(localName)) {
				this.result.lastLogin = this.textBuffer.toString().trim();
			} else if ("isPhoneBound".equals(localName)) {
				// Phone binding maps to type and info, and mail binding to extra and detail. The
				// other tags map to fields of the same name.
				this.result.type = this.textBuffer.toString().trim();
			} else if ("phoneNum".equals(localName)) {
				this.result.info = this.textBuffer.toString().trim();
			} else if ("isMailBound".equals(localName)) {
				this.result.extra = this.textBuffer.toString().trim();
			} else if ("mail".equals(localName)) {
				this.result.detail = this.textBuffer.toString().trim();
			} else if ("isIdCardBound".equals(localName)) {
				this.result.isIdCardBound = this.textBuffer.toString().trim();
			} else if ("idCard".equals(localName)) {
				this.result.idCard = this.textBuffer.toString().trim();
			} else if ("message".equals(localName)) {
				this.result.message = this.textBuffer.toString().trim();
			} else if ("errorCode".equals(localName)) {
				this.result.errorCode = this.textBuffer.toString().trim();
			}
		}

		// Reset after every closing tag, matched or not, so the next element's text starts empty.
		this.textBuffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		if ("root".equals(localName)) {
			this.result = new UserBindInfo();
		}
	}

}
