/*
 * Stacks a recommendation cover, when the module has covers, above one nested VipItemTemplate for
 * each non-null channel group of a ChannelModule. render builds these children and binds each
 * group at once through the nested view's bindData. updateData later rebinds the existing nested
 * views with the module's current groups, without adding or removing children. The cover is built
 * once in render and is not rebound by updateData.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.recommend.RecommendCover;

import java.util.ArrayList;

public class VipTemplate extends BaseView {
	private ArrayList<ProgramInfo> channelGroups;
	private ChannelModule module;
	private Context mContext;
	private ArrayList<Cover> recommendations;
	/**
	 * Set once a cover is added and never cleared; updateData uses it to skip the cover child.
	 */
	private boolean hasCover = false;

	public VipTemplate(Context context, String templateType) {
		super(context, templateType);
		mContext = context;
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void render() {
		if (module == null || (channelGroups == null && recommendations == null)) {
			LogUtils.error("data set null");
		} else {
			// The cover is added first, so the group views follow it in child order.
			if (recommendations != null && recommendations.size() > 0) {
				RecommendCover cover = new RecommendCover(mContext);
				cover.setPageTag("t_vertical_2");
				cover.setItems(recommendations);
				addView(cover);
				hasCover = true;
			}
			if (channelGroups != null) {
				int channelGroupNumber = channelGroups.size();
				for (int grp = 0; grp < channelGroupNumber; grp++) {
					ProgramInfo channelData = channelGroups.get(grp);
					// Null groups get no child view, which is why updateData skips them when
					// pairing children with groups.
					if (channelData != null) {
						// Each nested view takes this module's id as its own.
						VipItemTemplate item = new VipItemTemplate(mContext, module.moduleId);
						item.bindData(channelData);
						addView(item);
					}
				}
			}
		}
	}

	@Override
	public void bindData(BaseResult result) {
		if (result == null) {
			LogUtils.error("data set error");
			return;
		}
		module = (ChannelModule) result;
		// Assumes items holds ProgramInfo groups and covers holds Cover entries.
		channelGroups = (ArrayList<ProgramInfo>) module.items;
		recommendations = (ArrayList<Cover>) module.covers;
		if (channelGroups == null && recommendations == null) {
			LogUtils.error("data set error");
			return;
		}
		render();
		updateData(module);
	}

	@Override
	public void updateData(BaseResult result) {
		if (result == null) {
			LogUtils.error("data set error");
			return;
		}
		module = (ChannelModule) result;

		channelGroups = (ArrayList<ProgramInfo>) module.items;
		// Unlike bindData, a null group list stops the update even when covers exist.
		if (channelGroups == null) {
			LogUtils.error("data set error");
			return;
		}
		this.setModuleId(module.moduleId);

		int channelGroupNumber = getChildCount();
		int nextGroup = 0;
		for (int grp = 0; grp < channelGroupNumber; grp++) {
			if (hasCover && getChildAt(grp) instanceof RecommendCover) {
				continue;
			}
			if (!(getChildAt(grp) instanceof VipItemTemplate)) {
				continue;
			}
			// item children follow the non-null groups in order, as render added them
			while (nextGroup < channelGroups.size() && channelGroups.get(nextGroup) == null) {
				nextGroup++;
			}
			// For groups [A, null, B], the first item child gets A, and the second skips index 1
			// and gets B.
			int grpIndex = nextGroup++;
			// Item children beyond the current groups keep their old data.
			if (grpIndex >= channelGroups.size()) {
				continue;
			}
			VipItemTemplate childTemplate = ((VipItemTemplate) getChildAt(grp));
			ProgramInfo channelData = channelGroups.get(grpIndex);
			if (childTemplate == null || channelData == null) {
				continue;
			}
			// Each child gets this view's moduleId field before being rebound.
			childTemplate.setModuleId(moduleId);
			childTemplate.updateData(channelData);
		}

	}

}
