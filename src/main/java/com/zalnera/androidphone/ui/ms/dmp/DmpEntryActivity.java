/*
 * A menu screen with three entries: the media server list, the downloaded video list and the help
 * page. On creation it also shows a dialog activity with an open hint whenever
 * DownloadConfigManager reports that DMC is disabled.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.download.DownloadDMPListActivity;

public class DmpEntryActivity extends BaseActivity implements View.OnClickListener {

    private void showOpenHintIfNeeded() {
        final boolean dmcEnabled = DownloadConfigManager.getInstance(this).isDmcEnabled();
        if (!dmcEnabled) {
            // The hint is launched on every creation while DMC stays disabled, because nothing
            // here records that it was shown.
            Intent intent = new Intent(this, SimpleDialogActivity.class);
            String title = getString(R.string.dmp_open_hint_title);
            String message = getString(R.string.dmp_open_hint_content);
            intent.putExtra("title", title);
            intent.putExtra("content", message);
            intent.putExtra("cancel", false);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dmp_device_list:
                startActivity(new Intent(this, DmpListActivity.class));
                break;
            case R.id.dmp_video_list:
                startActivity(new Intent(this, DownloadDMPListActivity.class));
                break;
            case R.id.dmp_help:
                Intent intent = new Intent(this, DmpHelpActivity.class);
                // DmpHelpActivity checks only that a "from" extra exists. With it, the help page
                // skips its own redirect, and its enter button simply closes back to this screen.
                intent.putExtra("from", "entry");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmp_entry_activity);
        findViewById(R.id.dmp_device_list).setOnClickListener(this);
        findViewById(R.id.dmp_video_list).setOnClickListener(this);
        findViewById(R.id.dmp_help).setOnClickListener(this);
        showOpenHintIfNeeded();
    }

}
