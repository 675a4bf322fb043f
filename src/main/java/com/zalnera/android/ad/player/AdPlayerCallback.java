/*
 * Host callbacks for ad completion, progress, closing, pausing, playback position and opening ad
 * pages.
 */
package com.zalnera.android.ad.player;

public interface AdPlayerCallback {
  
  public void onAdComplete();
  
  public void onProgress(int progress);
  
  public void onAdClosed();
  
  public void onAdPause();
  
  public int getPlayPosition();
  
  public void openAdPage(String url, AdPlayerAdapter adapter);
  
}
