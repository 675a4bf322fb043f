package com.zalnera.android.ad.player;

import com.zalnera.player.CompletionListener;
import com.zalnera.player.ErrorListener;
import com.zalnera.player.SeekCompleteListener;

/**
 * Declares no members. Subclasses implement the completion, error and seek-complete listeners.
 */
public abstract class AdPlayerAdapter implements CompletionListener, ErrorListener, SeekCompleteListener {


  
}
