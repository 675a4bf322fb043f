/*
 * Background lookup of the episode intro options for a channel and video. The query is keyed by
 * the channel vid as a string and by the video title. When the returned group has an option
 * matching the title, the vid is recorded as true in the fragment's playedVideoIds.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.OptionGroup;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.params.EpisodeIntroParams;

class EpisodeIntroCheckTask implements Runnable {
	final VideoPlayerFragment fragment;
	final ChannelInfo channel;
	final Video video;
	
	EpisodeIntroCheckTask(VideoPlayerFragment fragment,ChannelInfo info,Video video) {
		this.fragment=fragment;
		this.channel=info;
		this.video=video;
	}
	
	@Override
	public void run() {
		// Adding "" turns the vid into its decimal text, for example 123 becomes "123".
		EpisodeIntroParams episodeIntroParams = new EpisodeIntroParams(
				channel.getVid() + "",
				video.getTitle());

		OptionGroup option = DataService.get(fragment.context)
				.getDetailEpisodeIntro(episodeIntroParams);
		// A null group or a title with no matching option leaves playedVideoIds unchanged.
		if (option != null) {

			if (option.findOption(video.getTitle()) != null) {

				fragment.playedVideoIds.put(channel.getVid(), true);
				
			}
		}		
	}		
}
