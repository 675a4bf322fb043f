/*
 * Returns a new BubbleChatView built on the hosting activity as the whole page. The container and
 * saved state are ignored, so each view creation builds a fresh chat view.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The chat page of the contest detail: a BubbleChatView over the whole page.
 */
public class BubbleChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new BubbleChatView(getActivity());
    }
}
