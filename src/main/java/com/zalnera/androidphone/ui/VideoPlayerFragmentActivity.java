/*
 * Hosts VideoPlayerFragment full screen and answers its callbacks. onCreate sets up the window,
 * records any cast device passed in the intent, adds the fragment with auto-play off, and starts
 * an accelerometer listener unless the video is VR. Playback begins when the fragment calls
 * onFinish, which either resumes casting to the device or hands the launch intent to the fragment.
 * onPrepared then resumes playback, and onPlaybackStopped closes the activity. Intents that arrive
 * later are held until onResume.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.OrientationListener;
import com.zalnera.androidphone.ui.detail.helper.OrientationSensor;
import com.zalnera.androidphone.ui.detail.helper.PlayMode;
import com.zalnera.androidphone.ui.ms.MsDeviceRegistry;
import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

/**
 * 播放页面，将VideoPlayerFragment直接加入容器
 */
public class VideoPlayerFragmentActivity extends FragmentActivity implements VideoPlayerFragment.Callback, OrientationListener {

    private VideoPlayerFragment playerFragment;

    /**
     * Holds the intent from onNewIntent until onResume applies it to the fragment and clears it.
     */
    private Intent newIntent;

    /**
     * Cast state is set only when the intent carries a "playingdevice" extra. castItem is non-null
     * whenever castingFromDevice is true.
     */
    private PlayingDeviceInfo castItem;
    private boolean castingFromDevice;
    
    private OrientationSensor orientationListener;
    
    /**
     * The last orientation applied by onModeChanged. It starts at 0 and lets repeated sensor
     * events with the same orientation be ignored.
     */
    private int currentOrientation;

    //是否为vr播放
    private boolean isVrVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("devuser VideoPlayerFragmentActivity onCreate >>==== " + this);

        BaseActivity.onActivityCreate(this);

        // 设置全屏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags hide the status bar and keep the screen awake while playing. The no-title
        // feature above must be requested before setContentView, which follows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.video_player_fragment);

        Intent intent = getIntent();
        RenderDeviceInfo device = (RenderDeviceInfo)intent.getSerializableExtra("playingdevice");
        if (device != null) {
            // The registry's live record for this device id is preferred, so a cast already
            // running keeps its state.
            castItem = MsDeviceRegistry.playingDevices.get(device.id);
            castingFromDevice = true;
            // With no live record, a new one is built from the device and the intent's "playItem",
            // so onFinish can start a fresh cast.
            if (castItem == null) {
                castItem = new PlayingDeviceInfo();
                castItem.player = (PlayItem) getIntent().getSerializableExtra("playItem");
                castItem.device = device;
            }
        }
        playerFragment = new VideoPlayerFragment();
        playerFragment.setCallback(this);
        // Auto-play is off because playback is started from onFinish and onPrepared instead.
        playerFragment.setAutoPlay(false);

		// Arguments are set only when the extra exists. Otherwise the fragment gets none and
		// isVrVideo stays false.
		if (getIntent().hasExtra("extra_is_vr_video")) {
			isVrVideo = getIntent().getBooleanExtra("extra_is_vr_video", false);
			Bundle b = new Bundle();
			b.putBoolean("extra_is_vr_video", isVrVideo);
			playerFragment.setArguments(b);
		}

        getSupportFragmentManager().beginTransaction().add(R.id.container, playerFragment).commit();

        // VR playback skips the orientation sensor, so the screen does not rotate with the device.
        if (!isVrVideo) {
            enableSensor();
        }
    }
    
    public void enableSensor(){
		// The null check stops a second call from registering another listener. The listener runs
		// in full-play mode and reports back through onModeChanged.
		if (orientationListener == null) {
			orientationListener = new OrientationSensor(this);
			orientationListener.setMode(PlayMode.MODE_FULLPLAY);
			SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			Sensor orientationSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Accelerometer readings at normal rate feed the OrientationSensor, whose
			// currentOrientation onModeChanged reads.
			sensorManager.registerListener(orientationListener,
					orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);

			orientationListener.setCallback(this);
		}
	}
	
	/*****
	 * 注销传感器监听
	 */
	public void disableSensor(){
		if (orientationListener != null) {
			SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensorManager.unregisterListener(orientationListener);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 801 makes the fragment log in and refresh; other results get no extra
        // handling here.
        if(requestCode == 801){
            LogUtils.debug("qauser skipAd");
            playerFragment.loginAndRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // The refer page is set before super, which then handles the back press.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("devuser VideoPlayerFragmentActivity onDestroy >>==== " + this);
        // The fragment's video is released after super.onDestroy, and then the sensor listener is
        // unregistered.
        playerFragment.releaseVideo();
        disableSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Volume keys hide the controller UI but still go to super, so the volume changes as
    	// usual.
    	if(playerFragment !=null && (keyCode ==KeyEvent.KEYCODE_VOLUME_UP||keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)){
    		playerFragment.hideControllerUi();
    	}
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is only stored here; onResume applies it after the fragment has resumed.
        newIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info("devuser VideoPlayerFragmentActivity onPause >>==== " + this);
        BaseActivity.onActivityPause(this);
        playerFragment.onPauseFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("devuser VideoPlayerFragmentActivity onResume >>==== " + this);
        BaseActivity.onActivityResume(this);
        if (playerFragment != null) {
            playerFragment.onResumeFragment();
            // The pending intent is handled once, because it is cleared after handleIntent and
            // resumePlayback.
            if (newIntent != null) {
                playerFragment.handleIntent(newIntent);
                playerFragment.resumePlayback();
                newIntent = null;
            }

			// 第一次进入VR播放页面，提示用户如何交互
			if (isVrVideo && !PlayerPreferences.isVrShowUserEducation(this)) {
				RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
				if (container != null) {
					playerFragment.refreshVideoView();
					View layout = getLayoutInflater().inflate(R.layout.vr_user_education_layout, container, false);
					container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

					LinearLayout.LayoutParams eduParams = (LinearLayout.LayoutParams) layout.findViewById(R.id.vr_user_edution_iv).getLayoutParams();
					// The image is sized from the display height. For example, a height of 1080
					// gives a width of (int)577.8 = 577 and a height of (int)(577 × 0.644) = 371.
					eduParams.width = (int) (DeviceInfo.getDisplayHeight(this) * 0.535f);
					eduParams.height = (int) (eduParams.width * 0.644f);

					// A tap on the overlay removes it through the listener. The preference is set
					// right after the overlay is shown, so it appears only on the first VR resume.
					layout.setOnClickListener(new RemoveViewClickListener(this, container));
					PlayerPreferences.setVrShowUserEducation(this, true);
				}
			}
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("devuser VideoPlayerFragmentActivity onStop >>==== " + this);

        // UDP is closed on every stop, not only on destroy.
        playerFragment.closeUdp();

    }

    /**
     * A device missing from the registry means its cast has ended, so a new cast starts with the
     * saved item; otherwise the live session is restored.
     */
    @Override
    public void onFinish() {
        // 投放过来的播放，按设备恢复投放
        if (castingFromDevice) {
            if (MsDeviceRegistry.playingDevices.get(castItem.device.id) == null) {
                playerFragment.startCast(castItem.device, castItem.player);
            } else {
                playerFragment.restoreCast(castItem);
            }
        }
        // The controller goes to full mode in both the cast and the local case.
        playerFragment.setControllerMode(MediaControllerBase.ControllerMode.FULL);

        //非投放时调用handleIntent,重置播放信息
        if (!castingFromDevice) {
            playerFragment.handleIntent(getIntent());
            playerFragment.resumePlayback();
        }
    }

    @Override
    public void onModeChanged(SensorEvent event, PlayMode mode) {
    	// The screen rotates only when the fragment's isCastDisabled is false, the mode is full
    	// play and the sensor's orientation differs from the last one applied. While virtual keys
    	// are shown, nothing changes and currentOrientation stays the same, so the next event
    	// tries again.
    	if (!playerFragment.isCastDisabled() && mode == PlayMode.MODE_FULLPLAY && currentOrientation != orientationListener.currentOrientation) {
            // 判断是否显示虚拟按键
    		if (!playerFragment.isVirtualShown()) {
    			setRequestedOrientation(orientationListener.currentOrientation);
                currentOrientation = orientationListener.currentOrientation;
                // The full-screen flags are applied again after each rotation, and then the
                // controller is set back to full mode.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                playerFragment.setControllerMode(MediaControllerBase.ControllerMode.FULL);
                return;
    		}
        }
    	
    }

    @Override
    public void onVideoChanged(Video v) {

    }

    @Override
    public void onScheduleItemChanged(ScheduleItem s) {

    }

    @Override
    public void onPrepared() {
        // Every prepared event resumes playback, since the fragment was created with auto-play
        // off.
        if (playerFragment != null) {
            playerFragment.resumePlayback();
        }
    }

    @Override
    public void onErrorCode(int errorCode) {

    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {

    }

    @Override
    public void onPlaybackStopped() {
        // When playback stops, the player screen closes.
        finish();
    }

    /**
     * Public so that it also stands for VideoPlayerFragment.Callback's onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPlayStart() {

    }
    
}
