/*
 * On a click, turns a list's header or footer loading row back into an active loading row and asks
 * the list's listener to refresh or load more. It restores the row's height, hides the loader's
 * retry state and marks that end as busy. Nothing happens when the list has no loadingListener.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class LoadingRetryClickListener
    implements android.view.View.OnClickListener
{
    final BallLoadingView loadingView;
    final LiveListView list;

    LoadingRetryClickListener(LiveListView list, BallLoadingView loadingView)
    {
        super();
        this.list = list;
        this.loadingView = loadingView;
    }

    public void onClick(View view)
    {
        if(list.loadingListener != null)
        {
            android.widget.AbsListView.LayoutParams layoutparams = (android.widget.AbsListView.LayoutParams)loadingView.getLayoutParams();
            // Restores the row to list.loadingHeight; requestLayout below applies it.
            layoutparams.height = list.loadingHeight;
            loadingView.updateVisibility(false, false);
            loadingView.requestLayout();
            // Identity test: any view other than the header is treated as the footer.
            if(loadingView == list.headerView)
            {
                // Marked busy before the callback, so that end counts as loading while onRefresh
                // runs.
                list.headerIdle = false;
                list.loadingListener.onRefresh();
            } else
            {
                list.footerIdle = false;
                list.loadingListener.onLoadMore();
            }
        }
    }
}
