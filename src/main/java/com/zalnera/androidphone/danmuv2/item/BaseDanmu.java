/*
 * Holds the shared state and drawing of one danmu: text, colour and size from a DanmakuItem, a
 * measured box, a position and the time it has been drawn. Subclasses supply motion through
 * updatePosition and overlap through collidesWith, and may add layout in onLayout and onAttached.
 * Sizes read zero until measure succeeds, and a drawable set with setDrawable only counts toward
 * the box if it is set before measure. Drawing reuses static paints from DanmuRenderer and sets
 * size, colour and alpha before each use.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;
import com.zalnera.androidphone.danmuv2.render2.Vec2;

public abstract class BaseDanmu {
	
	/**
	 * Playback time in milliseconds at which the danmu is due; a negative playPoint is copied here
	 * unchanged.
	 */
	public long startTime;
	/**
	 * Lifetime on screen in milliseconds; setItem resets it to 8000 and subclasses may shorten it.
	 */
	protected long duration;
	/**
	 * Milliseconds drawn so far, summed from the time slices passed to draw.
	 */
	protected long elapsed;
	
	protected String text;
	protected int textColor;
	protected int textSize;
	protected Drawable drawable;
	protected Rect padding;
	private Vec2 bounds = new Vec2();
	protected Vec2 position = new Vec2();
	protected Vec2 size = new Vec2();
	/**
	 * Top-left of the text inside the content area; subclasses shift it to make room for other
	 * content.
	 */
	protected float textX;
	protected float textY;
	protected float ascent;
	protected float descent;
	protected boolean needsBounds;
	protected boolean measured;
	protected boolean hasBorder;
	protected int borderColor;
	protected boolean hasShadow;
	public int type;
	public int mode;
	public boolean pinned;

	public BaseDanmu() {
		this((DanmakuItem) null);
	}
	
	public BaseDanmu(DanmakuItem item) {
		setItem(item);
	}
	
	/**
	 * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
	 */
	private String unescape(String input) {
		try {
			if (input != null && input.contains("&")) {
				input = input.replaceAll("&quot;", "\"");
				input = input.replaceAll("&apos;", "'");
				input = input.replaceAll("&lt;", "<");
				input = input.replaceAll("&gt;", ">");
				input = input.replaceAll("&nbsp;", " ");
				input = input.replaceAll("&amp;", "&");
			}
		} catch (Exception e) {
		}
		return input;
	}
	
	private void drawShadow(Canvas canvas, int alpha) {
		Paint paint = DanmuRenderer.outlinePaint;
		paint.setTextSize(textSize);
		if (alpha < 255) {
			paint.setAlpha(alpha);
		}	
		canvas.drawText(text, textX, textY - ascent, paint);
	}
	
	private void drawBounds(Canvas canvas, Paint paint) {
		canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
	}
	
	private void drawDrawable(Canvas canvas, int alpha) {
		if (drawable != null) {
			if (needsBounds) {
				drawable.setBounds(0, 0, (int) getWidth(), (int) getHeight());
				needsBounds = false;
			}
			if (alpha < 255) {
				drawable.setAlpha(alpha);
			}
			drawable.draw(canvas);
		}
	}
	
	private void drawTextItem(Canvas canvas, Paint paint, int alpha) {
		if (hasShadow) {
			drawShadow(canvas, alpha);
		}
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		if (alpha < 255) {
			paint.setAlpha(alpha);
		}
		// Subtracting ascent, which is negative, moves the baseline down so that textY marks the
		// top of the glyphs.
		canvas.drawText(text, textX, textY - ascent, paint);
	}
	
	public long getDuration() {
		return duration;
	}
	
	protected abstract void updatePosition(long elapsed);
	
	/**
	 * With no drawable the box is the content size unchanged; otherwise the padding sums on each
	 * axis are applied so the box covers the drawable's padding.
	 */
	protected Vec2 createPoint(float width, float height) {
		Vec2 v = new Vec2(width, height);
		if (padding != null) {
			v.translate(padding.left + padding.right, 
						padding.top + padding.bottom);
		}
		return v;
	}
	
	public void setBorderColor(int color) {
		this.hasBorder = true;
		this.borderColor = color;
	}
	
	public abstract boolean collidesWith(BaseDanmu other);
	
	protected void drawContent(Canvas canvas, Paint paint, int alpha) {
		drawTextItem(canvas, paint, alpha);
	}
	
	/**
	 * Elapsed grows by timeSlice before the range check, so frames that draw nothing still age the
	 * danmu. Drawing happens only while 0 < elapsed < duration; with duration 8000 and slices of
	 * 16, it draws from the first frame until elapsed reaches 8000.
	 */
	public void draw(Canvas canvas, Paint paint, long timeSlice, int alpha) {
		if (canvas == null || paint == null) {
			return;
		}
		elapsed += timeSlice;
		if (elapsed <= 0 || elapsed >= duration) {
			return;
		}
		updatePosition(elapsed);
		// Saving the matrix lets restore undo the position and padding shifts, so each danmu draws
		// with its box's top-left at 0,0.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvas.translate(position.x, position.y);
		drawDrawable(canvas, alpha);
		if (hasBorder) {
			Paint strokePaint = DanmuRenderer.strokePaint;
			strokePaint.setColor(borderColor);
			// The alpha argument replaces the alpha byte of borderColor, so the border colour's
			// own transparency does not carry over.
			strokePaint.setAlpha(alpha);
			drawBounds(canvas, strokePaint);
		}
		if (padding != null) {
			canvas.translate(padding.left, padding.top);
		}
		drawContent(canvas, paint, alpha);
		if (padding != null) {
			canvas.translate(-padding.left, -padding.top);
		}
		canvas.restore();
	}
	
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		padding = new Rect();
		this.drawable.getPadding(padding);
		this.needsBounds = true;
	}
	
	public void setItem(DanmakuItem item) {
		if (item != null) {
			text = unescape(item.content);
			// playPoint is in seconds; a non-negative value becomes milliseconds plus up to one
			// second of random spread, so 12 gives 12000 to 12999. Negative values, such as the -1
			// used for locally sent text, are kept as they are.
			startTime = item.playPoint >= 0 ? (long) (1000.0 * (item.playPoint + Math.random())) : item.playPoint;
			// A null fontColor leaves textColor unchanged; a colour string that cannot be parsed
			// falls back to white.
			if (item.fontColor != null) {
				try {
					textColor = Color.parseColor(item.fontColor);
				} catch (Exception e) {
					textColor = Color.WHITE;
				}
			}
			// Sizes 16 to 20 are scaled by the screen stroke width; any other size uses 18, so
			// size 24 at stroke width 2 gives 36.
			if (item.size >= 16 && item.size <= 20) {
				textSize = (int) (item.size * DanmuScreen.getStrokeWidth());
			} else {
				textSize = (int) (18 * DanmuScreen.getStrokeWidth());
			}
		}
		measured = false;
		hasBorder = false;
		borderColor = 0;
		hasShadow = false;
		duration = 8000;
	}
	
	public void measure() {
		Paint paint = DanmuRenderer.plainPaint;
		if (paint == null || text == null) {
			return;
		}
		
		paint.setTextSize(textSize);
		size.x = paint.measureText(text);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		ascent = metrics.ascent;
		descent = metrics.descent;
		size.y = descent - ascent;
		bounds = createPoint(size.x, size.y);
		measured = true;
	}
	
	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}
	
	/**
	 * Moves the danmu to where it would be after time minus startTime, reads its box, then puts x
	 * and y back. Example: startTime 5000 and time 7000 give the box as it would be after 2000 ms,
	 * as left, top, right, bottom.
	 */
	public float[] getPositionAt(long time) {
		float xp = position.x;
		float yp = position.y;
		updatePosition(time - startTime);
		float[] result = getBounds();
		position.x = xp;
		position.y = yp;
		return result;
	}
	
	public void onAttached() {}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void onLayout() {}
	
	/**
	 * Uses greater-than, so at exactly duration the danmu is not expired yet, although draw
	 * already shows nothing.
	 */
	public boolean isExpired() {
		return elapsed > duration;
	}
	
	public float getWidth() {
		return bounds.x;
	}
	
	public float getHeight() {
		return bounds.y;
	}
	
	public float[] getBounds() {
		float[] result = new float[4];
		if (measured) {
			result[0] = position.x;
			result[1] = position.y;
			result[2] = position.x + getWidth();
			result[3] = position.y + getHeight();
		}
		return result;
	}
	
	public float getX() {
		return position.x;
	}
	
	public float getY() {
		return position.y;
	}
	
	public float getBottom() {
		return position.y + getHeight();
	}
	
	public boolean isMeasured() {
		return measured;
	}
	
	public void onRecycle() {}
	
	@Override
	public String toString() {
		return "Text : " + text + ", StartTime : " + startTime;
	}
}
