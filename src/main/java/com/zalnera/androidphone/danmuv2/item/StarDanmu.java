/*
 * Shows a scrolling danmu as a round avatar, a sender label and the text side by side on a
 * background drawable. setItem fixes the sizes, measure sizes the box through createPoint, and
 * onAttached places the label and text and starts loading the avatar image. Until the image
 * arrives through ShaderLoadingListener and ShaderHandler, the default avatar drawable is drawn;
 * after that a bitmap shader fills the circle.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;
import com.zalnera.androidphone.danmuv2.render2.Vec2;

public class StarDanmu extends ScrollDanmu {

	private static DisplayImageOptions imageOptions;
	private static Paint circlePaint = new Paint();
	
	static {
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(0xffdfb030);
		circlePaint.setStrokeWidth(2f);
		imageOptions = new DisplayImageOptions.Builder()
												.cacheInMemory(true)
												.cacheOnDisk(true)
												.build();
	}
	
	private String senderLabel;
	private Vec2 labelPosition;
	private Vec2 labelBounds;
	private int labelColor;
	private float labelSize;
	private float labelPadding;
	private float labelAscent;
	private Drawable avatar;
	private String imageUrl;
	BitmapShader shader;
	float avatarSize;
	Handler handler;
	
	public StarDanmu(DanmakuItem item) {
		super(item);
	}

	/**
	 * Width adds the label width, avatarSize, two labelPaddings and the horizontal padding to the
	 * text width; height is fixed at 25 times stroke width. The method also fills labelBounds and
	 * labelAscent, which onAttached reads.
	 */
	@Override
	protected Vec2 createPoint(float width, float height) {
		Vec2 v = new Vec2(width, height);
		if (senderLabel != null) {
			Paint paint = DanmuRenderer.plainPaint;
			paint.setTextSize(labelSize);
			labelBounds = new Vec2();
			labelBounds.x = paint.measureText(senderLabel);
			labelBounds.y = paint.descent() - paint.ascent();
			labelAscent = paint.ascent();
			v.x += labelBounds.x;
		}
		v.x += avatarSize;
		v.x += 2 * labelPadding;
		v.y = 25 * DanmuScreen.getStrokeWidth();
		
		if (padding != null) {
			v.x += (float) (padding.left + padding.right);
		}
		return v;
	}
	
	public void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}
	
	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}
	
	/**
	 * The bounds use avatarSize, so this must come after setItem, as it does in the factory.
	 */
	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
		if (this.avatar != null) {
			this.avatar.setBounds(0, 0, (int) avatarSize, (int) avatarSize);
		}
	}
	
	@Override
	public void drawContent(Canvas canvas, Paint paint, int alpha) {
		super.drawContent(canvas, paint, alpha);
		circlePaint.setAlpha(alpha);
		if (shader == null) {
			if (avatar != null) {
				avatar.setAlpha(alpha);
				avatar.draw(canvas);
			}
		} else {
			circlePaint.setShader(shader);
			canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, circlePaint);
			circlePaint.setShader(null);
		}
		circlePaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(avatarSize / 2, avatarSize / 2, avatarSize / 2, circlePaint);
		// circlePaint is static and shared by every StarDanmu, so its style is set back to fill.
		circlePaint.setStyle(Paint.Style.FILL);
		if (senderLabel != null) {
			paint.setColor(labelColor);
			paint.setAlpha(alpha);
			paint.setTextSize(labelSize);
			canvas.drawText(senderLabel, labelPosition.x, labelPosition.y - labelAscent, paint);
		}
	}

	/**
	 * Runs from the BaseDanmu constructor before this class's field initialisers would run, so
	 * these fields must keep having no initialisers, or those would overwrite the values set here.
	 * Mode 2 keeps the danmu out of the filter chain.
	 */
	@Override
	public void setItem(DanmakuItem item) {
		super.setItem(item);
		if (item != null) {
			imageUrl = item.facePic;
			senderLabel = item.nickName + ":";
		}
		setLabelColor(0xffdfb030);
		setLabelSize(12 * DanmuScreen.getStrokeWidth());
		textSize = (int) (18 * DanmuScreen.getStrokeWidth());
		avatarSize = 21 * DanmuScreen.getStrokeWidth();
		labelPadding = 6 * DanmuScreen.getStrokeWidth();
		mode = 2;
	}
	
	/**
	 * Needs measure first. Example at stroke width 2: avatar 42, padding 12 and label width 60
	 * move the text right by 126; box height 50, vertical padding 10 and text height 30 move it
	 * down by 5.
	 */
	@Override
	public void onAttached() {
		int padY = padding != null ? padding.bottom + padding.top : 0;
		this.labelPosition = new Vec2();
		labelPosition.x = avatarSize + labelPadding;
		labelPosition.y = (getHeight() - padY - labelBounds.y) / 2;
		textX += avatarSize + 2 * labelPadding + labelBounds.x;
		textY += (getHeight() - padY - size.y) / 2;
		// The listener posts to this handler, so the handler must exist before loadImage starts.
		handler = new ShaderHandler(this);
		ImageSize targetSize = new ImageSize((int) avatarSize, (int) avatarSize);
		ImageLoader.getInstance().loadImage(imageUrl, targetSize, imageOptions, new ShaderLoadingListener(this));
	}
	
	@Override
	public void onRecycle() {
	}

}
