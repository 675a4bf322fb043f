package com.zalnera.androidphone.update;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One update rule from the server: a target version, the range of installed version codes it
 * applies to, the download URL and text, channel allow and deny lists, and the model value
 * described on handleUpdateList.
 */
public class UpdateInfo implements Serializable {
	public int distVersionCode;
	public int minVersionCode;
	public int maxVersionCode;
	
	public String distVersionName;
	public String url;
	public String description;
	
	/**
	 * Null when the server sent no list or an empty string; otherwise the value split on "|".
	 */
	public ArrayList<String> whiteChannels;
	public ArrayList<String> blackChannels;

	public int model;
	
	@Override
	public String toString() {
		return "UpdateInfo [distVersionCode=" + distVersionCode +
				", minVersionCode=" + minVersionCode +
				", maxVersionCode=" + maxVersionCode +
				", distVersionName=" + distVersionName +
				", url=" + url +
				", description=" + description +
				", whiteChannels=" + whiteChannels +
				", blackChannels=" + blackChannels +
				", model=" + model +
				"]";
	}

}
