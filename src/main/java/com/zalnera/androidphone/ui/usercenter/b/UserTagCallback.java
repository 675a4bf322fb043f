/*
 * Receives the outcome of a user tag request; tags is null on failure.
 */
package com.zalnera.androidphone.ui.usercenter.b;

import java.util.ArrayList;

public interface UserTagCallback {

	public void onTagsLoaded(boolean success, ArrayList<String> tags);

}
