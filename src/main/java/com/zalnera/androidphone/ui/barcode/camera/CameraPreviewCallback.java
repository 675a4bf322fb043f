/*
 * Hands one camera preview frame to the Handler that CameraManager registered. The camera
 * resolution goes into the message's two int arguments and the frame bytes into its object.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Delivers a single preview frame, together with the camera resolution, to the registered handler.
 */
final class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String logTag = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;
    /**
     * Null when no frame is wanted; setHandler sets it and each delivery clears it.
     */
    private Handler handler;
    private int messageId;

    CameraPreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        Handler thePreviewHandler = handler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(messageId, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing it limits delivery to one frame per request; later frames are only logged
            // until setHandler is called again.
            handler = null;
        } else {
            Log.d(logTag, "Got preview callback, but no handler or resolution available");
        }
    }

}
