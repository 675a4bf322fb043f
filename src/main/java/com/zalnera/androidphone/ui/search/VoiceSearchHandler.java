/*
 * Puts the first recognized phrase into the search keyword, or shows a long error toast when
 * recognition returned null or nothing.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

class VoiceSearchHandler implements VoiceResultCallback {
    final SearchResultActivity activity;
    VoiceSearchHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceResults(ArrayList<String> results) {
        if (results == null || results.size() == 0) {
            Toast.makeText(activity, R.string.voice_search_error, Toast.LENGTH_LONG).show();
        } else {
            // Only setKeyword is called here, and no search is started.
            activity.setKeyword(results.get(0));
        }
    }
}
