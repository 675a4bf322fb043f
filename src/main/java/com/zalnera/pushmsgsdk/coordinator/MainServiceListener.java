package com.zalnera.pushmsgsdk.coordinator;

import com.zalnera.pushmsgsdk.aidl.PTag;

import java.util.List;

/**
 * Returns the tags held for the given app ID.
 */
public interface MainServiceListener {
	public List<PTag> getTag(String appId);
}
