/*
 * Runs a scan loop across two threads. The main thread asks the camera for one preview frame, and
 * the frame reaches the decode HandlerThread as MSG_DECODE. decode posts success or failure back
 * to mainHandler, and on failure the next frame is requested while scanning is true. onResume
 * builds the camera, hints and decode thread, and opens the camera once a surface exists. onPause
 * first stops the loop, then closes the camera and quits the decode thread.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫：相机预览帧交给 ZXing 解码，解出的内容交给 ScanResultHandler 处理。
 * 解码失败就取下一帧，直到解出或离开页面。
 */
public class BarcodeCaptureActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * MSG_DECODE goes to decodeHandler; the other two come back to mainHandler.
	 */
	private static final int MSG_DECODE = 1;
	private static final int MSG_DECODE_FAILED = 2;
	private static final int MSG_DECODE_SUCCEEDED = 3;

	private CameraManager cameraManager;
	private ViewfinderView viewfinderView;
	private View progressLayout;
	/**
	 * True between surfaceCreated and surfaceDestroyed, so onResume can open the camera at once
	 * when the surface outlived a pause.
	 */
	private boolean hasSurface;
	/**
	 * Set by resetHandler and cleared on success and in onPause. A failed frame only leads to
	 * another request while this is true.
	 */
	private boolean scanning;

	/** 无操作一段时间后关闭页面 */
	InactivityTimer statusHelper;
	ScanResultHandler scanResultHandler;

	private HandlerThread decodeThread;
	private Handler decodeHandler;
	/**
	 * One reader is reused for every frame: onResume sets its hints, and decode resets it after
	 * each frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	/**
	 * Bound to the main looper, so result handling and the next frame request run on the UI
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_DECODE_SUCCEEDED) {
				// The loop stops before the result is handed off; scanning only resumes when
				// something calls resetHandler.
				scanning = false;
				scanResultHandler.onBarcodeResult((Result) msg.obj, null, 1.0f);
			} else if (msg.what == MSG_DECODE_FAILED && scanning) {
				cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.barcode_capture_activity);
		progressLayout = findViewById(R.id.barcode_progress_layout);
		findViewById(R.id.barcode_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		statusHelper = new InactivityTimer(this);
		scanResultHandler = new ScanResultHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh CameraManager on each resume, because onPause closes the driver.
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		// Only QR codes are tried. The point callback is built around viewfinderView, which draws
		// the possible result points.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
		reader.setHints(hints);

		// A new decode thread on each resume, because onPause quits the previous one.
		decodeThread = new HandlerThread("barcode-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
		// it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
		statusHelper.onResume();
		scanResultHandler.setRemoteReceiverRegistered(true);
	}

	@Override
	protected void onPause() {
		// Clearing scanning and the main queue stops frame requests before the camera closes.
		scanning = false;
		mainHandler.removeCallbacksAndMessages(null);
		statusHelper.onPause();
		scanResultHandler.setRemoteReceiverRegistered(false);
		cameraManager.stopPreview();
		cameraManager.closeDriver();
		// Quitting the looper discards any frame still queued for decoding.
		decodeThread.quit();
		// While no surface has appeared, the callback is dropped so a late surfaceCreated can't
		// open the camera while paused.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		statusHelper.cancelInactivityTask();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		scanResultHandler.onActivityResult(requestCode, resultCode, data);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// Repeat calls do nothing once the driver is open.
		if (cameraManager.isOpen()) {
			return;
		}
		// Any failure while opening or starting the camera ends the activity.
		try {
			cameraManager.openDriver(surfaceHolder);
			cameraManager.startPreview();
			// The first frame is requested only after the preview is running.
			resetHandler();
		} catch (IOException ioe) {
			LogUtils.error("barcode open camera failed " + ioe);
			finish();
		} catch (RuntimeException e) {
			LogUtils.error("barcode init camera failed " + e);
			finish();
		}
	}

	/**
	 * 回到扫描状态：再取一帧解码
	 */
	public void resetHandler() {
		// Hides the progress layout that getProgressLayout exposes to the result handling.
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
		}
		// Both are null before the first onResume, and then the call only hides the progress
		// layout.
		if (cameraManager != null && decodeHandler != null) {
			scanning = true;
			cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
		}
	}

	public View getProgressLayout() {
		return progressLayout;
	}

	/**
	 * 在解码线程里解一帧（取景框内的部分），结果交回主线程
	 */
	private void decode(byte[] data, int width, int height) {
		// Runs on the decode thread. Every path posts exactly one message back, which either
		// continues or ends the loop.
		Result rawResult = null;
		PlanarYUVLuminanceSource source;
		try {
			// 只解取景框里的部分
			source = cameraManager.buildLuminanceSource(data, width, height);
		} catch (IllegalArgumentException e) {
			// 取景框超出了预览帧（屏幕与预览尺寸比例不同）：解整帧
			source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		}
		// A null source skips decoding and counts as a failed frame.
		if (source != null) {
			try {
				rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException re) {
				// 这一帧没有二维码
			} finally {
				// The reader is cleared after every frame, whether or not a code was found.
				reader.reset();
			}
		}
		if (rawResult != null) {
			mainHandler.obtainMessage(MSG_DECODE_SUCCEEDED, rawResult).sendToTarget();
		} else {
			mainHandler.sendEmptyMessage(MSG_DECODE_FAILED);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Repeat callbacks are ignored, so the camera is opened once per surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for surfaceCreated before opening the camera.
		hasSurface = false;
	}
}
