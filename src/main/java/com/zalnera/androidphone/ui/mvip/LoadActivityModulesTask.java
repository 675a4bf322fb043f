/*
 * Background job queued on ThreadPool by MvipManager.loadActivityBanners. It fetches the activity
 * page's modules and copies fields into MvipPreferences by module id: one banner text and two
 * dialog background URLs.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;

final class LoadActivityModulesTask implements Runnable {

	final Context context;

	LoadActivityModulesTask(Context context){
		this.context = context;
	}

	@Override
	public void run() {
		PageData list = DataService.get(context).getModuleLists("app://aph.example/v4/activity",true, false);
		// A missing page, or one without banners, leaves the earlier stored values untouched.
		if(list == null || list.banners == null || list.banners.isEmpty())
			return;

		for(ChannelModule module : list.banners){
			if("t_activity_banner_1".equals(module.moduleId)){
				MvipPreferences.saveBannerText(context,module.bannerText);
			}
			else if("t_activity_popup_1".equals(module.moduleId)){
				MvipPreferences.setStartDialogBg(context, module.backgroundUrl);
			}
			else if("t_activity_popup_2".equals(module.moduleId)){
				MvipPreferences.setPlayerDialogBg(context, module.backgroundUrl);
			}
		}
	}

}
