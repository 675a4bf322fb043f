/*
 * Turns touches into seek, volume and brightness adjustments for a PlayerController. Touch events
 * go to a GestureDetector built with GestureListener. The package-visible seekBy, adjustVolume and
 * adjustBrightness methods accumulate their deltas in fields. On lift the pending seek is
 * committed and the shared state cleared. setController must be called first, since touches are
 * not handled while controller is null.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ControllerGeatureView extends View {

    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
    private float startVolume, startBrightness;
    /**
     * Set while a seek or a volume or brightness gesture is in progress; resetGesture clears them.
     */
    boolean seeking, adjusting;
    int seekPosition;
    PlayerController controller;
    private boolean touched;
    boolean hideDelayed;

    public ControllerGeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    private void resetGesture() {
        touched = false;
        startBrightness = startVolume = 0;
        seeking = adjusting = false;
        seekPosition = 0;
        controller.setLocked(false);
        controller.setAudioEnabled(false);
    }

    /**
     * deltaTime is in seconds and becomes milliseconds added to seekPosition, clamped to
     * 0..duration: position 10000 with deltaTime 2.5 gives 12500. Here the position only goes to
     * onSeekRangeChanged; the actual seekTo happens on ACTION_UP.
     */
    void seekBy(double deltaTime) {
        seeking = true;
        controller.setLocked(seeking);

        int pos = seekPosition;
        int max = controller.getDuration();
        int d = (int) (1000 * deltaTime);
        pos += d;
        if (pos > max) {
            pos = max;
        } else if (pos < 0) {
            pos = 0;
        }
        seekPosition = pos;

        controller.onSeekRangeChanged(pos, d);
    }

    void adjustVolume(float deltaVolume) {
        // Read once when the gesture begins; each delta then accumulates in startVolume as a float,
        // so small deltas are not lost to integer truncation.
        if (!adjusting) {
            startVolume = controller.getVolumeLevel();
        }
        adjusting = true;
        controller.setAudioEnabled(adjusting);

        float volume = startVolume + deltaVolume;
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }
        startVolume = volume;
        controller.setVolumeLevel((int) volume);
    }

    final void adjustBrightness(float deltaBrightness) {
        adjusting = true;
        if (controller.isPlaybackBusy())
            return;

        if (controller.isVolumeDisabled()) {
            return;
        }
        Activity act = (Activity) getContext();
        Window window = act.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A zero startBrightness means the value has not yet been read for this gesture. It takes
        // the window's own value if one is set, else the system setting scaled from 0 to 255, else
        // 0.5.
        if (startBrightness == 0) {
            if (lp.screenBrightness > 0) {
                startBrightness = lp.screenBrightness;
            } else {
                try {
                    int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    startBrightness = brightness / 255.0f;
                } catch (Exception e) {
                    startBrightness = 0.5f;
                }
            }
        }
        // Deltas are in percent, so a start of 0.5 with delta 10 gives 0.6. The 0.01 floor keeps
        // startBrightness nonzero, so later calls keep accumulating instead of reading the value
        // again.
        float brightness = startBrightness + deltaBrightness / 100;
        if (brightness > 1) {
            brightness = 1;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }

        startBrightness = brightness;
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
        controller.onPlayProgressChanged((int) (brightness * 100));
    }

    public void setController(PlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a controller no touch is handled.
        if (controller == null) {
            return false;
        }
        controller.showPlayerBar();
        touched = true;
        if (gestureDetector.onTouchEvent(event)) {

        } else if (!controller.isControllerShowing()) {
            if (touched) {
                resetGesture();
            }
            return false;
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            if (seeking) {
                controller.seekTo(seekPosition, true);
            }
            resetGesture();
            if (hideDelayed) {
                postDelayed(new DelayedHideTask(this), 500);
            } else {
                controller.onReset();
            }
        } else {
            return false;
        }
        return true;
    }

}
