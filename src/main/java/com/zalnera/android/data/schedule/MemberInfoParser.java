/*
 * Parses the XML member-info reply with SAX into a MemberInfo. startDocument creates a fresh
 * builder and text buffer, startElement clears the buffer, characters fills it, and endElement
 * hands the trimmed text to the builder by tag name. When "member" closes, the built object is
 * stored as the task result, which parseMember returns after parsing the params string.
 */
package com.zalnera.android.data.schedule;

import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.data.schedule.model.MemberInfo;
import com.zalnera.android.data.schedule.model.MemberInfoBuilder;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 客户端获取用户信息
 * */
public class MemberInfoParser extends XmlRequestTask{

	/**
	 * Text of the element being read; it stays null until startDocument, so characters skips
	 * appending before then.
	 */
	private StringBuilder textBuffer;
	/**
	 * Replaced on each parse, so values never carry over from one document to the next.
	 */
	private MemberInfoBuilder builder; 
	private MemberInfo member;


	/**
	 * The params string is the XML body that parseMember parses, not a request parameter list.
	 */
	public MemberInfoParser(String params) {
		super(params);
	}

	/**
	 * @return 取得url地址
	 */
	@Override
	public String getUrl() {
		url = "http://pb.video.example/getmemberinfo";
		return url;
	}

	/**
	 * SAX may deliver one element's text in several chunks, so these are appended and joined, and
	 * each chunk is logged on its own.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		if (textBuffer != null) {
			String data = new String(ch, start, length);
			textBuffer.append(data);
		}

		LogUtils.info("元素内容：" + new String(ch, start, length));
	}


	@Override
	public Object execute() throws ParserConfigurationException, SAXException, IOException {
		return parseMember();
	}

	/**
	 * 解析返回的xml，取得用户信息
	 * */
	public MemberInfo parseMember()
			throws ParserConfigurationException, SAXException, IOException {

		// Each call builds a new parser and uses this object as its content handler, so one
		// instance should not parse two documents at once.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		XMLReader xmlReader = parser.getXMLReader();
		// 不解析外部实体
		try {
			// Turns off loading of external general and parameter entities; a reader that does not
			// support these features keeps its defaults.
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		xmlReader.setContentHandler(this);

		ByteArrayInputStream stream = new ByteArrayInputStream(
				((String) params).getBytes());
		xmlReader.parse(new InputSource(stream));

		// Holds the member only if a closing "member" tag was seen; otherwise it is whatever the
		// base task holds as its result.
		member = (MemberInfo)getResult();
		return member;
	}


	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// Uses the local name when the parser supplies one and falls back to the qualified name,
		// so tags match with or without namespace handling.
		if (localName.length() > 0) qName = localName;

		if ("isexist".equals(qName)) {
			String isExist = textBuffer.toString().trim();
			// Only plain digit strings are taken, so "-1" or an empty tag leaves isExist at 0.
			if (isExist.matches("\\d+"))builder.setIsExist(Integer.valueOf(isExist));
		} else if ("pbamount".equals(qName)) {
			String pbAmount = textBuffer.toString().trim();
			// Accepts "3.50" as 3.5 and "3." as 3.0, but rejects ".5" and "-2", which leave
			// pbAmount unchanged.
			if (pbAmount.matches("\\d+[.]?\\d*"))builder.setPbAmount(Float
					.valueOf(pbAmount));
		} else if ("err".equals(qName)) {
			builder.setError(textBuffer.toString().trim());
		} else if ("member".equals(qName)) {
			member = builder.getMember();
			result = member;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		builder = new MemberInfoBuilder();
		// 初始化StringBuilder字符串
		textBuffer = new StringBuilder();
	}

	/**
	 * Clearing at every start tag keeps the text of an earlier sibling out of the next element's
	 * value.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// 清空字符串
		textBuffer.delete(0, textBuffer.length());
	}
}
