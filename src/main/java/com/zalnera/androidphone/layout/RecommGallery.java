package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class RecommGallery extends Gallery {
    public RecommGallery(Context context, AttributeSet attrs) { super(context, attrs); }
}
