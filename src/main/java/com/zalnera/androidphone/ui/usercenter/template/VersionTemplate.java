/*
 * Shows the app version name in a user-center row and, when the row sits in an Activity with a
 * network, starts an UpdateCheckTask whose VersionUpdateCallback may reveal an update entry.
 * updateData finds its views through the holder tagged on child 0, so bindData must run first.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.update.UpdateCheckTask;
import com.zalnera.androidphone.utils.AppUtils;

public class VersionTemplate extends BaseView {

    /**
     * Set to true only by VersionUpdateCallback after a non-empty result; until then every
     * updateData with an Activity context and network starts a new check.
     */
    boolean updateChecked = false ;
    Context context;

    public VersionTemplate(Context context, String pageId) {
        super(context, pageId);
        this.context = context;
    }

    public void inflateItem() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.user_center_version_template,
                this, false);
        VersionTemplateHolder holder = new VersionTemplateHolder(this);
        holder.titleText = (TextView) view.findViewById(R.id.version_title);
        holder.updateView = view.findViewById(R.id.version_update);
        holder.updateText = (TextView) view.findViewById(R.id.version_update_tv);
        holder.updateIcon = view.findViewById(R.id.version_update_iv);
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
        if (result != null && result instanceof ChannelModule) {
            ChannelModule channel = (ChannelModule) result;
            this.moduleId = channel.moduleId ;
            VersionTemplateHolder holder = (VersionTemplateHolder) getChildAt(0).getTag();;
            if(holder != null) {
                holder.titleText.setText(context.getString(R.string.verison_name,AppUtils.getAppVersionName(context)));
                // A non-Activity context skips the check and leaves the update views as inflated,
                // because UpdateCheckTask is executed with the Activity.
                if(context instanceof Activity && !updateChecked) {
                    if(!NetworkUtils.isNetworkAvailable(context)){
                        // Offline, the update row and icon are hidden and updateChecked stays
                        // false, so a later update with network checks again.
                        holder.updateView.setVisibility(View.GONE);
                        holder.updateIcon.setVisibility(View.GONE);
                    }else{
                        VersionUpdateCallback callback = new VersionUpdateCallback(this,holder);
                        new UpdateCheckTask(callback).execute((Activity)context); 
                    }
                }
            }
        }
    }
    
}
