/*
 * Builds the danmu subclass that matches an item's character value and loads from the context the
 * drawables that kind needs. It also builds danmus for text entered locally.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.nubia.R;

public class DanmuFactory {

	public static BaseDanmu createEmpty() {
		return new PlaceholderDanmu();
	}
	
	public static BaseDanmu create(Context context, DanmakuItem item) {
		BaseDanmu result = null;
		// Character 0 scrolls, 1 gets two icons, 2 gets a background and a default avatar, and 4
		// stays fixed; any other value returns null, which parseDanmus skips. Without a context,
		// no drawables are attached.
		switch (item.character) {
			case 0 : {
				result = new ScrollDanmu(item);
				break;
			}
			case 1 : {
				result = new IconDanmu(item);
				if (context != null) {
					Drawable icon1 = context.getResources().getDrawable(R.drawable.danmu_vip1);
					Drawable icon2 = context.getResources().getDrawable(R.drawable.danmu_vip2);
					((IconDanmu)result).setIcons(icon1, icon2);
				}
				break;
			}
			case 2 : {
				result = new StarDanmu(item);
				if (context != null) {
					Drawable bg = context.getResources().getDrawable(R.drawable.danmu_star_bg);
					result.setDrawable(bg);
					Drawable avatar = context.getResources().getDrawable(R.drawable.danmu_star_default);
					((StarDanmu)result).setAvatar(avatar);
				}
				break;
			}
			case 4 : {
				result = new TopDanmu(item);
				break;
			}
		}
		return result;
	}
	
	public static BaseDanmu createText(Context context, String text, boolean own) {
		boolean vip = AccountPreferences.isVip(context);
		DanmakuItem item = new DanmakuItem();
		// When isVip is true and own is false, the icon kind with white text is used; in every
		// other case the danmu is plain scrolling text in blue.
		item.character = vip && !own ? 1 : 0;
		item.content = text;
		item.fontColor = vip && !own ? "#ffffffff" : "#ff3399ff";
		item.size = 18;
		// -1 keeps startTime at -1 instead of a random time.
		item.playPoint = -1;
		BaseDanmu result = DanmuFactory.create(context, item);
		result.setBorderColor(vip && !own ? 0x0000adef : 0xff3399ff);
		// Mode 2 keeps the filter chain from dropping it.
		result.mode = 2;
		
		return result;
	}
	
}
