/*
 * Builds the player's error screen. toErrorType reduces a numeric error code to a display type.
 * showErrorView inflates the layout, picks the text, icon and buttons for that type, wires the
 * three click listeners and adds the view to the given container. Codes of 1000 and above stand
 * for mobile-data prompts rather than failures, so the error-code line is hidden for them.
 */
package com.zalnera.androidphone.ui.videoplayer.error;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * 播放错误提示界面。
 */
public class ErrorViewBuilder {
    /**
     * Maps codes to display types by exact value first, then by tens ranges; for example, 412
     * gives 5, 425 gives 4 and 435 gives 8.
     */
    private static int toErrorType(int errorCode) {
        if (errorCode == 461) {
            return 6; // 手机无网络
        }
        if (errorCode == 460) {
            return 7;
        }
        if (errorCode == 473) {
            return 0;
        }
        // In 410 to 419, only 411 and 412 count as network instability; the rest mean the video is
        // offline.
        if (errorCode >= 410 && errorCode < 420) {
            if (412 == errorCode || 411 == errorCode) {
                return 5;
            }
            return 4;
        }
        // In 420 to 429, 421 and 422 mean network instability and 423 means the video cannot be
        // found; any other code there means offline.
        if (errorCode >= 420 && errorCode < 430) {
            if (421 == errorCode || 422 == errorCode) {
                return 5;
            }
            if (423 == errorCode) {
                return 8;
            }
            return 4;
        }
        if (errorCode >= 430 && errorCode < 440) {
            return 8;
        }
        if (errorCode == 1000) {
            return 10;
        }
        if (errorCode == 1001) {
            return 9;
        }
        if (errorCode == 1002) {
            return 11;
        }
        // Unmatched codes, for example 999, give 0, which none of the branches below handles, so
        // the layout's default text and icon stay.
        return 0;
    }

    /**
     * playAction goes on the main button, freePlayListener only on the second button for type 10,
     * and backAction on the back area.
     */
    public static void showErrorView(ViewGroup contentView, int errorCode, Context context, View.OnClickListener playAction, View.OnClickListener freePlayListener, View.OnClickListener
            backAction) {
        // Without a container, nothing is inflated and the call is only logged.
        if (contentView == null) {
            LogUtils.error("ERROR CONTENT IS NULL!!");
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        int type = toErrorType(errorCode);
        // Inflated with the container as parent but not attached, so layout params resolve; the
        // view is added only at the end.
        View content = inflater.inflate(R.layout.player_errorview, contentView, false);
        TextView tipsView = (TextView) content.findViewById(R.id.text);
        TextView buttonView = (TextView) content.findViewById(R.id.btn);
        // 【免流量播放】
        TextView buttonViewMore = (TextView) content.findViewById(R.id.btn2);
        ImageView imageView = (ImageView) content.findViewById(R.id.icon);
        TextView errorCodeView = (TextView) content.findViewById(R.id.error_text);
        View title = content.findViewById(R.id.error_back);
        title.setOnClickListener(backAction);

        errorCodeView.setText("错误码：" + errorCode);
        // Types 9, 10 and 11 come from codes 1001, 1000 and 1002.
        if (type == 10
                || type == 9
                || type == 11) {// 弹出框情况下隐藏错误码显示。
            errorCodeView.setVisibility(View.GONE);
        }
        if (type == 3) { // 视频解析错误
            tipsView.setText("视频解析错误，请检查网络");
            imageView.setImageResource(R.drawable.error_net_ico);
        } else if (type == 5) { // 您的网络不稳定
            tipsView.setText("您的网络不稳定");
            imageView.setImageResource(R.drawable.error_net_ico);
        } else if (type == 6) {// 网络未连接，请检查网络状态
            tipsView.setText("网络未连接，请检查网络状态");
            imageView.setImageResource(R.drawable.error_net_ico);
        } else if (type == 4) {// 抱歉，该视频已下线
            tipsView.setText("抱歉，该视频已下线");
            imageView.setImageResource(R.drawable.err_video_ico);
        } else if (type == 3) {// 抱歉，该视频暂时无法播放
            tipsView.setText("抱歉，该视频暂时无法播放");
            imageView.setImageResource(R.drawable.err_video_ico);
        } else if (type == 7) { // 抱歉，该视频暂时无法播放
            tipsView.setText("抱歉，该视频暂时无法播放");
            imageView.setImageResource(R.drawable.err_video_ico);
        } else if (type == 1) {// 未订购联通流量包月
            tipsView.setText("由于您暂未订购<联通流量包月>无法请求到视频");
            imageView.setImageResource(R.drawable.err_unicom_ico);
        } else if (type == 2) {// 联通包月流量已用完
            tipsView.setText("您的<联通包月流量>暂时用完啦，请咨询联通客服10010");
            imageView.setImageResource(R.drawable.err_unicom_ico);
        } else if (type == 8) {
            tipsView.setText("视频跑到火星上去啦");
            imageView.setImageResource(R.drawable.err_video_ico);
        } else if (type == 10) {// 您正在使用手机流量观看视频
            tipsView.setText("您正在使用手机流量观看视频");
            imageView.setVisibility(View.GONE);
            buttonView.setText("继续播放");
            buttonViewMore.setText("免流量播放");
            buttonViewMore.setVisibility(View.VISIBLE);
            buttonViewMore.setOnClickListener(freePlayListener);
        } else if (type == 9) {// 您正在使用手机流量观看视频
            tipsView.setText("您正在使用手机流量观看视频");
            buttonView.setText("继续播放");
            imageView.setVisibility(View.GONE);

        } else if (type == 11) {// 无法享受视频流量包月服务
            tipsView.setText("您即将观看的视频非星河视频提供，无法享受视频流量包月服务");
            imageView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            buttonViewMore.setVisibility(View.GONE);
        }

        // Set for every type, including those that keep the layout's default button text.
        buttonView.setOnClickListener(playAction);

        // Appended without removing earlier children, so each call adds another error view to the
        // container.
        contentView.addView(content);
    }
}
