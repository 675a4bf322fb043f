/*
 * Generic HttpGeter listener that creates a Parser from modelClass by reflection and passes the
 * parsed result to a ResultCallback. Both fields must be set before a response arrives.
 */
package com.zalnera.android.data.feed;

import com.zalnera.android.data.d.feed.Parser;
import com.zalnera.android.util.HttpGeter.HttpGetListener;

class ModelResponseListener implements HttpGetListener {
	ResultCallback callback;
	Class modelClass;

	public void parseResponse(String result) {
		try {
			// modelClass needs an accessible no-argument constructor and must implement Parser;
			// otherwise the exception is reported through onFailure.
			Parser parser = (Parser) modelClass.newInstance();
			callback.onSuccess(parser.parse(result));
		} catch (Exception e) {
			if (callback != null)
				callback.onFailure(e);
		}
	}

	@Override
	public void onFail(Throwable e) {
		if (e != null)
			callback.onFailure(e);
	}

	@Override
	public void onSuccess(Object result) {
		String strResult = (String) result;
		parseResponse(strResult);
	}

}
