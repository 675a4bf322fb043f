/*
 * Holds one popular character cell's views along with the template they belong to. The public
 * fields are null until they are assigned.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class PopularCharacterViewHolder {
    final PopularCharacterTemplate popularTemplate;
    
    public View container;
    public AsyncImageView imageView;
    public ImageView iconView;
    public TextView nameView;
    public TextView descView;
    
    PopularCharacterViewHolder(PopularCharacterTemplate popularTemplate) {
        this.popularTemplate = popularTemplate;
    }
}
