/*
 * Draws over the camera preview using CameraManager's framing rectangle. It collects result points
 * from the decode thread through addPossibleResultPoint. Both sides share possibleResultPoints
 * under the view's lock. onDraw swaps in a fresh list and draws the old one, so each point is
 * shown for one frame. Every draw schedules the next one 80 ms later over the frame area.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.zalnera.androidphone.ui.barcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Darkens the screen outside the framing rectangle and marks the possible result points the
 * decoder reports.
 */
public final class ViewfinderView extends View {

	/**
	 * ARGB colors; the mask's partial alpha lets the preview show through.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF3F9FFF;
	private static final int POINT_COLOR = 0xC0FFBD21;
	/**
	 * Caps the buffer between draws, and the oldest point is dropped first.
	 */
	private static final int MAX_RESULT_POINTS = 20;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn until onResume hands over a camera manager that can report a frame.
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		paint.setColor(MASK_COLOR);
		// Four mask strips surround the frame. Right and bottom are inclusive, hence +1: for a
		// frame ending at x 300, the right strip starts at 301.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		paint.setColor(FRAME_COLOR);
		// A border 2 pixels thick, drawn just inside the frame's edges.
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

		Rect previewFrame = cameraManager.getFramingRectInPreview();
		List<ResultPoint> points;
		// Swapping under the lock lets the decode thread keep adding to the new list while the old
		// one is drawn without locking.
		synchronized (this) {
			points = possibleResultPoints;
			possibleResultPoints = new ArrayList<ResultPoint>(5);
		}
		if (previewFrame != null && !points.isEmpty()) {
			// Points are in preview-frame coordinates and are scaled onto the screen frame. For
			// example, a 400-pixel frame over a 200-pixel preview rect gives a scale of 2, so a
			// point at x 50 lands 100 pixels right of frame.left.
			float scaleX = frame.width() / (float) previewFrame.width();
			float scaleY = frame.height() / (float) previewFrame.height();
			paint.setColor(POINT_COLOR);
			for (ResultPoint point : points) {
				canvas.drawCircle(frame.left + (int) (point.getX() * scaleX),
						frame.top + (int) (point.getY() * scaleY), 6.0f, paint);
			}
		}
		// Only the frame area is redrawn again, after 80 ms.
		postInvalidateDelayed(80L, frame.left, frame.top, frame.right, frame.bottom);
	}

	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (this) {
			possibleResultPoints.add(point);
			// Keeps at most 20 points: adding a 21st removes the first.
			if (possibleResultPoints.size() > MAX_RESULT_POINTS) {
				possibleResultPoints.remove(0);
			}
		}
	}
}
