/*
 * Serializable holder for a reward's id, name, title and description strings.
 */
package com.zalnera.androidphone.ui.live.reward;

import java.io.Serializable;

/**
 * 打赏信息
 */
public class RewardInfo implements Serializable {


    String description;

    String id;

    String name;

    String title;
}
