/*
 * Builds dialogs from the unicom_common_dialog layout: the setters store a title and up to three
 * label/listener pairs, and create() fills the views, colours buttons by how many have labels,
 * wires click handlers and sizes the window. The click handler classes hold this builder and read
 * its listener fields when clicked, so a setter called after create() changes which listener a
 * shown dialog calls, though not its labels.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

/**
 * Collects a title and up to three labelled buttons. Each create() call makes a fresh dialog.
 */
public class UnicomDialogBuilder {
    private Context context;
    private String title;
    private String leftText;
    private String rightText;
    private String middleText;
    /**
     * Package-private so NeutralButtonListener, PositiveButtonListener and NegativeButtonListener
     * can read them; a null listener means the button only dismisses.
     */
    OnClickListener leftListener;
    OnClickListener rightListener;
    OnClickListener middleListener;
    
    /**
     * Captured at construction, so a create() after rotation still uses the old sizes.
     */
    private final int screenWidth;
    private final int screenHeight;

    public UnicomDialogBuilder(Context context) {
	this.context = context;
	
	screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
	screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    }
    
    public UnicomDialog create() {
        UnicomDialog dialog = new UnicomDialog(context);
        
        dialog.setContentView(R.layout.unicom_common_dialog);
        
        TextView titleView = (TextView)dialog.findViewById(R.id.subscribe_text);
        
        TextView leftTextView = (TextView)dialog.findViewById(R.id.left_text);
        TextView middleTextView = (TextView)dialog.findViewById(R.id.middle_text);
        TextView rightTextView = (TextView)dialog.findViewById(R.id.right_text);
        
        LinearLayout middleLayout = (LinearLayout)dialog.findViewById(R.id.middle_layout);
        LinearLayout rightLayout = (LinearLayout)dialog.findViewById(R.id.right_layout);
        
        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
        	titleView.setText(title);
        }
        
        // Counts only buttons with a non-empty label; the middle and right rows become visible
        // only then, while the left view is never hidden here.
        int buttons = 0;
        if (!TextUtils.isEmpty(leftText)) {
        	buttons++;
        	leftTextView.setText(leftText);
        }
        
        if (!TextUtils.isEmpty(middleText)) {
        	buttons++;
        	middleLayout.setVisibility(View.VISIBLE);
        	middleTextView.setText(middleText);
        }
        
        if (!TextUtils.isEmpty(rightText)) {
        	buttons++;
        	rightLayout.setVisibility(View.VISIBLE);
        	rightTextView.setText(rightText);
        }
        
        int color = 0xFF00ADEF;
        
        // The highlight colour depends on the count, not on which buttons exist: one label colours
        // the left view, two colour middle and right, three colour only the right one.
        if (buttons == 1) {
        	leftTextView.setTextColor(color);
        } else if (buttons == 2) {
        	middleTextView.setTextColor(color);
        	rightTextView.setTextColor(color);
        } else if (buttons == 3) {
        	rightTextView.setTextColor(color);
        }
        
        // The left view maps to leftListener, the right to rightListener and the middle to
        // middleListener, each handler passing its own DialogInterface button constant.
        leftTextView.setOnClickListener(new NeutralButtonListener(UnicomDialogBuilder.this, dialog));
        rightTextView.setOnClickListener(new PositiveButtonListener(UnicomDialogBuilder.this, dialog));
        middleTextView.setOnClickListener(new NegativeButtonListener(UnicomDialogBuilder.this, dialog));
        
        LayoutParams params = dialog.getWindow().getAttributes();
        // Takes four fifths of the shorter screen side, so 1080x1920 gives 1080 * 4 / 5 = 864
        // pixels in either orientation.
        params.width = (screenWidth > screenHeight ? screenHeight : screenWidth) * 4 / 5;
        
        return dialog;
    }
    
    public UnicomDialogBuilder setTitle(String panelText) {
    	title = panelText;
    	return this;
    }
    
    public UnicomDialogBuilder setLeftButton(String negativeText, DialogInterface.OnClickListener listener) {
    	this.leftText = negativeText;
    	this.leftListener = listener;
    	
    	return this;
    }
    
    public UnicomDialogBuilder setRightButton(String positiveText, DialogInterface.OnClickListener listener) {
    	this.rightText = positiveText;
    	this.rightListener = listener;
    	
    	return this;
    }
    
    public UnicomDialogBuilder setMiddleButton(String neutralText, DialogInterface.OnClickListener listener) {
    	this.middleText = neutralText;
    	this.middleListener = listener;
    	
    	return this;
    }
}
