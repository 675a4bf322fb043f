/*
 * An empty-screen placeholder: it inflates download_empty_stub with an icon, title, subtitle and
 * action button and offers setters for them. The XML constructor can take an icon drawable and
 * title text from its attributes. All three listener setters attach to the same action button.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

public class EmptyView extends RelativeLayout {

	private ImageView iconView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView actionButton;
	private Context context;

	public EmptyView(Context context) {
		super(context);
		this.context = context;
		inflateViews();
	}

	public EmptyView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		inflateViews();
		
		if(null != attr) {
			// Index 0 is read as the icon and index 1 as the title; missing values keep the
			// inflated defaults.
			final TypedArray tarr = this.context.obtainStyledAttributes(attr, com.zalnera.androidphone.res.Styleable.EmptyView);
			Drawable d = tarr.getDrawable(0);
			String c = tarr.getString(1);
			if(d != null)
				iconView.setImageDrawable(d);
			if(c != null)
				titleView.setText(c);
			// Returns the styled array once both values are read.
			tarr.recycle();
		}
	}
	
	private void inflateViews() {
		// Inflating with this as root but not attached gives RelativeLayout params, then addView
		// attaches the result; the lookups below need it attached.
		addView(LayoutInflater.from(context).inflate(R.layout.download_empty_stub, this, false));
		iconView = (ImageView)findViewById(R.id.download_empty_icon);
		titleView = (TextView)findViewById(R.id.download_empty_tv);
		subtitleView = (TextView)findViewById(R.id.download_empty_sub_tv);
		actionButton = (TextView) findViewById(R.id.download_empty_bt);
	}
	
	public void setIcon(int resid) {
		iconView.setImageResource(resid);
	}
	
	public void setActionListener(OnClickListener listener) {
		actionButton.setOnClickListener(listener);
	}
	
	public void setActionButton(CharSequence charSequence, int visiable) {
		actionButton.setVisibility(visiable);
		// When the button is GONE its text is left as is; VISIBLE or INVISIBLE update it.
		if(visiable != View.GONE) {
			actionButton.setText(charSequence);			
		}
	}
	
	public void setTitles(CharSequence title, CharSequence subtitle) {
		titleView.setText(title);
		subtitleView.setText(subtitle);
	}

	/**
	 * Same as setActionListener.
	 */
	public void setOnActionListener(OnClickListener listener) {
		setActionListener(listener);
	}

	/**
	 * Same as setActionListener.
	 */
	public void setOnButtonClickListener(OnClickListener listener) {
		setActionListener(listener);
	}
}
