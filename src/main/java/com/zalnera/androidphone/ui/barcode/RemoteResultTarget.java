/*
 * A mutable holder passed from the scan handler to ResultResolveThread and back inside message 4.
 * owner links it to its ScanResultHandler.
 */
package com.zalnera.androidphone.ui.barcode;

/**
 * A video share code decoded from a scanned address: the channel vid, the episode vid and the
 * start time (-1 when missing). live is filled in by ResultResolveThread.
 */
class RemoteResultTarget {
	final ScanResultHandler owner;
	long vid;
	long subVid;
	int startTime;
	boolean live;

	RemoteResultTarget(ScanResultHandler owner) {
		this.owner = owner;
	}
}
