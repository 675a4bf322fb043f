/*
 * Serializable value object with four public string fields. The fixed serialVersionUID keeps
 * passed or stored instances readable while the fields stay compatible.
 */
package com.zalnera.androidphone.ui.live.reward;

import java.io.Serializable;

/**
 * What a paid reward hands back for sharing ("share_param"): the user, the team, the player and
 * the amount as text.
 */
public class RewardShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String title;
    public String description;
}
