/*
 * Holds the views of one purchase-record row and fills them from an OrderItem. create either
 * inflates and tags a new row or recovers the holder tagged on a recycled one. bind then sets the
 * date, taken from the creation time, and a title prefixed with the amount paid and its unit.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.Strings;
import com.zalnera.androidphone.nubia.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *         购买记录列表项
 */
class BuyRecordViewHolder {

    private BuyRecordViewHolder() {
    }

    /**
     * Static, so one value is shared by every holder. The adapter assigns it, while bind reads the
     * list passed in as an argument.
     */
    static List<OrderItem> records;

    private TextView titleView;
    private TextView timeView;
    private int position;
    /**
     * Package-visible so the adapter can return it from getView.
     */
    View rootView;

    /**
     * Inflates a row only when there is no recycled view. A recycled view returns its tagged
     * holder, whose position remains the one it was created with. Returns null if inflater is
     * null.
     */
    public static BuyRecordViewHolder create(View view, int position, LayoutInflater inflater) {
        BuyRecordViewHolder holder = null;
        if (view == null) {
            if (inflater != null) {
                View rootView = inflater.inflate(
                        R.layout.sport_my_buy_films_list_adapter, null);

                holder = new BuyRecordViewHolder();
                holder.position = position;

                holder.rootView = rootView;
                holder.titleView = (TextView) rootView.findViewById(R.id.title);
                holder.timeView = (TextView) rootView.findViewById(R.id.time);

                rootView.setTag(holder);
            }
        } else {
            holder = (BuyRecordViewHolder) view.getTag();
        }
        return holder;
    }

    /**
     * Returns the first digit-dash-digit-dash-digit run, for example "1-2-3" from "at 1-2-3 x", or
     * null when there is none.
     */
    private static String extractDate(String timeStr) {
        String result = null;
        Pattern pattern = Pattern.compile("(\\d+-\\d+-\\d+)");
        Matcher m = pattern.matcher(timeStr);
        if (m.find()) {
            result = m.group(1);
        }
        return result;
    }

    private void bindDate(OrderItem record) {
        String time = record.getCreateTime();
        // With no match the field gets null text and shows empty.
        timeView.setText(extractDate(time));
    }

    private void bindTitle(OrderItem record) {
        String title = record.getContentTitle();
        // With a null title the view keeps whatever text it had, which on a recycled row belongs
        // to the previous record.
        if (title != null) {
            titleView.setText(buildPurchaseText(record)
                    + title.trim());
        }
    }

    /**
     * 构造用户的购买描述
     *
     * @param data 购买数据
     */
    private String buildPurchaseText(OrderItem data) {
        String result = "";

        String tmp = data.getPayTypeCode();
        if (!Strings.isNullOrEmpty(tmp)) {
            String typeStr = "元";
            // Only the code "pb" is shown as P币; every other non-empty code shows 元. An amount of
            // 5 with "pb" yields "5P币购买了", and an empty code yields no prefix.
            if (tmp.equals("pb")) {
                typeStr = "P币";
            }

            result = data.getPayAmount() + typeStr + "购买了";
        }

        return result;
    }

    public void bind(int position, List<OrderItem> records) {
        // An out-of-range position or a null record leaves the row unchanged.
        if ((records != null) && (records.size() > position)) {
            OrderItem record = records.get(position);
            if (record != null) {
                bindDate(record);
                bindTitle(record);
            }
        }
    }
}
