package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

/**
 * Click listener that does nothing; attaching it still makes its view handle the click.
 */
final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        
    }
}
