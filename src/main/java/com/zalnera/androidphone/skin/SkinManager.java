/*
 * Lazily creates one process-wide list of skin styles, read once from locally cached page data
 * when the instance is built. loadSkins takes the first banner module with the expected name and
 * keeps its styles whose names start with "skin". The style named exactly "skin" becomes the
 * default and the others become the lookup list. findSkin maps a URL to one of those styles by the
 * URL's last path segment. clearInstance drops the instance so that the next getInstance loads the
 * data again.
 */
package com.zalnera.androidphone.skin;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelStyle;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.page.PageData;
import com.zalnera.androidphone.utils.UrlUtils;

import java.util.ArrayList;

public class SkinManager {
    private volatile static SkinManager instance = null;
	private Context context = null;
	private ChannelModule skinCategory = null;
	private ChannelStyle defaultSkin = null;
	private ArrayList<ChannelStyle> skins = new ArrayList<ChannelStyle>();
	
	
	private SkinManager(Context context) {
		// Keeps the application context so that the long-lived singleton does not hold on to the
		// caller's own context.
		this.context = context.getApplicationContext();
		loadSkins();
	}
	
	public static SkinManager getInstance(Context context) {
		// Double-checked locking: the volatile field lets other threads see a fully constructed
		// instance once it is set.
		if (instance == null) {
			synchronized (SkinManager.class) {
				if (instance == null) {
					instance = new SkinManager(context);
				}
			}
		}
		return instance;
	}
	
	public static void clearInstance() {
	    instance = null;
	}
	
	private void loadSkins() {
		DataService dataService = DataService.get(context);
		PageData menuData = dataService.getLocalData("app://aph.ixraren.com/v4/cate");
		if (menuData == null || menuData.banners == null || menuData.banners.isEmpty()) {
			return;
		}
		
		for (ChannelModule cm : menuData.banners) {
			if (cm != null && "t_skin_1".equals(cm.name)) {
				skinCategory = cm;
				break;
			}
		}
		if (skinCategory == null || skinCategory.styles == null || skinCategory.styles.isEmpty()) {
			return;
		}
		
		// The result is null when the category or its styles are missing, so findSkin then returns
		// null and getDefaultSkin returns null.
		ArrayList<ChannelStyle> styles = (ArrayList<ChannelStyle>)skinCategory.styles;
		skins.clear();
		for (ChannelStyle s : styles) {
			if (s == null || !s.name.startsWith("skin")) {
				continue;
			}
			if ("skin".equals(s.name)) {
				defaultSkin = s;
			} else {
				skins.add(s);
			}
		}
	}
	
	public ChannelStyle getDefaultSkin() {
		return defaultSkin;
	}
	
	public ChannelStyle findSkin(String skinUrl) {
		if (skins.isEmpty()) {
			return null;
		}
		
		String nonQueryUrl = UrlUtils.stripQuery(skinUrl);
		if (TextUtils.isEmpty(nonQueryUrl)) {
			return null;
		}
		
		// For a stripped URL ending in "/blue", the lookup name becomes "skin_blue"; with no slash
		// at all it is just "skin_", which matches only a style of that exact name.
		String skinName = "";
		int pos = nonQueryUrl.lastIndexOf("/");
		if (pos != -1) {
			skinName = nonQueryUrl.substring(pos + 1);
		}
		skinName = "skin_" + skinName;
		
		for (ChannelStyle style : skins) {
			if (style == null) {
				continue;
			}
			
			if (skinName.equals(style.name)) {
				return style;
			}
		}
		
		return null;
	}

}
