/*
 * Builds a button view from a JSON description. create parses the size, font, border, normal and
 * highlight sections into a ButtonAction, builds the view and applies the result. applyParams
 * sizes the image, sets font and border, shows the normal state, and attaches a
 * ButtonTouchListener when a highlight title or image exists; applyNormalState and
 * applyHighlightState are the two appearances. Background strings are used as colours when they
 * parse, otherwise they are loaded as images through Universal Image Loader with
 * ButtonImageLoadListener.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONObject;

public class WebCustomButton extends FrameLayout {

    View contentView = null;
    private TextView titleView = null;
    private AsyncImageView imageView = null;

    private DisplayImageOptions imageOptions;

    public WebCustomButton(Context context) {
        this(context, null);
    }

    public WebCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebCustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();

    }

    /**
     * Adds a leading '#' when missing, so "ff3300" becomes "#ff3300". A null, empty or unparseable
     * string throws inside the try and the default resource colour is returned; a defRes of 0 or
     * less means R.color.transparent.
     */
    private int parseColorOrDefault(String color,
            int defRes) {
        int defValue = defRes > 0 ? defRes : R.color.transparent;
        int colorValue = getContext().getResources().getColor(defValue);
        try {
            colorValue = Color.parseColor((!color.contains("#")) ? "#"
                    + color : color);
        } catch (Exception e) {
        }
        return colorValue;
    }

    /**
     * Returns null when context or json is null, or when parsing produced no ButtonAction.
     */
    public static WebCustomButton create(Context context, JSONObject json) {
        if (context != null && json != null) {
            ButtonAction act = parseParams(json);
            if (act != null) {
                WebCustomButton wb = new WebCustomButton(context);
                wb.applyParams(act);
                return wb;
            }
        }
        return null;
    }

    /**
     * Every section is optional, and a missing section leaves its ButtonAction fields as they
     * were. A section missing a key gets the listed default, so a font section without size gives
     * 16.
     */
    private static ButtonAction parseParams(
            JSONObject json) {
        ButtonAction act = null;
        try {
            JSONObject size =
                    json.optJSONObject("size");
            act = new ButtonAction();
            if (size != null) {
                act.width = size.optInt("width", 0);
                act.height = size.optInt("height", 0);
            }
            JSONObject font =
                    json.optJSONObject("font");
            if (font != null) {
                act.fontSize = font.optInt("size", 16);
            }
            JSONObject border =
                    json.optJSONObject("border");
            if (border != null) {
                act.borderColor = border.optString("color", "");
                act.borderWidth = border.optInt("width", 0);
            }
            JSONObject normal =
                    json.optJSONObject("normal");
            if (normal != null) {
                act.normalTitle = normal.optString("title", "");
                act.normalTitleColor = normal.optString("titleColor", "");
                act.normalImg = normal.optString("img", "");
                act.normalBgImg = normal.optString("bgImg", "");
            }
            JSONObject highlight =
                    json.optJSONObject("highlight");
            if (highlight != null) {
                act.highlightTitle = highlight.optString("title", "");
                act.highlightTitleColor =
                        highlight.optString("titleColor", "");
                act.highlightImg = highlight.optString("img", "");
                act.highlightBgImg = highlight.optString("bgImg", "");
            }

        } catch (Exception e) {
            LogUtils.error("jdoe json to params error " + e, e);
        }

        return act;
    }

    /**
     * Skipped in the layout editor, which leaves the child views null there. The inflated content
     * fills the width (-1) and is fixed at 44dp high.
     */
    private void initViews() {
        if (!isInEditMode()) {
            contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.web_custom_bt_layout, this, false);
            titleView = (TextView) contentView.findViewById(R.id.web_custom_tv);
            imageView = (AsyncImageView) contentView
                    .findViewById(R.id.web_custom_iv);

            addView(
                    contentView,
                    -1, DisplayUtil.dip2px(getContext(), 44));

        }
    }

    private void applyParams(ButtonAction act) {
        // style
        act.height = act.height <= 44 ? act.height : 44;
        if (act.height > 0
                && (!TextUtils.isEmpty(act.normalImg) || !TextUtils
                        .isEmpty(act.highlightImg))) {
            // Done only when a height is given and some image will show. The cast requires the
            // image view's parent in the layout to be a RelativeLayout, and the width keeps the
            // layout's value unless one is given.
            RelativeLayout.LayoutParams rl =
                    (RelativeLayout.LayoutParams) imageView
                            .getLayoutParams();
            if (act.width > 0) {
                rl.width = DisplayUtil.dip2px(getContext(), act.width);
            }
            rl.height = DisplayUtil.dip2px(getContext(), act.height);

        }

        if (act.fontSize > 0) {

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, act.fontSize);
        }
        // The border is padding on this frame, with the frame's own background colour showing
        // around the content; borderWidth 2 gives dip2px(2) on every side.
        if (act.borderWidth > 0) {
            int w = DisplayUtil.dip2px(getContext(), act.borderWidth);
            setPadding(w, w, w, w);
            setBackgroundColor(parseColorOrDefault(
                    act.borderColor, R.color.transparent));
        }
        applyNormalState(act);
        // The touch listener is attached only when the highlight has a title or image, so a
        // highlight with only new colours or a new background gets none.
        if (!TextUtils.isEmpty(act.highlightTitle)
                || !TextUtils.isEmpty(act.highlightImg)) {
            setOnTouchListener(new ButtonTouchListener(this, act));
        }
    }

    private void loadBackground(String url) {

        if (!TextUtils.isEmpty(url)) {
            // A string that parses as a colour is painted directly. Otherwise the transparent
            // resource colour comes back, and when that is 0 the string goes to the image loader
            // as a URL.
            int color = parseColorOrDefault(url, R.color.transparent);
            if (color != 0) {
                contentView.setBackgroundColor(color);
            } else {
                if (imageOptions == null) {
                    // Built lazily once per button; RGB_565 uses 2 bytes per pixel and has no
                    // alpha.
                    imageOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                }
                ImageLoader.getInstance().loadImage(url,
                        imageOptions,
                        new ButtonImageLoadListener(this));
            }

        }
    }

    /**
     * The title is replaced only when a normal title exists, so the layout's text stays otherwise.
     * Without a normal image, the image view is hidden and cleared so it takes no space.
     */
    final void applyNormalState(ButtonAction act) {

        if (!TextUtils.isEmpty(act.normalTitle)) {
            titleView.setText(act.normalTitle);
            titleView.setTextColor(parseColorOrDefault(
                    act.normalTitleColor, R.color.model_title));
        }
        if (!TextUtils.isEmpty(act.normalImg)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(act.normalImg);
        } else {
            imageView.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
        }
        loadBackground(act.normalBgImg);

    }

    /**
     * Sets the highlight title even when it is empty, so a highlight with only an image shows a
     * blank title. The title colour changes only when one is given.
     */
    final void applyHighlightState(ButtonAction act) {
        titleView.setText(act.highlightTitle);
        if (!TextUtils.isEmpty(act.highlightTitleColor)) {
            titleView.setTextColor(parseColorOrDefault(
                    act.highlightTitleColor,
                    R.color.model_title));
        }
        imageView.setImageUrl(act.highlightImg);
        loadBackground(act.highlightBgImg);
    }

}
