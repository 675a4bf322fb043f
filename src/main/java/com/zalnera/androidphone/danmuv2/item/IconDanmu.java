/*
 * A scrolling danmu that draws an optional icon before and after its text. setIcons sizes each
 * icon to its intrinsic size, createPoint widens the box to fit the icons, onAttached shifts the
 * text and centres the icons vertically, and drawContent paints the icons at those offsets.
 * setItem must run before onAttached or drawContent, because they read the position vectors it
 * creates.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;
import com.zalnera.androidphone.danmuv2.render2.Vec2;

/**
 * 带（前或后）icon的弹幕
 */
public class IconDanmu extends ScrollDanmu {
    private Vec2 leftPos;
    private Vec2 rightPos;

    private Drawable leftIcon;
    private Drawable rightIcon;

    private float gap;

    public IconDanmu(DanmakuItem item) {
        super(item);
    }

    @Override
    protected Vec2 createPoint(float width, float height) {
        Vec2 vec = new Vec2(width, height);
        if (leftIcon != null) {
            vec.x += leftIcon.getIntrinsicWidth();
            vec.x += gap;
        }
        if (rightIcon != null) {
            vec.x += rightIcon.getIntrinsicWidth();
            vec.x += gap;
        }

        if (padding != null) {
            vec.translate(padding.left + padding.right, padding.top + padding.bottom);
        }
        return vec;
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, int alpha) {
        super.drawContent(canvas, paint, alpha);

        if (leftIcon != null) {
            leftIcon.setAlpha(alpha);
            // Icon bounds sit at the origin, so the canvas is moved to the icon and moved back,
            // leaving later drawing unshifted.
            canvas.translate(leftPos.x , leftPos.y);
            leftIcon.draw(canvas);
            canvas.translate(-leftPos.x , -leftPos.y );
        }
        if (rightIcon != null) {
            rightIcon.setAlpha(alpha);
            canvas.translate(rightPos.x , rightPos.y );
            rightIcon.draw(canvas);
            canvas.translate(-rightPos.x , -rightPos.y );
        }
    }

    public void setIcons(Drawable leftIcon, Drawable rightIcon) {
        this.leftIcon = leftIcon;
        if (this.leftIcon != null) {
            this.leftIcon.setBounds(0, 0, this.leftIcon.getIntrinsicWidth(), this.leftIcon.getIntrinsicHeight());
        }
        this.rightIcon = rightIcon;
        if (this.rightIcon != null) {
            this.rightIcon.setBounds(0, 0, this.rightIcon.getIntrinsicWidth(), this.rightIcon.getIntrinsicHeight());
        }
    }

    @Override
    public void setItem(DanmakuItem item) {
        super.setItem(item);
        // The gap scales with stroke width, e.g. stroke 2 gives 10.
        gap = DanmuScreen.getStrokeWidth() * 5;
        leftPos = new Vec2();
        rightPos = new Vec2();
        // FloatLayout's random overlap fallback accepts mode 2 or allowRandom, so mode 1 danmus
        // reach it only when allowRandom is set.
        mode = 1;
    }

    @Override
    public void onAttached() {
        if (leftIcon != null) {
            textX += leftIcon.getIntrinsicWidth() + gap;
            // Height 60 and icon height 40 give y 10.
            leftPos.y = (getHeight() - leftIcon.getIntrinsicHeight()) / 2.0f;
        }

        if (rightIcon != null) {
            rightPos.x = textX + size.x + gap;
            rightPos.y = (getHeight() - rightIcon.getIntrinsicHeight()) / 2.0f;
        }
    }

}
