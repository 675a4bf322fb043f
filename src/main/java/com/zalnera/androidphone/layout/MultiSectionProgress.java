package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MultiSectionProgress extends View {
    public MultiSectionProgress(Context context, AttributeSet attrs) { super(context, attrs); }
}
