/*
 * A DlnaDevice for a render target with extra flags; a new instance starts visible, unlocked,
 * enabled and with protocolVersion "11".
 */
package com.zalnera.androidphone.ui.ms.dmc;

public class RenderDeviceInfo extends DlnaDevice {

    public boolean hidden = false;
    public boolean locked = false;
    public boolean enabled = true;
    public String protocolVersion = "11";

    public RenderDeviceInfo() {
        super();
    }

    public RenderDeviceInfo(String path, String friendlyName, String token) {
        super(path, friendlyName, token);
    }
}
