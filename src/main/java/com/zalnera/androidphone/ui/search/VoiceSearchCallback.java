/*
 * Fills the search box with the first voice result. If the list is null or empty, it shows a long
 * error toast instead.
 */
package com.zalnera.androidphone.ui.search;

import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

/**
 * 语音搜索回调
 */
class VoiceSearchCallback implements VoiceResultCallback {

    final SearchActivity activity;

    VoiceSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceResults(ArrayList<String> results) {

        if(results != null && results.size() != 0) {
            // Only the first entry is used, and it fills the box without starting a search.
            String keyword = results.get(0);
            this.activity.fillKeyword(keyword);
        }else{
			Toast.makeText(this.activity,R.string.voice_search_error, Toast.LENGTH_LONG).show();
		}
    }
}
