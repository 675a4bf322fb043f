/*
 * Works in two steps: initFromCameraParameters stores the screen size and the chosen preview size,
 * then setDesiredCameraParameters writes that size to the camera, plus auto focus outside safe
 * mode. The stored points are read back through the getters and stay null until the first step
 * runs. Torch reads and writes go straight to the camera's parameters.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

/**
 * Reads the screen size, picks the preview size closest to it and applies the camera
 * parameters the scanner needs (preview size, focus mode, torch).
 */
final class CameraConfigurationManager {

    private static final String logTag = "CameraConfiguration";

    private final Context context;
    /**
     * Both stay null until initFromCameraParameters runs.
     */
    private Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the display size and chooses the camera's preview size once.
     */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Log.i(logTag, "Screen resolution: " + screenResolution);
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenResolution);
        Log.i(logTag, "Camera resolution: " + cameraResolution);
    }

    /**
     * The preview runs in landscape, so the screen's long side is matched with the preview width.
     * Of the supported sizes, the one with the closest pixel count wins.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size current = parameters.getPreviewSize();
        // The starting choice is the camera's current preview size, or the screen size when there
        // is none. It stands if the camera lists no supported sizes.
        Point best = current == null ? new Point(screen.x, screen.y) : new Point(current.width, current.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null) {
            return best;
        }
        // Only the pixel count is compared, computed as a long. For example, a 1080x1920 screen
        // wants 2073600 pixels: 1920x1080 matches with diff 0, while 1280x720 is off by 1152000.
        long wanted = (long) Math.max(screen.x, screen.y) * Math.min(screen.x, screen.y);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - wanted);
            // Strict less-than keeps the first of equally close sizes in list order, and aspect
            // ratio is never compared.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = new Point(size.width, size.height);
            }
        }
        return best;
    }

    /**
     * Safe mode sets the preview size only.
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        // Without parameters, nothing is changed.
        if (parameters == null) {
            return;
        }
        // Auto focus is set only when the camera lists it. AutoFocusManager reads this mode to
        // decide whether to keep refocusing.
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        // Skipped until initFromCameraParameters has chosen a size.
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        // All changes reach the camera in one setParameters call.
        camera.setParameters(parameters);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    boolean getTorchState(Camera camera) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null) {
                String flashMode = parameters.getFlashMode();
                // Both on and torch count as lit; a null camera or null parameters read as off.
                return Camera.Parameters.FLASH_MODE_ON.equals(flashMode)
                        || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode);
            }
        }
        return false;
    }

    void setTorch(Camera camera, boolean newSetting) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // An unsupported mode is ignored, and the camera is left as it was.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
