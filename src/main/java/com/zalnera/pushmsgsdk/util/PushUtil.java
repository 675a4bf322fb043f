/*
 * Reads device identity and service state for the push SDK. getIMEI tries a chain of sources in
 * order: a vendor telephony class, a dual-SIM TelephonyManager method and the 'phone_msim'
 * service, all reached by reflection, then the standard TelephonyManager, and finally the Wi-Fi
 * MAC address, moving on whenever a step throws or yields an empty value. getAndroidId starts from
 * getIMEI and appends further device values when that is empty. isServiceUp and
 * getServicePackageName both scan running services for SdkMainService by class name.
 */
package com.zalnera.pushmsgsdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

public class PushUtil {
	
	private static final String TAG = PushUtil.class.getSimpleName();
	
	@SuppressLint("DefaultLocale")
	public static String getAndroidId(Context context) {
	      // imei
	      String id = getIMEI(context);
	      // When getIMEI returns empty, the id becomes the concatenation of the telephony device
	      // id, Build.ID, the ro.serialno property and the package name, in that order.
	      if (id == null || TextUtils.isEmpty(id)) {
	         //device
	         id += ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
	            .getDeviceId();
	    	 // id
            id += Build.ID;
            // serialno
            id += getSerialNo();
            // package name
            id += context.getPackageName();
      }

      // Used only if the id is still empty after the steps above.
      if (id == null || TextUtils.isEmpty(id)) {
          id = context.getPackageName()+UUID.randomUUID().toString().replace("-", "").toUpperCase();  // default
      }
      LogUtil.d(TAG, "android_id = "+id);
      return id;
	    	  
	}

	public static String getIMEI(Context context) {
		// flag is set when a reflective step throws; each later step runs when flag is set or
		// result is still empty.
		boolean flag = false;
		String result = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			Class<?> class1 = Class
					.forName("com.mediatek.telephony.TelephonyManagerEx");
			Method method = class1.getMethod("getDefault", new Class[0]);

			Object obj1 = method.invoke(null, new Object[0]);
			Object obj[] = new Object[1];
			obj[0] = Integer.valueOf(0);
			Method method1 = class1.getMethod("getDeviceId",
					new Class[] { Integer.TYPE });

			// Slots 0 and 1 are both queried and the first non-empty id wins, so slot 0 is
			// preferred.
			String keyId1 = (String) method1.invoke(obj1, new Object[] { obj[0] });
			String keyId2 = (String) method1.invoke(obj1,
					new Object[] { Integer.valueOf(1) });
			if (!(TextUtils.isEmpty(keyId1))) {
				result = keyId1;
			} else if (!(TextUtils.isEmpty(keyId2))) {
				result = keyId2;
			} else {
				result = "";
			}

		} catch (ClassNotFoundException e) {
			flag = true;
		} catch (NoSuchMethodException e) {
			flag = true;
		} catch (IllegalAccessException e) {
			flag = true;
		} catch (InvocationTargetException e) {
			flag = true;
		}

		if (flag || TextUtils.isEmpty(result)) {
			try {
				// getDeclaredMethod finds the method only if TelephonyManager itself declares it.
				Method method = TelephonyManager.class.getDeclaredMethod(
						"getDeviceIdGemini", new Class[] { Integer.TYPE });

				String str1 = (String) method.invoke(tm,
						new Object[] { Integer.valueOf(0) });
				String str2 = (String) method.invoke(tm,
						new Object[] { Integer.valueOf(1) });
				if (!(TextUtils.isEmpty(str1))) {
					result = str1;
				} else if (!(TextUtils.isEmpty(str2))) {
					result = str2;
				}
			} catch (NoSuchMethodException e1) {
				flag = true;
			} catch (IllegalAccessException e1) {
				flag = true;
			} catch (InvocationTargetException e1) {
				flag = true;
			}
		}

		if (flag || TextUtils.isEmpty(result)) {
			try {
				Class<?> class1 = Class
						.forName("android.telephony.MSimTelephonyManager");
				Method getDeviceId = class1.getMethod("getDeviceId",
						new Class[] { Integer.TYPE });

				Object service = context.getSystemService("phone_msim");
				if (service != null) {
					String keyId1 = (String) getDeviceId
							.invoke(service, 0);
					String keyId2 = (String) getDeviceId
							.invoke(service, 1);

					if (!(TextUtils.isEmpty(keyId1))) {
						result = keyId1;
					} else if (!(TextUtils.isEmpty(keyId2))) {
						result = keyId2;
					}
				}
				// flag is cleared when this step runs without throwing, so the standard
				// getDeviceId below runs only if this step threw or found nothing.
				flag = false;
			} catch (ClassNotFoundException e) {
				flag = true;
			} catch (NoSuchMethodException e) {
				flag = true;
			} catch (IllegalAccessException e) {
				flag = true;
			} catch (InvocationTargetException e) {
				flag = true;
			}

			if (flag || TextUtils.isEmpty(result)) {
				result = tm.getDeviceId();
			}
		}

		// Last resort is the Wi-Fi MAC address; result can still be empty or null if that is
		// unavailable too.
		if (TextUtils.isEmpty(result)) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			result = info.getMacAddress();
		}

		return result;
	}

	public static String getSerialNo() {
	      String serial = "";

	      try {
	            // SystemProperties is a hidden platform class reached by reflection; any failure
	            // leaves the serial as an empty string.
	            Class<?> c = Class.forName("android.os.SystemProperties");
	            Method get = c.getMethod("get", String.class, String.class);
	            serial = (String) (get.invoke(c, "ro.serialno", ""));
	      } catch (Exception ignored) {
	      }
	      return serial;
	}
	
	public static String getServicePackageName(Context context){
		String packageName = null ;
		try{
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        // Integer.MAX_VALUE asks for all running services; the first one whose class name
	        // matches decides, and its package is returned, or null when none matches or the query
	        // throws.
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            if ("com.zalnera.pushmsgsdk.SdkMainService".equals(service.service.getClassName())) {
	            	packageName = service.service.getPackageName() ;
	                break ;
	            }
	        }
		}catch (Exception ex) {
			LogUtil.e(TAG, ex.toString());
		}
		
		LogUtil.d(TAG, "getServicePackageName: " + packageName);
		return packageName ;
	}
	
	public static boolean isPhone(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device counts as a phone when it reports any phone type other than none.
		boolean result = telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
		
		return result;
	}
	
	public static boolean isServiceUp(Context context) {
		boolean bRet = false;
		try {
			ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	        // Same scan as getServicePackageName, but it only reports whether a match exists;
	        // exceptions are logged and give false. SyncDataTask uses this to choose between
	        // broadcasting and starting the service.
	        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            if ("com.zalnera.pushmsgsdk.SdkMainService".equals(service.service.getClassName())) {
	                bRet = true;
	                break ;
	            }
	        }
		}catch (Exception ex) {
			LogUtil.e(TAG, ex.toString());
		}
		
		LogUtil.d(TAG, "isServiceUp: " + bRet);
		return bRet;
	}

}
