/*
 * Holds one served ad as a serializable record: its id, creative, landing URL, action list and
 * tracking events. getTrackingUrls gathers the beacon URLs for one event name from the tracking
 * events. getSplashUrl and getLogoUrl read from the creative and return null instead of an empty
 * string.
 */
package com.zalnera.android.ad;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Serializable {
	public boolean enabled = false;
	private String adId;
	private Creative creative;
	private String landingUrl;
	private String title;
	private String source;
	private String extra;
	/**
	 * Both lists start empty and are never reassigned here, and the getters hand out these same
	 * list objects, so callers fill them in place.
	 */
	private ArrayList<AdAction> actions = new ArrayList<AdAction>();
	private ArrayList<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();

	public String getAdId() {
		return adId;
	}

	public void setCreative(Creative creative) {
		this.creative = creative;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<AdAction> getActions() {
		return actions;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public ArrayList<TrackingEvent> getTrackingEvents() {
		return trackingEvents;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public Creative getCreative() {
		return creative;
	}

	/**
	 * event must not be null, since event.equals is called on it. Only "start", "end" and "click"
	 * select a field, so any other name returns an empty list. The result is a new list in
	 * tracking-event order. Null events and empty URLs are skipped, so two events with start URLs
	 * and one without give two entries.
	 */
	public List<String> getTrackingUrls(String event) {
		List<String> eventUrls = new ArrayList<String>();
		List<TrackingEvent> te = getTrackingEvents();
		if(te == null || te.isEmpty()) {
			return eventUrls;
		}

		for (TrackingEvent trackingEvent : te) {
			
			if(trackingEvent == null) {
				continue;
			}
			
			if (event.equals("start") && !TextUtils.isEmpty(trackingEvent.startUrl)) {
				eventUrls.add(trackingEvent.startUrl);
			} else if (event.equals("end") && !TextUtils.isEmpty(trackingEvent.endUrl)) {
				eventUrls.add(trackingEvent.endUrl);
			} else if (event.equals("click") && !TextUtils.isEmpty(trackingEvent.clickUrl)) {
				eventUrls.add(trackingEvent.clickUrl);
			}
		}

		return eventUrls;
	}

	/**
	 * Both creative accessors return null when the creative is missing or its URL is null or
	 * empty, so callers only need to check for null.
	 */
	public String getSplashUrl() {
		return creative != null && !TextUtils.isEmpty(creative.splashUrl) ? creative.splashUrl : null;
	}

	public String getLogoUrl() {
		return creative != null && !TextUtils.isEmpty(creative.logoUrl) ? creative.logoUrl : null;
	}

}
