/*
 * Pages through a match's polls and paints a row of page-indicator dots near the bottom edge, on
 * top of the pages. bindItem takes a PollList and resets the pager to its first page. onMeasure
 * sizes the pager to its tallest page and records the width and height that computeDotRect
 * positions against, and onDraw then paints the dots with the current page filled.
 * dispatchTouchEvent keeps horizontal swipes from being taken over by the parent view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Poll;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PollList;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

import java.util.List;

public class LiveTopicGroupView extends ViewPager implements SportsItemBinder{

	private TopicPagerAdapter pagerAdapter;
	private Paint paint;
	
	Context context;
	private float viewWidth;
	private float viewHeight;
	private float density;
	private RectF dotBounds;
	/**
	 * 13 dp between neighbouring dot centres.
	 */
	private float dotSpacing;
	/**
	 * Index of the filled dot; bindItem resets it to 0.
	 */
	int currentPage;
	private int touchSlop;
	private int touchDownX;
	private PollList pollList;
	List<Poll> topics;
	MatchStatus status;

	public LiveTopicGroupView(Context context) {
		super(context);
		
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		dotSpacing = 13*density;
		pagerAdapter = new TopicPagerAdapter(this);
		setAdapter(pagerAdapter);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.live_light_gray));
		float dotSize = context.getResources().getDimension(R.dimen.live_topic_pointSize);
		dotBounds = new RectF(-dotSize/2, -dotSize/2, dotSize/2, dotSize/2);
		
		setOnPageChangeListener(new TopicPageListener(this));
	}


	/**
	 * Centres the row on viewWidth/2 and places it 14 dp above the bottom. With density 2 (spacing
	 * 26) and a width of 400, four dots land at 161, 187, 213 and 239, because the half-spacing
	 * shift for even counts puts the middle gap on the centre. Three dots land at 174, 200 and
	 * 226.
	 */
	private RectF computeDotRect(int index, int totalDots) {
		float centerX;
		if (totalDots % 2 == 0) {
			centerX = viewWidth/2 - (totalDots/2 - index)*dotSpacing + dotSpacing/2;
		} else {
			centerX = viewWidth/2 - (totalDots/2 - index)*dotSpacing;
		}
		float centerY = viewHeight - 14*density;
		// Works on a copy of the origin-centred dot rect, so dotBounds stays unchanged for the
		// next dot.
		RectF dotRect = new RectF(dotBounds);
		dotRect.offset(centerX, centerY);
		
		return dotRect;
	}
	
	private void drawDots(Canvas canvas) {
		int len = pagerAdapter.getCount();
		// A single page, or none, draws no indicator.
		if (len > 1) {
			float[] values = new float[9];  
			Matrix matrix1 = canvas.getMatrix();
			matrix1.getValues(values);  

			canvas.save();
			// values[2] is the matrix's x translation; undoing it keeps the dots in fixed
			// positions while the pager content scrolls beneath them.
			canvas.translate(-values[2], 0);
			for (int i = 0; i < len; i++) {
				RectF dotRect = computeDotRect(i, len);
				if (i == currentPage) {
					paint.setStyle(Style.FILL);
					canvas.drawArc(dotRect, 0, 360, false, paint);
					
				} else { 
					paint.setStyle(Style.STROKE);
					canvas.drawArc(dotRect, 0, 360, false, paint);
					
				}
			}
			canvas.restore();
		}
	}


	@Override
	public void bindDetail(MatchSchedule detail) {
		
	}


	@Override
	public void bindItem(SportBlock item) {
		if (item != null) {
			pollList = (PollList) item;
			topics = pollList.polls;
			// Setting the same adapter again makes the pager reload its pages for the new polls,
			// and currentPage is reset to match the first page.
			setAdapter(pagerAdapter);
			currentPage = 0;
		}
	}


	@Override
	public void bindStatus(MatchStatus status) {
		this.status = status;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		 switch (ev.getAction())  
	        {  
	            case MotionEvent.ACTION_DOWN:  
	            {  
	                touchDownX = (int) ev.getRawX();  
	                break;  
	            }  
	  
	            case MotionEvent.ACTION_MOVE:  
	            {  
	                // Distance from the down point in raw screen pixels. Once it reaches the
	                // system touch slop in either direction, the parent is told not to intercept,
	                // so an enclosing scroller cannot take over the rest of the swipe. Every event
	                // still goes on to the pager.
	                int x = (int) (ev.getRawX() - touchDownX);  
	                
	                if (Math.abs(x) >= touchSlop) {
	                    getParent().requestDisallowInterceptTouchEvent(true);  
	                }
	  
	                break;  
	            }  
	  
	            default:  
	            {  
	                break;  
	            }  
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
		
		int maxHeight = 0;
		// Each page is measured with an unspecified height to find the tallest, and the pager is
		// then fixed at exactly that height; with no pages it gets a height of 0.
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			View child = (View) pagerAdapter.instantiateItem(this, i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = child.getMeasuredHeight();
			if (height > maxHeight) {
				maxHeight = height;
			}
		}
		
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
		viewWidth = getMeasuredWidth();
		// Dots are placed relative to this height, so they sit inside the tallest page.
		viewHeight = maxHeight;
	}

}
