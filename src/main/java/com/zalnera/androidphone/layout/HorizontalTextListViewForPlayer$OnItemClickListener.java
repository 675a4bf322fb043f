package com.zalnera.androidphone.layout;

public interface HorizontalTextListViewForPlayer$OnItemClickListener {
	
}
