/*
 * Paging state for a friend list: loaded friends, last page, user id, and a more-pages flag.
 */
package com.zalnera.androidphone.ui.share;

import java.util.ArrayList;

public class FriendPage {
	
	public ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
	
	public int page;
	
	public int userId;
	
	public boolean loadable;

}
