/*
 * Names each add-on download; ordinals follow the declaration order.
 */
package com.zalnera.download;

/**
 * Add-ons fetched after install: the P2P SDK and the cloud drive and PP快传 plugins.
 */
public enum DownloadType {
    P2PSDK, CLOUD, PPKUAICHUAN
}
