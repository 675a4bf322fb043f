/*
 * Renders a single tappable user-center card from a ChannelModule: title, subtitle and an icon.
 * bindData inflates the card and calls updateData, which records the module id, fills the holder
 * tagged on child 0 and sets a click listener on the whole view. handleModuleClick records the
 * module's statistics event and then routes to the module. getIconForKey turns the module id into
 * a local drawable, used as the icon or passed along with a remote one.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;

public class UsercenterOtherTemplateView extends BaseView {

    private Context context;

    public UsercenterOtherTemplateView(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void inflateItem() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_center_other_template,
                this, false);
        OtherTemplateHolder holder = new OtherTemplateHolder(this);
        holder.image = (AsyncImageView) view.findViewById(R.id.header_logo);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.subTitle = (TextView) view.findViewById(R.id.sub_title);
        view.setTag(holder);
        addView(view);
    }

    @Override
    public void bindData(BaseResult result) {
        inflateItem();
        updateData(result);
    }

    @Override
    public void updateData(BaseResult result) {
        // Results that are not a ChannelModule are ignored and leave the card as it was; the
        // instanceof test also covers null.
        if (result != null && result instanceof ChannelModule) {
            ChannelModule channel = (ChannelModule) result;
            this.moduleId = channel.moduleId;
            View child = getChildAt(0);
            OtherTemplateHolder holder = (OtherTemplateHolder) child.getTag();
            holder.title.setText(channel.title);
            holder.subTitle.setText(channel.subTitle);
            // With an iconUrl the key's drawable is passed alongside it; without one the drawable
            // is shown directly, so moduleId "feedback" shows user_center_feedback.
            if (!TextUtils.isEmpty(channel.iconUrl)) {
                holder.image.setImageUrl(channel.iconUrl,  getIconForKey(channel.moduleId));
            } else {
                holder.image.setImageResource(getIconForKey(channel.moduleId));
            }
            // The listener goes on this view rather than the inflated child and is replaced on
            // every update, so it always carries the latest channel.
            this.setOnClickListener(new OtherItemClickListener(this, channel));
        }
    }

    /**
     * A card tap: the module's statistics event, then the router opens its link.
     */
    final void handleModuleClick(ChannelModule channel) {
        BipManager.onEvent(context, channel, channel.eventId, channel.eventName);
        CategoryRouter.route(context, channel, 43);
    }

    /**
     * A null or unknown key falls through to user_center_other.
     */
    private static int getIconForKey(String key) {
        if ("scorestore".equals(key)) {
            return R.drawable.user_center_market;
        } else if ("unicomOrder".equals(key)) {
            return R.drawable.user_center_unicom;
        }else if ("usercenter_shandongliantong".equals(key)) {
			return R.drawable.user_center_sdyidong;
		} else if ("feedback".equals(key)) {
			return R.drawable.user_center_feedback;
		}else if ("usercenter_setting".equals(key)) {
			return R.drawable.usercenter_setting;
		} else {
            return R.drawable.user_center_other;
        }
    }

}
