/*
 * Turns VAST-style ad XML into a list of AdNode objects built through the model builders. parse
 * reads the string and hands the root to parseAds, which treats each Ad as either an InLine or a
 * Wrapper and recurses into any BackupAdList under Extensions. parseCreatives fills one AdWrapper
 * per Creative from its Linear or NonLinearAds child. parseCreativeExtensions, parseTrackingEvents
 * and parseClickTracking help it, all writing into the same AdDetailBuilder. Many setters receive
 * XML values whose names differ from the setter names, so read each mapping from the code.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.vast.model.AdConfig;
import com.zalnera.android.ad.vast.model.AdConfigBuilder;
import com.zalnera.android.ad.vast.model.AdDetailBuilder;
import com.zalnera.android.ad.vast.model.AdEvent;
import com.zalnera.android.ad.vast.model.AdEventBuilder;
import com.zalnera.android.ad.vast.model.AdGroupBuilder;
import com.zalnera.android.ad.vast.model.AdKeyValue;
import com.zalnera.android.ad.vast.model.AdKeyValueBuilder;
import com.zalnera.android.ad.vast.model.AdMedia;
import com.zalnera.android.ad.vast.model.AdMediaBuilder;
import com.zalnera.android.ad.vast.model.AdNode;
import com.zalnera.android.ad.vast.model.AdNodeBuilder;
import com.zalnera.android.ad.vast.model.AdParam;
import com.zalnera.android.ad.vast.model.AdSequenceGroup;
import com.zalnera.android.ad.vast.model.AdSequenceGroupBuilder;
import com.zalnera.android.ad.vast.model.AdUrl;
import com.zalnera.android.ad.vast.model.AdUrlBuilder;
import com.zalnera.android.ad.vast.model.AdWrapper;
import com.zalnera.android.ad.vast.model.AdWrapperBuilder;
import com.zalnera.android.ad.vast.model.OrderConstants;
import com.zalnera.android.ad.vast.model.VastAdBuilder;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastParser {

    /**
     * Raw document text; parse reads it on every call and keeps no parsed state.
     */
    private String xml ;

    public VastParser(String xml) {
        this.xml = xml;
    }
    /**
     * Fills a detail from the NonLinearAds element and its first NonLinear child, and does nothing
     * when either argument is null.
     */
    private void parseNonLinearAds(Element element, AdDetailBuilder detailBuilder) {

        if (detailBuilder != null && element != null) {

            // Tracking events are read from NonLinearAds itself before NonLinear is looked at, so
            // they are set even when NonLinear is absent.
            parseTrackingEvents(element, detailBuilder);

            //<NonLinear>
            Element nonLinearElement = element.element("NonLinear");
            // From NonLinear come the title, which holds the minSuggestedDuration attribute, one
            // media entry, creative extensions and the NonLinearClickTracking events.
            if (nonLinearElement != null) {

                //set title
                detailBuilder.setTitle(nonLinearElement.attributeValue("minSuggestedDuration"));

                AdMediaBuilder adBuilder = new AdMediaBuilder();
                // Width is read from the height attribute and height from the width attribute, the
                // same pairing as the MediaFile mapping below.
                adBuilder.setWidth(ParseUtil.parseInt(nonLinearElement.attributeValue("height")));
                adBuilder.setHeight(ParseUtil.parseInt(nonLinearElement.attributeValue("width")));


                Element staticResourceElement = nonLinearElement.element("StaticResource");
                if (staticResourceElement != null) {
                    adBuilder.setContent(staticResourceElement.attributeValue("creativeType"));
                    adBuilder.setUrl(staticResourceElement.getTextTrim());
                }

                // A media entry is added even when StaticResource is absent, with no content or
                // URL set, so the list always holds exactly one item.
                AdMedia adMedia = adBuilder.getMedia();

                ArrayList<AdMedia> adMediaList = new ArrayList<AdMedia>();
                adMediaList.add(adMedia);
                detailBuilder.setMedias(adMediaList);


                parseCreativeExtensions(nonLinearElement, detailBuilder);

                parseClickTracking(true, nonLinearElement, detailBuilder);

            }
        }

    }

    /**
     * Returns null instead of throwing when the text is not well-formed or any parsing step fails.
     * The exception text goes to the error log, so callers must treat null as no ads.
     */
    public ArrayList<AdNode> parse() {
        ArrayList<AdNode> result = null;
        try {
            Document doc = DocumentHelper.parseText(xml);
            Element adsElement = doc.getRootElement();
            result = parseAds(adsElement);

        } catch (DocumentException e) {
            LogUtils.error(e.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the element has no Ad children, and this also holds
     * for an empty BackupAdList. Each Ad yields one node; InLine takes precedence over Wrapper,
     * and an Ad with neither keeps only its id.
     */
    public ArrayList<AdNode> parseAds(Element adsElement) {

        ArrayList<AdNode> result = null;

        //<Ad>
        Iterator<?> adIt = adsElement.elementIterator("Ad");
        if (adIt.hasNext()) {
            result = new ArrayList<AdNode>();
            while (adIt.hasNext()) {

                Element adElement = (Element) adIt.next();

                AdNodeBuilder nodeBuilder = new AdNodeBuilder();
                // The node is fetched and added to the result before any of its fields are set;
                // the setters below all go through nodeBuilder.
                result.add(nodeBuilder.getNode());

                nodeBuilder.setId(adElement.attributeValue("id"));

                //<InLine>
                if (adElement.element("InLine") != null) {
                    // InLine ads are marked MODE_FIRST and wrapper ads MODE_SECOND, and the same
                    // constant is passed to parseCreatives.
                    nodeBuilder.setIndex(OrderConstants.MODE_FIRST);
                    Element inlineElement = adElement.element("InLine");

                    AdGroupBuilder groupBuilder = new AdGroupBuilder();
                    nodeBuilder.setGroup(groupBuilder.getGroup());

                    //<AdSystem>
                    Element adSystemElement = inlineElement.element("AdSystem");
                    if (adSystemElement != null) {
                        groupBuilder.setId(adSystemElement.getTextTrim());
                    }

                    //<AdTitle>
                    Element adTitleElement = inlineElement.element("AdTitle");
                    if (adTitleElement != null) {
                        groupBuilder.setTitle(adTitleElement.getTextTrim());
                    }

                    //<Impression>
                    Iterator<?> impressionIt = inlineElement.elementIterator("Impression");
                    ArrayList<String> impressionUrlList = new ArrayList<String>();
                    // Only impression URLs with non-empty trimmed text are kept, and the list is
                    // set even when empty.
                    while (impressionIt.hasNext()) {
                        Element impressionElement = (Element) impressionIt.next();
                        String impressionUrl = impressionElement.getTextTrim();
                        if (!TextUtils.isEmpty(impressionUrl)) {
                            impressionUrlList.add(impressionUrl);
                        }
                    }
                    groupBuilder.setImpressionUrls(impressionUrlList);

                    //<Creatives>
                    Element creativesElement = inlineElement.element("Creatives");
                    ArrayList<AdWrapper> adWrapperList = parseCreatives(creativesElement, OrderConstants.MODE_FIRST);
                    groupBuilder.setWrappers(adWrapperList);

                    //<Extensions>
                    Element extensionsElement = inlineElement.element("Extensions");
                    if (extensionsElement != null) {

                        // One sequence group is created as soon as Extensions exists, even when no
                        // BackupAdList follows, so the sequences list may then hold a group with
                        // no nodes set.
                        ArrayList<AdSequenceGroup> adSequenceGroupList = new ArrayList<AdSequenceGroup>();
                        groupBuilder.setSequences(adSequenceGroupList);

                        AdSequenceGroupBuilder adSequenceGroupBuilder = new AdSequenceGroupBuilder();
                        adSequenceGroupList.add(adSequenceGroupBuilder.getGroup());

                        // Only the first Extension child is examined for a BackupAdList.
                        Element extensionElement = extensionsElement.element("Extension");
                        if (extensionElement != null) {
                            Element backUpElement = extensionElement.element("BackupAdList");
                            if (backUpElement != null) {
                                // Backup ads recurse through parseAds, so they may be InLine or
                                // Wrapper ads with their own backup lists nested to any depth.
                                ArrayList<AdNode> backupAdNodes = parseAds(backUpElement);
                                adSequenceGroupBuilder.setNodes(backupAdNodes);
                            }
                        }
                    }

                }
                //<Wrapper>
                else if (adElement.element("Wrapper") != null) {
                    // Wrapper ads use the same impression and extension handling as InLine ads,
                    // but store it on a VastAd instead of a group.
                    nodeBuilder.setIndex(OrderConstants.MODE_SECOND);
                    Element wrapperElement = adElement.element("Wrapper");

                    // The vast ad's id holds the AdSystem text and its title holds the
                    // VASTAdTagURI text. elementTextTrim gives null for a missing child, so either
                    // may be null.
                    VastAdBuilder vastAdBuilder = new VastAdBuilder();
                    nodeBuilder.setVastAd(vastAdBuilder.getVastAd());

                    //<AdSystem>
                    vastAdBuilder.setId(wrapperElement.elementTextTrim("AdSystem"));

                    //<VASTAdTagURI>
                    vastAdBuilder.setTitle(wrapperElement.elementTextTrim("VASTAdTagURI"));

                    //<Impression>
                    Iterator<?> impressionIt = wrapperElement.elementIterator("Impression");
                    ArrayList<String> impressionUrlList = new ArrayList<String>();
                    while (impressionIt.hasNext()) {
                        Element impressionElement = (Element) impressionIt.next();
                        String impressionUrl = impressionElement.getTextTrim();
                        if (!TextUtils.isEmpty(impressionUrl)) {
                            impressionUrlList.add(impressionUrl);
                        }
                    }
                    vastAdBuilder.setImpressionUrls(impressionUrlList);

                    Element creativesElement = wrapperElement.element("Creatives");
                    ArrayList<AdWrapper> adWrapperList = parseCreatives(creativesElement, OrderConstants.MODE_SECOND);
                    vastAdBuilder.setWrappers(adWrapperList);

                    //<Extensions>
                    Element extensionsElement = wrapperElement.element("Extensions");
                    if (extensionsElement != null) {

                        ArrayList<AdSequenceGroup> adSequenceGroupList = new ArrayList<AdSequenceGroup>();
                        vastAdBuilder.setSequences(adSequenceGroupList);

                        AdSequenceGroupBuilder adSequenceGroupBuilder = new AdSequenceGroupBuilder();
                        adSequenceGroupList.add(adSequenceGroupBuilder.getGroup());

                        Element extensionElement = extensionsElement.element("Extension");
                        if (extensionElement != null) {
                            Element backUpElement = extensionElement.element("BackupAdList");
                            if (backUpElement != null) {
                                ArrayList<AdNode> backupAdNodes = parseAds(backUpElement);
                                adSequenceGroupBuilder.setNodes(backupAdNodes);
                            }
                        }
                    }
                }

            }
        }

        return result;
    }

    /**
     * Always returns a list, which is empty when creativesElement is null. There is one wrapper
     * per Creative, with its sequence attribute as the id.
     */
    public ArrayList<AdWrapper> parseCreatives(Element creativesElement, int index) {

        ArrayList<AdWrapper> result = new ArrayList<AdWrapper>();

        if (creativesElement != null) {
            Iterator<?> creativeIt = creativesElement.elementIterator("Creative");
            while (creativeIt.hasNext()) {
                Element creativeElement = (Element) creativeIt.next();

                AdWrapperBuilder wrapperBuilder = new AdWrapperBuilder();
                result.add(wrapperBuilder.getWrapper());
                wrapperBuilder.setId(creativeElement.attributeValue("sequence"));

                //<Linear>
                Element linearElement = creativeElement.element("Linear");
                if (linearElement != null) {

                    AdDetailBuilder detailBuilder = new AdDetailBuilder();
                    // The linear detail is attached before it is filled, whereas the NonLinearAds
                    // path below attaches its detail after parsing.
                    wrapperBuilder.setDetail(detailBuilder.getDetail());

                    parseCreativeExtensions(linearElement, detailBuilder);

                    // The detail title holds the Duration text.
                    detailBuilder.setTitle(linearElement.elementTextTrim("Duration"));

                    //<Tracking Events>
                    parseTrackingEvents(linearElement, detailBuilder);

                    //<VideoClicks>
                    Element videoClicksElement = linearElement.element("VideoClicks");
                    // Each ClickThrough becomes one AdUrl, and the ClickTracking children of
                    // VideoClicks become the events.
                    if (videoClicksElement != null) {

                        ArrayList<AdUrl> adUrls = new ArrayList<AdUrl>();
                        Iterator<?> clickThroughIt = videoClicksElement.elementIterator("ClickThrough");
                        while (clickThroughIt.hasNext()) {
                            Element clickThroughElement = (Element) clickThroughIt.next();

                            AdUrlBuilder adUrlBuilder = new AdUrlBuilder();
                            adUrlBuilder.setUrl(clickThroughElement.getTextTrim());
                            AdUrl adUrl = adUrlBuilder.getAdUrl();

                            adUrls.add(adUrl);
                        }

                        detailBuilder.setUrls(adUrls);
                        //<Click Tracking>
                        parseClickTracking(false, videoClicksElement, detailBuilder);

                    } else {
                        // Without VideoClicks, empty URL and event lists are set explicitly.
                        detailBuilder.setUrls(new ArrayList<AdUrl>());
                        detailBuilder.setEvents(new ArrayList<AdEvent>());
                    }

                    //<MediaFiles>/<MediaFile>
                    Element mediaFilesElement = linearElement.element("MediaFiles");
                    // Media is set only when MediaFiles exists; otherwise setMedias is never
                    // called for a linear creative.
                    if (mediaFilesElement != null) {

                        ArrayList<AdMedia> adMedias = new ArrayList<AdMedia>();
                        Iterator<?> mediaFileIt = mediaFilesElement.elementIterator("MediaFile");
                        while (mediaFileIt.hasNext()) {

                            Element mediaFileElement = (Element) mediaFileIt.next();
                            AdMediaBuilder adMediaBuilder = new AdMediaBuilder();
                            // Per MediaFile, delivery goes to mime type, height to width, width to
                            // height, id to codec, maintainAspectRatio to scalable, type to
                            // content, and the trimmed text to the URL.
                            adMediaBuilder.setMimeType(mediaFileElement.attributeValue("delivery"));
                            adMediaBuilder.setWidth(ParseUtil.parseInt(mediaFileElement.attributeValue("height")));
                            adMediaBuilder.setHeight(ParseUtil.parseInt(mediaFileElement.attributeValue("width")));
                            adMediaBuilder.setCodec(mediaFileElement.attributeValue("id"));
                            adMediaBuilder.setScalable(ParseUtil.parseBoolean(mediaFileElement.attributeValue("maintainAspectRatio")));
                            adMediaBuilder.setContent(mediaFileElement.attributeValue("type"));
                            adMediaBuilder.setUrl(mediaFileElement.getTextTrim());
                            AdMedia adMedia = adMediaBuilder.getMedia();
                            adMedias.add(adMedia);
                        }

                        detailBuilder.setMedias(adMedias);
                    }
                }

                //<NonLinearAds>
                Element nonLinearAdsElement = creativeElement.element("NonLinearAds");
                // When a Creative has both Linear and NonLinearAds, setDetail is called a second
                // time, with the non-linear detail, after the linear one.
                if (nonLinearAdsElement != null) {

                    AdDetailBuilder detailBuilder = new AdDetailBuilder();

                    parseNonLinearAds(nonLinearAdsElement, detailBuilder);

                    wrapperBuilder.setDetail(detailBuilder.getDetail());
                }
            }
        }
        return result;
    }

    /**
     * Builds one AdConfig per CreativeExtension and sets the list only when CreativeExtensions
     * exists. Element names map onto differently named setters, for example Mute to skippable,
     * ThirdPartyCreative to autoPlay and SDKmonitor to click URL.
     */
    protected void parseCreativeExtensions(Element linearElement,
                                           AdDetailBuilder detailBuilder) {
        if (detailBuilder != null && linearElement != null) {

            //<CreativeExtension>
            Element creativeExtensionsElement = linearElement.element("CreativeExtensions");
            if (creativeExtensionsElement != null) {
                ArrayList<AdConfig> configs = new ArrayList<AdConfig>();
                Iterator<?> creativeExtensionIt = creativeExtensionsElement.elementIterator("CreativeExtension");
                while (creativeExtensionIt.hasNext()) {
                    Element creativeExtensionElement = (Element) creativeExtensionIt.next();

                    AdConfigBuilder configBuilder = new AdConfigBuilder();
                    configBuilder.setMediaUrl(creativeExtensionElement.elementTextTrim("PositionId"));
                    
                    // Boolean flags are true only for the exact trimmed text true; True or a
                    // missing element gives false.
                    if("true".equals(creativeExtensionElement.elementTextTrim("Mute"))){
                    	configBuilder.setSkippable(true);
                    }else{
                    	configBuilder.setSkippable(false);
                    }                        
                    if ("true".equals(creativeExtensionElement.elementTextTrim("ThirdPartyCreative"))) {
                        configBuilder.setAutoPlay(true);
                    } else {
                        configBuilder.setAutoPlay(false);
                    }

                    configBuilder.setTitle(creativeExtensionElement.elementTextTrim("SDKextension"));
                    // Owner, Ui and IgnoreAdvert texts are parsed as integers into width, height
                    // and bitrate, and IgnoreDuration becomes the interactive flag.
                    configBuilder.setWidth(ParseUtil.parseInt(creativeExtensionElement.elementTextTrim("Owner")));
                    configBuilder.setHeight(ParseUtil.parseInt(creativeExtensionElement.elementTextTrim("Ui")));
                    configBuilder.setBitrate(ParseUtil.parseInt(creativeExtensionElement.elementTextTrim("IgnoreAdvert")));
                    configBuilder.setInteractive("true".equals(creativeExtensionElement.elementTextTrim("IgnoreDuration")));
                    configBuilder.setClickUrl(creativeExtensionElement.elementTextTrim("SDKmonitor"));
                    // IsOralAd enables the config only for the exact text 1.
                    if ("1".equals(creativeExtensionElement.elementTextTrim("IsOralAd"))) {
                        configBuilder.setEnabled(true);
                    } else {
                        configBuilder.setEnabled(false);
                    }

                    // Each notice URL is passed to the builder only when it is non-empty;
                    // otherwise its setter is never called.
                    String noAdNotice = creativeExtensionElement.elementTextTrim("NoAdReturnNoticeUrl");
                    if (!TextUtils.isEmpty(noAdNotice)) {
                        configBuilder.setNoAdNoticeUrl(noAdNotice);
                    }
                    String imp = creativeExtensionElement.elementTextTrim("WrapperFillNoticeUrl");
                    if (!TextUtils.isEmpty(imp)) {
                        configBuilder.setImpressionUrl(imp);
                    }
                    String err = creativeExtensionElement.elementTextTrim("WrapperBackupNoticeUrl");
                    if (!TextUtils.isEmpty(err)) {
                        configBuilder.setErrorUrl(err);
                    }
                    //Parse the Param property.
                    ArrayList<AdParam> adParams = new ArrayList<AdParam>();
                    // The params list is handed to the builder before the macros are added to it.
                    configBuilder.setTags(adParams);
                    Element marcos = creativeExtensionElement.element("Macros");
                    if (marcos != null) {
                        Iterator<?> macroIterator = marcos.elementIterator("Macro");
                        if (macroIterator != null) {
                            Element element;
                            AdParam adParam;
                            while (macroIterator.hasNext()) {
                                element = (Element) macroIterator.next();
                                if (element != null) {
                                    adParam = new AdParam();
                                    adParam.name = element.elementTextTrim("Name");
                                    adParam.value = element.elementTextTrim("Value");
                                    // escape regex metacharacters in the macro name
                                    String[] characters = {"\\","$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};  
                                    // The backslash comes first in the list so that the
                                    // backslashes inserted for later characters are not escaped
                                    // again. For example, a.b becomes a\.b and $x becomes \$x.
                                    for(String character: characters){  
                                        if (adParam.name != null && adParam.name.contains(character)){
                                        	adParam.name = adParam.name.replace(character, "\\" + character);
                                        }
                                    }
                                                                        
                                    // Macros whose name is null or empty are dropped, while a null
                                    // value is kept.
                                    if (!TextUtils.isEmpty(adParam.name)) {
                                        adParams.add(adParam);
                                    }
                                }
                            }
                        }
                    }
                    //end parse the AdParam property.
                    configs.add(configBuilder.getConfig());
                    
                }

                // The configs list is set only after every extension has been read.
                detailBuilder.setConfigs(configs);
            }
        }
    }

    /**
     * Builds one event per click tracking child, with the trimmed URL text as the event type, and
     * always sets the detail's events, possibly to an empty list. The nonlinear flag selects
     * NonLinearClickTracking over ClickTracking, and linearElement must not be null.
     */
    protected void parseClickTracking(boolean nonlinear, Element linearElement, AdDetailBuilder detailBuilder) {
        ArrayList<AdEvent> adEvents = new ArrayList<AdEvent>();

        String tag = nonlinear ? "NonLinearClickTracking" : "ClickTracking";
        Iterator<?> clickTrackingIt = linearElement.elementIterator(tag);
        while (clickTrackingIt.hasNext()) {
            Element clickTrackingElement = (Element) clickTrackingIt.next();
            AdEventBuilder adEventBuilder = new AdEventBuilder();
            adEventBuilder.setType(clickTrackingElement.getTextTrim());
            adEvents.add(adEventBuilder.getEvent());
        }

        detailBuilder.setEvents(adEvents);
    }

    /**
     * Each Tracking element becomes a key-value pair of its event attribute and its trimmed URL
     * text, and an empty list is set when TrackingEvents is absent. Does nothing when either
     * argument is null.
     */
    protected void parseTrackingEvents(Element linearElement,
                                       AdDetailBuilder detailBuilder) {

        if (detailBuilder != null && linearElement != null) {

            //<TrackingEvents>
            Element trackingEventVideoClickTrackingsElement = linearElement.element("TrackingEvents");
            if (trackingEventVideoClickTrackingsElement != null) {

                ArrayList<AdKeyValue> keyValues = new ArrayList<AdKeyValue>();

                Iterator<?> trackingIt = trackingEventVideoClickTrackingsElement.elementIterator("Tracking");
                while (trackingIt.hasNext()) {

                    Element trackingElement = (Element) trackingIt.next();

                    AdKeyValueBuilder keyValueBuilder = new AdKeyValueBuilder();

                    // A Tracking element without an event attribute gets a null key.
                    keyValueBuilder.setKey(trackingElement.attributeValue("event"));
                    keyValueBuilder.setValue(trackingElement.getTextTrim());
                    keyValues.add(keyValueBuilder.getKeyValue());
                }

                detailBuilder.setKeyValues(keyValues);

            } else {
                detailBuilder.setKeyValues(new ArrayList<AdKeyValue>());
            }
        }
    }

}
