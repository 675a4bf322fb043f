/*
 * Fluent builder that creates a single AdConfig up front and writes each setter's value straight
 * into it. Each setter returns the builder for chaining. getConfig returns that same instance, so
 * setters called later still change the returned config, and one builder never produces two
 * separate configs.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AdConfigBuilder implements Serializable{
	
	private AdConfig config;
	
	public AdConfig getConfig() {
		return config;
	}

	public AdConfigBuilder() {
		this.config = new AdConfig();
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to the list appear in
	 * the config.
	 */
	public AdConfigBuilder setTags(ArrayList<AdParam> tags) {
		config.tags = tags;
		return this;
	}

	public AdConfigBuilder setMediaUrl(String mediaUrl) {
		config.mediaUrl = mediaUrl;
		return this;
	}

	public AdConfigBuilder setSkippable(boolean skippable) {
		config.skippable = skippable;
		return this;
	}

	public AdConfigBuilder setWidth(int width) {
		config.width = width;
		return this;
	}

	public AdConfigBuilder setTitle(String title) {
		config.title = title;
		return this;
	}

	public AdConfigBuilder setAutoPlay(boolean autoPlay) {
		this.config.autoPlay = autoPlay;
		return this;
	}

	public AdConfigBuilder setHeight(int height) {
		config.height = height;
		return this;
	}

	public AdConfigBuilder setClickUrl(String clickUrl) {
		config.clickUrl = clickUrl;
		return this;
	}

	/**
	 * "Interactive" is stored in the config's clickable field.
	 */
	public AdConfigBuilder setInteractive(boolean interactive) {
		config.clickable = interactive;
		return this;
	}

	public AdConfigBuilder setBitrate(int bitrate) {
		config.bitrate = bitrate;
		return this;
	}

	public AdConfigBuilder setNoAdNoticeUrl(String noAdNoticeUrl) {
		config.noAdNoticeUrl = noAdNoticeUrl;
		return this;
	}

	public AdConfigBuilder setEnabled(boolean enabled) {
		config.enabled = enabled;
		return this;
	}

	public AdConfigBuilder setImpressionUrl(String impressionUrl) {
		config.impressionUrl = impressionUrl;
		return this;
	}

	public AdConfigBuilder setErrorUrl(String errorUrl) {
		config.errorUrl = errorUrl;
		return this;
	}
	
	

}
