/*
 * Ad categories reported to AdEventListener with show and hide events.
 */
package com.zalnera.androidphone.ad.layout;

public enum AdType {
    GAME, HTML5, DOWNLOAD, OTHER, NONE
}
