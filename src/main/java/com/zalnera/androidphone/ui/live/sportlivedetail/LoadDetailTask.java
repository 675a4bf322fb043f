/*
 * Loads one competition's blocks off the main thread through the fragment's loader, then applies
 * them on the main thread. An empty or null result shows the load-failure view. Otherwise the
 * match status picks the player setup: a mask before the match, the first commentator's live
 * stream plus the message previewer during play, and highlights or a finished mask afterwards. The
 * result is then merged into the fragment's cache, push is registered, the adapter is bound and
 * the loading flags are reset. The task reads and writes the fragment's fields directly, so it
 * must run its result on the main thread.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveVideoMaskView;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoList;

import java.util.List;
import java.util.Map;

/**
 * Async task for loading match info
 */
class LoadDetailTask extends AsyncTask<Long, Integer, Map<String, SportBlock>> {

    final LiveDetailSportsFragment fragment;

    LoadDetailTask(LiveDetailSportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Map<String, SportBlock> doInBackground(Long... params) {
        // Cancellation is checked only before the load starts. params[0] is the competition id
        // passed by loadDetail.
        if (!isCancelled() && params != null && params.length > 0) {
            return fragment.dataModel.loadModules(params[0]);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<String, SportBlock> result) {
        applyDetails(result);
    }

    protected void applyDetails(Map<String, SportBlock> result) {
        // A fragment destroyed during the load gets no updates at all, and its flags stay
        // untouched.
        if (fragment.destroyed) {
            return;
        }
        // Treats a null result and an empty map alike: loading and refreshing are cleared and the
        // failure message is shown.
        if (result == null || result.size() == 0) {
            if (fragment.refreshing) {
                fragment.listView.stopRefresh();
            }
            fragment.loading = false;
            fragment.refreshing = false;
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noDetailView.setVisibility(View.VISIBLE);
            ((TextView) fragment.noDetailView.findViewById(R.id.text)).setText(R.string.detail_load_fail);
            return;
        }

        fragment.status = fragment.dataModel.getStatus();
        // Before the match, the mask shows the versus block from "t_mask" and reloads the detail
        // when dismissed, or just the title for a non-versus match.
        if (fragment.status == MatchStatus.STATUS_BEFORE) {
            LiveVideoMaskView mask = fragment.ensureMaskView();
            if (mask != null) {
                MatchSchedule detail = fragment.dataModel.getDetail();
                if (detail != null) {
                    mask.bindDetail(detail);
                    if (detail.isVersus) {
                        SportBlock item = result.get("t_mask");
                        mask.bindItem(item);
                        mask.setListener(new MaskCloseListener(this));
                    } else {
                        mask.hideBattle();
                        mask.setTitle(detail.title);
                    }
                }
            }
            // For competition 42 this gives "c42", the id reported through onMessage.
            fragment.currentPlayId = "c" + fragment.competitionId;
        } else if (fragment.status == MatchStatus.STATUS_PLAYING) {
            MatchSchedule detail = fragment.dataModel.getDetail();
            if (detail != null) {
                List<Commentator> commentators = detail.commentators;
                if (commentators != null && commentators.size() > 0) {
                    Commentator comment = commentators.get(0);
                    // A refresh never restarts the live stream, so the viewer keeps the
                    // commentator already playing.
                    if (!fragment.refreshing && !fragment.destroyed) {
                        if (fragment.maskView != null) {
                            fragment.removeMaskView();
                        }
                        // The mask is removed first because onVideoReady forwards nothing while a
                        // mask exists.
                        fragment.onVideoReady(fragment.buildPlayInfo(comment.videoId), true,
                                commentators);// LIVE
                        fragment.currentPlayId = String.valueOf(comment.videoId);
                    }
                }
            }
            // play messages
            fragment.msgPreviewer.setVisibility(View.VISIBLE);
            fragment.msgPreviewer.startPreview();
            // The footer is added only once. Its height equals the previewer's, which reserves
            // that much space at the end of the list.
            if (fragment.footerView == null) {
                fragment.footerView = new View(fragment.context);
                fragment.footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        fragment.context.getResources().getDimensionPixelOffset(R.dimen.live_msgpreviewer_height)));
                fragment.listView.addFooterView(fragment.footerView);
            }
        } else if (fragment.status == MatchStatus.STATUS_AFTER) {
            // After the match, highlights from "t_titbit" are sent to the player. If building the
            // list throws, for example because the block is missing, the finished mask is shown
            // instead and the block is dropped from the result.
            if (!fragment.refreshing && !fragment.destroyed) {
                VideoList videos = (VideoList) result.get("t_titbit");
                try {
                    fragment.onVodReady(fragment.toVideoList(videos), 0, false);// VOD
                } catch (Exception e) {
                    LiveVideoMaskView mask = fragment.ensureMaskView();
                    if (mask != null) {
                        MatchSchedule detail = fragment.dataModel.getDetail();
                        if (detail != null) {
                            mask.bindDetail(detail);
                            if (detail.isVersus) {
                                SportBlock item = result.get("t_mask");
                                mask.bindItem(item);
                                mask.showScoreAfter();
                            } else {
                                mask.hideBattle();
                                mask.setTitle(detail.title);
                            }
                            mask.showFinished();
                        }
                    }
                    result.remove("t_titbit");
                }
            }
            fragment.currentPlayId = "c" + fragment.competitionId;
        }
        // Runs for every status. During play with a refresh, currentPlayId keeps its earlier
        // value.
        fragment.onMessage(fragment.getCurrentPlayId());

        fragment.detailCache.putAll(result);
        // "t_mask" only feeds the mask, so it is kept out of the cache and the list.
        fragment.detailCache.remove("t_mask");

        // Registration happens here on every successful load. Before the first one, onStart skips
        // it.
        fragment.registerPush();

        fragment.bindAdapter();
        // Set only after bindAdapter, so topic results arriving earlier wait for this merge rather
        // than binding on their own.
        fragment.dataLoaded = true;
        if (fragment.refreshing) {
            fragment.listView.stopRefresh();
        }
        fragment.loading = false;
        fragment.refreshing = false;

        fragment.loadingView.setVisibility(View.GONE);
        fragment.onPlayerReset();
    }
}
