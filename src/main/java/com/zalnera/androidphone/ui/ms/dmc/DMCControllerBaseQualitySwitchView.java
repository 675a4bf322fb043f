/*
 * Subclass of QualitySwitchView that adds no members, giving the DMC controller its own view type.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.layout.QualitySwitchView;

public class DMCControllerBaseQualitySwitchView extends QualitySwitchView {
}
