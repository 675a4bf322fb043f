package com.zalnera.android.ad.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalnera.android.ad.AdAction;
import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdType;
import com.zalnera.android.ad.vast.model.AdDetail;
import com.zalnera.android.ad.vast.model.AdMediaBuilder;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdNodeBuilder;
import com.zalnera.android.ad.vast.model.ModeConstants;
import com.zalnera.android.ad.vast.model.OrderConstants;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * VAST answers read into ad nodes, the queue's choice of the next playable ad, and the selection
 * of a clickable page ad.
 */
@RunWith(NubiaTestRunner.class)
public class VastAdsTest {

    private static final String VAST = "<VAST version=\"3.0\">"
            + "<Ad id=\"a1\"><InLine><AdSystem>sys</AdSystem><AdTitle>first</AdTitle>"
            + "<Impression>http://imp/1</Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear><Duration>00:00:15</Duration>"
            + "<TrackingEvents><Tracking event=\"start\">http://track/start</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://land</ClickThrough><ClickTracking>http://click</ClickTracking></VideoClicks>"
            + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\">"
            + "http://media/a.mp4</MediaFile></MediaFiles></Linear></Creative></Creatives>"
            + "<Extensions><Extension><BackupAdList><Ad id=\"b1\"><InLine><AdSystem>sys</AdSystem></InLine></Ad>"
            + "</BackupAdList></Extension></Extensions></InLine></Ad>"
            + "<Ad id=\"w1\"><Wrapper><AdSystem>sys2</AdSystem><VASTAdTagURI>http://next/vast</VASTAdTagURI>"
            + "<Impression>http://imp/2</Impression></Wrapper></Ad></VAST>";

    @Test
    public void readsInlineAndWrapperAds() {
        ArrayList<AdNode> nodes = new VastParser(VAST).parse();
        assertEquals(2, nodes.size());

        AdNode inline = nodes.get(0);
        assertEquals("a1", inline.getId());
        assertEquals(OrderConstants.MODE_FIRST, inline.getIndex());
        assertEquals(Arrays.asList("http://imp/1"), inline.getGroup().getImpressionUrls());
        AdDetail detail = inline.getGroup().getWrappers().get(0).getDetail();
        assertEquals("00:00:15", detail.getTitle());
        assertEquals("http://media/a.mp4", detail.getMedias().get(0).getUrl());
        assertEquals("video/mp4", detail.getMedias().get(0).getContent());
        assertEquals("start", detail.getKeyValues().get(0).getKey());
        assertEquals("http://track/start", detail.getKeyValues().get(0).getValue());
        assertEquals("http://click", detail.getEvents().get(0).getType());
        assertEquals("b1", inline.getGroup().getSequences().get(0).getNodes().get(0).getId());

        AdNode wrapper = nodes.get(1);
        assertEquals(OrderConstants.MODE_SECOND, wrapper.getIndex());
        assertEquals("http://next/vast", wrapper.getVastAd().getTitle());
        assertEquals(Arrays.asList("http://imp/2"), wrapper.getVastAd().getImpressionUrls());
    }

    @Test
    public void badXmlGivesNoAds() {
        assertNull(new VastParser("<VAST><Ad").parse());
    }

    private static AdNode node(String id, String url, int mode) {
        AdNode node = new AdNodeBuilder().setId(id).getNode();
        if (url != null) {
            node.media = new AdMediaBuilder().setUrl(url).setContent("video/mp4").getMedia();
        }
        node.duration = mode;
        return node;
    }

    @Test
    public void queueSkipsAdsItCannotPlayAndFallsBackToTheWrappedOne() {
        AdNode noMedia = node("a", null, ModeConstants.MODE_NONE);
        AdNode backup = node("a2", "http://media/a2.mp4", ModeConstants.MODE_NON_LINEAR);
        noMedia.setNext(backup);
        AdNode imageNotLoaded = node("b", "http://media/b.jpg", ModeConstants.MODE_LINEAR);
        AdNode playable = node("c", "http://media/c.mp4", ModeConstants.MODE_NON_LINEAR);
        AdQueue queue = new AdQueue(new ArrayList<AdNode>(Arrays.asList(noMedia, imageNotLoaded, playable)),
                RuntimeEnvironment.getApplication());

        assertSame(backup, queue.nextAd(false, null));
        assertSame(backup, queue.getCurrentAd());
        assertEquals("http://media/a2.mp4", queue.getCurrentUrl());
        assertSame(playable, queue.nextAd(true, null));
        assertNull(queue.nextAd(true, null));
        assertNull(queue.getCurrentAd());
    }

    /** A wrapper whose tag answers with another wrapper keeps its backup ad, which the queue then plays. */
    @Test
    public void aWrapperAnsweredByAnotherWrapperFallsBackToItsBackupAd() throws Exception {
        AdNode wrapper = new VastParser("<VAST version=\"3.0\"><Ad id=\"w1\"><Wrapper><AdSystem>sys</AdSystem>"
                + "<VASTAdTagURI>http://next/vast</VASTAdTagURI><Extensions><Extension><BackupAdList>"
                + "<Ad id=\"b1\"><InLine><AdSystem>sys</AdSystem><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile type=\"video/mp4\">http://media/b1.mp4</MediaFile></MediaFiles></Linear></Creative>"
                + "</Creatives></InLine></Ad></BackupAdList></Extension></Extensions></Wrapper></Ad></VAST>").parse().get(0);
        // resolveWrapper keeps the first ad of the tag's answer, here a wrapper again, as the previous one
        wrapper.setPrevious(new VastParser("<VAST version=\"3.0\"><Ad id=\"w2\"><Wrapper><AdSystem>sys2</AdSystem>"
                + "<VASTAdTagURI>http://third/vast</VASTAdTagURI></Wrapper></Ad></VAST>").parse().get(0));
        List<AdNode> backups = wrapper.getVastAd().getSequences().get(0).getNodes();
        Method chain = AdRequester.class.getDeclaredMethod("resolveAdChain", AdNode.class, List.class, int.class, boolean.class);
        chain.setAccessible(true);
        chain.invoke(AdRequester.create(RuntimeEnvironment.getApplication(), null), wrapper, backups, 0, false);

        AdQueue queue = new AdQueue(new ArrayList<AdNode>(Arrays.asList(wrapper)), RuntimeEnvironment.getApplication());
        assertSame(backups.get(0), queue.nextAd(false, null));
        assertEquals("http://media/b1.mp4", queue.getCurrentUrl());
    }

    private static AdInfo pageAd(boolean enabled) {
        AdAction action = new AdAction();
        action.setName("http://land");
        action.type = AdType.IMAGE;
        action.enabled = enabled;
        AdInfo ad = new AdInfo();
        ad.getActions().add(action);
        return ad;
    }

    @Test
    public void onlyAnEnabledFirstAdIsClickable() {
        AdInfo disabled = pageAd(false);
        AdSelector selector = new AdSelector(Arrays.asList(disabled, pageAd(true)));
        assertSame(disabled, selector.getFirstAd());
        assertNull(selector.getClickableAd());
        assertEquals(0, selector.getTrackingUrls("click").size());
    }
}
