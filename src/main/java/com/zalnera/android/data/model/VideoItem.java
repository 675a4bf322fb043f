/*
 * Describes one video entry for lists: names, score, update state, episodes, cast, times, pictures
 * and counts. setEpisodes sorts the episode list by RankedItem's priority-then-order rule, and
 * hasFirstEpisode and getEpisodeLabel scan that list in its stored order. getDurationText builds
 * one display label from that scan, payType, latestEpisode, updateStatus, duration and scoreText.
 * The last four getters read existing fields under other names.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 视频信息
 * 
 */
public class VideoItem {

	private String name;
	
	private String subtitle;
	/**
	 * 视频本身值
	 */
	private double score;
	
	/**
	 * 显示给用户的评分
	 */
	private String scoreText;
	/**
	 * 更新状态 3全 4更新
	 */
	private int updateStatus;
	
	/**
	 * 最新期数
	 */
	private String latestEpisode;
	
	/**
	 * 播放排行
	 */
	private int rank;
	
	/**
	 * 期数
	 */
	private List<RankedItem> episodes = null;

	/**
	 * 集数
	 */
	private int episodeCount;
	
	// 计费类型
	private int payType;
	
	private List<Map<String, String>> actors;
	
	private List<Map<String, String>> directors;
	private List<String> genres;
	
	private long publishTime;
	
	private long modifyTime;
	
	private String picUrl;
	
	private String coverUrl;
	
	private List<String> tags;
	
	private String desc;
	
	private int viewCount;
	/**
	 * 内容时长
	 */
	private int duration;
	private int count;
	private int type;
	
	private int status;
	
	// 播单等级
	private int level;
	

	public String getName() {
		return name;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setGenres(List<String> genres) {
		this.genres = genres;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setActors(List<Map<String, String>> actors) {
		this.actors = actors;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDirectors(List<Map<String, String>> directors) {
		this.directors = directors;
	}

	/**
	 * 期数
	 * @return
	 */
	public List<RankedItem> getEpisodes() {
		return episodes;
	}

	public void setEpisodeCount(int episodeCount) {
		this.episodeCount = episodeCount;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 设置期数并排序
	 * @param episodes
	 */
	public void setEpisodes(List<RankedItem> episodes) {
		this.episodes = episodes;
		if (this.episodes != null) {
			// Sorts the given list in place, so the caller's list is reordered too; an
			// unmodifiable list throws here, and null is stored unsorted.
			Collections.sort(this.episodes);
		}
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setScoreText(String scoreText) {
		this.scoreText = scoreText;
	}

	public String getSubtitle()
    {
        return subtitle;
    }

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 最新期数
	 * 
	 * @param latestEpisode
	 */
	public void setLatestEpisode(String latestEpisode) {
		this.latestEpisode = latestEpisode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

    /**
     * True only if some episode has priority 1 and order 1; a null or empty list gives false. For
     * example, items (1,2) and (1,1) give true, while (2,1) alone gives false.
     */
    public boolean hasFirstEpisode() {
        boolean found = false;
        if (this.episodes != null) {
            if (this.episodes.size() == 0) {
                return found;
            } else {
                int i = 0;
                do {
                    if (i >= this.episodes.size())
                        return found;
                    RankedItem ritem = this.episodes.get(i);
                    if (!((ritem.priority != 1) ||
                            (ritem.order != 1)))
                        return true;
                    i++;
                } while (true);
            }
        }
        return found;
    }

    /**
     * A priority-1 episode only records its name and the scan goes on, while the first episode of
     * another priority not named 其他 is returned at once. Failing that, the last priority-1 name
     * seen is returned, or empty. Example: A(1), 其他(2), B(2) gives B; A(1), 其他(2) gives A.
     */
    public String getEpisodeLabel() {
        if (this.episodes == null || this.episodes.size() == 0) {
            return "";
        } else {
            String s = "";
            int i = 0;
            do {
                if (i >= this.episodes.size()) {
                    if ("".equals(s))
                        s = "";
                    return s;
                } else {
                    RankedItem ritem = this.episodes.get(i);
                    if (ritem.priority == 1) {
                        s = ritem.getName();
                    } else if (!("其他".equals(ritem.getName()))) {
                        return ritem.getName();
                    }
                    i++;
                }
            } while (true);
        }
    }

	public void setScore(double score)
    {
        this.score = score;
    }

	public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /**
     * With a priority-1, order-1 episode the label is scoreText when it parses above 0. Otherwise
     * payType 3 shows the duration through TimeUtil, payType 21 shows episode text, and every
     * other payType shows nothing.
     */
    public String getDurationText()
    {
        boolean bool = hasFirstEpisode();
        String str = "";

        if (!bool) {
            if (this.payType != 3) {
                // For payType 21, a non-numeric latestEpisode is shown as is; a numeric value of
                // 20 becomes 20集全 under updateStatus 3 or 更新至20集 under 4, while other statuses or
                // values of 0 or less give empty. TextUtils.isDigitsOnly is true for an empty
                // string, so an empty value takes the numeric path.
                if (this.payType != 21) {
                    str = "";
                } else if (!TextUtils.isDigitsOnly(this.latestEpisode)) {
                    str = this.latestEpisode;
                } else if (ParseUtil.parseInt(this.latestEpisode, 0) <= 0) {
                    str = "";
                } else if (this.updateStatus == 3) {
                    str = this.latestEpisode + "集全";
                } else if (this.updateStatus == 4) {
                    str = "更新至" + this.latestEpisode + "集";
                } else {
                    str = "";
                }
            } else if (this.duration > 0) {
                // duration is treated as seconds and scaled to milliseconds in int arithmetic, so
                // 125 is passed as 125000.
                str = TimeUtil.stringForHMS(this.duration * 1000);
            } else {
                str = "";
            }
        } else {
            // A scoreText that parses to 0 or less, such as 0.0, gives an empty label.
            if (ParseUtil.parseDouble(this.scoreText) >0) {
                str = this.scoreText;
            } else {
                str = "";
            }
        }

        return str;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

	// the player's recommend list reads these names (RecommendRequest fills the fields above:
	// id into publishTime, title into picUrl, coverPic into coverUrl, views into modifyTime)
	public long getId() {
		return publishTime;
	}

	public String getTitle() {
		return picUrl;
	}

	public String getCover() {
		return coverUrl;
	}

	public long getPlayCount() {
		return modifyTime;
	}
}
