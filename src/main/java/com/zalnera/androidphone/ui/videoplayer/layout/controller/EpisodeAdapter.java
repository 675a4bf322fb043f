/*
 * Adapts a list of ExtendedVideo episodes to cells that mark the current episode and show a flag
 * chosen by DetailHelper.getVideoPlayState. The constructor taking a type uses a text-only layout
 * picked by that type. The one taking an ArrayList uses an image layout loaded from a thumbnail
 * URL. In image mode a numeric title from 0 to 100 is shown as a Chinese episode number built by
 * numberToChinese. Each cell is tagged with its ExtendedVideo.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.List;

class EpisodeAdapter extends BaseAdapter {
    /**
     * Place-unit characters indexed by decimal place, from ones up to ten-thousands;
     * numberToChinese reads index 1 and up only.
     */
    private String units;
    /**
     * Digit characters indexed 0 to 9 by the digit value.
     */
    private String digits;
    private List<ExtendedVideo> episodes;
    private long currentVid;
    private LayoutInflater inflater;
    private float density;
    /**
     * Text-mode layout selector: 1 and 3 pick their own layouts, and any other value picks the
     * default one. 4 also suppresses the state-3 flag. The image-mode constructor sets -1.
     */
    private final int type;
    /**
     * Fixed by the constructor used: false for the type-based one, true for the ArrayList one.
     */
    private final boolean useImageLayout;
    /**
     * groupIndex and detail are passed unchanged to getVideoPlayState together with each position.
     */
    private int groupIndex;
    private ChannelDetail detail;

    public EpisodeAdapter(int type, List<ExtendedVideo> episodes, Context context, long currentVid, int groupIndex, ChannelDetail detail) {
        this.units = "个十百千万";
        this.digits = "零一二三四五六七八九";
        this.type = type;
        this.episodes = episodes;
        this.currentVid = currentVid;
        this.inflater = LayoutInflater.from(context);
        this.density = context.getResources().getDisplayMetrics().density;
        this.useImageLayout = false;
        this.groupIndex = groupIndex;
        this.detail = detail;
    }

    public EpisodeAdapter(ArrayList<ExtendedVideo> episodes, Context context, long currentVid, int groupIndex, ChannelDetail detail) {
        this.units = "个十百千万";
        this.digits = "零一二三四五六七八九";
        this.type = -1;
        this.useImageLayout = true;
        this.episodes = episodes;
        this.currentVid = currentVid;
        this.density = context.getResources().getDisplayMetrics().density;
        this.inflater = LayoutInflater.from(context);
        this.groupIndex = groupIndex;
        this.detail = detail;
    }

    /**
     * Builds the number from the lowest digit up: each nonzero digit gets its place unit, and a
     * run of zero digits between nonzero ones adds a single zero character; trailing zeros add
     * nothing. For example, 105 gives 一百零五 and 20 gives 二十. 12 gives 一十二, because only 10 itself
     * is special-cased to 十. Negative input gets a 负 prefix.
     */
    public String numberToChinese(int i) {
        String t = "";
        if (i < 0) {
            i = -i;
            t = "负";
        } else if (i == 0) {
            return "零";
        } else {
            if (i == 10) {
                return "十";
            }
        }
        String result = "";
        boolean zero = false;
        int u = 0;
        while (true) {
            // A nonzero digit first flushes a pending zero (only if some digit is already
            // written), then adds its unit when above the ones place, then the digit. A zero digit
            // only sets the pending flag.
            if (i % 10 > 0) {
                if (u > 0) {
                    if (zero) {
                        if (result.length() > 0) {
                            result = "零" + result;
                        }
                        zero = false;
                    }
                    result = this.units.substring(u, u + 1) + result;
                }
                result = this.digits.substring(i % 10, (i % 10) + 1) + result;
            } else {
                zero = true;
            }
            // Drops the lowest digit and moves up one place; the exit test comes after the body,
            // so one-digit input still runs once.
            i /= 10;
            u++;
            if (i == 0) {
                break;
            }
        }
        return t + result;
    }

    public int getCount() {
        return this.episodes == null ? 0 : this.episodes.size();
    }

    public Object getItem(int position) {
        return this.episodes.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int state;
        ExtendedVideo item = this.episodes.get(position);
        TextView titleView;
        // Image mode always uses the typeb layout, loads the thumbnail from sloturl and places the
        // state flag at the image's right, sized in dp through density.
        if (this.useImageLayout) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.player_select_typeb_item, parent, false);
            }
            AutoScaleImageView image = (AutoScaleImageView) convertView.findViewById(R.id.image);
            titleView = (TextView) convertView.findViewById(R.id.text);
            image.setImageUrl(item.sloturl);
            state = DetailHelper.getVideoPlayState(item, this.currentVid, this.groupIndex, position, this.detail);
            // Flags are 18×12 dp, except state 4, which is 12×12 dp. For example, at density 2.0 a
            // state-3 flag is 36×24 pixels. Any other state clears the flag.
            if (state == 3) {
                image.setRightDrawable(R.drawable.new_drama, (int) (18.0f * this.density), (int) (12.0f * this.density));
            } else if (state == 1) {
                image.setRightDrawable(R.drawable.vip_drama, (int) (18.0f * this.density), (int) (12.0f * this.density));
            } else if (state == 2) {
                image.setRightDrawable(R.drawable.prevue_drama, (int) (18.0f * this.density), (int) (12.0f * this.density));
            } else if (state == 4) {
                image.setRightDrawable(R.drawable.notice_icon, (int) (12.0f * this.density), (int) (12.0f * this.density));
            } else {
                image.setRightDrawable(0, 0, 0);
            }
            String title = item.getTitle();
            // Only a parsed value from 0 to 100 becomes 第N集, which keeps the input within the
            // units numberToChinese indexes. For example, "8" becomes 第八集, while a result of -1 or
            // 101 shows the raw title.
            int index = ParseUtil.parseInt(title, -1);
            if (index < 0 || index > 100) {
                titleView.setText(title);
            } else {
                titleView.setText(String.format("第%s集", new Object[]{numberToChinese(index)}));
            }
            // -16732689, -6908266 and -1 are the ARGB values 0xff00adef, 0xff969696 and white, the
            // same colors DownloadAdapter uses; the current vid wins over isPaused().
            if (this.currentVid == item.getVid()) {
                titleView.setTextColor(-16732689);
                image.setOverlayDrawable(R.drawable.round_blue_stroke3);
            } else if (item.isPaused()) {
                titleView.setTextColor(-6908266);
                image.setOverlayDrawable(0);
            } else {
                titleView.setTextColor(-1);
                image.setOverlayDrawable(0);
            }
            // The text background is made transparent here; in this mode the highlight is an image
            // overlay.
            titleView.setBackgroundColor(0);
        } else {
            // Text mode: type matters only when a view is first inflated; a recycled convertView
            // is used as it is.
            if (1 == this.type) {
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.player_select_typea_item, parent, false);
                }
            } else if (3 == this.type) {
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.player_select_typea_item3, parent, false);
                }
            } else if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.player_select_typea_item2, parent, false);
            }
            titleView = (TextView) convertView.findViewById(R.id.text);
            titleView.setText(item.getTitle());
            if (this.currentVid == item.getVid()) {
                titleView.setBackgroundResource(R.drawable.round_blue_stroke);
                titleView.setTextColor(-16732689);
            } else if (item.isPaused()) {
                titleView.setBackgroundResource(R.drawable.round_gray_stroke);
                titleView.setTextColor(-6908266);
            } else {
                titleView.setBackgroundResource(R.drawable.round_gray_stroke);
                titleView.setTextColor(-1);
            }
            ImageView flag = (ImageView) convertView.findViewById(R.id.image);
            state = DetailHelper.getVideoPlayState(item, this.currentVid, this.groupIndex, position, this.detail);
            // Unlike image mode, state 3 shows no flag when type is 4. Any unmatched state clears
            // the flag, so recycled cells lose their old icons.
            if (state == 3 && 4 != this.type) {
                flag.setImageResource(R.drawable.new_drama);
            } else if (state == 1) {
                flag.setImageResource(R.drawable.vip_drama);
            } else if (state == 2) {
                flag.setImageResource(R.drawable.prevue_drama);
            } else if (state == 4) {
                flag.setImageResource(R.drawable.notice_icon);
            } else {
                flag.setImageBitmap(null);
            }
        }
        convertView.setTag(item);
        return convertView;
    }
}
