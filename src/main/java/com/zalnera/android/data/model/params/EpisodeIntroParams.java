package com.zalnera.android.data.model.params;

public class EpisodeIntroParams {
}
