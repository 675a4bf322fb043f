package com.zalnera.android.data.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CMSLiveParam;
import com.zalnera.android.data.model.LiveItem;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(NubiaTestRunner.class)
public class XmlRequestTaskTest {

    /** Feeds xml to the request's handler methods, as XmlRequestTask.execute parses an answer. */
    private static void parse(XmlRequestTask<?, ?> request, String xml) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(request);
        reader.parse(new InputSource(new StringReader(xml)));
    }

    @Test
    public void coverNavAnswerBecomesNavs() throws Exception {
        CoverNavRequest request = new CoverNavRequest(RuntimeEnvironment.getApplication(), "1");
        parse(request,
                "<navs><nav><navid>7</navid><name>Movies</name><image>m.png</image><count>12</count></nav>"
                        + "<nav><navid>8</navid><name>Series</name></nav></navs>");
        ArrayList<ProgramInfo> navs = request.getResult();
        assertEquals(2, navs.size());
        assertEquals(7, navs.get(0).getStatus());
        assertEquals("Movies", navs.get(0).getName());
        assertEquals("Series", navs.get(1).getName());
    }

    @Test
    public void cmsLiveImageAddressBecomesTheImage() throws Exception {
        CmsLiveListRequest request = new CmsLiveListRequest(RuntimeEnvironment.getApplication(), new CMSLiveParam("tv", "2026-01-01"));
        parse(request,
                "<liveList><live><id>1</id><title>News</title><subTitle>30101</subTitle><type>1</type>"
                        + "<startTime>2026-01-01 19:00:00</startTime><endTime>2026-01-01 20:00:00</endTime>"
                        + "<imgurl>http://img.example/30101.png</imgurl></live></liveList>");
        LiveItem live = request.getResult().getLives().get(0);
        assertEquals("http://img.example/30101.png", ReflectionHelpers.getField(live, "imageUrl"));
        assertEquals("1", ReflectionHelpers.getField(live, "description"));
    }

    @Test
    public void requestsWaitForTheNetworkWarningToBeAccepted() throws Exception {
        boolean saved = DataCommon.IS_ENABLE_NET_WARNING;
        DataCommon.IS_ENABLE_NET_WARNING = true;
        try {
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
