/*
 * Shows the numbered episode strip used during playback: a horizontal list fed by NumDramaAdapter,
 * which is handed this view, plus a VIP prompt. setData stores the episode list, current episode
 * and saved indexes in package-visible fields, refreshes the adapter, then scrolls just enough to
 * keep the current episode in view. The first call jumps straight to the current episode. Later
 * calls compare its index with the one seen on the previous call and move the list only when it
 * changed.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.HListViewUtils;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

/**
 *播放时的数字剧集列表;
 */

public class SerialsNumDramaView extends LinearLayout{

    ArrayList<ExtendedVideo> dramas;
    ExtendedVideo currentDrama;
    ChannelDetail album;
    private TextView vipText;
    private HListView listView;
    /**
     * Index of the current episode seen on the previous setData. It is separate from
     * selectedIndex, which takes setData's lastIndex argument.
     */
    private int lastIndex;
    /**
     * Filled from setData's lastPageIndex and lastSelectedIndex; both stay -1 until setData runs.
     */
    int rangeStart = -1;
    int rangeEnd = -1;
    int selectedIndex = -1;

    Context context;
    DetailViewCallback listener;

    int itemPadding;

    private boolean firstLayout = true;

    VideoActionListener detailInfo;

    public SerialsNumDramaView(Context context, VideoActionListener detailInfo, DetailViewCallback listener) {
        super(context);
        this.detailInfo = detailInfo;
        this.context = context;
        this.listener = listener;
        this.setOrientation(LinearLayout.VERTICAL);
        initView();
        // This is read after initView, so itemPadding is still 0 while the adapter is built and
        // attached.
        itemPadding = this.context.getResources().getDimensionPixelSize(R.dimen.serial_item_padding);
    }

    private void initView() {
        inflate(context, R.layout.serial_drama_view_num, this);
        listView = (HListView) findViewById(R.id.horizontal_listview);
        vipText = (TextView) findViewById(R.id.vip_text);
        NumDramaAdapter adapter = new NumDramaAdapter(this);
        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerWidth(0);
        vipText.setOnClickListener(new VipClickListener(this));
        this.setBackgroundColor(0xfffafafa);
    }

    public void setData(ArrayList<ExtendedVideo> dramas, ExtendedVideo currentDrama, ChannelDetail album, int lastIndex, int lastPageIndex, int lastSelectedIndex) {
        // A null list or album leaves all earlier state and the list position untouched.
        if (dramas == null || album == null)
            return;

        this.dramas = dramas;
        this.selectedIndex = lastIndex;
        this.rangeStart = lastPageIndex;
        this.rangeEnd = lastSelectedIndex;
        this.currentDrama = currentDrama;
        this.album = album;
        // The prompt shows only for an album with pay 1 when the account is not VIP; every other
        // case hides it. A rebind after the user becomes VIP therefore removes it.
        if(album.pay == 1 && !AccountPreferences.isVip(context)) {//pay=1为会员剧
            vipText.setVisibility(View.VISIBLE);
        }else{
            vipText.setVisibility(View.GONE);
        }
        if (listView.getAdapter() != null) {
            NumDramaAdapter adapter = (NumDramaAdapter) listView.getAdapter();
            adapter.notifyDataSetChanged();

            int index = DetailHelper.indexOfVideo(dramas, currentDrama);
            // The first call does not update lastIndex, so the second call compares against its
            // initial value 0.
            if (firstLayout) {
                listView.setSelection(index);
                firstLayout = false;
            } else {
                int start = listView.getFirstVisiblePosition();
                int cur = listView.getLastVisiblePosition();

                if (this.lastIndex != index) {
                    // An index strictly between the first and last visible positions moves
                    // nothing. An index on either edge scrolls the list by one item, and only when
                    // that item is cut off.
                    if (index > start && index < cur) {//被焦点的元素可见
                    } else if (index == start) {
                        if (!HListViewUtils.isItemFullyVisible(listView, index, start)) {
                            listView.scrollByItem(-1);
                        }
                    } else if (index == cur) {
                        if (!HListViewUtils.isItemFullyVisible(listView, index, start)) {
                            listView.scrollByItem(1);
                        }
                    } else if (index < start) {
                        listView.setSelection(index);
                    } else if (index > cur) {
                        if (HListViewUtils.isItemSplit(listView, start, cur)) {
                            // This makes the first visible item (cur - start) - 1 places before
                            // index, or (cur - start) - 2 places when the window has a split item.
                            // For example, start 3, cur 7 and index 10 give setSelection(7), or
                            // setSelection(8) when split.
                            listView.setSelection(index - (cur - start) + 2);
                        } else {
                            listView.setSelection(index - (cur - start) + 1);
                        }
                    }
                }

                this.lastIndex = index;
            }
        }
    }

}
