/*
 * Applies the outcome of a hot-words load to HotWordsView on the handler's thread: what 1 carries
 * a TagList to show, 0 shows the no-hot-words text, and -1 also shows the network-error toast.
 * Every message, known or not, hides the progress bar in the listed cases and clears view.loading
 * at the end.
 */
package com.zalnera.androidphone.ui.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.TagList;
import com.zalnera.androidphone.nubia.R;

class HotWordsHandler extends Handler {

    final HotWordsView view;

    HotWordsHandler(HotWordsView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // For what 1, msg.obj must be a TagList or the cast throws.
                TagList tagList = (TagList) msg.obj;
                view.showHotWords(tagList);

                view.noHotWordsText.setVisibility(View.GONE);
                view.progressBar.setVisibility(View.GONE);
                break;
            case 0:
                view.noHotWordsText.setVisibility(View.VISIBLE);
                view.progressBar.setVisibility(View.GONE);
                break;
            case -1:
                Toast.makeText(view.context, R.string.network_error, Toast.LENGTH_SHORT).show();

                view.noHotWordsText.setVisibility(View.VISIBLE);
                view.progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        view.loading = false;
    }

}
