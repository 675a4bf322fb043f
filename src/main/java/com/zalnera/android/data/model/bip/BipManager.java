package com.zalnera.android.data.model.bip;

public class BipManager {
}
