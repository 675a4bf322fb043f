/*
 * ViewPager that draws its pages as a deck: a StackPageTransformer set in initStack keeps the
 * cards behind the current one in place, scaled down, and slides only the current card away. In
 * the vertical orientation, touch coordinates are remapped across the axes before ViewPager sees
 * them, so an up-down drag drives its horizontal paging. The transformer then turns the horizontal
 * page offsets into vertical movement. Until initStack runs, no transformer is set and the pager
 * pages normally.
 */
package com.zalnera.androidphone.layout.stackview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 一叠卡片：当前卡片在上，后面几张缩小叠在它后边露出一点；滑动翻到下一张。
 * VERTICAL 时上下滑动翻页（把触摸的横竖坐标对调交给 ViewPager）。
 */
public class FlippableStackView extends ViewPager {

    /**
     * Set only by initStack; until then the stack pages horizontally.
     */
    VideoDetailFragment orientation = VideoDetailFragment.HORIZONTAL;

    public FlippableStackView(Context context) {
        super(context);
    }

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param numberOfStacked 当前卡片后面露出几张
     * @param currentPageScale 当前卡片的缩放
     * @param topStackedScale 紧挨着的那张的缩放，再往后的依次更小
     * @param overlapFactor 后面的卡片露出多少（0 到 1）
     */
    public void initStack(int numberOfStacked, VideoDetailFragment orientation, float currentPageScale,
            float topStackedScale, float overlapFactor, ActionCallback gravity) {
        this.orientation = orientation;
        // Keeps the current page and every stacked page attached, so the cards behind are already
        // laid out when drawn.
        setOffscreenPageLimit(numberOfStacked + 1);
        // Passing true makes ViewPager draw later pages first, so the current card ends up on top
        // of the cards stacked behind it.
        setPageTransformer(true, new StackPageTransformer(this, numberOfStacked, currentPageScale, topStackedScale,
                overlapFactor, gravity));
    }

    public void attachAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void scrollToPosition(int position) {
        setCurrentItem(position, true);
    }

    /** 竖向时把触摸的横竖坐标对调 */
    private MotionEvent swapXY(MotionEvent ev) {
        if (orientation == VideoDetailFragment.VERTICAL) {
            float width = getWidth();
            float height = getHeight();
            // Maps each axis by its fraction of the view: in a 1080x1920 view a touch at (108,
            // 1440) becomes (810, 192), so a vertical drag reads as horizontal.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the same mapping again restores the original point, e.g. (810, 192) back to
        // (108, 1440), so children that get the event after this call see its real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    static class StackPageTransformer implements ViewPager.PageTransformer {
        final FlippableStackView stack;
        final int numberOfStacked;
        final float currentPageScale;
        final float topStackedScale;
        final float overlapFactor;
        final ActionCallback gravity;

        StackPageTransformer(FlippableStackView stack, int numberOfStacked, float currentPageScale,
                float topStackedScale, float overlapFactor, ActionCallback gravity) {
            this.stack = stack;
            this.numberOfStacked = numberOfStacked;
            this.currentPageScale = currentPageScale;
            this.topStackedScale = topStackedScale;
            this.overlapFactor = overlapFactor;
            this.gravity = gravity;
        }

        @Override
        public void transformPage(View page, float position) {
            boolean vertical = stack.orientation == VideoDetailFragment.VERTICAL;
            int size = vertical ? page.getHeight() : page.getWidth();
            // Pages more than one position to the left, or deeper than the stack shows, are made
            // invisible instead of placed.
            if (position < -1 || position > numberOfStacked) {
                page.setAlpha(0);
                return;
            }
            page.setAlpha(1);
            float scale;
            float shift;
            if (position <= 0) {
                // 当前卡片，随手指移走
                scale = currentPageScale;
                shift = position * size;
            } else {
                // 叠在后面的卡片：留在原处，越往后越小；边缘伸出当前卡片，伸出的多少随 overlapFactor
                scale = Math.max(0.1f, currentPageScale - (currentPageScale - topStackedScale) * position);
                // Size lost to scaling, halved for one edge and enlarged by overlapFactor: for
                // size 1000, scale 0.8 and factor 0.5 this is 75 pixels.
                float peek = (currentPageScale - scale) * size / 2 * (1 + overlapFactor);
                shift = gravity == ActionCallback.TOP ? -peek : peek;
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
            // ViewPager 按横向排好了各页；把横向位移抵掉，换成所需方向上的位移
            page.setTranslationX(-position * page.getWidth() + (vertical ? 0 : shift));
            page.setTranslationY(vertical ? shift : 0);
        }
    }
}
