/*
 * Turns the other-intro panel's play action into onItemChanged(1, 0L) on the owning brief view's
 * listener, skipped when none is set.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

class PlayActionListener implements ActionCallback {
    final DramaBriefIntroView owner;

    PlayActionListener(DramaBriefIntroView view) {
        this.owner = view;
    }

    @Override
    public void onAction() {
        if(this.owner.actionListener != null) {
            this.owner.actionListener.onItemChanged(1, 0L);
        }

    }
}
