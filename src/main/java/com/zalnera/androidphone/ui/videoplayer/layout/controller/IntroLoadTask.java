/*
 * Fetches an episode intro through DataService and stores it in the selector's titles map under
 * vid. It then schedules handler message 0 so the title view refreshes.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.livelist.EpisodeIntroParams;

class IntroLoadTask implements Runnable {
    final long albumId;
    final Context context;
    final String title;
    final VideoSelector selector;
    final long vid;
    
    IntroLoadTask(final VideoSelector controller, final long albumId, final String title, final Context context, final long vid) {
        super();
        this.selector = controller;
        this.albumId = albumId;
        this.title = title;
        this.context = context;
        this.vid = vid;
    }
    
    @Override
    public void run() {
        final String string = "" + this.albumId;
        final String title = this.title;
        final EpisodeIntroParams episodeIntroParams = new EpisodeIntroParams(string, title);
        // The intro is looked up in the returned data by the same title used in the request.
        final Option intro = DataService.get(this.context).getDetailEpisodeIntro(episodeIntroParams).findOption(this.title);
        // With no match nothing is stored, but message 0 is still sent; it then clears the text if
        // the tagged vid has no cached intro.
        if (intro != null) {
            this.selector.titles.put(this.vid, intro.getValue());
        }
        // At most one message 0 is pending at a time. Several tasks finishing within 500 ms lead
        // to one refresh, which shows the intro for the vid the title view is tagged with then.
        if (!this.selector.handler.hasMessages(0)) {
            this.selector.handler.sendEmptyMessageDelayed(0, 500L);
        }
    }
}
