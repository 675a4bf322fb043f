/*
 * Grid that lets the user long-press an item and drag a floating, enlarged copy of it to reorder
 * the adapter. dispatchTouchEvent records the press and posts DragStartRunnable after
 * dragResponseMS, and sliding off the pressed item cancels that. While isDrag is set and the
 * floating view exists, onTouchEvent moves that view in a WindowManager overlay and posts
 * autoScrollRunnable. Whenever the finger crosses another position, it asks the adapter, which
 * must implement ChannelCategoryListener, to move the item. Lifting or cancelling ends the drag,
 * and animateReorder slides displaced cells from their old slots using the column count resolved
 * in onMeasure.
 */
package com.zalnera.androidphone.ui.category;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {

	/**
	 * Long-press delay in milliseconds before DragStartRunnable runs.
	 */
	private long dragResponseMS = 500;
	boolean isDrag = false;
	private WindowManager windowManager;
	private int statusBarHeight;
	private WindowManager.LayoutParams dragParams;
	private int rawOffsetX;
	private int rawOffsetY;
	private int touchOffsetX;
	private int touchOffsetY;
	int downY;
	int downX;
	int moveY;
	private int moveX;
	private int dragOffsetY;
	private int dragOffsetX;
	private Paint dragPaint;
	Bitmap dragBitmap;
	int dragPosition;
	private ChannelCategoryListener dragAdapter;
	private int numColumns;
	private int columnWidth;
	private boolean isNumColumnsSet;
	private int horizontalSpacing;
	private ImageView dragView;
	/**
	 * Off by default; setDragEnabled must turn it on before any press arms the long-press timer.
	 */
	private boolean isDragAble = false;
	View downView = null;
	private int strokeWidth = 4;
	OnGridItemDragListener itemDragListener = null;
	/**
	 * Positions below this can neither be pressed for dragging nor accepted as drop targets.
	 */
	private int minDragPosition = 0;
	/**
	 * Gates reordering in updateDragTarget; while it is false the overlay still follows the finger
	 * but no item moves.
	 */
	boolean canDrag = true;
	int edgeTop;
	int edgeBottom;

	private int strokeColor = Color.GREEN;

	Handler handler = new Handler();

	private Runnable mLongClickRunnable = new DragStartRunnable(this);

	Runnable autoScrollRunnable = new DragAutoScrollRunnable(this);

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	Vibrator vibrator;

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		statusBarHeight = getStatusBarHeight(context);
		// If GridView's constructor already called the overridden setNumColumns, isNumColumnsSet
		// and numColumns keep that value because they have no field initializers; AUTO_FIT is
		// assumed only otherwise.
		if (!isNumColumnsSet) {
			numColumns = AUTO_FIT;
		}
	}

	/**
	 * Takes the top of the visible display frame as the status bar height, and the context must be
	 * an Activity or the cast throws. When that top is 0, it reads the platform's internal
	 * status_bar_height dimension by reflection, and any failure there leaves 0.
	 */
	private static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(
						x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * Pairs an X and a Y translation from a start offset to the given end and plays them together,
	 * so the view slides diagonally when both offsets differ.
	 */
	private AnimatorSet createTranslateAnimator(View target, float startX,
			float endX, float startY, float endY) {
		ObjectAnimator translateX = ObjectAnimator.ofFloat(target,
				"translationX", new float[] { startX, endX });
		ObjectAnimator translateY = ObjectAnimator.ofFloat(target,
				"translationY", new float[] { startY, endY });
		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.playTogether(translateX, translateY);
		return animSetXY;
	}

	private void removeDragView() {

		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;

		}
	}

	/**
	 * Keeps the finger's original grip on the item. Finger minus touch offset is the item's
	 * top-left in grid coordinates, rawOffset turns that into screen coordinates, and the status
	 * bar height and half the 10% enlargement are then subtracted.
	 */
	private void updateDragPosition(int moveX, int moveY) {
		dragParams.x = moveX - touchOffsetX + rawOffsetX - dragOffsetX;
		dragParams.y = moveY - touchOffsetY + rawOffsetY - statusBarHeight
				- dragOffsetY;
		windowManager.updateViewLayout(dragView, dragParams);
		updateDragTarget(moveX, moveY);

		// Posted on every move. ACTION_UP or ACTION_CANCEL in dispatchTouchEvent removes it.
		handler.post(autoScrollRunnable);

	}

	/**
	 * Creates the floating overlay: a copy of the bitmap enlarged to 110%, framed with a
	 * strokeWidth border and added to the WindowManager. The overlay is neither focusable nor
	 * touchable, so events keep reaching the grid.
	 */
	void showDragView(Bitmap bm, int x, int y) {
		if (dragParams == null) {
			dragParams = new WindowManager.LayoutParams();
			dragParams.format = PixelFormat.TRANSLUCENT;
			dragParams.gravity = Gravity.LEFT | Gravity.TOP;
			dragParams.alpha = 0.55f;
			dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		}
		// Half the extra 10%, which keeps the enlarged image centred on the original; a 200x100
		// bitmap gives a 220x110 window and offsets of 10 and 5.
		dragOffsetX = (int) (bm.getWidth() * (1.1f - 1) / 2);
		dragOffsetY = (int) (bm.getHeight() * (1.1f - 1) / 2);
		dragParams.x = x - touchOffsetX + rawOffsetX - dragOffsetX;
		dragParams.y = y - touchOffsetY + rawOffsetY - statusBarHeight
				- dragOffsetY;
		dragParams.width = (int) (bm.getWidth() * 1.1f);
		dragParams.height = (int) (bm.getHeight() * 1.1f);
		if (dragPaint == null) {
			dragPaint = new Paint();
			dragPaint.setColor(strokeColor);
			dragPaint.setStyle(Paint.Style.STROKE);
			dragPaint.setStrokeWidth(strokeWidth);
		}

		// The bitmap is strokeWidth larger on each side than the window, for example 228x118 for a
		// 220x110 window with stroke 4. The source is scaled into the inset rect so the stroke
		// frames it.
		Bitmap strokeBitmap = Bitmap.createBitmap(dragParams.width
				+ strokeWidth * 2, dragParams.height + strokeWidth * 2,
				Bitmap.Config.ARGB_8888);
		Canvas strokeCanvas = new Canvas(strokeBitmap);
		Rect rectSrc = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		Rect rect = new Rect(strokeWidth, strokeWidth,
				strokeBitmap.getWidth() - strokeWidth,
				strokeBitmap.getHeight() - strokeWidth);
		strokeCanvas.drawRoundRect(new RectF(rect), 0, 0, dragPaint);
		strokeCanvas.drawBitmap(bm, rectSrc, rect, null);

		dragView = new ImageView(getContext());
		dragView.setImageBitmap(strokeBitmap);
		windowManager.addView(dragView, dragParams);
	}

	/**
	 * Hit test in the grid's own coordinates with inclusive edges, matching MotionEvent.getX and
	 * getY; a null view counts as outside.
	 */
	private boolean pointInView(View v, int x, int y) {
		if (v != null) {
			int l = v.getLeft(), t = v.getTop();
			if (x >= l && x <= (l + v.getWidth()) && y >= t
					&& y <= (t + v.getHeight())) {
				return true;
			}
		}
		return false;
	}

	final void onDragIdle() {

	}

	/**
	 * pointToPosition gives -1 off any item, and the explicit check excludes it even when
	 * minDragPosition is negative. On a new valid target, the adapter moves the item and marks the
	 * target selected. A DragPreDrawListener is then registered, which runs before the next frame
	 * after the grid has laid out the reordered items.
	 */
	private void updateDragTarget(int moveX, int moveY) {
		int dragTarget = pointToPosition(moveX, moveY);
		if (dragTarget >= minDragPosition && dragTarget != dragPosition
				&& dragTarget != -1 && canDrag) {
			dragAdapter.moveItem(dragPosition, dragTarget);
			dragAdapter.setSelectedPosition(dragTarget);
			final ViewTreeObserver observer = getViewTreeObserver();
			observer.addOnPreDrawListener(new DragPreDrawListener(this,
					observer, dragTarget));
		}
	}

	/**
	 * Shows the dragged item's view again, nudges the list by 10px, clears the adapter selection,
	 * removes the overlay and reports the final dragPosition. itemView is null when that position
	 * is off screen.
	 */
	private void endDrag() {
		isDrag = false;
		View itemView = this.getChildAt(dragPosition
				- this.getFirstVisiblePosition());
		if (itemView != null) {
			itemView.setVisibility(View.VISIBLE);
		}
		smoothScrollBy(0, 10);
		dragAdapter.setSelectedPosition(-1);

		removeDragView();
		if (itemDragListener != null) {
			itemDragListener.onItemDragEnded(this, itemView, dragPosition);
		}
	}

	/**
	 * Each view between the two positions now holds an item that shifted by one cell, so it starts
	 * at its previous cell and slides to 0. Moving forward, views start one cell to the right,
	 * except last-column views, which start in the first column one row down; with 4 columns, pos
	 * 3 starts 3 widths left and one height down. Moving back mirrors this for first-column views,
	 * and numColumns must already be a positive count.
	 */
	final void animateReorder(final int oldPosition, final int newPosition) {

		boolean isForward = newPosition > oldPosition;
		List<Animator> resultList = new LinkedList<Animator>();
		if (isForward) {
			for (int pos = oldPosition; pos < newPosition; pos++) {
				View view = this.getChildAt(pos - this.getFirstVisiblePosition());
				System.out.println(pos);
				if ((pos + 1) % numColumns == 0) {
					resultList.add(createTranslateAnimator(view, -view.getWidth()
							* (numColumns - 1), 0, view.getHeight(), 0));
				} else {
					resultList.add(createTranslateAnimator(view, view.getWidth(),
							0, 0, 0));
				}
			}
		} else {
			for (int pos = oldPosition; pos > newPosition; pos--) {
				View view = this.getChildAt(pos - this.getFirstVisiblePosition());

				if ((pos + numColumns) % numColumns == 0) {
					resultList.add(createTranslateAnimator(view, view.getWidth()
							* (numColumns - 1), 0, -view.getHeight(), 0));
				} else {
					resultList.add(createTranslateAnimator(view, -view.getWidth(),
							0, 0, 0));
				}
			}
		}
		AnimatorSet resultSet = new AnimatorSet();
		resultSet.playTogether(resultList);
		resultSet.setDuration(200);
		resultSet.setInterpolator(new LinearInterpolator());
		resultSet.addListener(new DragAnimatorListener(this));
		resultSet.start();
	}

	public void setMinDragPosition(int minDragPosition) {
		this.minDragPosition = minDragPosition;
	}

	public void setOnItemDragListener(OnGridItemDragListener l) {
		itemDragListener = l;
	}

	public void setDragEnabled(boolean dragEnabled) {
		isDragAble = dragEnabled;
	}

	public void setStrokeColor(int color) {
		strokeColor = color;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);
			// Presses that miss an item, fall below minDragPosition or come while dragging is
			// disabled pass through without arming the long-press timer.
			if (dragPosition == AdapterView.INVALID_POSITION
					|| dragPosition < minDragPosition || !isDragAble) {
				return super.dispatchTouchEvent(ev);

			}
			handler.postDelayed(mLongClickRunnable, dragResponseMS);
			downView = this.getChildAt(dragPosition
					- this.getFirstVisiblePosition());
			// Records where the finger sits inside the pressed cell and the grid's screen origin
			// (raw minus local coordinates); every overlay placement reuses both.
			touchOffsetY = downY - downView.getTop();
			touchOffsetX = downX - downView.getLeft();
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);
			// Boundaries of the top and bottom fifths of the grid; a 1000px grid gives 200 and
			// 800.
			edgeTop = getHeight() / 5;
			edgeBottom = getHeight() * 4 / 5;
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			// Sliding off the pressed cell before the delay cancels the pending drag start.
			if (!pointInView(downView, x, y)) {
				handler.removeCallbacks(mLongClickRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(mLongClickRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Resolves AUTO_FIT into a real count stored only in this class's field, while GridView
		// gets the measure specs unchanged. The count is the largest n whose columns plus n-1
		// spacings fit the padded width, at least 1, or 2 when no column width was set. For
		// example, width 1000, column 240 and spacing 20 give n=4 needing 1020, so n becomes 3
		// (760). Once set, the field is no longer AUTO_FIT, so later measures keep it.
		if (numColumns == AUTO_FIT) {
			if (columnWidth > 0) {
				int widthSize = Math.max(MeasureSpec.getSize(widthMeasureSpec)
						- getPaddingLeft() - getPaddingRight(), 0);
				int n = widthSize / columnWidth;
				if (n > 0) {
					while (n != 1) {
						if (columnWidth * n + (n - 1) * horizontalSpacing > widthSize) {
							n--;
						} else {
							break;
						}
					}

				} else {
					n = 1;
				}
				numColumns = n;
			} else {
				numColumns = 2;
			}

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// During a drag every event is consumed, so the grid neither scrolls nor clicks; moves
		// drive the overlay, and up or cancel ends the drag.
		if (isDrag && dragView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				updateDragPosition(moveX, moveY);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
			default:
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// super.setAdapter has already run by the time a null adapter, or one that is not a
		// ChannelCategoryListener, makes this throw.
		if (adapter instanceof ChannelCategoryListener) {
			dragAdapter = (ChannelCategoryListener) adapter;
		} else {
			throw new IllegalStateException(
					"the adapter must be implements DragGridAdapter");
		}
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		// Kept locally because onMeasure needs the width to compute AUTO_FIT columns.
		this.columnWidth = columnWidth;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Marks the count as explicit so the constructor does not reset it to AUTO_FIT.
		this.isNumColumnsSet = true;
		this.numColumns = numColumns;
	}

}
