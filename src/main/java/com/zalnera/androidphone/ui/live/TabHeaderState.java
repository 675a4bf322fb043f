/*
 * Holds the builder's next and previous page URLs; empty means no further page.
 */
package com.zalnera.androidphone.ui.live;

class TabHeaderState {

    public String nextPage;

    public String prevPage;
    final LiveTabListBuilder builder;

    TabHeaderState(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }
}
