/*
 * Feeds a fixed binding answer through AccountInfoParser with a namespace-aware SAX reader and
 * checks which result field each tag fills.
 */
package com.zalnera.android.data.account2;

import static org.junit.Assert.assertEquals;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(NubiaTestRunner.class)
public class AccountInfoParserTest {

    @Test
    public void bindingsLandInTheFieldsTheUserCentreReads() throws Exception {
        AccountInfoParser parser = new AccountInfoParser(new AccountRequest(RuntimeEnvironment.getApplication()));
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true); // as XmlRequestTask.execute parses
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        // isPhoneBound goes to type, phoneNum to info, isMailBound to extra and mail to detail.
        // The mail stays percent-encoded, because the parser does not unescape it.
        reader.parse(new InputSource(new StringReader("<root><errorCode>0</errorCode><isPhoneBound>1</isPhoneBound>"
                + "<phoneNum>13800000000</phoneNum><isMailBound>0</isMailBound><mail>a%40b.example</mail></root>")));
        UserBindInfo info = parser.getResult();
        assertEquals("0", info.errorCode);
        assertEquals("1", info.type);
        assertEquals("13800000000", info.info);
        assertEquals("0", info.extra);
        assertEquals("a%40b.example", info.detail);
    }
}
