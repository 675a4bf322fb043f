package com.zalnera.appstat;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * 尝试网络访问
 * 
 */
@Deprecated
public class UriRequester  {
	
	
	
	
	public void requestUrl(String url, RequestCallback callback) {

		try {
			requestUri(new URI(url),callback);
		} catch (URISyntaxException e) {
			callback.onFailure(1004,e.getMessage());
		}
	}
	
		
	
	
	/**
	 * 
	 * @param req
	 * @param callback
	 */
	public void requestUri(URI req, RequestCallback callback) {
		try{
			
			AppLog.debug("req:"+req);
				if (TextUtils.isEmpty(req.toString())) {
					callback.onFailure(2000,"");
					return;
				}
				new   RequestTask(this).execute(HttpMethod.get , req,callback);
		}catch(Exception e){
			callback.onFailure(1000, e.getMessage());
		}
	}
	

	
	 
	

}
