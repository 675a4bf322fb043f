package com.zalnera.androidphone.utils.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabPageIndicator extends HorizontalScrollView {
    public TabPageIndicator(Context context, AttributeSet attrs) { super(context, attrs); }
}
