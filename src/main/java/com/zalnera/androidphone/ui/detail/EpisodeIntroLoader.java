/*
 * Fetches an episode intro option for the fragment's current video and posts it to the fragment's
 * detailHandler as message 7, or posts message 8 when episodeFlag is zero or negative. The fetch
 * happens on the thread that calls run, and the result reaches the fragment only through
 * detailHandler.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.episode.EpisodeIntroParams;
import com.zalnera.android.util.LogUtils;

class EpisodeIntroLoader implements Runnable {
    final ChannelDetailFragment owner;
    final int episodeFlag;

    EpisodeIntroLoader(ChannelDetailFragment ownr, int episodeFlag) {
        this.owner = ownr;
        this.episodeFlag = episodeFlag;
    }

    @Override
    public void run() {
        if(episodeFlag > 0) {
            // Needs owner.channelDetailInfo and owner.currentVideo to be non-null at this point.
            EpisodeIntroParams epiParams = new EpisodeIntroParams(owner.channelDetailInfo.getVid() + "", owner.currentVideo.getTitle());

            Option option = DataService.get(owner.getSafeContext()).getDetailEpisodeIntro(epiParams).findOption(owner.currentVideo.getTitle());
            LogUtils.info("episode : " + option);
            Message msg = Message.obtain();
            msg.obj = option;
            msg.what = 7;
            owner.detailHandler.sendMessage(msg);
        } else {
            owner.detailHandler.sendEmptyMessage(8);
        }
    }
}
