/*
 * Shows a flat list of ChannelInfo as a grid by packing several cells into each list row. The
 * constructor calls initDisplay, which reads the screen width and sets the column count and cover
 * aspect ratio from viewType. getCount reports rows rather than items. getView builds a horizontal
 * row of inflated cells once per recycled view and sizes each cover from the screen width. It then
 * binds the items starting at position * columnCount, and setCoverText and setMarkView fill each
 * cell's overlay labels according to channelType. appendItems and clearItems change the shared
 * list and refresh the list view.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;

/**
 * 频道列表Adapter
 */
public class ChannelListAdapter extends BaseAdapter {

    /**
     * Flat item list; row r shows the items at indices r * columnCount up to r * columnCount +
     * columnCount - 1.
     */
    private ArrayList<ChannelInfo> channelList;
    private int listType;

    /** 视图类型，1:横，2:竖  */
    private int viewType = 2;

    /**
     * These defaults are kept only when viewType is neither 1 nor 2, because initDisplay
     * overwrites both for those two values.
     */
    private int columnCount = 3;
    private float aspectRatio = 0.75f;
    private Context context;
    ChannelSelectListener listener;

    private int screenWidth;

    /**
     * Both are 0 until the first getView computes them, and every later cell reuses the same size.
     */
    private int coverWidth;
    private int coverHeight;
    private float density;
    private int channelType;

    private ImageUrlAdjuster imageUrlHelper;

    /**
     * The context must be an Activity, because initDisplay casts it to one to read the screen
     * width.
     */
    public ChannelListAdapter(Context context, int channelType, int listType, int viewType) {
        this.channelList = new ArrayList<ChannelInfo>();
        this.context = context;
        this.channelType = channelType;
        this.listType = listType;
        this.viewType = viewType;
        imageUrlHelper = new ImageUrlAdjuster(context);
        initDisplay();
    }


    public void setListener(ChannelSelectListener listener){
        this.listener = listener;
    }

    /**
     * Rows are reported as disabled, so the list's own item click does not fire; taps are handled
     * by the listener set on each cell in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * A null or empty batch is ignored and triggers no refresh.
     */
    public void appendItems(ArrayList<ChannelInfo> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            channelList.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not followed by
     * notifyDataSetChanged.
     */
    public ArrayList<ChannelInfo> getItems() {
        return this.channelList;
    }

    public void clearItems() {
        this.channelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up so a partly filled last row still counts; for example, 7 items in 3 columns
        // give 7 / 3 = 2 plus 1 for the remainder, which is 3 rows.
        if (channelList != null && !channelList.isEmpty()) {
            int count = channelList.size() / columnCount;
            if (channelList.size() % columnCount != 0) {
                count++;
            }
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A row holds several items, so there is no single item or id to return for a position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private static DecimalFormat countFormat = new DecimalFormat(",###");

    /**
     * Together these reprint an eight-digit year-month-day vsTitle with dashes in setCoverText.
     */
    private static DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 格式化时间长度（0小时2分35秒）
     */
    private String formatDuration(int durationInSecond) {
        // Example: 3725 seconds gives second 5, minute 62 % 60 = 2 and hour 1, which formats as
        // "1:02:05"; 155 seconds gives "02:35" with no hour part.
        int second = durationInSecond % 60;
        int minute = durationInSecond / 60 % 60;
        int hour = durationInSecond / 3600;

        Formatter formatter = new Formatter();

        String str;
        if (hour > 0) {
            str = formatter.format("%d:%02d:%02d", hour, minute, second).toString();
        } else {
            str = formatter.format("%02d:%02d", minute, second).toString();
        }

        return str;
    }

    private void setMarkView(ChannelInfo item, TextView markText) {
        // The label is made visible first, and every branch below either sets its text or hides it
        // again.
        markText.setVisibility(View.VISIBLE);
        // Channel types that ScreenUtils does not report as special never show a mark.
        if (!ScreenUtils.isSpecialChannelId(channelType)) {
            markText.setVisibility(View.INVISIBLE);
        } else {
            // Paid items take priority over VIP, and VIP takes priority over the resolution
            // labels.
            if (item.pay == 1) {
                // pay=1 ：要花钱看的
                if (channelType == 75099) {
                    // For channel type 75099, a price above 0 shows the coupon label and any other
                    // price shows the free label.
                    if (item.price > 0) {
                        markText.setBackgroundResource(R.color.mark_red);
                        markText.setText(R.string.mark_text_vip_coupon);
                        return;
                    } else {
                        markText.setBackgroundResource(R.color.mark_red);
                        markText.setText(R.string.mark_text_vip_free);
                        return;
                    }
                } else {
                    markText.setBackgroundResource(R.color.mark_red);
                    markText.setText(R.string.mark_text_pay);
                    return;
                }
            } else if ("1".equals(item.getVip())) {
                if (channelType == 75099) {
                    markText.setBackgroundResource(R.color.mark_red);
                    markText.setText(R.string.mark_text_vip_free);
                    return;
                } else {
                    markText.setBackgroundResource(R.color.mark_red);
                    markText.setText(R.string.mark_text_vip);
                    return;
                }
            } else {
                boolean isBd = false, isHd = false;
                // Bit 8 selects the bd label and bit 4 the hd label; when both are set, for
                // example ftAll = 12, bd wins. With neither bit set, the mark is hidden.
                if ((item.ftAll & 8) != 0) {
                    isBd = true;
                }
                if ((item.ftAll & 4) != 0) {
                    isHd = true;
                }
                if (isBd) {
                    markText.setBackgroundResource(R.color.default_bule_color);
                    markText.setText(R.string.mark_text_resolution_bd);
                } else if (isHd) {
                    markText.setBackgroundResource(R.color.mark_green);
                    markText.setText(R.string.mark_text_resolution_hd);
                } else {
                    markText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private void setCoverText(ChannelInfo item, TextView coverText) {
        String coverTextString = null;
        // Each branch sets the text colour as well as the text, because a recycled cell may have
        // been coloured by a different branch.
        if (channelType == 1
                || channelType == 75099) {
            coverTextString = item.getMark() + "";
            coverText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
        } else if (channelType == 2
                || channelType == 3) {
            coverText.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            if (!TextUtils.isEmpty(item.vsTitle)) {
                // Only vsValue "3" and "4" produce text; any other value leaves the string null,
                // so the label is hidden.
                if ("3".equals(item.vsValue)) {
                    coverTextString = context.getString(R.string.category_cover_quan,
                            item.vsTitle);
                } else if ("4".equals(item.vsValue)) {
                    coverTextString = context.getString(R.string.category_cover_jishu,
                            item.vsTitle);
                }
            }
        } else if (channelType == 4
                || channelType == 210784) {
            coverText.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            try {
                if (!TextUtils.isEmpty(item.vsTitle)) {
                    // A vsTitle that does not parse throws, and the catch below shows the raw
                    // vsTitle instead.
                    Date date = compactDateFormat.parse(item.vsTitle);
                    if (date != null) {
                        coverTextString = context.getString(R.string.category_cover_qi,
                                dateFormat.format(date));
                    }
                }
            } catch (Exception e) {
                coverTextString = item.vsTitle;
            }
        } else {
            coverText.setTextColor(context.getResources().getColor(R.color.category_cover_text));
            // Any other channel type shows the item's duration, formatted by formatDuration.
            coverTextString = formatDuration(item.durationSecond);
        }
        if (!TextUtils.isEmpty(coverTextString)) {
            coverText.setVisibility(View.VISIBLE);
            coverText.setText(coverTextString);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the cell layout.
            coverText.setVisibility(View.INVISIBLE);
        }
    }

    private void initDisplay() {
        // The density converts the 1dp gap between cells into pixels in getView.
        density = context.getResources().getDisplayMetrics().density;

        screenWidth = ScreenUtils.getScreenWidth((Activity) context);

        if (viewType == 2) {
            columnCount = 3;
            aspectRatio = 3 / 4f;
        } else if (viewType == 1) {
            columnCount = 2;
            // Close to a 16:9 ratio, so landscape covers come out wider than they are tall.
            aspectRatio = 1.7778f;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // Cells are inflated only for a new row; a recycled row keeps its cells and holders, so
        // only the binding loop below runs again.
        if (convertView == null) {

            layout = new LinearLayout(context);
            layout.setBackgroundResource(R.color.category_whole_bg);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // 计算每个item的布局
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            int marginline = (int) (1 * density);
            int marginY = (int) (0 * density);
            params.bottomMargin = marginY;
            for (int i = 0; i < columnCount; i++) {
                View view;
                view = View.inflate(context, R.layout.channel_list_item,
                        null);


                if (i == columnCount - 1) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = marginline;
                }

                ChannelViewHolder viewHolder = new ChannelViewHolder();
                viewHolder.icon = (AsyncImageView) view.findViewById(R.id.iv_image);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.icon.getLayoutParams();

                // Example: with a screenWidth of 1080, 3 columns, a density of 3 (marginline 3)
                // and zero paddings and margins, the width is (1080 - 2 * 3) / 3 = 358 and the
                // height is 358 / 0.75 = 477. Only the first inflated cell's paddings are used.
                if (coverHeight == 0 || coverWidth == 0) {
                    coverWidth = (int) ((screenWidth - (columnCount - 1) * marginline) / columnCount
                            - (view.getPaddingLeft() + view.getPaddingRight())
                            - (params1.leftMargin + params1.rightMargin)
                            - (viewHolder.icon.getPaddingLeft() + viewHolder.icon.getPaddingRight()));
                    coverHeight = (int) (coverWidth / aspectRatio);
                }

                // The icon padding is added back so that the image content area itself measures
                // coverWidth by coverHeight.
                params1.width = coverWidth
                        + (viewHolder.icon.getPaddingLeft() + viewHolder.icon.getPaddingRight());
                params1.height = coverHeight
                        + (viewHolder.icon.getPaddingTop() + viewHolder.icon.getPaddingBottom());

                viewHolder.titleView = (TextView) view.findViewById(R.id.tv_cover);
                viewHolder.countView = (TextView) view.findViewById(R.id.tv_mark);
                viewHolder.subtitleView = (TextView) view.findViewById(R.id.tv_title);
                // Landscape cells allow titles of up to two lines; portrait cells keep titles to
                // one line.
                if (viewType == 1) {
                    viewHolder.subtitleView.setSingleLine(false);
                    viewHolder.subtitleView.setMaxLines(2);

                } else {
                    viewHolder.subtitleView.setSingleLine(true);
                }
                viewHolder.badgeView = (TextView) view.findViewById(R.id.tv_pv);
                viewHolder.itemView = view.findViewById(R.id.layout_pv);
                // The holder stored in the tag lets later binds of a recycled row reach the cell's
                // views without looking them up again.
                view.setTag(viewHolder);

                layout.addView(view, params);

            }
        } else {
            layout = (LinearLayout) convertView;
        }

        int size = channelList.size();
        // Example: row 2 with 3 columns binds items 6, 7 and 8; with only 7 items, the last two
        // cells are hidden.
        int index = position * columnCount;
        for (int i = 0; i < columnCount; i++) {
            View itemView = layout.getChildAt(i);
            if (itemView != null) {
                ChannelViewHolder viewHolder = (ChannelViewHolder) itemView.getTag();

                if (viewHolder != null) {
                    if (index < size) {
                        ChannelInfo item = channelList.get(index);
                        if (item != null) {
                            itemView.setVisibility(View.VISIBLE);
                            viewHolder.subtitleView.setText(item.getTitle());
                            // Portrait cells load the item's image URL and landscape cells load
                            // its slot URL, each passed through the adjuster first.
                            String spec = viewType == 2 ? imageUrlHelper.selectImageSpec(item.getImgurl())
                                    : imageUrlHelper.selectImageSpec(item.getSloturl());
                            viewHolder.icon.setFadeInImageUrl(spec, 200, -1);
                            setCoverText(item, viewHolder.titleView);
                            setMarkView(item, viewHolder.countView);
                            String typeface = AppUtils.formatCount(item.getPv(), 1);

                            // A formatted play count of "0" hides the whole count layout rather
                            // than showing zero.
                            if ("0".equals(typeface)) {
                                viewHolder.itemView.setVisibility(View.GONE);
                            } else {
                                viewHolder.itemView.setVisibility(View.VISIBLE);
                                viewHolder.badgeView.setVisibility(View.VISIBLE);
                                viewHolder.badgeView.setText(typeface);
                            }
                            viewHolder.channel = item;
                            // A new listener is created on every bind, so a recycled cell reports
                            // the item it currently shows.
                            itemView.setOnClickListener(new ChannelClickListener(this,item));
                        } else {
                            itemView.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        itemView.setVisibility(View.INVISIBLE);
                        // The cover is cleared so a recycled row does not keep showing an earlier
                        // item's image in an empty cell.
                        viewHolder.icon.setImageBitmap(null);
                    }
                    index++;
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }


        return layout;
    }

}
