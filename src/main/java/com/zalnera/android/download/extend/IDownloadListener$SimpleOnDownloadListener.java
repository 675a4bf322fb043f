package com.zalnera.android.download.extend;

/**
 * Callers name the no-op adapter by its binary name; it is IDownloadListener.SimpleOnDownloadListener.
 */
public class IDownloadListener$SimpleOnDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
}
