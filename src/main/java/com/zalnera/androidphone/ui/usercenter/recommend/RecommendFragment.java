package com.zalnera.androidphone.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.nubia.R;

import java.io.Serializable;
import java.util.Arrays;

public class RecommendFragment extends Fragment {

    /**
     * Catalog ids whose cards show the cover picture. Kept as Integer[] so Arrays.asList gives a
     * list of the ids; an int[] would become a one-element list and never match.
     */
    public static final Integer[] TYPE_IDS = { 1, 2, 3, 4, 75099 };

    RecommendInfo info = null;

    private View rootView = null;
    private AsyncImageView coverView = null;
    private TextView titleView = null;
    private View playButton = null;

    /**
     * The info travels as a Serializable argument, so it is restored when the fragment is
     * recreated.
     */
    public static RecommendFragment newInstance(RecommendInfo info) {
        RecommendFragment newFragment = new RecommendFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_recomend_info", info);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    public RecommendInfo getInfo() {
        return info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused. On later calls it is first detached from its
        // old parent, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_recommend_item, container, false);
            coverView = (AsyncImageView) rootView.findViewById(R.id.recommend_iv);
            titleView = (TextView) rootView.findViewById(R.id.recommend_tv);

            playButton = rootView.findViewById(R.id.recommend_play);
            coverView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.61);
        }

        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }

        // Without valid arguments the view is returned unbound and info stays null.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return rootView;
        }
        Serializable extras = arguments.getSerializable("extra_recomend_info");
        if (extras == null || !(extras instanceof RecommendInfo)) {
            return rootView;
        }
        info = (RecommendInfo) extras;
        // these catalogs show the cover picture, all others the video picture
        if (Arrays.asList(TYPE_IDS).contains(info.catalogId)) {
            coverView.setImageUrl(info.coverPic);
        } else {
            coverView.setImageUrl(info.videoPic);
        }
        titleView.setText(info.title);
        playButton.setOnClickListener(new PlayClickListener(this));

        return rootView;
    }
}
