package com.zalnera.remotecontrol;

// Type of the callback object handed to the native client through setCallback
public interface RemoteCallback {
}
