/*
 * Adds nothing to the livelist EpisodeIntroParams; the constructor just passes pid and episode
 * through.
 */
package com.zalnera.android.data.model.params;

/**
 * 同 model.livelist.EpisodeIntroParams
 */
public class EpisodeIntroParams extends com.zalnera.android.data.model.livelist.EpisodeIntroParams {

    public EpisodeIntroParams(String pid, String episode) {
        super(pid, episode);
    }
}
