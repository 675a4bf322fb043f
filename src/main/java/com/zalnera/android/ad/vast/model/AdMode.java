package com.zalnera.android.ad.vast.model;

/**
 * The ad views name the presence modes AdMode; they are the constants of ModeConstants.
 */
public class AdMode extends ModeConstants {
}
