/*
 * Shows a dialog that the user cannot cancel, holding one large image and a confirm button whose
 * listener dismisses it. onCreate inflates the layout, wires the button, sizes the image from the
 * screen height and, when extras were given, sets the image background from the dialog_backgroud
 * resource id in them.
 */
package com.zalnera.androidphone.ui.vip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.nubia.R;

public class VipDialog extends Dialog {

    private ImageView image;
    private TextView confirmButton;

    private Bundle extras;
    private Context context;

    public VipDialog(Context context, Bundle extras) {
        super(context, R.style.Theme_NoTitleBarDialog);
        this.extras = extras;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mvip_nubia_dialog);
        initViews();

        adjustImageSize();
        applyBackground();
    }

    private void initViews() {
        image = (ImageView) findViewById(R.id.mvip_nubia_image);
        confirmButton = (TextView) findViewById(R.id.mvip_dialog_confirm);
        confirmButton.setOnClickListener(new VipDialogClickListener(this));
    }

    private void adjustImageSize() {
        // The back key and taps outside no longer close the dialog; the confirm button's listener
        // dismisses it.
        setCancelable(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // The width is five sixths of the screen height, and the height keeps an 856:1202 ratio: a
        // 1920 px tall screen gives 1600 x 2246.
        int w = DisplayUtil.screenHeightPx(context) * 5/6;
        int h = w * 1202/856;
        params.width = w;
        params.height = h;
        image.setLayoutParams(params);
    }

    private void applyBackground() {
        if (null != extras) {
            // The id falls back to -1 when the key is absent.
            int resId = extras.getInt("dialog_backgroud", -1);
            image.setBackgroundResource(resId);
        }
    }
}
