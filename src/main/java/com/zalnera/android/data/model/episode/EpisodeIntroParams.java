package com.zalnera.android.data.model.episode;

public class EpisodeIntroParams {
}
