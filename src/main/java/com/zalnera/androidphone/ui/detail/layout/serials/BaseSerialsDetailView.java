/*
 * Base layout for an episode list split into page tabs of PAGE_SIZE episodes each. Subclasses
 * supply the adapter and the data binding. This class builds the tab strip from videos and tags
 * each tab with its page level. It highlights the tab holding currentVideo and scrolls the list or
 * grid to that video. selectedIndex tracks the highlighted tab across selectIndex calls, and
 * selectionStates holds one slot per video.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailInfo;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

abstract public class BaseSerialsDetailView extends LinearLayout {
    protected Context               context;

    protected ArrayList<ExtendedVideo> videos;

    /**
     * One entry per video; -1 marks an entry with no state set.
     */
    protected int[]                 selectionStates;

    protected ChannelDetail         album;

    protected ExtendedVideo         currentVideo;

    protected CartFlyAnimator       selectionListener;

    protected final int             MIN_COUNT        = 100;

    protected final int             PAGE_SIZE        = 40;

    protected VideoActionListener   detailCallback;

    protected SerialCallback        holder;

    protected SerialsPager          pager;

    protected HorizontalScrollView  tabScroll;

    protected LinearLayout          tabContainer;

    protected ArrayList<DetailInfo> pageItems;

    protected ListView              listView;

    protected GridView              gridView;

    protected int                   lastItemIndex    = -1;

    protected int                   lastPageIndex    = -1;

    protected int                   lastSelectedIndex= -1;

    /**
     * Tag of the tab currently drawn in the highlight colour; tags are the page levels set when
     * tabs are built.
     */
    protected int                   selectedIndex    = 0;

    protected DetailViewCallback dataManager;

    public BaseSerialsDetailView(Context context) {
        super(context);
        this.context = context;
        selectionListener = new CartFlyAnimator(this);
    }

    /**
     * Maps a window of pageSize items starting at offset to the tab it mostly falls in. When the
     * window crosses a page boundary, s counts the items before that boundary. The later page wins
     * when s is no more than the rest, or when the window ends exactly at total. Example: offset
     * 30, pageSize 20 gives s = 10 against 10, so page 1. Offset 20, pageSize 30 gives s = 20
     * against 10, so page 0, unless total is 50. The local lastItemIndex hides the field, which
     * stays unchanged.
     */
    protected int getPageIndex(int offset, int pageSize, int total) {
        int itemIndex = offset / PAGE_SIZE;
        int lastItemIndex = (offset + pageSize) / PAGE_SIZE;

        if (itemIndex != lastItemIndex) {
            int s = (itemIndex + 1) * PAGE_SIZE - offset;

            if (offset + pageSize == total) {
                itemIndex = lastItemIndex;
            } else if (s <= pageSize - s) {
                itemIndex = lastItemIndex;
            }
        }

        return itemIndex;
    }

    protected void subscribeData() {
        // Registers only when both dataManager and its controller exist; each call adds another
        // SerialsVideoSelectListener.
        if (dataManager != null && dataManager.getController() != null)
            dataManager.getController().addListener(new SerialsVideoSelectListener(this));
    }

    protected void selectIndex(int index) {
        // Tabs are found by tag, so index must equal a page level; the old tab is reset before the
        // new one is looked up.
        TextView preButton = (TextView) this.findViewWithTag(selectedIndex);
        if (preButton != null) {
            preButton.setTextColor(context.getResources().getColor(R.color.title_color));
        }
        TextView button = (TextView) findViewWithTag(index);
        // If no tab carries index, selectedIndex keeps its old value and no tab is left
        // highlighted.
        if (null != button) {
            selectedIndex = index;
            button.setTextColor(context.getResources().getColor(R.color.default_bule_color));
            // Posted to the tab strip's queue so the scroll runs on the UI thread after this call
            // returns.
            tabContainer.post(new ScrollToSelectedRunnable(this, button));
        }
    }

    /**
     * 填入数据
     */
    public void bindSerials(ChannelDetail channel, ArrayList<ExtendedVideo> videos, ExtendedVideo currentVideo,
            int maxIndex, int currentIndex, int limit) {
    }

    /**
     * 初始化界面
     */
    protected void inflateLayout() {
        inflate(context, R.layout.serials_layout, this);
    }

    public void initSelectionStates() {
        // With null videos, any earlier array is left in place.
        if (videos != null) {
            int count = videos.size();
            selectionStates = new int[count];
            for (int i = 0; i < count; i++) {
                selectionStates[i] = -1;
            }
        }
    }

    public void clearSelectionStates() {
        // selectionStates must already exist; called before initSelectionStates has built it, this
        // throws NullPointerException.
        for (int i = 0; i < selectionStates.length; i++) {
            selectionStates[i] = -1;
        }
    }

    public abstract BaseAdapter createAdapter();

    protected void highlightCurrentPage() {
        if (pageItems != null && currentVideo != null) {
            // The page number of currentVideo among videos in PAGE_SIZE chunks doubles as the tag
            // of the tab to highlight.
            int range = DetailHelper.getPageNumberOf(currentVideo, videos, PAGE_SIZE);
            selectedIndex = range;
            selectIndex(range);
        }
    }

    protected void buildPageTabs() {
        // && binds tighter than ||, so tabs are built when either the album's total count or its
        // own video list reaches MIN_COUNT. For example, a total of 80 with 120 loaded videos
        // still gets tabs.
        if (album == null || album.getTotalCount() < MIN_COUNT && (album.getVideos() == null || album.getVideos().size() < MIN_COUNT)) {
            return;
        }
        tabScroll.setVisibility(View.VISIBLE);
        tabContainer.setVisibility(View.VISIBLE);

        pageItems = DetailHelper.buildPageRanges(videos, 1, PAGE_SIZE);
        if (pageItems != null && pageItems.size() > 0 && tabContainer != null) {
            // Old tabs are removed so a rebuild does not duplicate them.
            tabContainer.removeAllViews();

            int size = pageItems.size();

            RadioGroup.LayoutParams lp = null;
            float density = getContext().getResources().getDisplayMetrics().density;
            // 25dp converted to pixels and truncated; at density 2.0 this is 50px of space after
            // each tab.
            int margin = (int) (25 * density);
            for (int i = 0; i < size; i++) {
                DetailInfo pi = pageItems.get(i);

                TextView rb = new TextView(getContext());
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb.setPadding(1, 0, 1, 0);
                lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, margin, 0);
                rb.setLayoutParams(lp);
                rb.setGravity(Gravity.CENTER);
                rb.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
                rb.setSingleLine();
                if (pi.url != null)
                    rb.setText(pi.title + "-" + pi.url);
                else
                    rb.setText(" " + pi.title + "  ");
                // The tag ties the tab to its page level, which selectIndex and
                // highlightCurrentPage look up.
                rb.setTag(pi.level);
                tabContainer.addView(rb);
                rb.setOnClickListener(new SerialsPageClickListener( this, pi ));
            }
        }
        highlightCurrentPage();
    }

    protected void scrollGridToCurrent() {
        int index = DetailHelper.indexOfVideo(videos, currentVideo);
        // A negative index is skipped, leaving the grid position unchanged.
        if (gridView != null && index >= 0)
            gridView.setSelection(index);
    }

    protected void buildPagerTabs() {
        if (album == null || album.getTotalCount() < MIN_COUNT) {
            return;
        }

        // Reads the album's first video, so its video list must be non-empty here; tabs are built
        // only when that video's date string fails DetailHelper.isValidDate.
        if (!DetailHelper.isValidDate(album.getVideos().get(0).getDateString())) {
            tabScroll.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.VISIBLE);
            pager = new SerialsPager(videos, 1, PAGE_SIZE, true);
            pageItems = pager.getPages();
            if (pageItems != null && pageItems.size() > 0 && tabContainer != null) {
                tabContainer.removeAllViews();

                int size = pageItems.size();

                LinearLayout.LayoutParams lp = null;
                float density = getContext().getResources().getDisplayMetrics().density;
                int margin = (int) (25 * density);
                for (int i = 0; i < size; i++) {
                    DetailInfo pi = pageItems.get(i);

                    TextView rb = new TextView(getContext());
                    rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    rb.setPadding(1, 0, 1, 0);
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, margin, 0);
                    rb.setLayoutParams(lp);
                    rb.setGravity(Gravity.CENTER);
                    rb.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
                    rb.setSingleLine();
                    if (pi.url != null)
                        rb.setText(pi.title + "-" + pi.url);
                    else
                        rb.setText(" " + pi.title + "  ");
                    // Tagged the same way as in buildPageTabs, but this method does not highlight
                    // a tab afterwards.
                    rb.setTag(pi.level);
                    tabContainer.addView(rb);
                    rb.setOnClickListener(new SerialsPageClickListener( this, pi ));
                }
            }
        }
    }

    protected void scrollListToCurrent() {
        int index = DetailHelper.indexOfVideo(videos, currentVideo);
        if (listView != null && index >= 0)
            listView.setSelection(index);
    }
}
