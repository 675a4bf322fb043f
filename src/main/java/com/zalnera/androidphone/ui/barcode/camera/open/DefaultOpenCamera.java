/*
 * Opens a camera with the no-argument Camera.open(), which returns null when the device has no
 * back-facing camera.
 */
package com.zalnera.androidphone.ui.barcode.camera.open;

import android.hardware.Camera;

final class DefaultOpenCamera implements OpenCameraInterface {

    @Override
    public Camera open() {
        return Camera.open();
    }

}
