/*
 * Plain pair of page links; both are null until assigned.
 */
package com.zalnera.androidphone.ui.live;

/**
 * the page links of a tab's schedule: loadMore fetches nextPage or prevPage, empty for the first page
 */
class PageInfo {

    String nextPage;
    String prevPage;
}
