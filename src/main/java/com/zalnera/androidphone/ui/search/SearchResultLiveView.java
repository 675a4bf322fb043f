/*
 * A ViewPager of live video pages, fed from primaryList and secondaryList by LivePagerAdapter,
 * that draws its own page-indicator dots. onMeasure sizes the pager to its first page, plus a 34
 * dp strip for the dots when there is more than one page, and stores the width and height that
 * dotBounds uses. onDraw draws the dots at fixed screen positions, and the page-change listener is
 * expected to keep currentPage in step. dispatchTouchEvent stops the parent from taking over the
 * gesture once the finger has moved sideways past the touch slop.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class SearchResultLiveView extends ViewPager {
	Context context;

	List<VideoInfo> primaryList, secondaryList;

	int currentPage;

	private PagerAdapter pagerAdapter;

	private RectF dotRect;

	private Paint dotPaint;

	private float dotSpacing;

	private float density;

	private float viewWidth, viewHeight;

	private int touchSlop;

	private int lastTouchX;

	LayoutInflater inflater;

	PlayReportListener listener;

	public SearchResultLiveView(Context context) {
		this(context, null);
	}

	public SearchResultLiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		density = context.getResources().getDisplayMetrics().density;
		dotSpacing = density * 13;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		float size = context.getResources().getDimension(
				R.dimen.live_topic_pointSize);
		// The dot rectangle is centred on the origin, so offsetting it by a point places the dot's
		// centre there.
		dotRect = new RectF(-size / 2f, -size / 2f, size / 2f, size / 2f);
		setOnPageChangeListener(new LivePageChangeListener(this));
		pagerAdapter = new LivePagerAdapter(this);
		setAdapter(pagerAdapter);
	}

	private RectF dotBounds(int position, int count) {
		float left;
		// left is the dot's centre x. With count 3 the dots sit at the middle minus one spacing,
		// at the middle and at the middle plus one spacing. With count 4, position 0 sits at the
		// middle minus 1.5 spacings, so even counts are also centred.
		if (count % 2 == 0) {
			left = viewWidth / 2 - (count / 2 - position)
					* dotSpacing + dotSpacing / 2;
		} else {
			left = viewWidth / 2 - (count / 2 - position)
					* dotSpacing;
		}
		// The dot centres are 14 dp above the bottom of the measured height.
		float top = viewHeight - 14 * density;
		RectF rect = new RectF(dotRect);
		rect.offset(left, top);
		return rect;
	}

	private void drawDots(Canvas canvas) {
		int count = pagerAdapter.getCount();
		if (count <= 1) {
			return;
		}
		float values[] = new float[9];
		Matrix matrix = canvas.getMatrix();
		matrix.getValues(values);
		// Undoing the pager's horizontal scroll translation keeps the dots fixed on screen while
		// the pages slide under them.
		float dx = values[Matrix.MTRANS_X];

		canvas.save();
		canvas.translate(-dx, 0);
		for (int i = 0; i < count; ++i) {
			RectF bounds = dotBounds(i, count);
			if (i == currentPage) {
				dotPaint.setColor(0xFF00C3ED);
				canvas.drawArc(bounds, 0, 360, false, dotPaint);
			} else {
				dotPaint.setColor(0xFFDDDDDD);
				canvas.drawArc(bounds, 0, 360, false, dotPaint);
			}
		}
		canvas.restore();
	}

	public void setPageListener(PlayReportListener q) {
		this.listener = q;
	}

	public void setLists(List<VideoInfo> primaryList,
			List<VideoInfo> secondaryList) {
		this.primaryList = primaryList;
		this.secondaryList = secondaryList;
		// The constructor already creates the adapter, so this branch only runs if that adapter
		// has been cleared.
		if (pagerAdapter == null) {
			pagerAdapter = new LivePagerAdapter(this);
			setAdapter(pagerAdapter);
		}
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getRawX();
		// abs is the horizontal distance from the ACTION_DOWN position; vertical movement is not
		// checked.
		int abs = Math.abs((int) (ev.getRawX() - lastTouchX));

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			if (abs >= touchSlop) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDots(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		View view = null;
		if (getAdapter() != null && getAdapter().getCount() > 0) {
			// The first page is measured with unbounded height, and its height then becomes the
			// exact height of the pager.
			view = (View) getAdapter().instantiateItem(this, 0);
			view.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = view.getMeasuredHeight();
			if (getAdapter().getCount() > 1) {
				// The extra strip is added only when there is more than one page, the same rule
				// drawDots uses to skip drawing.
				height += (int) (34 * density);
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		// viewHeight holds the height including the dot strip, or 0 when there are no pages.
		viewHeight = height;
	}
}
