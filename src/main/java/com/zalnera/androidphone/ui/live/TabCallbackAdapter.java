/*
 * Maps tab page events onto the fragment: onShown and onHidden switch its loading view on and off,
 * and onRefresh shows its progress; the competition id is not used.
 */
package com.zalnera.androidphone.ui.live;

class TabCallbackAdapter implements PageActionListener {

    final LiveTabFragment fragment;

    TabCallbackAdapter(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public void onHidden(String competitionId) {
        this.fragment.setLoadingVisible(false);
    }

    @Override
    public void onShown(String competitionId) {
        this.fragment.setLoadingVisible(true);
    }

    @Override
    public void onRefresh(String competitionId) {
        this.fragment.showProgress();
    }
}
