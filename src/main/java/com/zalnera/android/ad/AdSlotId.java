package com.zalnera.android.ad;

/**
 * AdUtils names the slot ids AdSlotId; they are the ids of AdSlot.
 */
public class AdSlotId extends AdSlot {
}
