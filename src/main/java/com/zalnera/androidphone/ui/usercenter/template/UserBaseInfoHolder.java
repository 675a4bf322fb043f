/*
 * Plain holder for the views of the user info header, such as name, level, score, VIP and sign
 * icons, avatar, counts and the tag group. The constructor only records the owning
 * UserBaseInfoView; every view field starts null until assigned.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.ui.usercenter.view.FloatTagGroup;

public class UserBaseInfoHolder {

    public TextView nameText;
    public TextView levelText;
    public TextView scoreText;
    public ImageView vipIcon;
    public ImageView signIcon;
    public TextView signText;
    public AsyncImageView headerLogo;
    public TextView countText;
    public TextView msgText;
    public TextView ticketText;
    public TextView loginText;
    public AsyncImageView avatarImage;
    public View vipLayout;
    public View divider;
    public FloatTagGroup tagGroup;
    final UserBaseInfoView owner;
    
    public UserBaseInfoHolder(UserBaseInfoView v) {
        owner = v;
    }
}
