/*
 * Shows a vertical stack of logo rows, one per ChannelItem in the module's dlist. renderLogos
 * inflates each row at a height of 18.7% of the display width and stores a FooterLogoHolder in its
 * tag. updateData then fills row i from dlist entry i and attaches a click listener. A row with an
 * image URL shows only its poster; otherwise it shows title, subtitle and divider. bindData must
 * run first, since updateData adds no rows.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

/**
 * 底部LOGO显示
 */
public class FooterLogoTemplate extends BaseView {
    
    private ChannelModule moduleData;
    private Context mContext;
    public FooterLogoTemplate(Context context, String pageName) {
        super(context, pageName);
        this.mContext = context;
    }
    
    public void renderLogos() {
        if(moduleData == null || moduleData.dlist ==null){
            return;
        }
        
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < moduleData.dlist.size(); i++) {
            BaseResult base = moduleData.dlist.get(i);
            // Entries that are not ChannelItem get no row, so the index pairing in updateData
            // holds only when no such entry comes before a ChannelItem.
            if(base instanceof ChannelItem){
            
                // Example: a 1080-pixel display gives (int) 201.96 = 201-pixel rows.
                int divider = (int) (DeviceInfo.getDisplayWidth(mContext)*0.187);
                
                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, divider);

                FooterLogoHolder holder = new FooterLogoHolder(this);
                View item = LayoutInflater.from(mContext).inflate(R.layout.footer_logo_template, this, false);
                holder.posterView = (AsyncImageView) item.findViewById(R.id.footer_logo_iv);
                holder.titleView = (TextView) item.findViewById(R.id.footer_logo_title);
                holder.subtitleView = (TextView) item.findViewById(R.id.footer_logo_subtitle);
                holder.divider = item.findViewById(R.id.footer_logo_divider);
                // updateData reads the views back from this tag and skips children without one.
                item.setTag(holder);
                addView(item, params);
            }
        }
    }
    
    /**
     * 绑定数据
     * */
    @Override
    public void bindData(BaseResult module) {
        if ( module == null ){
            return ;
        }
        moduleData = (ChannelModule) module;
        
        // A null dlist returns before any row is built or moduleId is set.
        if(moduleData.dlist == null)
            return;
        
        moduleId = moduleData.id;
        renderLogos();
        updateData(moduleData);
    }
    
    @Override
    public void updateData(BaseResult module) {
        
        if ( module == null ){
            return ;
        }
        
        moduleData = (ChannelModule) module;
        
        if(moduleData.dlist==null){
            return ;
        }
        setModuleId(moduleData.id);
        
        int childCount = getChildCount();
        // Stops at the shorter of the child count and dlist.
        for(int i=0; i< childCount && i < moduleData.dlist.size(); i++){
            View child = getChildAt(i);
            if(child == null || child.getTag() == null)
                continue;
            // Child i is paired with dlist entry i; children beyond the end of dlist are left as
            // they were.
            BaseResult base = moduleData.dlist.get(i);
            if(base == null || !(base instanceof ChannelItem))
                continue;
            ChannelItem item = (ChannelItem) base;
            FooterLogoHolder holder = (FooterLogoHolder) child.getTag();
            // An image URL shows only the poster; without one the poster is hidden and title,
            // subtitle and divider show instead.
            if(!TextUtils.isEmpty(item.imageUrl)){
                holder.posterView.setVisibility(View.VISIBLE);
                holder.posterView.setImageUrl(item.imageUrl);
                holder.divider.setVisibility(View.GONE);
                holder.subtitleView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
            }else{
                holder.posterView.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(item.title);
                holder.subtitleView.setText(item.subTitle);
            }
            // Each update sets a new listener bound to the current item, replacing the previous
            // one.
            child.setOnClickListener(new FooterLogoClickListener(this, item));
        }
    }

}
