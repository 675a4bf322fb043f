/*
 * Supplies the OpenCameraInterface that CameraManager.openDriver opens. It passes a
 * DefaultOpenCamera to InterfaceManager and registers one more implementation by class name under
 * key 9.
 */
package com.zalnera.androidphone.ui.barcode.camera.open;

import com.zalnera.androidphone.ui.barcode.common.InterfaceManager;

public final class OpenCameraManager extends InterfaceManager<OpenCameraInterface> {

    public OpenCameraManager() {
        super(OpenCameraInterface.class, new DefaultOpenCamera());
        addInterface(9, "com.google.zxing.client.android.camera.open.GingerbreadOpenCameraInterface");
    }

}
