/*
 * One playable ad entry. It holds package-private links to its VastAd and AdGroup, plus an id and
 * index set by AdNodeBuilder. Public fields carry playback data, and previous/next references let
 * nodes form a doubly linked chain. The volatile flags and errorMessage are visible across
 * threads; the other public fields have no such guarantee.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告节点
 * 
 **/
public class AdNode implements Serializable {
	
	VastAd vastAd;
	
	AdGroup group;
	
	String id;
	
	int index;
	
	public boolean linear;
	
	public String title;
	
	public int sequence;
	
	public int duration;
	
	public AdMedia media;
	
	public boolean skippable;
	
	public int skipOffset;
	
	public int minDuration;
	
	public int sequenceNumber;
	
	public List<AdKeyValue> keyValues = new ArrayList<AdKeyValue>();
	
	public List<AdUrl> urls = new ArrayList<AdUrl>();
	
	public List<AdEvent> events = new ArrayList<AdEvent>();
	
	public List<String> extras = new ArrayList<String>();
	
	public ArrayList<AdParam> params;
	
	public String adSystem;
	
	public volatile boolean started = false;
	
	public volatile boolean finished = false;
	
	public volatile boolean stopped = false;
	
	public volatile boolean paused = false;
	
	public volatile String errorMessage = null;
	
	/**
	 * Stays -1 until a position is assigned.
	 */
	public int position = -1;
	
	public boolean ready = false;
	
	AdNode() {
	}

	public int getIndex() {
		return index;
	}
	
	private AdNode previous;
	
	private AdNode next;
	
	/**
	 * Sets only this node's side of the link. Call setNext on the other node as well to keep the
	 * chain consistent in both directions.
	 */
	public void setPrevious(AdNode previous) {
		this.previous = previous;
	}

	public String getId() {
		return id;
	}

	public void setNext(AdNode next) {
		this.next = next;
	}

	public AdGroup getGroup() {
		return group;
	}

	public VastAd getVastAd() {
		return vastAd;
	}

	public AdNode getPrevious() {
		return previous;
	}

	public AdNode getNext() {
		return next;
	}
	
}
