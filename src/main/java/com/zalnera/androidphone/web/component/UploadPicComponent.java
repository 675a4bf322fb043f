/*
 * Serves the web "uploadPic" method. The request is checked first; for the avatar type, the host
 * PickViewActivity opens its picker with the requested product tag and optional size. The URL
 * returned by the picker goes back to the page URL-encoded inside a JSON object, and picker
 * failures become error 100. Invalid parameters get error 5. A request with any other type gets no
 * callback at all.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.androidphone.ui.singtoknown.PickListener;
import com.zalnera.androidphone.ui.singtoknown.PickViewActivity;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UploadPicComponent extends BaseWebComponent {
	private static final String URL_PATTERN = "";

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext webContext, String url, WebCallback callback) {
		// URLs are always claimed as handled without any action.
		return true;
	}

	/**
	 * Only this type value leads to the picker; any other type falls through without a callback.
	 */
	private final int TYPE_AVATAR = 0;
	@WebMethod(value="uploadPic")
	public void uploadPic(String json, final WebContext webContext, final WebCallback listener) {
		if(TextUtils.isEmpty(json)) {
			listener.onError(5, "请求参数不合法");
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			JSONObject infoObj = obj.optJSONObject("info");
			// A request without an info object uses an empty product tag.
			String prod = infoObj != null ? infoObj.optString("prod") : "";
			// A missing type defaults to -1, so the request gets no callback.
			int type = obj.optInt("type", -1);

			JSONObject sizeObj = obj.optJSONObject("size");
			int width = 0, height = 0;
			// Size is optional, and width and height stay 0 without it. When size is present, both
			// values must be positive: {"width":200,"height":0} gets error 5.
			if(sizeObj != null) {
				width = sizeObj.optInt("width");
				height = sizeObj.optInt("height");
				if(width <= 0 || height <= 0) {
					listener.onError(5, "请求参数不合法");
					return;
				}
			}

			if(type == TYPE_AVATAR) {//上传头像
				// Only a PickViewActivity host can show the picker; any other host gets error 100.
				if(webContext.context instanceof PickViewActivity) {
					((PickViewActivity)webContext.context).showPicker(prod, width, height, new PickListener() {

						@Override
						public void onCancel() {
							listener.onCancel();
						}

						@Override
						public void onFail(int errorcode, String errormsg) {
							listener.onError(100, "上传头像失败");
						}

						@Override
						public void onSuccess(String url) {
							// An empty URL from the picker is treated as a failure.
							if(TextUtils.isEmpty(url)) {
								listener.onError(100, "上传头像失败");
							} else {
								try {
									JSONObject resultObj = new JSONObject();
									// The single-argument URLEncoder.encode uses the platform
									// default charset; for example, "a b/c" becomes "a+b%2Fc".
									resultObj.put("url", URLEncoder.encode(url));
									listener.onSuccess(resultObj.toString());
								} catch (Exception e) {
									listener.onError(100, "上传头像失败");
								}
							}
						}

					});
				} else {
					listener.onError(100, "native exception");
				}
			}
		} catch (Exception e) {
			// Malformed request JSON is reported as error 100.
			listener.onError(100, "native exception");
		}
	}

}
