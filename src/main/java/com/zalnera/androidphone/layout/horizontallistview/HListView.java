package com.zalnera.androidphone.layout.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HListView extends android.widget.AdapterView<ListAdapter> {
    public HListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
