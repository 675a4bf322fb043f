/*
 * Player lifecycle states. Each code equals the constant's ordinal, from IDLE 0 to ERROR 10.
 */
package com.zalnera.android.ad.vast.model;

public enum PlayerState {
    IDLE(0),
    INITED(1),
    REQUESTING(2),
    PREPAREING(3),
    PREPARED(4),
    PLAYING(5),
    PAUSE(6),
    ADERROR(7),
    ADFINISH(8),
    STOP(9),
    ERROR(10);

    private int code;

    private PlayerState(int code) {
        this.code = code;
    }

}
