/*
 * Group header row with a title text and an optional count. It inflates its own layout and sets a
 * light gray background. The caller picks one of three setters to fill the title. setTitleForType
 * and setRecommendTitle choose a fixed label from numeric codes. setReplyCount sets a resource
 * label and shows the list size in parentheses.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Episode;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;

public class GroupTitle extends RelativeLayout {

    private Context context;
    private TextView titleView;
    private TextView numView;

    public GroupTitle(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The layout is inflated into this view itself, so both text views are found as children of
     * the header.
     */
    private void initViews() {
        inflate(context, R.layout.serial_drama_title, this);
        titleView = (TextView) findViewById(R.id.text);
        numView = (TextView) findViewById(R.id.title_num);
        setOnClickListener(null);
        setBackgroundColor(Color.rgb(0xfa, 0xfa, 0xfa));
    }

    /**
     * Types 1 to 4 and 17 each have their own fixed label. Every other value, including 0 and
     * negative numbers, falls to the default label, so the title text is set on every call.
     */
    public void setTitleForType(int type) {
        switch (type) {
            case 1:
                titleView.setText("代表电影");
                break;
            case 2:
                titleView.setText("代表综艺");
                break;
            case 3:
                titleView.setText("代表电视剧");
                break;
            case 4:
                titleView.setText("代表动漫");
                break;
            case 17:
                titleView.setText("分类推荐");
                break;
            default:
                titleView.setText("代表节目");
                break;
        }
    }

    /**
     * A null channel changes nothing. So does a type outside 6, 7, 16, 18, 19 and 21, which leaves
     * whatever title was set before.
     */
    public void setRecommendTitle(ChannelDetail channel, int type){
        if (channel != null) {
            String channelType = channel.getType();
            // This value splits channel type "75099" between the "1" branch (when it is 0) and the
            // "2" branch (when it is non-zero). Both type 6/7 and type 18 use it.
            int hasSeries = DetailHelper.hasSeriesSet(channel);
            String vt = channel.vt;
            switch (type) {
                case 6:
                case 7:
                    // Types 6 and 7 share one branch. Channel type "1", or "75099" with no series
                    // set, gets the first label. "2", or "75099" with a series set, gets the
                    // second. "3" gets the third, and any other channel type, including null, gets
                    // the fallback.
                    if ("1".equals(channelType)
                            || ("75099".equals(channelType) && hasSeries == 0)) {
                        titleView.setText("喜欢这部电影的人还喜欢");
                    } else if ("2".equals(channelType)
                            || ("75099".equals(channelType) && hasSeries != 0)) {
                        titleView.setText("喜欢这部电视剧的人还喜欢");
                    }else if ("3".equals(channelType)) {
                        titleView.setText("喜欢这部动漫的人还喜欢");
                    } else {
                        titleView.setText("相同兴趣的人还看过以下内容");
                    }
                    break;
                // Channel type "3" gets its own label here; any other value gets the generic one.
                case 16:
                    if ("3".equals(channelType)) {
                        titleView.setText("声优");
                    } else {
                        titleView.setText("相关演员");
                    }
                    break;
                // The same four-way split as types 6 and 7, with a different set of labels.
                case 18:
                    if("1".equals(channelType) ||
                            ("75099".equals(channelType) && hasSeries == 0)) {
                        titleView.setText("电影原声");
                    } else if("2".equals(channelType) ||
                            ("75099".equals(channelType) && hasSeries != 0)){
                        titleView.setText("电视剧原声");
                    } else if("3".equals(channelType)){
                        titleView.setText("动漫原声");
                    } else {
                        titleView.setText("相关音乐");
                    }
                    break;
                // Types 19 and 21 set a fixed label whatever the channel type is.
                case 19:
                    titleView.setText("来一票吧");
                    break;
                case 21:
                    titleView.setText("同系列视频");
                    break;
            }
        }
    }

    /**
     * A null list leaves both the title and the count untouched. An empty list still shows "(0)".
     */
    public void setReplyCount(ArrayList<Episode> replyList) {
        if (replyList != null) {
            titleView.setText(getResources().getString(R.string.detail_hx));
            numView.setVisibility(VISIBLE);
            // The count is the list size, for example 3 episodes give "(3)". The count view is
            // only made visible here and is never hidden again in this class.
            numView.setText("(" + replyList.size() + ")");
        }
    }
}
