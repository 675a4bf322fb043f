package com.zalnera.androidphone.ui.share;

/**
 * Declares an empty package-private class with no members.
 */
class ShareEmptyPlaceholder{
	
}
