// Stand-in for the native DLNA SDK's item type: one entry of a media server (DMS) folder, as the
// SDK hands it to OnBrowse.
package com.zalnera.dlna;

public class DLNASdkDMSItemInfo {
    public String objectId;
    public String parentObjectId;
    public String titleName;
    public boolean isDirectory;
    public long fileSize;
    public String downloadUrl;
}
