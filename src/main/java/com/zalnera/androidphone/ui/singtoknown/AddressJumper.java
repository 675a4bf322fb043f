/*
 * Turns a deep-link address into an activity launch and reports whether one was started. Every
 * accepted address must contain "activity=singtofame". A web address opens CategoryWebActivity
 * with the decoded "url" parameter wrapped in a Caption. A player address opens
 * SensationDetailActivity with its type, vid and sid parameters and a player mode. Anything else
 * returns false.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class AddressJumper {
	
	public static final String enrollUrl = "app://deeplink.example/v4/activity/web?activity=singtofame&url="
			+ URLEncoder.encode("http://contest.example/app/enroll/?type=app");

	public static final String homeUrl = "app://deeplink.example/v4/activity/web?activity=singtofame&url="
			+ URLEncoder.encode("http://contest.example/app/?type=app");
	
	public static boolean jumpByAddress(Context context, String address, int viewFrom) {

		if (TextUtils.isEmpty(address)) {
			LogUtils.error("jumpByAddress address error");
			return false;
		}
		// This check guards both branches below, so a player address without this marker is
		// rejected too.
		if (address.indexOf("activity=singtofame") == -1)
			return false;
		String addressHeader = "app://deeplink.example/v4/activity/web";
		// indexOf rather than startsWith, so the header may appear anywhere in the address.
		int index = address.indexOf(addressHeader);
		if (index != -1) {
			Intent intent = new Intent(context, CategoryWebActivity.class);
			try {
				String[] strs = null;
				// Splitting on "?" or "&" makes the path the first segment and each parameter its
				// own segment; the first segment containing "url=" wins because of the break.
				strs = address.split("[?&]");
				for (int i = 0; i < strs.length; i++) {
					index = strs[i].indexOf("url=");
					if (index != -1) {
						String url = URLDecoder
								.decode(strs[i].substring(index + 4));
						Caption caption = new Caption();
						caption.hint = url;
						intent.putExtra("_type", caption);
						break;
					}
				}
			} catch (Exception e) {
				LogUtils.error(e + " ");
				return false;
			}
			intent.putExtra("view_from", viewFrom);
			intent.putExtra("singtofame", true);
			context.startActivity(intent);
			return true;
		}
		String addressHeader2 = "app://deeplink.example/v4/player";
		index = address.indexOf(addressHeader2);
		if (index != -1) {
			Intent intent = new Intent(context, SensationDetailActivity.class);
			try {
				String[] strs = null;
				strs = address.split("[&?]");
				for (int i = 0; i < strs.length; i++) {
					// Each segment is tested in this order and the first match ends it with
					// continue. Parameters come from later segments, while the
					// halfscreen/fullscreen marker is found in the leading path segment.
					index = strs[i].indexOf("type=");
					if (index != -1) {
						String type = URLDecoder
								.decode(strs[i].substring(index + 5));
						intent.putExtra("type", type);
						continue;
					}
					index = strs[i].indexOf("vid=");
					if (index != -1) {
						String vid = URLDecoder
								.decode(strs[i].substring(index + 4));
						intent.putExtra("vid", vid);
						continue;
					}
					index = strs[i].indexOf("sid=");
					if (index != -1) {
						String sid = URLDecoder
								.decode(strs[i].substring(index + 4));
						intent.putExtra("sid", sid);
						continue;
					}
					index = strs[i].indexOf("app://deeplink.example/v4/player/halfscreen");
					if (index != -1) {
						// show_player is 1 for halfscreen and 0 for fullscreen; it is left unset
						// when the path has neither.
						intent.putExtra("show_player", 1);
						continue;
					}
					
					index = strs[i].indexOf("app://deeplink.example/v4/player/fullscreen");
					if (index != -1) {
						intent.putExtra("show_player", 0);
						continue;
					}
				}
			} catch (Exception e) {
				LogUtils.error(e + " ");
				return false;
			}
			intent.putExtra("view_from", viewFrom);
			context.startActivity(intent);
			return true;
		}

		return false;
	}
}
