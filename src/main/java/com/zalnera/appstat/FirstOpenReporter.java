package com.zalnera.appstat;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.vas.abtest.VasAbTestHelper;

import java.io.UnsupportedEncodingException;

/**
 * 第一次启动
 * 
 *
 */
public class FirstOpenReporter {


	
	private static String encodeParam(String param ) {
		
		String secret_key = "PARAM_ENCODE_KEY";
		int k_length = secret_key.length();
		byte[] keys = null;
		
		try {
			
			keys = param.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			
			
			AppLog.logError(e);
		}
		byte[] outputs = new byte[keys.length];
		
		for ( int i = 0; i < keys.length; i++)
		{
			

			int step = i % k_length;
			outputs[i] = (byte) ((byte) secret_key.charAt(step) + keys[i]);
		}


		String result = new String(com.zalnera.android.util.Base64.encode(outputs));
		return result ;
	}
	
	
	

	public static  void reportFirstOpen(Context ctx){
		
		
	  if(NetworkUtils.isNetworkAvailable(ctx)) {
		  
		  	
		  String st_pns = "com.ourpalmcjshandroid|com.mango.sanguo15|air.com.ifree|com.hummingbird.zhaoqin|com.king2|com.gamebox.king";
		  

			String upInfo  = PackageUtils2.joinInstalledPackageNames(ctx.getPackageManager(), st_pns.split("\\|"), "|");
			if(!TextUtils.isEmpty(upInfo))
			{
				AppLog.debug("upInfo:"+upInfo);
				String ver = PackageUtils2.getVersionName(ctx);
				
				if (VasAbTestHelper.isVasAbTest(ctx)) {
					if (ver == null) {
						ver = "";
					}
					ver += ".a";
				}
				
				String puid = AccountManager.getUuid(ctx);
				if( puid == null) {
					puid ="";
				}
				
				String app_stat = "app=ppstore&f=mobile&plt=aph&t=item&puid=%s&ver=%s&ev=%s&evf=%s&info=%s";
				app_stat = String.format(app_stat,puid,ver,"GameApks","GameApks",upInfo);	
				
				

					 UriRequester requester = new UriRequester();
					 
					 AppLog.debug("sendBIP_FirstOpen:"+app_stat);
					 
					 
					 String url = "http://vas.data.example/jk/1.html??"+encodeParam(app_stat);
					requester.requestUrl(url,new FirstOpenCallback());
			}
	  }
			
			
	}
	
	
	
}
