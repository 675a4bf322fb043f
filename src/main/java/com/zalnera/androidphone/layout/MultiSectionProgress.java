/*
 * Draws stacked ColorDrawables whose widths are cumulative fractions of the view width. setColors
 * fixes the section count, and setValues or setProgress store the numbers and call refresh.
 * refresh turns the numbers into running ratios and starts a ValueAnimator with one property per
 * section, named by its index, running from 0 to its ratio. Frame updates go to
 * ProgressAnimatorUpdateListener.
 */
package com.zalnera.androidphone.layout;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分段比例条：几个数值按所占比例从左到右用不同颜色画出（如胜/平/负、双方支持数），变化时带动画。
 * sections 是各段右端所在的比例（累加），sectionDrawables 是各段的颜色块。
 */
public class MultiSectionProgress extends View {

    private static final long ANIMATION_DURATION = 500;

    float[] sections = new float[0];
    Drawable[] sectionDrawables = new Drawable[0];
    int[] values = new int[0];
    /**
     * Used only when the live values sum to zero; null means an all-zero chart draws no sections.
     */
    int[] defaultValues;

    public MultiSectionProgress(Context context) {
        super(context);
    }

    public MultiSectionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 各段颜色（颜色资源 id），段数由此定 */
    public void setColors(int... colorResIds) {
        sectionDrawables = new Drawable[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            sectionDrawables[i] = new ColorDrawable(getResources().getColor(colorResIds[i]));
            // Empty bounds draw nothing until the bounds are set again.
            sectionDrawables[i].setBounds(0, 0, 0, 0);
        }
        sections = new float[colorResIds.length];
        invalidate();
    }

    /** 数值全为 0 时按这组数值画 */
    public void setDefaultValues(int... values) {
        defaultValues = values;
    }

    /** 设数值并以动画画出 */
    public void setValues(int... values) {
        this.values = values;
        refresh();
    }

    public void setProgress(int... values) {
        setValues(values);
    }

    /** 按当前数值重算各段并从 0 开始动画 */
    public void refresh() {
        int[] shown = values;
        int total = sum(shown);
        if (total == 0 && defaultValues != null) {
            shown = defaultValues;
            total = sum(shown);
        }
        int count = sectionDrawables.length;
        sections = new float[count];
        float acc = 0;
        // Example: values 3, 1, 1 give total 5 and sections 0.6, 0.8, 1.0. Colors beyond the last
        // value repeat the last ratio, and Math.min caps float rounding above 1.
        for (int i = 0; i < count; i++) {
            if (total > 0 && i < shown.length) {
                acc += (float) shown[i] / total;
            }
            sections[i] = Math.min(1f, acc);
        }
        PropertyValuesHolder[] holders = new PropertyValuesHolder[count];
        for (int i = 0; i < count; i++) {
            holders[i] = PropertyValuesHolder.ofFloat(Integer.toString(i), 0f, sections[i]);
        }
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(holders);
        animator.setDuration(ANIMATION_DURATION);
        // Width and height are read now, so a refresh before the first layout passes zeros.
        animator.addUpdateListener(new ProgressAnimatorUpdateListener(this, getWidth(), getHeight()));
        animator.start();
    }

    private static int sum(int[] values) {
        int total = 0;
        for (int v : values) {
            total += v;
        }
        return total;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds bounds from the target ratios in sections, not from any animated value.
        for (int i = 0; i < sectionDrawables.length; i++) {
            sectionDrawables[i].setBounds(0, 0, (int) (w * sections[i]), h);
        }
    }

    /** 后面的段更长，先画，前面的段盖在它左边 */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = sectionDrawables.length - 1; i >= 0; i--) {
            sectionDrawables[i].draw(canvas);
        }
    }
}
