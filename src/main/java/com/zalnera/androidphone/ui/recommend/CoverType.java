/*
 * Cover kinds that decide which click routing and touch logging the cover listeners apply.
 */
package com.zalnera.androidphone.ui.recommend;

public enum CoverType {
	APP, GAME, RECOMMEND, VIP,
}
