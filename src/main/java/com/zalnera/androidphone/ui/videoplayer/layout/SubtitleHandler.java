/*
 * Applies subtitle messages from SubtitleThread to its SubtitleTextView, on the thread of the
 * looper it was created on. Message 2001 shows the bundled text, and 2000 hides and clears the
 * view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubtitleHandler extends Handler {

    final SubtitleTextView view;
    SubtitleHandler(SubtitleTextView view) {
        this.view=view;
    }

    @Override
    public void handleMessage(Message msg) {

        // Messages that arrive after the view stops running are dropped.
        if(this.view.running){

        }else{
            return;
        }
        switch (msg.what) {
            case 2001:
                String data = msg.getData().getString("text");
                // Identical text is not set again.
                if (!view.getText().equals(data)) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(data);
                    view.invalidate();
                }
                break;
            case 2000:
                view.setVisibility(View.INVISIBLE);
                view.setText("");
                break;
            default:
                break;
        }


    }
}
