/*
 * Owns one android.hardware.Camera for barcode scanning and works out the on-screen scan rectangle
 * and the same rectangle in preview-frame coordinates. openDriver must run first: it opens the
 * camera, binds the SurfaceHolder, reads the camera parameters once and applies a frame size that
 * was requested before that point. startPreview then starts frames and creates an
 * AutoFocusManager. requestPreviewFrame arms a one-shot callback that posts the next frame to a
 * Handler, and buildLuminanceSource crops that frame to the preview-space rectangle. stopPreview
 * and closeDriver undo these steps, and every method that changes state is synchronized on this
 * instance.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.barcode.camera.open.OpenCameraManager;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * This object wraps the Camera service object. The implementation encapsulates the steps needed
 * to take preview-sized images, which are used for both preview and decoding.
 */
public final class CameraManager {

    private static final String logTag = CameraManager.class.getSimpleName();

    private final Context context;
    private final CameraConfigurationManager configManager;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    /**
     * Scan rectangle in screen pixels, built lazily by getFramingRect or set by
     * setManualFramingRect, and cleared by closeDriver.
     */
    private Rect framingRect;
    /**
     * framingRect scaled to the camera preview resolution and cached; it is set back to null
     * whenever framingRect changes, so it gets recomputed.
     */
    private Rect framingRectInPreview;
    /**
     * Set by the first openDriver once parameters are read; closeDriver does not reset it, so
     * parameters are read only on the first open.
     */
    private boolean initialized;
    private boolean previewing;
    /**
     * A manual size requested before initialization, applied and zeroed by openDriver; zero means
     * nothing is pending.
     */
    private int requestedWidth;
    private int requestedHeight;
    /**
     * One callback object is reused for every frame request; requestPreviewFrame swaps its handler
     * and stopPreview clears it.
     */
    private final CameraPreviewCallback previewCallback;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        previewCallback = new CameraPreviewCallback(configManager);
    }
    
    // Three quarters of the shorter side, clamped to [hardMin, hardMax].
    private static int findDesiredDimensionInRange(int resolutionY, int resolutionX, int hardMin, int hardMax) {
        // Example: on a 1080x1920 screen the shorter side is 1080, and 1080*3/4 = 810 lies inside
        // [240, 960], so the result is 810. On 1440x2560 it is 1080, which is clamped to 960.
        // Multiplying before dividing keeps integer precision.
        int dim = Math.min(resolutionY, resolutionX) * 3 / 4;
        if (dim < hardMin) {
            dim = hardMin;
        } else if (dim > hardMax) {
            dim = hardMax;
        }
        return dim;
    }

    /**
     * Crops the raw YUV frame to the preview-space rectangle so that only that region is decoded.
     * Returns null while the rectangle can't be computed yet. width and height must be the frame's
     * own size, as CameraPreviewCallback sends them, and false asks for no horizontal mirroring.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }


    /**
     * Allows callers to specify the scanning rectangle dimensions, rather than determine
     * them automatically based on screen resolution.
     *
     * @param width  The width in pixels to scan.
     * @param height The height in pixels to scan.
     */
    public synchronized void setManualFramingRect(int width, int height) {
        // Before initialization the screen size is unknown, so the size is only stored. After it,
        // the size is clamped to the screen and centered. Example: width 600 on a 1080-wide screen
        // gives leftOffset 240.
        if (initialized) {
            Point screenResolution = configManager.getScreenResolution();
            if (width > screenResolution.x) {
                width = screenResolution.x;
            }
            if (height > screenResolution.y) {
                height = screenResolution.y;
            }
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(logTag, "Calculated manual framing rect: " + framingRect);
            // Forces getFramingRectInPreview to rescale the new rectangle.
            framingRectInPreview = null;
        } else {
            requestedWidth = width;
            requestedHeight = height;
        }
    }

    /**
     * A single preview frame will be returned to the handler supplied. The data will arrive as byte[]
     * in the message.obj field, with width and height encoded as message.arg1 and message.arg2,
     * respectively.
     *
     * @param handler The handler to send the message to.
     * @param message The what field of the message to be sent.
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // The callback is armed only while previewing; otherwise the request is dropped and no
        // message is ever sent.
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // One-shot means only the next frame is delivered, so the caller must request again
            // for each frame it wants to decode.
            theCamera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * The camera is opened only on the first call, and later calls reuse it and just rebind the
     * surface. Throws IOException when no camera could be opened.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = new OpenCameraManager().getInterface().open();
            if(theCamera != null) {
            	try {
	            	// Turns the preview by 90 degrees through reflection; if that fails it is
	            	// logged and the orientation is left unchanged.
	            	Method method = theCamera.getClass().getDeclaredMethod("setDisplayOrientation", int.class);
	                method.invoke(theCamera, Integer.valueOf(90));
            	} catch(Exception ex) {
            		LogUtils.error(ex.getMessage());
            	}
            }else {
            	LogUtils.error("RemoteClient app CameraManager.openDriver null");
            	throw new IOException();
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // The first open reads the camera and screen parameters. A size stored earlier by
        // setManualFramingRect is applied only now because it needs the screen resolution.
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(theCamera);
            if (requestedWidth > 0 && requestedHeight > 0) {
                setManualFramingRect(requestedWidth, requestedHeight);
                requestedWidth = 0;
                requestedHeight = 0;
            }
        }

        Camera.Parameters parameters = theCamera.getParameters();
        // The current parameters are kept as a flattened string so that, if the desired settings
        // are rejected, they can be restored and the reduced set (the true flag) tried instead.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these, temporarily
        try {
            configManager.setDesiredCameraParameters(theCamera, false);
        } catch (RuntimeException re) {
            Log.w(logTag, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(logTag, "Resetting to saved camera params: " + parametersFlattened);
            // Reset:
            if (parametersFlattened != null) {
                parameters = theCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    theCamera.setParameters(parameters);
                    configManager.setDesiredCameraParameters(theCamera, true);
                } catch (RuntimeException re2) {
                    // In this case openDriver still returns normally, with the camera in whatever
                    // state it was left.
                    Log.w(logTag, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }

    }

    public synchronized void setTorch(boolean newSetting) {
        // Acts only when the requested torch state differs from the current one. Autofocus is
        // stopped around the change and restarted afterwards.
        if (newSetting != configManager.getTorchState(camera) && camera!=null) {
            if (autoFocusManager != null) {
                autoFocusManager.stop();
            }
            configManager.setTorch(camera, newSetting);
            if (autoFocusManager != null) {
                autoFocusManager.start();
            }
        }
    }


    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            // After release the cached rectangles are dropped, so they are recomputed for the next
            // camera.
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }
    
    /**
     * Asks the camera hardware to begin drawing preview frames to the screen.
     */
    public synchronized void startPreview() {
        Camera theCamera = camera;
        // The previewing guard keeps repeated calls from restarting the preview or creating a
        // second AutoFocusManager.
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(context, camera);
        }
    }

    /**
     * Tells the camera to stop drawing preview frames.
     */
    public synchronized void stopPreview() {
        // Autofocus stops before the preview does. Clearing the callback's handler keeps a frame
        // that is still pending from being delivered after the stop.
        if (autoFocusManager != null) {
            autoFocusManager.stop();
            autoFocusManager = null;
        }
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Calculates the framing rect which the UI should draw to show the user where to place the
     * barcode.
     *
     * @return The rectangle to draw on screen in window coordinates.
     */
    public synchronized Rect getFramingRect() {
        // Computed once and cached. Returns null while no camera is open or the screen resolution
        // is not yet known.
        if (framingRect == null) {
            if (camera == null) {
                return null;
            }
            Point screenResolution = configManager.getScreenResolution();
            if (screenResolution == null) {
                // Called early, before init even finished
                return null;
            }

            // Width and height come from the same call, so the default rectangle is square.
            int width = findDesiredDimensionInRange(
            		screenResolution.y, 
            		screenResolution.x,
            		240, 
            		960);
            int height = findDesiredDimensionInRange(
            		screenResolution.y, 
            		screenResolution.x, 
            		240, 
            		960);
    
            int leftOffset = (screenResolution.x - width) / 2;
            
            int screenSide = Math.max(screenResolution.y, screenResolution.x);
            // The top offset grows with the longer side. Example: 1080x1920 has side 1920 and
            // gives 1920/7 = 274, plus 45dp in pixels, while left is (1080-810)/2 = 135.
            int topOffset = (screenSide <= 480) ? screenSide / 12
            		: (screenSide <= 800) ? screenSide / 8 : screenSide / 7;
            topOffset += DisplayUtil.dip2px(context, 45.0);
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
            Log.d(logTag, "Calculated framing rect: " + framingRect);
        }
        return framingRect;
    }

    public synchronized Rect getFramingRectInPreview(){
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if(rect==null) {
                return null;
            }
            // Works on a copy so that framingRect stays in screen coordinates.
            Rect rect1 = new Rect(rect);
            Point cameraResolution = configManager.getCameraResolution();
            Point screenResolution = configManager.getScreenResolution();
            if (cameraResolution == null || screenResolution == null) {
                // Called early, before init even finished
                return null;
            }
            // Each edge is scaled by camera size over screen size using integer math. Example:
            // left 135 with camera x 1920 and screen x 1080 becomes 135*1920/1080 = 240.
            rect1.left = rect1.left * cameraResolution.x / screenResolution.x;
            rect1.right = rect1.right * cameraResolution.x / screenResolution.x;
            rect1.top = rect1.top * cameraResolution.y / screenResolution.y;
            rect1.bottom = rect1.bottom * cameraResolution.y / screenResolution.y;
            framingRectInPreview = rect1;
        }
        return framingRectInPreview;
    }


}
