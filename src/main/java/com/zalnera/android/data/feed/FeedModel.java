/*
 * Empty feed model type with no fields or methods.
 */
package com.zalnera.android.data.feed;

public class FeedModel {
}
