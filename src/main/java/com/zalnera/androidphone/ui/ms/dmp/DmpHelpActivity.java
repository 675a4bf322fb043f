/*
 * A help page with three images sized to the screen width and a toggle bound to the stored
 * help-shown flag. When it is opened without a "from" extra and the flag is false, it starts
 * DmpEntryActivity and finishes. Otherwise the enter button closes it, first opening
 * DmpEntryActivity unless the page was opened from there.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;

public class DmpHelpActivity extends BaseActivity implements View.OnClickListener {

    private boolean fromEntry;

    private ToggleButton helpToggle;

    private ImageView helpImage1;
    private ImageView helpImage2;
    private ImageView helpImage3;

    /**
     * Sets the image width to width/640 of outerWidth and keeps the aspect ratio. For a 576 by 378
     * image on a 1080 px screen, the width is 972 and the height is 378/576*972 = 637.875,
     * truncated to 637.
     */
    protected void scaleImage(ImageView image, int width, int height, int outerWidth) {
        int innerWidth = (int) (1.0f * width / 640 * outerWidth);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = innerWidth;
        params.height = (int) (1.0f * height / width * innerWidth);

        image.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter:
                if (!fromEntry) {
                    startActivity(new Intent(this, DmpEntryActivity.class));
                }
                finish();
                break;

            case R.id.exit_download:
                // The toggle shows the inverse of the stored flag, so saving the negated new state
                // keeps "checked" meaning "flag false".
                helpToggle.setChecked(!helpToggle.isChecked());
                DownloadConfigManager.saveDmpHelpShown(this, !helpToggle.isChecked());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the presence of "from" counts, not its value.
        fromEntry = getIntent().hasExtra("from");
        if (!fromEntry && !DownloadConfigManager.isDmpHelpShown(this)) {
            startActivity(new Intent(this, DmpEntryActivity.class));
            finish();
        }

        setContentView(R.layout.dmp_help_activity);

        findViewById(R.id.tv_enter).setOnClickListener(this);
        findViewById(R.id.exit_download).setOnClickListener(this);
        helpToggle = (ToggleButton) findViewById(R.id.dmp_help_button);
        helpToggle.setChecked(!DownloadConfigManager.isDmpHelpShown(this));
        helpImage1 = (ImageView) findViewById(R.id.barcode_helper_iv1);
        helpImage2 = (ImageView) findViewById(R.id.barcode_helper_iv2);
        helpImage3 = (ImageView) findViewById(R.id.barcode_helper_iv3);

        int screenWidth = DeviceInfo.getDisplayWidth(this);
        scaleImage(helpImage1, 576, 378, screenWidth);
        scaleImage(helpImage2, 591, 302, screenWidth);
        scaleImage(helpImage3, 416, 308, screenWidth);
    }
    
}
