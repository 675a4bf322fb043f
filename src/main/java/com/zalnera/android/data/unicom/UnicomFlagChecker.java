package com.zalnera.android.data.unicom;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UnicomFlagChecker {
	public static String queryFlag(String mobile) {
		return requestFlag(mobile);
	}

	private static String requestFlag(String mobile) {
		try {
			Bundle params = new Bundle();
			params.putString("userId", "86" + mobile);
			params.putString("productId", "YOUR_PRODUCT_ID");
			params.putString("spId", "YOUR_SP_ID");
			String target = "http://billing.example/cusp/cusp_xml.api";
			String responeString = HttpUtils.httpGets(target, params, false).getData();
			LogUtils.error("************unicom check******responeString********************" + responeString);
			return parseFlag(responeString);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		return null;
	}

	private static String parseFlag(String responeString) {
		if (TextUtils.isEmpty(responeString))
			return "-1";

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(responeString.getBytes("utf-8")));
			Element root = document.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("flag");
			if (nodes.getLength() > 0) {
				return nodes.item(0).getFirstChild().getNodeValue();
			}
		} catch (ParserConfigurationException e) {
			LogUtils.error(e.toString(), e);
		} catch (SAXException e) {
			LogUtils.error(e.toString(), e);
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}

		return "-1";
	}
}
