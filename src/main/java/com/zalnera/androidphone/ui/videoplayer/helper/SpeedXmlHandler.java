/*
 * SAX handler that keeps the value attribute of a speed element for fetchPlaySpeed; a later speed
 * element overwrites an earlier one, and none at all leaves null.
 */
package com.zalnera.androidphone.ui.videoplayer.helper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SpeedXmlHandler extends DefaultHandler {
    
 
    private String speed;

    public String getSpeed() {
        return speed;
    }

    public SpeedXmlHandler() {
        super();
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {
        if("speed".equals(localName) || "speed".equals(name)){
            speed = attributes.getValue("value"); 
        }
    }
}
