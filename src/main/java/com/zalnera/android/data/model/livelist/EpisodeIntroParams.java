/*
 * Holds the program id and episode for an episode-intro request. Both are set once in the
 * constructor and are only readable afterwards.
 */
package com.zalnera.android.data.model.livelist;

/**
 * 分集剧情请求参数
 */
public class EpisodeIntroParams {
    private String pid;
    private String episode;

    public EpisodeIntroParams(String pid, String episode) {
        this.pid = pid;
        this.episode = episode;
    }

    public String getPid() {
        return pid;
    }

    public String getEpisode() {
        return episode;
    }
}
