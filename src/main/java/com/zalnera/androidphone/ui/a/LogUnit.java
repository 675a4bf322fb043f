/*
 * Sections a collection run may request; LogCollectTask has cases only for COMMON, PLAYER and SDK.
 */
package com.zalnera.androidphone.ui.a;

public enum LogUnit {
    UNIT_COMMON, UNIT_SERVER_RECOMMEND, UNIT_SERVER_LIST, UNIT_PLAYER, UNIT_SDK
}
