/*
 * Runs the remote-control screen: a touch pad, hold-to-repeat key buttons (volume, home, back,
 * menu), a text field whose input goes to the remote device, a device title bar and a "more"
 * popup. onCreate finds the views, then hands this activity and its handler to DeviceManager.
 * After that, connection changes arrive through onConnectionChanged, which reconnects, starts
 * control and refreshes the title and device icon. Key buttons share the static KeyState arrays: a
 * press sends the down key and starts repeating, and a release or cancel stops the repeat and
 * sends the up key. onPause releases every key still marked pressed, and keyboardShown must match
 * whether keyboardLayout is visible.
 */
package com.ixraren.boxcontroller.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.boxcontroller.control.TouchPadView;
import com.ixraren.boxcontroller.coreservice.DeviceManager;
import com.ixraren.boxcontroller.coreservice.RemoteService;
import com.ixraren.boxcontroller.coreservice.ServiceListener;
import com.ixraren.boxcontroller.ui.InputEditText;
import com.ixraren.boxcontroller.ui.PopWindow;
import com.ixraren.boxcontroller.util.KeyState;
import com.ixraren.boxcontroller.util.ResourceUtil;
import com.ixraren.boxcontroller.util.Vibrator2;

/**
 * The class is its own click and touch listener. Buttons registered with setOnTouchListener(this)
 * are mapped to key indices by KeyState.indexOf in onTouch; other views go through onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, ServiceListener {

	/**
	 * Assigned in initDeviceManager and cleared in onDestroy after release(). onTouch and
	 * updateDeviceIcon read it directly, so they depend on onCreate having run.
	 */
	DeviceManager deviceManager = null;
	Vibrator vibrator;

	/**
	 * Set back to empty by hideKeyboard at the same time as the edit field is cleared.
	 */
	String inputText = "";
	private RelativeLayout keyboardLayout;
	private LinearLayout textSurroundingLayout;
	InputEditText sendEditText;

	private int shortAnimTime;

	View touchTips;
	private TouchPadView touchPad;
	
	/**
	 * Stops showKeyboard from running twice. onKeyDown uses it to choose between closing the
	 * keyboard and finishing the activity, and onPause and onResume use it to hide or re-show the
	 * soft input.
	 */
	private boolean keyboardShown = false;
	/**
	 * Built lazily by showPopup and set to null by dismissPopup, so each show after a dismiss
	 * inflates a fresh layout.
	 */
	private PopupWindow popupWindow;

	private RelativeLayout deviceTitleLayout;

	/**
	 * Set after the disconnect toast is shown, so onConnectionChanged shows that toast at most
	 * once while the flag stays true.
	 */
	boolean disconnectNotified = false;
	PopWindow popWindow = null;
	private View userGuideView;
	public RemoteService remoteService; // 远程连接服务类
	private AlphaAnimation fadeAnimation;
	private TextView discoveryTitle;
	TextView deviceNameText;
	private FrameLayout volumeDownButton;
	private FrameLayout volumeUpButton;
	private FrameLayout homeButton;
	private FrameLayout backButton;
	private FrameLayout menuButton;
	private ImageView backImage;
	private FrameLayout moreLayout;
	private ImageView rightButton;

	private Toast toast;

	View translucentLayout;
	View flingUpView;
	View flingDownView;
	View flingLeftView;
	View flingRightView;

	/**
	 * The same handler is passed to DeviceManager.init and PopWindow, and it carries the delayed
	 * message with what 201 posted by showTimedView.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new HandlerCallback(this);

	private TextWatcher textWatcher = new TextChangeWatcher(this);

    /**
     * Inflates only when no popup exists, so layoutId and clickDismiss take effect only on the
     * first call after a dismiss. It does not display the popup; togglePopup calls showAsDropDown.
     * The popup is focusable and keeps the soft keyboard hidden.
     */
    private void showPopup(int layoutId, boolean clickDismiss) {
        if (popupWindow == null) {
            View contentLayout = getLayoutInflater().inflate(layoutId, null);
            popupWindow = new PopupWindow(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            contentLayout.setOnTouchListener(new PopupTouchListener(this, clickDismiss));
            
            if (clickDismiss) {
                setupPopupButtons(contentLayout);
            }
        }
    }

	/**
	 * Shows the view now and schedules its hide 3000 ms later.
	 */
	void showTimedView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			// message 201 hides the view again after the delay
			handler.removeMessages(201);
			Message msg = handler.obtainMessage(201);
			msg.obj = view;
			handler.sendMessageDelayed(msg, 3000);
		}
	}

    /**
     * A second click on the same anchor while the popup is showing closes it instead of stacking
     * another popup.
     */
    private void togglePopup(View anchor, int layoutId, boolean clickDismiss) {
        if (popupWindow != null && popupWindow.isShowing()) {
            dismissPopup();
        } else {
            showPopup(layoutId, clickDismiss);
            popupWindow.showAsDropDown(anchor);
        }
    }

	/**
	 * Reuses a single Toast so that quick successive messages replace its text instead of queueing
	 * up. It is placed 100 px above the bottom edge.
	 */
	private void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.show();
	}

	private void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves the setting under "is_vibrate" with a synchronous commit and also pushes it to
	 * DeviceManager. restoreVibrateSetting reads the same key, which defaults to true.
	 */
	void setVibrateEnabled(boolean enabled) {
		getPreferences(MODE_PRIVATE).edit().putBoolean("is_vibrate", enabled).commit();
		DeviceManager.getInstance().setVibrateEnabled(enabled);
	}

    /**
     * The vibration button's label reflects the current DeviceManager state when the popup is
     * built. The close-TV button gets both this.onTouch and this.onClick, and its click dismisses
     * the popup.
     */
    private void setupPopupButtons(View contentLayout) {
        Button closeVibrationBtn = (Button) contentLayout.findViewById(ResourceUtil.getId(this, "btn_close_vib"));
        View closeTVBtn = contentLayout.findViewById(ResourceUtil.getId(this, "btn_close_tv"));

        if (DeviceManager.getInstance().isVibrateEnabled()) {
            closeVibrationBtn.setText(ResourceUtil.getString(this, "more_close_vibration"));
        } else {
            closeVibrationBtn.setText(ResourceUtil.getString(this, "more_open_vibration"));
        }
        closeVibrationBtn.setOnClickListener(new CloseVibrationListener(this, closeVibrationBtn));

        closeTVBtn.setOnTouchListener(this);
        closeTVBtn.setOnClickListener(this);
    }

	/**
	 * Both listeners are set before init so that callbacks raised during init reach this activity,
	 * and remoteService is read only after init. PopWindow needs deviceNameText and rightButton,
	 * so initViews must run first.
	 */
	private void initDeviceManager() {
		deviceManager = DeviceManager.getInstance();
		deviceManager.setServiceListener(this);
		ConnectionListener connectionListener = new ConnectionListener(this);
		deviceManager.setConnectionListener(connectionListener);
		deviceManager.init(this, handler);
		remoteService = deviceManager.getRemoteService();

		popWindow = new PopWindow(this, deviceNameText, rightButton, handler);
		popWindow.showList(true);
	}

	private void initTitleViews() {
		deviceTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "rl_title_device"));
		discoveryTitle = (TextView) findViewById(ResourceUtil.getId(this, "rl_title_discovery"));
		deviceNameText = (TextView) findViewById(ResourceUtil.getId(this, "tv_title_device"));
		rightButton = (ImageView) findViewById(ResourceUtil.getId(this, "btn_right"));
		deviceTitleLayout.setOnClickListener(new TitleClickListener(this));
	}

	private void initViews() {
		initTitleViews();
		// user's guide
		userGuideView = findViewById(ResourceUtil.getId(this, "user_guide"));
		userGuideView.setOnClickListener(this);
		
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		
		keyboardLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "keyboard_layout"));
		textSurroundingLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "text_surrounding"));
		textSurroundingLayout.setOnClickListener(this);
		sendEditText = (InputEditText) findViewById(ResourceUtil.getId(this, "edit_sendstring"));
		sendEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		// IME_FLAG_NO_EXTRACT_UI keeps the soft keyboard from replacing the screen with a
		// full-screen editor, typically in landscape, so the pad stays visible.
		sendEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		sendEditText.addTextChangedListener(textWatcher);
		sendEditText.setOnEditorActionListener(new EditorActionListener(this));
		sendEditText.setOnKeyListener(new EditTextKeyListener(this));
		sendEditText.setOnTouchListener(new EditTextTouchListener(this));

		shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		// Fades from fully opaque to transparent over the system short animation time.
		// setFillAfter keeps the view transparent once the animation ends.
		fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setDuration(shortAnimTime);

		touchTips = findViewById(ResourceUtil.getId(this, "touch_tips"));
		touchPad = (TouchPadView) findViewById(ResourceUtil.getId(this, "touchPad"));
		// The pad gets a raw touch listener plus separate tap and gesture listeners, so taps and
		// flings arrive through their own callbacks.
		touchPad.setOnTouchListener(new TouchPadTouchListener(this));

		touchPad.setTapListener(new PadClickListener(this));
		touchPad.setGestureListener(new PadFlingListener(this));

		translucentLayout = findViewById(ResourceUtil.getId(this, "ll_translucent"));
		flingUpView = findViewById(ResourceUtil.getId(this, "flings_up"));
		flingDownView = findViewById(ResourceUtil.getId(this, "flings_down"));
		flingLeftView = findViewById(ResourceUtil.getId(this, "flings_left"));
		flingRightView = findViewById(ResourceUtil.getId(this, "flings_right"));

		moreLayout = (FrameLayout) findViewById(ResourceUtil.getId(this, "layout_more"));
		moreLayout.setOnClickListener(this);
		
		backImage = (ImageView) findViewById(ResourceUtil.getId(this, "img_back"));
		backImage.setOnClickListener(this);
		
		// These buttons use touch instead of click so that finger down and finger up map to
		// separate key-down and key-up sends in onTouch.
		volumeUpButton = (FrameLayout) findViewById(ResourceUtil.getId(this, "btn_volume_up"));
		volumeUpButton.setOnTouchListener(this);
		volumeDownButton = (FrameLayout) findViewById(ResourceUtil.getId(this, "btn_volume_down"));
		volumeDownButton.setOnTouchListener(this);
		
		homeButton = (FrameLayout) findViewById(ResourceUtil.getId(this, "btn_common_home"));
		homeButton.setOnTouchListener(this);
		backButton = (FrameLayout) findViewById(ResourceUtil.getId(this, "btn_common_back"));
		backButton.setOnTouchListener(this);
		menuButton = (FrameLayout) findViewById(ResourceUtil.getId(this, "btn_common_menu"));
		menuButton.setOnTouchListener(this);
		
	}

	final void hideFlingViews() {
		hideView(flingUpView);
		hideView(flingDownView);
		hideView(flingLeftView);
		hideView(flingRightView);
	}

	/**
	 * Nulling the field matters because showPopup inflates a new layout only when popupWindow is
	 * null.
	 */
	final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * The device button is shown only while DeviceManager reports at least one known device.
	 */
	private void updateDeviceIcon() {
		if (deviceManager.hasDevices()) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	private void restoreVibrateSetting() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		boolean isVibrater = sp.getBoolean("is_vibrate", true);
		DeviceManager.getInstance().setVibrateEnabled(isVibrater);
	}

	/**
	 * On first launch the flag is flipped to false and the guide stays visible until it is tapped
	 * (onClick hides it). On later launches it is hidden at once.
	 */
	private void showGuideIfNeeded() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		boolean isFirstUse = sp.getBoolean("use_guide", true);
		if (isFirstUse) {
			sp.edit().putBoolean("use_guide", false).commit();
		} else {
			userGuideView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onServiceReady() {
		
	}

	@Override
	public void onConnectionChanged(boolean isConnected) {
		// On disconnect, the connection is reset, the device list popup is closed and the device
		// title is shown again.
		if (!isConnected) {
			deviceManager.resetConnection();
			popWindow.dismiss();
			showDeviceTitle();
			if (deviceManager.isConnected() && !disconnectNotified) {
				showToast(ResourceUtil.getString(this, "device_disconnected"));
				disconnectNotified = true;
			}
		} else {
			// With no current device, popWindow.showList(true) runs only when no search is already going.
			// With a device, it connects first and starts control only once connected.
			if (deviceManager.getCurrentDevice() == null) {
				if (!deviceManager.isSearching())
					popWindow.showList(true);
			} else {
				if (!deviceManager.isConnected()) {
					deviceManager.connect();
				} else {
					deviceManager.startControl();
					deviceNameText.setText(DeviceManager.getInstance().getDeviceName());
				}
			}
		}
		// Runs in both branches, so the device icon tracks every connection change.
		updateDeviceIcon();
	}

	public void showDeviceTitle() {
		discoveryTitle.setVisibility(View.GONE);
		deviceTitleLayout.setVisibility(View.VISIBLE);
	}

	public void showDiscoveryTitle() {
		deviceTitleLayout.setVisibility(View.GONE);
		discoveryTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Focus is requested before showSoftInput because the input method attaches to the focused
	 * view. Any exception is only printed, which leaves keyboardShown true.
	 */
	public void showKeyboard() {
		try {
			if (!keyboardShown) {
				keyboardShown = true;
				keyboardLayout.setVisibility(View.VISIBLE);
				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				sendEditText.requestFocus();
				inputMgr.showSoftInput(sendEditText, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs unconditionally, including from onCreate, so the screen starts with the keyboard
	 * hidden. Clearing the field also notifies textWatcher of the change.
	 */
	public void hideKeyboard() {
		try {
			keyboardShown = false;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
			keyboardLayout.setVisibility(View.GONE);
			inputText = "";
			sendEditText.setText(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * KeyState.NONE serves as the key count here, so indices run from 0 to NONE-1. Repeating stops
	 * for every key, but an up key is sent only for keys marked pressed, so the remote never gets
	 * an unmatched up.
	 */
	public void releaseKeys() {
		for (int i = 0; i < KeyState.NONE; i++) {
			KeyState.stopRepeat(i);
			if (KeyState.pressed[i]) {
				KeyState.sendKey(KeyState.upKeys[i]);
				KeyState.pressed[i] = false;
			}
		}
	}

	@Override
	public void onClick(View widget) {
		int id = widget.getId();
		if (ResourceUtil.getId(this, "user_guide") == id) {
			userGuideView.setVisibility(View.GONE);
		} else if (ResourceUtil.getId(this, "layout_more") == id) {
			togglePopup(widget, ResourceUtil.getLayout(this, "layout_more"), true);
		} else if (ResourceUtil.getId(this, "text_surrounding") == id) {
			hideKeyboard();
			if (remoteService != null) {
				remoteService.sendKey(KeyEvent.KEYCODE_BACK);
			}
		} else if (ResourceUtil.getId(this, "img_back") == id) {
			dismissPopup();
			finish();
		} else if (ResourceUtil.getId(this, "btn_close_tv") == id) {
			dismissPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_main_ppbox"));
		initViews();
		hideKeyboard();
		initDeviceManager();
		updateDeviceIcon();
		restoreVibrateSetting();
		showGuideIfNeeded();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		if (deviceManager != null) {
			deviceManager.release();
			deviceManager = null;
		}
		super.onDestroy();
	}

	/**
	 * Only the first BACK event is handled (repeat count 0). Held-back repeats and all other keys
	 * go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (keyboardShown) {
				hideKeyboard();
				if (remoteService != null)
					remoteService.sendKey(KeyEvent.KEYCODE_BACK);
			} else {
				finish();
			}
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * Releasing keys here stops repeats that would otherwise keep sending key events while the
	 * activity is not in front. keyboardShown stays true so that onResume can show the keyboard
	 * again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		releaseKeys();
		if (keyboardShown) {
			Log.i("MainActivity", "onPause(),to hide SoftInput");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
		}
	}

	/**
	 * The soft input is forced back only when the field's window has focus, since showSoftInput
	 * needs a focused window.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String name = DeviceManager.getInstance().getDeviceName();
		deviceNameText.setText(name);
		if (keyboardShown) {
			if (sendEditText.hasWindowFocus()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(sendEditText, InputMethodManager.SHOW_FORCED);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * If the device is not connected, a toast is shown but the key is still sent. Returning false
	 * lets the view's own handling continue, so a click listener on the same button (such as
	 * close-TV) still fires.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			if (!deviceManager.isConnected()) {
				showToast((ResourceUtil.getString(this, "device_disconnected")));
			}
			int keyIndex = KeyState.indexOf(view.getId(),this);
			if (keyIndex != KeyState.NONE) {
				// A second down on a key already pressed first stops its repeat and sends an up,
				// so the remote never gets two downs in a row for one key.
				if(KeyState.pressed[keyIndex]){
					KeyState.stopRepeat(keyIndex);
					KeyState.sendKey(KeyState.upKeys[keyIndex]);
					KeyState.pressed[keyIndex] = false;
				}
				Vibrator2.vibrate(vibrator);
				KeyState.pressed[keyIndex] = true;
				KeyState.sendKey(KeyState.downKeys[keyIndex]);
				KeyState.startRepeat(keyIndex);
			}
			break;
		}
		// ACTION_UP and ACTION_CANCEL end a press here; other actions leave the key pressed and
		// repeating until releaseKeys runs in onPause.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: {
			int keyIndex = KeyState.indexOf(view.getId(),this);
			if(keyIndex != KeyState.NONE){
				KeyState.stopRepeat(keyIndex);
				if(KeyState.pressed[keyIndex]){
					KeyState.sendKey(KeyState.upKeys[keyIndex]);
					KeyState.pressed[keyIndex] = false;
				}
			}
			break;
		}
		default:
			break;
		}
		return false;
	}
}
