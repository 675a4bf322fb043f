package com.zalnera.androidphone.push;

/**
 * Source handed to TagCallback; DANME_LIVE marks per-tag subscription messages.
 */
public enum PushSourceType {
    DANME_LIVE,
}
