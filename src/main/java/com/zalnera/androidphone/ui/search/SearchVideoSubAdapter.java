/*
 * Renders the sub-channel (episode) buttons of one VideoInfo search result. The constructor picks
 * a layout type. Type 1 is a grid of short numeric titles; any other case becomes type 2, a list.
 * The constructor then trims the items. A grid of more than ten keeps the first four, a "show
 * more" placeholder and the last five; a list keeps the first two. getView builds a new
 * FrameLayout each call, holding a TextView plus an optional icon and badge, with clicks going to
 * SubChannelClickListener. reportClick forwards to the PlayReportListener stored by setCallback.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search2.ComingSoonItem;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合结果条目, 使用GridView渲染播放按钮列表
 */
public class SearchVideoSubAdapter extends BaseAdapter {

	final Context context;
	private float density;
	/**
	 * Overwritten in the constructor by computeLayoutType; 1 means grid, 2 means list.
	 */
	private int layoutType = 1;// 默认为网格监听模式 2-列表模式
    private boolean showMore = true;

    VideoInfo result;
	int position;
	private List<ComingSoonItem> items;
    private PlayReportListener callback;
    private int channelId;
    private int pageIndex;
    private String emptyText;

	public SearchVideoSubAdapter(Context context, VideoInfo video) {
		super();
		this.context = context;
		this.result = video;
		density = context.getResources().getDisplayMetrics().density;
		// items must be assigned before computeLayoutType runs, because that method reads
		// this.items as well as its parameter.
		this.items = video.subChannels;
		layoutType = computeLayoutType(video, items);

        if (items != null && items.size() > 0) {
            if (layoutType == 1) {
                // Example with 12 items: subList(0, 4) keeps items 0–3, the placeholder follows,
                // and subList(7, 12) keeps items 7–11. That gives 10 entries, twice getPageSize()
                // of 5.
                if (items.size() > 10) {
                    int pageSize = 5;
                    int count = items.size();
                    List<ComingSoonItem> firstPage = items.subList(0, pageSize - 1);
                    List<ComingSoonItem> lastPage = items.subList(count - pageSize, count);
                    // addAll copies the two subList views into a new list, so video.subChannels
                    // itself is not modified.
                    items = new ArrayList<ComingSoonItem>();
                    items.addAll(firstPage);
                    // itemId 0 marks the placeholder; createItemView draws the show-more icon for
                    // it.
                    ComingSoonItem showList = new ComingSoonItem();
                    showList.itemId = 0;
                    showList.title = "";
                    showList.pay = "0";
                    items.add(showList);
                    items.addAll(lastPage);

                    showMore = true;
                } else {
                    showMore = false;
                }
            } else {
                if (items.size() > 2) {
                    // subList returns a view backed by video.subChannels, not a copy.
                    items = items.subList(0, 2);
                    showMore = true;
                } else {
                    showMore = false;
                }
            }
        }
	}

	/**
	 * Returns 2 for a null or empty list. For video types 2 and 3 it returns 1 if any of the first
	 * ten titles is a short number. Otherwise it needs more than five items, with the first four
	 * and last five all short numbers. Titles "1".."20" give subList(0,4) = "1".."4" and
	 * subList(15,20) = "16".."20", so 1.
	 */
	private int computeLayoutType(VideoInfo video, List<ComingSoonItem> items) {
		if (items == null || items.size() <= 0) {
			return 2;
		}

        if (video.type == 2 || video.type == 3) {
            if (hasNumericEpisode(items)) {
                return 1;
            }
        }

        int count = this.items.size();
        if (count > 5) {
            if (isAllShortNumeric(this.items.subList(0, 4))
                    && isAllShortNumeric(this.items.subList(count - 5, count))) {
                return 1;
            }
        }

        return 2;
    }

    /**
     * The recycled view is ignored; a new frame is built on every call. Sizes are in dp times
     * density, so at density 3 the button is 132 px high.
     */
    private View createItemView(int pos, View view, ViewGroup vg) {
        final ComingSoonItem item = items.get(pos);

        FrameLayout frame = new FrameLayout(context);
        final TextView textView = new TextView(context);
        textView.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (int) (44 * density)));

        // List mode left-aligns the title; grid mode and the placeholder center it.
        if (layoutType == 2) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            textView.setGravity(Gravity.CENTER);
        }

        textView.setText(TextUtils.isEmpty(item.title) ? emptyText : item.title);
        textView.setTextColor(context.getResources().getColor(R.color.search_text_color));
        textView.setBackgroundResource(R.drawable.search_result_button_bg);
        textView.setEnabled(true);

        if (item.itemId == 0) {
            textView.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.search_show_more);
            LayoutParams params = new LayoutParams((int) (45 * density), LayoutParams.FILL_PARENT);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            frame.addView(imageView);
        }

        // Only one badge is shown, in order of precedence: the VIP badge (pay "1" on videoType
        // 21), then prevue, then the new-episode badge when comingStatus is 4.
        if ("1".equals(item.pay) && result.videoType == 21) {
            ImageView iv = this.createBadgeImage(R.drawable.vip_drama);
            frame.addView(iv);
        } else if (item.prevue == 1) {
            ImageView iv = this.createBadgeImage(R.drawable.prevue_drama);
            frame.addView(iv);
        } else if (result.comingStatus == 4) {
            if ((result.videoType == 21 || result.videoType == 22)
                    && layoutType != 2) {
                // number is the latest episode from vsTitle; 0 means no new-episode badge is
                // drawn.
                int number = ParseUtil.parseInt(result.vsTitle);
                int actualNumber = ParseUtil.parseInt(item.title);
                // Types 2 and 75099 mark the latest two episodes: with vsTitle "12", titles "11"
                // and "12" get the badge. Other types mark only "12". In both cases an episode
                // that already has a play-history record gets no badge.
                if (result.type == 2
                    || result.type == 75099) {
                    if (number != 0 && (actualNumber == number - 1 || actualNumber == number)
                            && !PlayHistoryManager.hasVideoRecord(context, result.videoId, item.itemId)) {// 根据分集信息设置新集标识
                        ImageView iv = this.createBadgeImage(R.drawable.new_drama);
                        frame.addView(iv);
                    }
                } else {
                    if (number != 0 && actualNumber == number
                            && !PlayHistoryManager.hasVideoRecord(context, result.videoId, item.itemId)) {
                        ImageView iv = this.createBadgeImage(R.drawable.new_drama);
                        frame.addView(iv);
                    }
                }
            }
        }

        ChannelInfo channelInfo = new ChannelInfo(result.videoId);

        textView.setOnClickListener(new SubChannelClickListener(this, item, channelInfo));
        // The text view is inserted at index 0 so the placeholder icon and badge, added earlier,
        // draw above it in the FrameLayout.
        frame.addView(textView, 0);
        return frame;
    }

	/**
	 * Does nothing until setCallback supplies a listener. It sends the video id and title, 1 or 0
	 * for isVirtual, and the channelId and pageIndex stored by setCallback, with pos.
	 */
	void reportClick(ChannelInfo channel, int pos) {
		if (callback != null) {
			callback.reportPlay(0, result.isVirtual ? 1 : 0, result.videoId, result.title, channelId, pageIndex, pos, false);
		}
	}

	/**
	 * True for null or empty input. Each title must be at most 4 characters and parse as an int.
	 * "12345" and "abc" fail, and a null title fails through the caught exception.
	 */
	private boolean isAllShortNumeric(List<ComingSoonItem> items) {
        if (items != null) {
            for (ComingSoonItem item : items) {
                String title = item.title;
                try {
                    if (title.length() > 4) {
                        return false;
                    }
                    Integer.parseInt(title);
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Scans at most the first ten titles and returns true at the first short numeric one. A title
     * over 4 characters ends the scan with false. Short non-numeric titles and null titles are
     * skipped, so ["Ep", "3"] is true but ["Special", "1"] is false.
     */
    private boolean hasNumericEpisode(List<ComingSoonItem> items) {
        if (items != null) {
            int count = items.size() <= 10 ? items.size() : 10;
            for (int i = 0; i < count; i++) {
                String title = items.get(i).title;

                try {
                    if (title.length() > 4) {
                        return false;
                    }
                    Integer.parseInt(title);
                    return true;
                } catch (Exception e) {
                    continue;
                }
            }
        }

        return false;
    }

	/**
	 * Badges are scaled to 80%, so a 50×50 drawable becomes 40×40, and pinned to the frame's
	 * top-right corner.
	 */
	private ImageView createBadgeImage(int resource) {
		ImageView iv = new ImageView(context);
		Bitmap src = BitmapFactory.decodeResource(context.getResources(), resource);
		Matrix ma = new Matrix();
		ma.postScale(0.8F, 0.8F);
		Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), ma, true);
		iv.setImageBitmap(bitmap);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.TOP;
		iv.setLayoutParams(params);
		return iv;
	}

	/**
	 * 1 in list mode and 5 in grid mode; the grid trim of 4 + 1 + 5 entries fills exactly two
	 * pages.
	 */
	public int getPageSize() {
		if (layoutType == 2) {
			return 1;
		} else {
			return 5;
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

    /**
     * These values are kept only for reportClick.
     */
    public void setCallback(PlayReportListener listener, int channelId, int pageIndex) {
        this.callback = listener;
        this.channelId = channelId;
        this.pageIndex = pageIndex;
    }

    public ComingSoonItem getItemAt(int pos) {
        return items.get(pos);
    }

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
        return getItemAt(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg) {
		return createItemView(pos, view, vg);
	}

}
