/*
 * On each animation frame, resizes every section drawable of a multi-section progress bar to its
 * animated share of totalWidth and then redraws once. The animator must carry one float property
 * per section, named "0", "1" and so on, matching the section index.
 */
package com.zalnera.androidphone.layout;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    final int barHeight;
    final MultiSectionProgress progress;
    final int totalWidth;

    ProgressAnimatorUpdateListener(MultiSectionProgress progress, int totalWidth, int barHeight)
    {
        super();
        this.progress = progress;
        this.totalWidth = totalWidth;
        this.barHeight = barHeight;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        
        for(int i = 0; i < progress.sections.length; i++)
        {
			Float f = (Float)animator.getAnimatedValue(Integer.toString(i));
            // Width is totalWidth times the fraction: 300 px at 0.5 gives 150 px. Every section
            // starts at left 0, so they overlap from the left edge.
            progress.sectionDrawables[i].setBounds(0, 0, (int)((float)totalWidth * f.floatValue()), barHeight);
        }

        // One invalidate after all sections are resized, so each frame draws once.
        progress.invalidate();
        
    }
}
