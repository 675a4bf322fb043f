/*
 * Serializable description of a network device whose identity is its uuid. equals and hashCode
 * look only at uuid, so two devices with the same uuid but different names count as the same
 * device.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import java.io.Serializable;

/**
 * 局域网里的一台 DLNA 设备（渲染器或媒体服务器）。
 * 设备标识在各处分别读作 uuid、id、udn、deviceId、channelType，名称读作 friendlyName、name、deviceName，构造时一并赋值。
 */
public class DlnaDevice implements Serializable {

    public String uuid;
    public String id;
    public String udn;
    public String deviceId;
    /** 下载表里 DMP 下载的 channel_type 记的是来源设备的标识 */
    public String channelType;
    public String friendlyName;
    public String name;
    public String deviceName;
    public String logoUrl;
    /**
     * 11 渲染器（DMR），12 媒体服务器（DMS），13 扫码绑定的盒子（RemoteDevice）
     */
    public int deviceType;

    public DlnaDevice() {
    }

    public DlnaDevice(String uuid, String friendlyName, String logoUrl) {
        // Every identifier field gets the same uuid and every name field the same friendlyName, so
        // each reader sees matching values. deviceType is not set here and stays 0.
        this.uuid = uuid;
        this.id = uuid;
        this.udn = uuid;
        this.deviceId = uuid;
        this.channelType = uuid;
        this.friendlyName = friendlyName;
        this.name = friendlyName;
        this.deviceName = friendlyName;
        this.logoUrl = logoUrl;
    }

    @Override
    public boolean equals(Object o) {
        // A null uuid never compares equal.
        return o instanceof DlnaDevice && uuid != null && uuid.equals(((DlnaDevice) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}
