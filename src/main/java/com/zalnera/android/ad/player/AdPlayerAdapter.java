package com.zalnera.android.ad.player;

import com.zalnera.player.CompletionListener;
import com.zalnera.player.ErrorListener;
import com.zalnera.player.PrepareListener;

/**
 * Declares no members. Subclasses implement the completion, error and prepare listeners.
 */
public abstract class AdPlayerAdapter implements CompletionListener, ErrorListener, PrepareListener {


  
}
