/*
 * One row in the drama's song list. bind fills the song and singer labels from an Episode, picks
 * the bottom divider and top padding from the row's place in the list, and highlights the row when
 * its index equals the playing index. A tap on the row turns the stored Episode into a Video and
 * reports it to the DetailViewCallback. bind must run before any click, because onClick reads the
 * item and itemIndex that bind stores.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

/**
 * 点播主界面剧集片花中的一个标题的UI
 */
public class DramaSongView extends RelativeLayout implements View.OnClickListener {

    private TextView songName;
    private TextView singer;
    private View line;
    private View dividerBold;
    private Context context;
    private Episode item;
    private DetailViewCallback listener;
    /**
     * Both start at -1 until bind stores the row's own index and the playing index; onClick passes
     * itemIndex on to the listener.
     */
    private int selectedIndex = -1;
    private int itemIndex = -1;

    public DramaSongView(Context context, DetailViewCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        initViews();
        setBackgroundColor(0xFFFAFAFA);
    }


    private void initViews() {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below find its children.
        inflate(context, R.layout.drama_song_view, this);
        songName = (TextView) findViewById(R.id.song_name);
        singer = (TextView) findViewById(R.id.singer);
        line = findViewById(R.id.line);
        dividerBold = findViewById(R.id.divider_bold);
        // The whole row is the click target, which is why onClick checks v == this.
        setOnClickListener(this);
    }

    /**
     * Does nothing if items or item is null. item is matched by reference against the first and
     * last entries, so it must be the same instance held in items. The row gets the playing style
     * when itemIndex equals playIndex.
     */
    public void bind(ArrayList<Episode> items, Episode item, int itemIndex, int playIndex) {
        if (items == null || item == null) {
            return;
        }
        this.item = item;

        // items must hold at least one entry, since size - 1 is used to index its last element.
        int size = items.size();
        this.itemIndex = itemIndex;
        this.selectedIndex = playIndex;
        //item底部线条
        if (items.get(size - 1) == item) {
            line.setVisibility(View.GONE);
            dividerBold.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            dividerBold.setVisibility(View.GONE);
        }

        //非第一个item顶部留出间距
        if (items.get(0) != item) {
            // Rows other than the first get serials_right as top padding; the first row keeps
            // whatever padding it already had.
            this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.serials_right), 0, 0);
        }

        //标题按"歌手-歌名"拆分
        String title = item.title == null ? "" : item.title;
        // The title is split at its first hyphen. "Singer-Song" gives artist "Singer" and song
        // "Song", and "A-B-C" gives "A" and "B-C". "-Song" gives an empty artist, and a title with
        // no hyphen leaves artist empty and song equal to the title.
        int index = title.indexOf("-");
        String artist = "";
        String song = title;
        if (index >= 0 && index < title.length()) {
            artist = title.substring(0, index);
            song = title.substring(index + 1, title.length());
        }
        // INVISIBLE rather than GONE keeps the singer's space in the layout, so the song name
        // stays in place whether or not an artist is present.
        if (TextUtils.isEmpty(artist)) {
            singer.setVisibility(View.INVISIBLE);
            songName.setText(title);
        } else {
            singer.setVisibility(View.VISIBLE);
            songName.setText(song);
            singer.setText(artist);
        }
        // This overwrites the text set above with buildPlayingTitle(song). When there was no
        // hyphen, song is the whole title.
        if (itemIndex == playIndex) {
            songName.setText(DetailHelper.buildPlayingTitle(song,context));
            songName.setTextColor(context.getResources().getColor(R.color.default_bule_color));
        } else{
            songName.setTextColor(context.getResources().getColor(R.color.serial_item));
        }
    }

    @Override
    public void onClick(View v) {
        // Builds a Video from the Episode string fields and hands it to the listener with this
        // row's index and 2. The titbit list passes 1 instead.
        if (v == this) {//整个VIEW
            Video video = new Video();
            video.vid = ParseUtil.parseLong(item.vid);
            video.title = item.title;
            video.pv = item.pv;
            video.durationSecond = ParseUtil.parseDouble(item.duration);
            video.sloturl = item.slotUrl;
            // A null listener makes the tap do nothing after the Video is built.
            if (listener != null) {
                listener.showVideo(video, itemIndex, 2);
            }
        }
    }
}
