/*
 * Header row for a channel module, made from an inflated layout that holds a title text, an icon,
 * a "more" text and a "more" arrow. setData hides the whole row when the module or its title is
 * missing. Otherwise it shows the icon only when there is an iconUrl, and the more text and arrow
 * only when there is a moreLink, with the text falling back to a default string resource. Public
 * setters let callers drive each part directly.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

public class TemplateTitle extends LinearLayout {

    public TextView titleView;
    public AsyncImageView iconView;
    public TextView moreTitleView;
    public ImageView moreIconView;
    
    /**
     * Kept for initViews, which runs inside the constructor.
     */
    private Context context;
    
    public TemplateTitle(Context context) {
        // Passes null attrs so both constructors inflate the child views the same way.
        this(context, null);
    }
    
    public TemplateTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
        initViews();
    }
    
    private void initViews() {
        // Inflated with no parent and then added as the single child of this horizontal layout.
        View view = View.inflate(context, R.layout.template_title_v6, null);
        titleView = (TextView) view.findViewById(R.id.title);
        iconView = (AsyncImageView) view.findViewById(R.id.icon);
        moreTitleView = (TextView) view.findViewById(R.id.more_title);
        moreIconView = (ImageView) view.findViewById(R.id.more_icon);
        addView(view);
    }
    
    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
    }
    
    public void setData(ChannelModule data) {
        // An empty title hides the row even when an icon URL or a more link is present.
        if (data != null && !TextUtils.isEmpty(data.title)) {
            setVisibility(View.VISIBLE);
            setTitle(data.title);
            if (TextUtils.isEmpty(data.iconUrl)) {
                setIconVisibility(GONE);
            } else {
                setIconVisibility(VISIBLE);
                setIconUrl(data.iconUrl);
            }
            // A moreTitle without a moreLink is never shown.
            if (TextUtils.isEmpty(data.moreLink)) {
                setMoreTitleVisibility(GONE);
                setMoreIconVisibility(GONE);
            } else {
                setMoreTitleVisibility(VISIBLE);
                setMoreIconVisibility(VISIBLE);
                if (TextUtils.isEmpty(data.moreTitle)) {
                    // Reads the string through getContext(), which returns the same context the
                    // constructor stored.
                    setMoreTitle(getContext().getString(R.string.template_title_default_more));
                } else {
                    setMoreTitle(data.moreTitle);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }
    
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    public void setMoreTitleVisibility(int visibility) {
        moreTitleView.setVisibility(visibility);
    }
    
    public void setIconUrl(String url) {
        iconView.setImageUrl(url);
    }
    
    public void setMoreIconVisibility(int visibility) {
        moreIconView.setVisibility(visibility);
    }
    
    public void setMoreTitle(String title) {
        moreTitleView.setText(title);
    }
}
