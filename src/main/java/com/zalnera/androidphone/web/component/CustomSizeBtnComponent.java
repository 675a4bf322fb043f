/*
 * Lets a page create or delete buttons on the hosting screen through the customizeBtn script
 * method. It checks the behavior and type codes, turns a share button's query-string params into
 * JSON, and passes the request to the context when that context implements IButtonCustom. A
 * StatusListener carries the host's success or failure back to the page callback.
 */
package com.zalnera.androidphone.web.component;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;
import com.zalnera.androidphone.web.WebMethod;

import java.net.URLDecoder;

import org.json.JSONObject;

public class CustomSizeBtnComponent extends BaseWebComponent{
	
	/**
	 * Behavior codes (create, delete) and button type codes (share, custom) accepted in the
	 * request JSON.
	 */
	public static final int BTN_CREATE=0;
	public static final int BTN_DELETE=1;
	public static final int TYPE_SHARE_BTN=1;
	public static final int TYPE_CUSTOM_BTN=100;
	
	/**
	 * The host calls onSuccess or onFailed to settle the page callback; onClick is not forwarded.
	 */
	public interface StatusListener{
		void onClick();
		void onSuccess();
		void onFailed();
	}
	public interface IButtonCustom{
		void btnControl(int behavior, int type, String params,StatusListener listener);
	}
	
	@WebMethod(value="customizeBtn")
	public void customizeBtn(String params, WebContext context, WebCallback callback) {
		try {
			if (TextUtils.isEmpty(params)) {
				callback.onError(5, "请求参数为空");
				return;
			}
			final JSONObject paramsObj = new JSONObject(params);
			// A missing behavior or type defaults to -1, which the checks below reject with code
			// 5.
			final int behavior=paramsObj.optInt("behavior",-1);
			final int type = paramsObj.optInt("type", -1);
			if (type!=TYPE_SHARE_BTN&&type!=TYPE_CUSTOM_BTN) {
				callback.onError(5, "不支持的按钮类型："+type);
				return;
				
			}
			if (behavior!=BTN_CREATE&&behavior!=BTN_DELETE) {
				callback.onError(5, "不支持的操作行为："+behavior);
				return;
			}
			// Custom buttons receive the whole request JSON; share buttons get it replaced below.
			String paramsStr = paramsObj.toString();
			if (type==TYPE_SHARE_BTN) {
				String params1 = paramsObj.optString("params");
				if (TextUtils.isEmpty(params1)) {
					callback.onError(5, "分享按钮，params 字段不能为空");
					return;
				}
				JSONObject paramsJson = strToJson(params1);
				paramsStr=paramsJson.toString();
				if (TextUtils.isEmpty(paramsStr)) {
					callback.onError(5, "请求参数不合法");
					return;
				}
			}
			// Only a context implementing IButtonCustom can act. Any other context gets code 100.
			if (context.context instanceof IButtonCustom) {
				((IButtonCustom)context.context).btnControl(behavior, type, paramsStr, new StatusListener() {
					
					@Override
					public void onSuccess() {
						callback.onSuccess("{}");
					}
					
					@Override
					public void onFailed() {
						// The failure message names the operation: create/update for BTN_CREATE,
						// delete otherwise.
						callback.onError(100,(behavior==BTN_CREATE?"创建/更新":"删除")+"按钮失败");
					}
					
					@Override
					public void onClick() {
						
					}
				});
			}else{
				callback.onError(100,"示例应用客户端无法处理您的请求");
			}
		
		} catch (Exception e) {
			callback.onError(100, e.getMessage());
			callback.onError(100, "未知错误");
		}
	}
	private static JSONObject strToJson(String param){
		if (TextUtils.isEmpty(param)) {
			return null;
		}
		// Pairs are split on & and then on =. A pair that does not split into exactly two parts is
		// dropped, for example a value containing = or a key with no value. Empty keys are
		// skipped, and a repeated key keeps its last value.
		String[] array = param.split("&");
		int length = array == null ? 0 : array.length;
		JSONObject object=new JSONObject();
		for (int i = 0; i < length; i++) {
			if (!TextUtils.isEmpty(array[i])) {
				String[] array2 = array[i].split("=");
				if (array2.length==2) {
					if (TextUtils.isEmpty(array2[0]))
						continue;
					try {
						// Only the value is URL-decoded as UTF-8, so + becomes a space. A decode
						// error is logged and that pair is left out.
						object.put(array2[0], URLDecoder.decode(array2[1], "UTF-8"));
					} catch (Exception e) {
						LogUtils.error("json str error :"+e, e);
					}	
				}
			}
		}
		return object;
	}

	@Override
	public boolean handleUrl(WebContext context, String params, WebCallback callback) {
		// Claims any URL without acting; the component works only through customizeBtn, and its
		// pattern is empty.
		return true;
	}

	@Override
	public String getUrlPattern() {
		return "";
	}

}
