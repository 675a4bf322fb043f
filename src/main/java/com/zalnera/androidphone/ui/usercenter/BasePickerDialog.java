/*
 * Bottom-anchored picker dialog base. The constructor applies the picker theme and makes the
 * dialog cancelable by back press or outside touch. It then asks the subclass for its content view
 * and pins the window to the bottom edge at full display width, with the picker animations.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.zalnera.androidphone.nubia.R;

/**
 * 基础选取对话框
 *
 */
public abstract class BasePickerDialog extends Dialog {

    protected Context context;
    
    public BasePickerDialog(Context context) {
    	super(context, R.style.PICKER_DIALOG_THEME);
        this.context = context;

        super.setCancelable(true);
        super.setCanceledOnTouchOutside(true);
        // This runs inside the superclass constructor, before any subclass field initializer or
        // constructor body. A subclass field with an initializer that is assigned here would be
        // overwritten afterwards.
        View contentView = createContentView(context);
        super.setContentView(contentView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PICKER_DIALOG_ANIMATIONS);
        LayoutParams attributes = window.getAttributes();
        // Width comes from the display metrics in pixels, so the panel spans the whole screen
        // width.
        attributes.width = context.getResources().getDisplayMetrics().widthPixels;
    }
    

    protected abstract View createContentView(Context context);
}
