/*
 * Base for the horizontal lists that sends item clicks to this package's OnItemClickListener
 * rather than to the listener android keeps.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

/**
 * 横向列表的基类：条目点击交给本包的 OnItemClickListener。
 */
public abstract class AdapterView<T extends Adapter> extends android.widget.AdapterView<T> {

    // Named in full: inside this class the simple name would be android's inherited member type.
    com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener itemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemClickListener(com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * When a listener is set, it gets the click and true is returned without calling super, so a
     * listener registered through android's setOnItemClickListener is then skipped. With no
     * listener, the inherited handling runs and its result is returned.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return super.performItemClick(view, position, id);
    }
}
