package com.zalnera.android.data.unicom2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class UnicomCache {
	private static boolean reloadWapInfo = true;
	private static ChinaUnicomGetNumberResult wapInfoCache;
	private static UnicomParseContentResult parseContentCache;
	
	public static String getPackageType(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.packageInfo != null)
			return result.packageInfo.type;
		
		return null;
	}
	
	public static String getPackageValue(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.packageInfo != null)
			return result.packageInfo.value;
		
		return null;
	}
	
	public static String getSubscribeUrl(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.accountInfo != null)
			return result.accountInfo.url;
		
		return null;
	}
	
	public static String getSubscribeCode(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.accountInfo != null)
			return result.accountInfo.code;
		
		return null;
	}
	
	public static String getSubscribeDesc(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.accountInfo != null)
			return result.accountInfo.desc;
		
		return null;
	}
	
	public static String getDescription(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null)
			return result.description;
		
		return null;
	}
	
	public static String getSimpleDescription(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null)
			return result.simpleDescription;
		
		return null;
	}
	
	public static void saveOrder(Context context, int order) {
		if (order == 0 || order == 1 || order == 2) {
			try {
				SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("order", order);
				editor.commit();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
				removePref(context, "order");
			}
		}
	}
	
	public static void saveWapUrl(Context context, String wapInfo) {
		try {
			FileOutputStream fos = context.openFileOutput("unicom_wapurl.txt", Context.MODE_PRIVATE);
			fos.write(wapInfo.getBytes());
			fos.close();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		try {
			FileOutputStream fos = context.openFileOutput("unicom_wapurl2.txt", Context.MODE_PRIVATE);
			fos.write(wapInfo.getBytes());
			fos.close();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		reloadWapInfo = true;
	}
	
	public static void saveMob(Context context, String mob, String channel) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("mob", mob);
			editor.putString("mob_channel", channel);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "mob");
		}
	}

	public static void saveAppRun(Context context, boolean isRun) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("app_run", isRun);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "app_run");
		}
	}
	
	public static boolean canOrderByUnicom(Context context) {
		return (!NetworkUtils.isWifiNetwork(context) 
				&& (!TextUtils.isEmpty(getMob(context)))
				&& (getOrder(context) == 1 || getOrder(context) == 2));
	}
	
	public static void clearParseCache(Context context) {
		parseContentCache = null;
	}
	
	public static void saveParseContent(Context context, String content) {
		parseContentCache = null;
		try {
			FileOutputStream fos = context.openFileOutput("unicom_parsecontent.txt", Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
		try {
			FileOutputStream fos = context.openFileOutput("unicom_parsecontent2.txt", Context.MODE_PRIVATE);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	private static void removePref(Context context, String key) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
	
	public static boolean isAppRun(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			boolean isRun = pref.getBoolean("app_run", false);
			return isRun;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "app_run");
		}
		return false;
	}

	public static ChinaUnicomGetNumberResult readWapInfo(Context context) {
		ChinaUnicomGetNumberResult info = null;
		try {
			FileInputStream fis = context.openFileInput("unicom_wapurl.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b;
			while ((b = fis.read()) != -1) {
				baos.write(b);
			}
			String responseString = baos.toString();

			fis.close();
			baos.close();
			info = UnicomBillingHelper.parseGetNumberResult(responseString);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return info;
	}
	
	public static ChinaUnicomGetNumberResult getWapInfo(Context context) {
		if (reloadWapInfo) {
			reloadWapInfo = false;
			wapInfoCache = readWapInfo(context);
		}
		return wapInfoCache;
	}
	
	public static UnicomParseContentResult readParseContent(Context context) {
		if (parseContentCache != null)
			return parseContentCache;
		
		try {
			FileInputStream fis = context.openFileInput("unicom_parsecontent.txt");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b;
			while ((b = fis.read()) != -1) {
				baos.write(b);
			}
			String responseString = baos.toString();

			fis.close();
			baos.close();
			parseContentCache = UnicomBillingHelper.parseOrderResult(responseString);
			return parseContentCache;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}
	
	public static int getWapSequence(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null)
			return result.sequence;
		
		return 0;
	}
	
	public static int getOrder(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getInt("order", -1);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "order");
		}
		return -1;
	}

	public static String getMob(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getString("mob", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "mob");
		}
		return null;
	}
	
	public static String getMobChannel(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getString("mob_channel", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			removePref(context, "mob_channel");
		}
		return null;
	}
	
	public static String getDataDescription(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.data != null)
			return result.data.productDescription;
		
		return null;
	}
	
	public static int getWapCategory(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null)
			return result.category;

		return 0;
	}
	
	public static int getWapEnum(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null)
			return result.enumValue;
		
		return 0;
	}
	
	public static String getWapName(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null)
			return result.name;
		
		return null;
	}
	
	public static String getWapItemDescription(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null && result.item != null)
			return result.item.description;
		
		return null;
	}
	
	public static String getWapKeyA(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null && result.keys != null)
			return result.keys.keyA;
		
		return null;
	}

	public static String getWapKeyB(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null && result.keys != null)
			return result.keys.keyB;
		
		return null;
	}

	public static String getWapKeyC(Context context) {
		ChinaUnicomGetNumberResult result = readWapInfo(context);
		if (result != null && result.keys != null)
			return result.keys.keyC;
		
		return null;
	}

	public static String getDataChannel(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.data != null)
			return result.data.channel;
		
		return null;
	}

	public static String getDataPayUrl(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.data != null)
			return result.data.payUrl;
		
		return null;
	}

	public static String getDataPayCode(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.data != null)
			return result.data.payCode;
		
		return null;
	}
	
	public static String getDataPayState(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.data != null)
			return result.data.payState;
		
		return null;
	}
	
	public static boolean isSubscribed(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && (result.flag == 88 || result.flag == 66))
			return true;

		return false;
	}
	
	public static boolean isSubscribed88(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.flag == 88)
			return true;
		
		return false;
	}
	
	public static boolean isSubscribed66(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.flag == 66)
			return true;
		
		return false;
	}
	
	public static String getPackageCode(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.packageInfo != null)
			return result.packageInfo.code;
		
		return null;
	}

	private static UnicomDataInfo getParseData(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		return result == null ? null : result.data;
	}

	public static String getSpKey(Context context) {
		UnicomDataInfo data = getParseData(context);
		return data == null ? null : data.spKey;
	}

	public static String getSpId(Context context) {
		UnicomDataInfo data = getParseData(context);
		return data == null ? null : data.spId;
	}

	public static String getPartnerId(Context context) {
		UnicomDataInfo data = getParseData(context);
		return data == null ? null : data.pid;
	}

	public static String getPortalId(Context context) {
		UnicomDataInfo data = getParseData(context);
		return data == null ? null : data.portalId;
	}

	/**
	 * 已订购联通包月（保存的订购状态为 1）
	 */
	public static boolean isSubscribedHuasheng(Context context) {
		return getOrder(context) == 1;
	}

	public static String getFirstK(Context context) {
		return getWapKeyA(context);
	}

	public static String getSpid(Context context) {
		return getSpId(context);
	}

	public static String getPid(Context context) {
		return getPartnerId(context);
	}

	public static String getEnKey(Context context) {
		return getSpKey(context);
	}
}
