package com.zalnera.appstat;

import android.os.AsyncTask;

import com.zalnera.android.network.UnicomHttpUtil;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class RequestTask extends AsyncTask<Object, Object, Object> {

	

	final UriRequester owner;
	

	RequestCallback callback;
	
	
	 boolean failed;
	 byte[] data;
	 int errorCode;
	 String errorMessage;
	 

	RequestTask(UriRequester req) {
		owner = req;
	}

	@Override
	protected Object doInBackground(Object... arg) {
		HttpMethod method = (HttpMethod) arg[0];
		URI url = (URI) arg[1];
		callback= (RequestCallback) arg[2];
		if (method == HttpMethod.get) {
			return doGet(url);
		} else {
			String content = (String) arg[3];
			return doPost(url, content);
		}

	}

	private Object doPost(URI url, String content) {
		AppLog.debugLog("功能尚未开发完成");
		return null;
	}

	private Object doGet(URI url) {
		failed = true;
	
		
		try { 
			HttpGet request = UnicomHttpUtil.getHttpGet(url.toString(), null);
			HttpClient client = new DefaultHttpClient();
			
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			 data = EntityUtils.toByteArray(response
						.getEntity());
			 failed = false;
			} else {
				failed = true;
				 errorCode=response.getStatusLine().getStatusCode();
				 errorMessage="";
				
			}
		} catch (ClientProtocolException e) {
			failed = true;
			 errorCode=1001;
			 errorMessage=e.getMessage();
		} catch (IOException e) {
			failed = true;
			 errorCode=1002;
			 errorMessage=e.getMessage();
		} catch (IllegalStateException e) {
			failed = true;
			 errorCode=1003;
			 errorMessage=e.getMessage();

		}
		
		return failed ;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if ((Boolean)result==true) {
		
				callback.onFailure(errorCode,errorMessage);
				return;
		}

		callback.onSuccess(data);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
