// Stand-in for the native DLNA SDK's media transfer (MT) progress record of one file.
package com.zalnera.dlna;

public class DLNASdkMTFileInfo {
    public int TransportState;
    public String TransportSpeed;
    public String TransportTotalSize;
    public String TransportReceiveSize;
}
