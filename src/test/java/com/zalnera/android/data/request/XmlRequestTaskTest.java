/*
 * Exercises the SAX-based requests. CoverNavRequest is driven as a content handler over a fixed
 * nav XML and its result list is then read. load returns null while the network warning flag is
 * on. The EPG detail path is built around the host passed in.
 */
package com.zalnera.android.data.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(NubiaTestRunner.class)
public class XmlRequestTaskTest {

    @Test
    public void coverNavAnswerBecomesNavs() throws Exception {
        // The request is itself the SAX handler, so it collects navs while the reader parses.
        CoverNavRequest request = new CoverNavRequest(RuntimeEnvironment.getApplication(), "1");
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true); // as XmlRequestTask.execute parses
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(request);
        // The second nav lacks image and count and is still collected.
        reader.parse(new InputSource(new StringReader(
                "<navs><nav><navid>7</navid><name>Movies</name><image>m.png</image><count>12</count></nav>"
                        + "<nav><navid>8</navid><name>Series</name></nav></navs>")));
        ArrayList<ProgramInfo> navs = request.getResult();
        assertEquals(2, navs.size());
        // navid is stored as the status, 7 here.
        assertEquals(7, navs.get(0).getStatus());
        assertEquals("Movies", navs.get(0).getName());
        assertEquals("Series", navs.get(1).getName());
    }

    @Test
    public void requestsWaitForTheNetworkWarningToBeAccepted() throws Exception {
        // The flag is static and shared by every test, so it is saved here and restored in
        // finally.
        boolean saved = DataCommon.IS_ENABLE_NET_WARNING;
        DataCommon.IS_ENABLE_NET_WARNING = true;
        try {
            // With the warning on, load gives null.
            assertNull(new CoverNavRequest(RuntimeEnvironment.getApplication(), "1").load());
        } finally {
            DataCommon.IS_ENABLE_NET_WARNING = saved;
        }
    }

    @Test
    public void detailPathUsesTheGivenEpgHost() {
        assertEquals("http://203.0.113.20/detail.api?auth=YOUR_AUTH_KEY",
                DataCommon.getChannelDetailInfoPath(null, "203.0.113.20"));
    }
}
