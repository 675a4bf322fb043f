package com.zalnera.android.data.unicom;

import android.text.TextUtils;
import android.util.Xml;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class CardQueryClient {

	public static CardQueryResult queryCard(String mobile) {
		String soap = buildSoapRequest(mobile, "YOUR_PASSWORD");
		String responseString = postSoapRequest(soap);
		return parseCardResult(responseString);
	}
	
	private static String buildSoapRequest(String mobile, String pswd) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", false);
			serializer.startTag("", "soap:Envelope");
			serializer.attribute("", "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			serializer.attribute("", "xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
			serializer.attribute("", "xmlns:soap", "http://schemas.xmlsoap.org/soap/envelope/");
			serializer.startTag("", "soap:Body");
			serializer.startTag("", "GetCardByMob");
			serializer.attribute("", "xmlns", "http://tempuri.org/");
			serializer.startTag("", "mob");
			serializer.text(mobile);
			serializer.endTag("", "mob");
			serializer.startTag("", "pswd");
			serializer.text(pswd);
			serializer.endTag("", "pswd");
			serializer.endTag("", "GetCardByMob");
			serializer.endTag("", "soap:Body");
			serializer.endTag("", "soap:Envelope");
			serializer.endDocument();
		} catch (IOException e) {
			LogUtils.error(e.toString());
			return null;
		}

		return writer.toString();
	}

	private static String getNodeText(NodeList nodes) {
		if (nodes.getLength() > 0) {
			Node node = nodes.item(0);
			if (node.getFirstChild() != null)
				return node.getFirstChild().getNodeValue();
		}
		return "";
	}
	
	private static CardQueryResult parseCardResult(String responseString) {
		if (TextUtils.isEmpty(responseString))
			return null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(responseString.getBytes("UTF-8")));
			Element root = document.getDocumentElement();
			NodeList nodes = root.getElementsByTagName("GetCardByMobResult");
			if (nodes.getLength() > 0) {
				CardQueryResult result = new CardQueryResult();
				Element node = (Element) nodes.item(0);
				result.result = getNodeText(node.getElementsByTagName("Result"));
				result.packageName = getNodeText(node.getElementsByTagName("TaocanName"));
				result.usedFlow = getNodeText(node.getElementsByTagName("UsedM"));
				result.unusedFlow = getNodeText(node.getElementsByTagName("UnUsedM"));
				result.usedMinutes = getNodeText(node.getElementsByTagName("UsedMinute"));
				result.unusedMinutes = getNodeText(node.getElementsByTagName("UnUsedMinute"));
				result.usedMoney = getNodeText(node.getElementsByTagName("UsedMoney"));
				result.unusedMoney = getNodeText(node.getElementsByTagName("UnUsedMoney"));
				return result;
			}
		} catch (ParserConfigurationException e) {
			LogUtils.error(e.toString(), e);
		} catch (SAXException e) {
			LogUtils.error(e.toString(), e);
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}

		return null;
	}

	private static String postSoapRequest(String request) {
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);

			HttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(3, true);
			httpClient.setHttpRequestRetryHandler(retryHandler);
			HttpPost httppost = new HttpPost("http://203.0.113.10/UserBssInfo/Service.asmx");
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setHeader("SOAPAction", "http://tempuri.org/GetCardByMob");

			StringEntity tmp = new StringEntity(request, "UTF-8");
			tmp.setContentType("text/xml");
			httppost.setEntity(tmp);
			HttpResponse response = httpClient.execute(httppost);

			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				String responseString = null;
				responseString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				LogUtils.error("response:" + responseString);
				return responseString;
			}
		} catch (ClientProtocolException e) {
			LogUtils.error(e.toString(), e);
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}
}
