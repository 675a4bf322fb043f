/*
 * Lists the commentator choices of a CommentatorPopup as centred text rows, reading the popup's
 * data and selectedItem on each getView. The row for the selected commentator gets a highlight
 * colour and a check mark drawn before its name.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;

class CommentatorAdapter extends BaseAdapter {

    final CommentatorPopup popup;

    CommentatorAdapter(CommentatorPopup commentatorPopup) {
        popup = commentatorPopup;
    }

    /**
     * Returns the commentator's display name; it reads popup.data and its commentator list without
     * null checks, so callers must only use indexes below getCount.
     */
    public String getTitleAt(int index) {
        return popup.data.commentators.get(index).commentator;
    }

    @Override
    public int getCount() {
        // Reports 0 rows when either the data block or its commentator list is null, so no other
        // method is called on the adapter in that case.
        return (popup.data != null && popup.data.commentators != null) ?
                popup.data.commentators.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getTitleAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are plain TextViews, so a recycled view is cast back and only new ones get layout
        // params, padding, gravity and text size.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(popup.context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The padding values are raw pixels, 30 above and 30 below.
            textView.setPadding(0, 30, 0, 30);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    popup.resources.getDimensionPixelOffset(R.dimen.live_commentator));
        }
        Commentator commentator = popup.data.commentators.get(position);
        // Selection is compared by reference, so only the exact Commentator object stored in
        // popup.selectedItem gets the highlight, not an equal copy.
        if (commentator == popup.selectedItem) {
            textView.setTextColor(popup.resources.getColor(R.color.live_commentator));

            Drawable d = popup.resources.getDrawable(R.drawable.check_blue);
            // The check icon is drawn at a fixed 32 by 32 pixel size, independent of the row's
            // text size.
            d.setBounds(0, 0, 32, 32);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // The leading "0" is a placeholder character; the span over index 0 to 1 replaces it
            // with the icon, so the row reads icon, space, name.
            SpannableString spannable = new SpannableString("0 " + getTitleAt(position));
            spannable.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setTextColor(popup.resources.getColor(R.color.live_title));
            textView.setText(getTitleAt(position));
        }
        return textView;
    }
}
