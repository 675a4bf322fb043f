/*
 * Base LinearLayout for page templates. It holds the context, page name, module id and list
 * position that subclasses fill in, and declares bindData, which subclasses use to build and fill
 * their views, and updateData, which refills them. It also adds a single bottom divider. trackItem
 * routes a clicked item and records the click with the module id and page name.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.androidphone.layout.template.TemplateListener;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryRouter;

public abstract class BaseView extends LinearLayout {
	
	private TemplateListener templateController = null;
	
	public BaseView(Context context, String pageName) {
		super(context);
		
		this.context = context;
		this.pageName = pageName;
	}
	
	/**
	 * Maps corner codes 0 to 9 and nativeAdMark to badge drawables. Null or any other value
	 * returns -1, since equals is called on the literal.
	 */
	public static int cornerResId(String cornerValue) {
		if ("0".equals(cornerValue)) {
			return R.drawable.corner_hd;
		}else if ("1".equals(cornerValue)) {
			return R.drawable.corner_high;
		}else if ("2".equals(cornerValue)) {
			return R.drawable.corner_pay;
		}else if ("3".equals(cornerValue)) {
			return R.drawable.corner_vip;
		}else if ("4".equals(cornerValue)) {
			return R.drawable.corner_vip_free;
		}else if ("5".equals(cornerValue)) {
			return R.drawable.corner_vip_discount;
		}else if ("6".equals(cornerValue)) {
			return R.drawable.corner_only_play;
		}else if ("7".equals(cornerValue)) {
			return R.drawable.corner_new;
		}else if ("8".equals(cornerValue)) {
			return R.drawable.first_play;
		}else if ("9".equals(cornerValue)) {
			return R.drawable.corner_only;
		} else if ("nativeAdMark".equals(cornerValue)){
			return R.drawable.native_ad;
		}
		
		return -1;
	}
	
	protected Context context;
	protected String pageName = "";
	public String moduleId = "";
	/**
	 * Stays -1 until setPosition is called; trackItem passes it to the router.
	 */
	public int position = -1;
	/** 扩展字段 */
	public String extraTag = null;

	protected boolean highlighted = false;
	/** 是否紧凑显示 */
	protected boolean compact = false;
	
	protected View divider = null;
	
	public void setPosition(int pos) {
		this.position = pos;
	}
	
	public abstract void bindData(BaseResult data);

	public void setExtraTag(String tag) {
		this.extraTag = tag;
	}
	public void setHighlighted(boolean value) {
		this.highlighted = value;
	}

	/**
	 * 获取模板控制器
	 */
	public TemplateListener getTemplateController() {
		return templateController;
	}
	
	/**
	 * 设置分割线可见性
	 */
	public void setDividerVisibility(int visibility) {
		// Does nothing before addDivider has created the divider.
		if (divider != null) {
			divider.setVisibility(visibility);
		}
	}
	
	/**
	 * 更新数据
	 * */
	public abstract void updateData(BaseResult data);
	
	protected void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	
	/**
	 * 紧凑显示
	 */
	public void setCompact(boolean value) {
		this.compact = value;
	}
	
	/**
	 * 添加分割线
	 */
	public void addDivider() {
		// Only the first call creates the divider, so repeated calls add nothing. It is appended
		// after the existing children, so call it after the content is built to keep it last.
		if (divider == null) {
			divider = new View(context);
			divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
			int width = LayoutParams.FILL_PARENT;
			int height = context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height);
			divider.setLayoutParams(new LayoutParams(width, height));
			addView(divider);
		}
	}
	
	/**
	 * 跳转并记录点击事件
	 */
	public void trackItem(BaseResult data){
		// Routes first, then logs the event with this view's moduleId and pageName.
		CategoryRouter.route(context, data, position);
		BipManager.onEvent(context, data, moduleId, pageName);
	}
}
