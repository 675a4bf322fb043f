/*
 * Requests episode introductions for a pid, and for an episode if one is given, and parses the XML
 * into an OptionGroup. startDocument creates the group, and "pid" and "title" set its name and
 * title. Each "content" element becomes an Option whose key is its episode attribute and whose
 * value is its text. Closing "detail" attaches the list of collected options to the group.
 */
package com.zalnera.android.data.request;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.OptionGroup;
import com.zalnera.android.data.model.livelist.EpisodeIntroParams;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EpisodeIntroRequest extends XmlRequestTask<EpisodeIntroParams,OptionGroup>{

	private ArrayList<Option> episodes;
	public EpisodeIntroRequest(EpisodeIntroParams params) {
		super(params);
		this.url = DataCommon.getDetailEpisodeIntroPath(appContext);
	}

	@Override
	public String getUrl() {
		if(params!=null){
			url += "pid=" + params.getPid();
			if(params.getEpisode()!=null){
				url += "&episode="+params.getEpisode();
			}
		}
		return super.getUrl();
	}
	
	
	private StringBuilder textBuffer = new StringBuilder();
	private Option currentEpisode;


	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// All text is collected whatever the element, and endElement clears the buffer each time.
		textBuffer.append(ch,start,length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// Matching uses localName only, so these branches fire only when the parser supplies local
		// names.
		if("pid".equals(localName)){
			result.setName(textBuffer.toString().trim());
		}else if("title".equals(localName)){
			result.setTitle(textBuffer.toString().trim());
		}else if("detail".equals(localName)){
			result.setOptions(episodes);
		}else if("content".equals(localName)){
			// For example, <content episode="2">Intro</content> gives an Option with key "2" and
			// value "Intro".
			currentEpisode.setValue(textBuffer.toString().trim());
			episodes.add(currentEpisode);
		}
		// Clearing at every element end means each field holds only the text since the previous
		// closing tag.
		textBuffer.setLength(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result = new OptionGroup();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if("detail".equals(localName)){
			// A new list is started for each "detail", and the options of "content" elements
			// inside it are added to that list.
			episodes = new ArrayList<Option>();
		}else if("content".equals(localName)){
			currentEpisode = new Option();
			String key = attributes.getValue("episode");
			currentEpisode.setKey(key);
		}
	}
	
	
}
