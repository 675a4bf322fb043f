/*
 * Shows the text episode strip, a horizontal list fed by TextDramaAdapter, which is handed this
 * view. setData records the episodes, current episode, album title, album episode list, sort
 * order, range and page type in package-visible fields, refreshes the adapter, then positions the
 * list. For page type 2, it only resets to the first item when start is -1. For other types, it
 * jumps to the current episode on the first call, and afterwards scrolls just enough to bring a
 * changed current episode into view.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.HListViewUtils;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

public class SerialsTextDarmaView extends LinearLayout{

    ArrayList<ExtendedVideo> dramas;
    ExtendedVideo currentDrama;
    HListView listView;
    /**
     * Starts as the empty string and takes the album title on each setData call that passes the
     * null check.
     */
    String title = "";
    ChannelDetail album;
    ArrayList<Episode> albumDramas;
    /**
     * Index of the current episode at the previous later-call scroll pass; only the non-type-2
     * branch reads or writes it.
     */
    private int lastIndex;
    private TextView vipText;

    /**
     * Copied from setData's start and end on every accepted call; both stay -1 until then.
     */
    int rangeStart = -1;
    int rangeEnd = -1;
    int sortOrder;
    private String videoType;
    int pageType;

    Context context;
    int itemPadding;

    private boolean firstLayout = true;

    VideoActionListener detailInfo;

    DetailViewCallback listener;

    public SerialsTextDarmaView(Context context, VideoActionListener detailInfo, DetailViewCallback listener) {
        super(context);
        this.detailInfo = detailInfo;
        this.context = context;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
        initView();
        // This is set after initView, so it is 0 while the adapter is created.
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.serial_item_padding);
    }

    private void initView() {
        inflate(context, R.layout.serial_drama_view_text, this);
        listView = (HListView) findViewById(R.id.horizontal_listview);
        vipText = (TextView) findViewById(R.id.vip_text);
        TextDramaAdapter adapter = new TextDramaAdapter(this);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.setBackgroundColor(0xfffafafa);
    }

    public void setData(ArrayList<ExtendedVideo> dramas,
                        ExtendedVideo currentDrama, ChannelDetail album,
                        ArrayList<Episode> albumDramas, int order, int start, int end, int type) {
        // A null list or album leaves earlier fields and the list position unchanged.
        if (dramas == null || album == null)
            return;

        title = album.getTitle();

        this.dramas = dramas;
        this.album = album;
        this.currentDrama = currentDrama;
        this.albumDramas = albumDramas;
        sortOrder = order;

        rangeStart = start;
        rangeEnd = end;
        videoType = album.vt;
        pageType = type;

        if (listView.getAdapter() != null) {
            // Type 2 skips all visibility tracking, leaving firstLayout and lastIndex as they
            // were. A later call with another type therefore still starts with the first-layout
            // jump if none has happened yet.
            if(2 == type) {
                this.dramas = dramas;
                TextDramaAdapter adapter = (TextDramaAdapter) listView
                        .getAdapter();
                adapter.notifyDataSetChanged();
                // Only a start of -1 rewinds to the first item; any other start keeps the current
                // scroll position.
                if (start == -1) {
                    listView.setSelection(0);
                }
            }else{

                this.dramas = dramas;
                TextDramaAdapter adapter = (TextDramaAdapter) listView
                        .getAdapter();
                adapter.notifyDataSetChanged();


                int index = DetailHelper.indexOfVideo(dramas, currentDrama);

                // These positions are read before the first-layout check but are used only on
                // later calls.
                int first = listView.getFirstVisiblePosition();
                int last = listView.getLastVisiblePosition();

                if (firstLayout) {
                    listView.setSelection(index);
                    firstLayout = false;
                } else {

                    if (lastIndex != index) {
                        // An index inside the visible window moves nothing. An item on either edge
                        // is nudged by one only when it is not fully visible.
                        if (index > first && index < last) {//被焦点的元素可见

                        } else if (index == first) {
                            if (!HListViewUtils.isItemFullyVisible(listView, index, first)) {
                                listView.scrollByItem(-1);
                            }
                        } else if (index == last) {
                            if (!HListViewUtils.isItemFullyVisible(listView, index, first)) {
                                listView.scrollByItem(1);
                            }
                        } else if (index < first) {
                            listView.setSelection(index);
                        } else if (index > last) {
                            // Unlike the number strip, there is no split check here. For example,
                            // first 2, last 6 and index 9 give setSelection(6), three places
                            // before index.
                            listView.setSelection((index - (last - first) + 1));
                        }
                    }

                    // This is not recorded on the first-layout call, so the first comparison
                    // afterwards is against 0.
                    lastIndex = index;
                }
            }
        }
    }

}
