package com.zalnera.androidphone.layout;

/**
 * The quality switch of a controller, named as a type so that controllers (such as
 * ui.ms.dmc.DMCControllerBaseQualitySwitchView) can stand under it. No caller uses a member of it.
 */
public class QualitySwitchView {
}
