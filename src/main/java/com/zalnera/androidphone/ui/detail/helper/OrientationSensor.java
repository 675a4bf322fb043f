/*
 * Turns three-axis sensor readings into play-mode requests: in half-screen mode a sideways tilt
 * asks for full screen, and in full-screen mode an upright tilt asks for half screen while a
 * sideways tilt picks a landscape side. The owner supplies the mode through setMode and a listener
 * through setCallback. currentOrientation holds the last orientation reported, so the same tilt
 * does not fire twice. pendingOrientation, set from outside, steers the next switch.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;

import com.zalnera.android.data.preferences.PlayerPreferences;

/**
 *
 * 根据重力感应在半屏播放与全屏播放之间切换
 * 
 * 
 */
public class OrientationSensor implements SensorEventListener {

	public int portraitOrientation = -1;
	public int landscapeOrientation = -1;
	/**
	 * Stays 0 at or below FROYO; otherwise it is read by reflection, falling back to
	 * landscapeOrientation if the field cannot be read.
	 */
	public int reverseLandscapeOrientation;
	/**
	 * The half-screen branch does not report a return to portrait while this is still -1.
	 */
	public int currentOrientation = -1;
	private OrientationListener callback = null;
    private Context context;

    private PlayMode mode;//当前播放模式
    private PlayMode targetMode;//目标模式

	public OrientationSensor(Activity context) {
		this.context = context;
		portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			try {
				reverseLandscapeOrientation = ActivityInfo.class.getDeclaredField("SCREEN_ORIENTATION_REVERSE_LANDSCAPE").getInt(ActivityInfo.class);
			} catch (Exception e) {
				reverseLandscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
	}

    public PlayMode getMode(){
        return mode;
    }

    /**
     * While set, tilts toward another orientation are ignored, and a tilt toward this one fires
     * the callback even if currentOrientation already matches; each fired switch clears it.
     */
    public void setPendingOrientation(int orientation) {
		pendingOrientation = orientation;
	}

	private int pendingOrientation = -1;

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Nothing happens without the auto-rotate preference and a listener; mode is never changed
		// here, so the branch taken stays the same until the owner calls setMode.
		if(!PlayerPreferences.isAutoRotate(context) || callback==null) return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // atan(PI/6) is about 0.48; e.g. x=9, y=2, z=1 gives y/x of about 0.22, so it counts as
        // sideways and x>0 picks landscapeOrientation, while x=-9 picks the reverse side; any
        // negative ratio passes the ratio test.
        if(mode==PlayMode.MODE_HALFPLAY) {//半屏播放时
			/*
			 * 转动门槛30度.
			 * 1.1 如果x轴加速度大于Y轴，且 y/x < atan(PI/6)
			 * 1.2 y轴或者x轴的加速度大于z轴.
			 */
            if (Math.abs(x) > Math.abs(y) && y / x < Math.atan(Math.PI / 6)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                // 横屏模式
                int switchOrientation = x > 0 ? landscapeOrientation
                        : (x < 0 ? reverseLandscapeOrientation
                                : reverseLandscapeOrientation);
                if (switchOrientation >= 0) {
                    if (pendingOrientation != -1) {
                        if (pendingOrientation != switchOrientation)
                            return;
                    }
                    if (pendingOrientation != -1 || currentOrientation != switchOrientation) {
                        pendingOrientation = -1;
                        currentOrientation = switchOrientation;
                        targetMode = PlayMode.MODE_FULLPLAY;
                        callback.onModeChanged(event,targetMode);
                        //打点
                        DetailTracker.trackPlayEvent(context, "bip-ad-qp-zhuandqp");
                    }
                }
            }
            else {
                if (pendingOrientation != -1)
                    pendingOrientation = -1;
                targetMode = PlayMode.MODE_HALFPLAY;
                // Any reading that is not sideways asks for half screen, but the callback fires
                // only when leaving a recorded non-portrait orientation.
                if (currentOrientation != portraitOrientation && currentOrientation != -1) {
                    currentOrientation = portraitOrientation;
                    callback.onModeChanged(event,targetMode);
                }
            }
		}
        else if(mode==PlayMode.MODE_FULLPLAY) {//全屏播放时
            //竖屏
            if (Math.abs(x) < Math.abs(y) && x / y < Math.atan(Math.PI / 6)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                // A reading with y not positive yields -1 and is ignored.
                int switchOrientation = y > 0 ? portraitOrientation : -1;
                if (switchOrientation >= 0) {
                    if (pendingOrientation != -1) {
                        if (pendingOrientation != switchOrientation)
                            return;
                    }
                    if (pendingOrientation != -1 || currentOrientation != switchOrientation) {
                        pendingOrientation = -1;
                        currentOrientation = switchOrientation;
                        targetMode = PlayMode.MODE_HALFPLAY;
                        callback.onModeChanged(event,targetMode);
                        //打点
                        DetailTracker.trackPlayEvent(context, "bip-ad-qp-zhuandbp");
                    }
                }
            }
            /*
			 * 转动门槛30度.
			 * 1.1 如果x轴加速度大于Y轴，且 y/x < atan(PI/6)
			 * 1.2 y轴或者x轴的加速度大于z轴.
			 */
            //横屏
            else if (Math.abs(x) > Math.abs(y) && y / x < Math.atan(Math.PI / 6)
                    && (Math.abs(y) > Math.abs(z) || Math.abs(x) > Math.abs(z))) {
                int switchOrientation = x > 0 ? landscapeOrientation
                        : (x < 0 ? reverseLandscapeOrientation
                                : -1);
                if (switchOrientation >= 0) {
                    // In normal landscape a pending orientation is dropped and landscape recorded,
                    // so the check below finds nothing new and no callback fires.
                    if(x > 0 && pendingOrientation != -1){
                        pendingOrientation = -1;
                        currentOrientation = landscapeOrientation;
                    }
                    if (pendingOrientation != -1) {
                        if (pendingOrientation != switchOrientation)
                            return;
                    }
                    // Flipping between the two landscape sides keeps full screen but is still
                    // reported, with no tracking event.
                    if (pendingOrientation != -1 || currentOrientation != switchOrientation) {
                        pendingOrientation = -1;
                        currentOrientation = switchOrientation;
                        targetMode = PlayMode.MODE_FULLPLAY;
                        callback.onModeChanged(event,targetMode);
                    }
                }
            }
        }

	}

	/**
	 * 返回目标模式
	 */
	public PlayMode getTargetMode(){
		return targetMode;
	}

	public void setTargetMode(PlayMode targetMode) {
		this.targetMode = targetMode;
	}

	/**
	 * False while currentOrientation is -1, since it only compares with the three orientation
	 * fields.
	 */
	public boolean isAtKnownOrientation() {
		return currentOrientation == landscapeOrientation || currentOrientation == portraitOrientation || currentOrientation == reverseLandscapeOrientation;
	}

    public void setCallback(OrientationListener callback) {
        this.callback = callback;
    }

    public void setMode(PlayMode mode) {
        this.mode = mode;
    }
}
