package com.zalnera.androidphone.ui.barcode.camera.open;

import android.hardware.Camera;

/**
 * Abstracts selection and opening of a camera.
 *
 */
public interface OpenCameraInterface {

    /**
     * @return Camera object for use with the android.hardware API, or null
     *   if no Camera could be opened.
     */
    Camera open();

}
