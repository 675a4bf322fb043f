/*
 * Talks to a carrier billing backend to learn the user's mobile number, manage orders and turn
 * media URLs into signed proxy URLs. syncNumberConfig drives number retrieval: it fetches a config
 * with requestGetNumber and caches its raw JSON. It then runs processStep, which sends each
 * carrier request and posts the response to a parse service until that service answers action 2.
 * Results and settings are shared through UnicomCache, and resolveUrl later reads the cached
 * mobile, keys and ids back to sign playback requests. createOrder and cancelOrder each send one
 * signed GET and judge success from the pay field, and most failures are logged and turned into
 * null or false rather than thrown.
 */
package com.zalnera.android.data.unicom2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.TelephonyUtils;
import com.zalnera.android.util.UriUtils;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UnicomBillingHelper {


    /**
     * Shorthand for the three-argument form with 0 as the fallback, so a missing key reads as 0.
     */
    public static int getIntValue(JSONObject json, String key) {
        return getIntValue(json, key, 0);
    }

    /**
     * Returns defaultValue when the key is missing, not numeric, or json is null; the exception is
     * only logged. parseOrderResult passes -1 for order so that an absent order can be told apart
     * from order 0.
     */
    public static int getIntValue(JSONObject json, String key, int defaultValue) {
        int value = defaultValue;
        try {
            value = json.getInt(key);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return value;
    }

    /**
     * Sends one carrier request and returns its body and charset, or null on a status outside 200
     * to 300 or on any exception. A non-empty maps Bundle makes it a form POST; otherwise it is a
     * GET. Only params go into the query string.
     */
    public static UnicomGetNumberResult sendHttpRequest(String url, Bundle params, Bundle maps) {
        UnicomGetNumberResult results = null;
        try {
            String queryString = HttpUtils.generateQuery(params);

            // The question mark is added only when there is a query, so an empty params Bundle
            // leaves the URL unchanged.
            url += (TextUtils.isEmpty(queryString)) ? "" : "?" + queryString;
            LogUtils.debug(url + " " + maps);

            HttpClient client = new DefaultHttpClient();
            // https URLs get their client from HttpUtils.getNewHttpsClient; the timeouts below are
            // set on whichever client was chosen.
            if(url.startsWith("https://"))
            	client = HttpUtils.getNewHttpsClient();            
            HttpParams httpParams = client.getParams();
            // 30 seconds for connecting and 30 for reading.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);

            HttpUriRequest request;
            if (maps != null && !maps.isEmpty()) {
                HttpPost post = new HttpPost(url);
                ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                for (String key : maps.keySet()) {
                    list.add(new BasicNameValuePair(key, maps.getString(key)));
                }
                // Each Bundle entry becomes one form field, encoded as UTF-8.
                post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
                request = post;
            } else {
                HttpGet get = new HttpGet(url);
                request = get;
            }

            HttpResponse response = client.execute(request);
            int responseCode = response.getStatusLine().getStatusCode();
            // The upper bound is inclusive, so status 300 also counts as success.
            boolean isSuccess = (responseCode >= 200 && responseCode <= 300);
            if (isSuccess) {
                results = new UnicomGetNumberResult();
                String charset = getResponseCharset(response);
                LogUtils.error("charset:" + charset);
                // The charset is only recorded in coder and forwarded to the parse service; the
                // body itself is decoded as UTF-8.
                results.coder = charset;
                results.response = EntityUtils.toString(response.getEntity(), "UTF-8");                
                LogUtils.debug("result:" + results);
            } else {
                LogUtils.error(url + " failed: " + response.getStatusLine());
            }
        } catch (Exception e) {
            LogUtils.error(url, e);
        }
        return results;
    }

    /**
     * Runs one step of the number-retrieval chain: fetch the carrier page, post it to parseUrl,
     * then act on the reply. Action 2 ends the chain with that reply. Action 1 recurses with the
     * next request taken from its data and with its step as the new action. Any other action, or a
     * result other than 1, yields null. Recursion goes on as long as the parse service keeps
     * answering result 1 with action 1.
     */
    private static UnicomParseContentResult processStep(Context context, int from,
            int action, String url, Bundle getParameters, Bundle postParameters,
            String parseUrl) {
        UnicomParseContentResult parseResults = null;
        UnicomGetNumberResult results = null;
        // The carrier request is sent only when the cached wap sequence is 1; otherwise an empty
        // body with coder utf-8 is still posted to the parse service.
        if (1 == UnicomCache.getWapSequence(context)) {
            results = sendHttpRequest(url, getParameters, postParameters);
            LogUtils.error("getNumberResult:" + results);
        }

        // These defaults are used when the request was skipped, failed or returned an empty body.
        String response = "";
        String coder = "utf-8";
        if (results != null && !TextUtils.isEmpty(results.response)) {
            response = results.response;
            coder = results.coder;
        }

        UUIDDatabaseHelper helper = UUIDDatabaseHelper.getInstance(context);
        // The device UUID from the local database identifies the device to the parse service.
        String deviceId = helper.getUUID();
        UnicomParseContentResult parseContentResult = requestParseResult(
                parseUrl, action, response, coder, from, deviceId);
        if (parseContentResult != null && parseContentResult.result == 1) {
            if (parseContentResult.action == 2) {
                // A final answer without data is treated as failure, so callers such as
                // syncNumberConfig can read data without a null check.
                if (parseContentResult.data == null) {
                    LogUtils.error("parseContentResult.data==null");
                } else {
                    parseResults = parseContentResult;
                }

            } else if (parseContentResult.action == 1) {

                // The server's step becomes the next call's action, which requestParseResult posts
                // as the step field.
                parseResults = processStep(
                        context,
                        from,
                        parseContentResult.step,
                        parseContentResult.data.url,
                        parseContentResult.data.getParameters,
                        parseContentResult.data.postParameters,
                        parseContentResult.data.parseUrl);

            } else {
                LogUtils.error(""
                        + parseContentResult.action + ",from:" + from + " ,step:"
                        + action);
            }
        } else {
            LogUtils.error("" + from + " ,step:"
                    + action);
        }
        return parseResults;
    }

    /**
     * Posts the carrier response to parseUrl and parses the reply with parseOrderResult. The body
     * is sent as data after PPTVBase64Encoding under a fixed key, together with step, coder, from
     * and deviceid. Returns null when the post or parsing throws, or when parseOrderResult rejects
     * the reply.
     */
    public static UnicomParseContentResult requestParseResult(
            String parseUrl, int action, String content, String sourceCoder,
            int from, String deviceId) {
        UnicomParseContentResult results = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("step", "" + action);
            bundle.putString("data",
                    PPTVBase64Encoding.encode(content, "YOUR_ENCODING_KEY"));
            bundle.putString("coder", sourceCoder);
            bundle.putString("from", "" + from);
            bundle.putString("deviceid", deviceId);
            String data = HttpUtils.httpPost(parseUrl, bundle,
                    false).getData();
            results = parseOrderResult(data);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return results;
    }
    
    
    /**
     * Fetches the number-lookup config with a GET that carries the device id and the subscriber id
     * as imsi. Returns the parsed config with its raw text kept, or null on a failed request or an
     * unparseable reply.
     */
    private static ChinaUnicomGetNumberResult requestGetNumber(Context context,
    		String deviceid, String userId, String version, String platformver){
    	ChinaUnicomGetNumberResult chinaUnicomGetNumberResult = null;
    	try {
    		Bundle bundle = new Bundle();
    		bundle.putString("deviceid", deviceid);
    		bundle.putString("imsi", userId);
    		bundle.putString("", version);
    		bundle.putString("", platformver);
    		bundle.putString("platform", "androidphone");
    		bundle.putString("", "1");
			
			String data = HttpUtils.httpGets("http://billing.example/cusp/wap_url.do",
				bundle, false).getData();
			LogUtils.error("取号地址响应:" + data);
			

			 ChinaUnicomGetNumberResult results = parseGetNumberResult(data);
            if (results != null) {
                // The exact reply is kept so that syncNumberConfig can cache it with saveWapUrl.
                results.rawData = data;
                chinaUnicomGetNumberResult = results;
            }
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
    	return chinaUnicomGetNumberResult;
    }
    
    

    /**
     * Turns the config JSON into a ChinaUnicomGetNumberResult and returns null for null, empty or
     * malformed text. Missing numeric keys read as 0 through getIntValue, so a reply without
     * result gives 0 rather than the field's initial -1. The subscribe flag is read from the key
     * subcribe and falls back to 1.
     */
    public static ChinaUnicomGetNumberResult parseGetNumberResult(
            String str) {
        if (!TextUtils.isEmpty(str)) {
        	ChinaUnicomGetNumberResult results = new ChinaUnicomGetNumberResult();
            try {
                JSONObject json = new JSONObject(str);
                results.result = getIntValue(json, "result");
                results.step = getIntValue(json, "step");
                results.from = getIntValue(json, "from");
                results.subscribe = getIntValue(json, "subcribe", 1);
                results.userHost = getStringValue(json, "userhost");
                
                results.netMob = getIntValue(json, "netmob");
                
                

                // getparameter and postparameter are copied key by key, each value as a string,
                // into the Bundles that UnicomDataInfo2 creates; an absent section leaves its
                // Bundle empty.
                if (json.has("data")) {
                    JSONObject jsonobj = json.getJSONObject("data");
                    results.data = new UnicomDataInfo2();
                    results.data.url = getStringValue(jsonobj, "url");
                	if(jsonobj.has("getparameter")) { 
                		JSONObject gp = jsonobj.getJSONObject("getparameter"); 
                		Iterator itr = gp.keys();
                		while (itr.hasNext()) {
                		    String key = (String) itr.next();
                		    results.data.getParameters.putString(key, gp.getString(key));
                		            
                		} 
                	}
                	
                	if(jsonobj.has("postparameter")) {
                 		JSONObject gp = jsonobj.getJSONObject("postparameter"); 
                		Iterator itr = gp.keys();
                		while (itr.hasNext()) {
                		    String key = (String) itr.next();
                		    results.data.postParameters.putString(key, gp.getString(key));
                		} 
                	}
                	results.data.parseUrl = getStringValue(jsonobj, "parseurl");
                }
                
                // Each URL is null when its key is missing, since getStringValue returns null.
                if (json.has("backinfo")) {
                    JSONObject jsonobj = json.getJSONObject("backinfo");
                    results.backInfo = new UnicomBackInfo();
                    results.backInfo.url = getStringValue(jsonobj, "url");
                    results.backInfo.cancelUrl = getStringValue(jsonobj, "cancelurl");
                    results.backInfo.submitUrl = getStringValue(jsonobj, "submiturl");
                }
                
                // The free section has its own try, so a bad free object only leaves freeInfo null
                // and the rest of the result is still returned. freeInfo is assigned only after
                // both reads succeed.
                try {
					if(json.has("free")){
						JSONObject jsonobj = json.getJSONObject("free");
						int open = jsonobj.getInt("open");
						String phones = jsonobj.getString("");
						results.freeInfo = new UnicomFreeInfo();
						results.freeInfo.open = open;
						results.freeInfo.phones = phones;
					}
				} catch (Exception e) {
					LogUtils.error(""+e);
				}
                return results;
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return null;
    }
    

    /**
     * Same as resolveUrl with no userHost, so nothing is appended before signing.
     */
    public static String resolvePlayUrl(Context context, String originalUrl) {
        return resolveUrl(context, originalUrl, null);
    }

    /**
     * Reads the charset from the response's Content-Type header and falls back to utf-8 when the
     * header is absent or no branch matches. Matching ignores case and may hit anywhere in the
     * value, so text/html; Charset = UTF8 takes the first branch.
     */
    private static String getResponseCharset(HttpResponse response) {
        String charset = "utf-8";

        HttpEntity entity = response.getEntity();
        Header ceheader = entity.getContentType();
        if (ceheader != null) {
            String ss = ceheader.getValue();
            if (matchPattern(ss, "(charset)\\s?=\\s?(utf-?8)")) {
                charset = "utf-8";
            } else if (matchPattern(ss, "")) {
                charset = "";
            } else if (matchPattern(ss, "(charset)\\s?=\\s?(gb2312)")) {
                charset = "";
            }
            
        }
        return charset;
    }

    
    /**
     * Refreshes the cached number and settings, unless the device is on a 3G WAP connection, in
     * which case it returns at once. A failed config request leaves the existing cache untouched.
     * A config with result 2, or with from other than 1 or 99, clears the cached mobile and stops.
     * Otherwise the chain starts at action 1 with the config's request, and a final parse result
     * has its raw text, order and mobile cached. A failed chain keeps the previously cached mobile
     * and order.
     */
    public static void syncNumberConfig(Context context) {
    	boolean is3GWAP = NetworkUtils.is3GWAP(context);
    	if(is3GWAP){
    		LogUtils.error("");
            return;
    	}else{
    		UUIDDatabaseHelper helper = UUIDDatabaseHelper.getInstance(context);
            String deviceid = helper.getUUID();
            // The subscriber id is sent as the imsi parameter of the config request.
            String imsi = TelephonyUtils.getSubscriberId(context);
            String version = PackageUtils.getVersionName(context);
            String platformVer = Build.VERSION.RELEASE;
            
            ChinaUnicomGetNumberResult results = requestGetNumber(context, deviceid, imsi, version, platformVer);
            boolean isSuccess = (results != null);
            if(!isSuccess){
    			LogUtils.error("配置失败，使用本地缓存");
    			return;
            }else{
                // The raw config is cached before its result is checked, so it is stored even when
                // the mobile is cleared below.
                UnicomCache.saveWapUrl(context, results.rawData);
            	// Example: from 99 with result 1 goes on to step 2, from 5 clears the mobile, and
            	// result 2 clears it whatever from is.
            	if(results != null && (results.result == 2 || (results.from != 99 && results.from != 1))){
            		LogUtils.error("");
        			UnicomCache.saveMob(context, null, null);
        			return;
        		}
        		LogUtils.error("unicom do step 2" );
                UnicomParseContentResult result2 = processStep(context,
                		results.from, 1, results.data.url, results.data.getParameters,
                		results.data.postParameters, results.data.parseUrl);
                if(result2 != null){
                	UnicomCache.saveParseContent(context, result2.rawData);
                	UnicomCache.saveOrder(context, result2.data.order);
                	
                	UnicomCache.saveMob(context, result2.data.mobile, "");
                	return;
                }else{
    				LogUtils.error("parse失败，使用本地缓存");
                	return;
                }
            }
    	}
    }

    /**
     * Asks the billing server to create an order for usermob, with orderid sent in the pay
     * parameter and sign computed by MD5_32 over usermob followed by orderid. Returns true only
     * when the reply's pay field is "1"; a failed request or parse gives false.
     */
    public static boolean createOrder(Context context, String usermob, String orderid) {
        boolean b = false;
        try {
            String url = String
                    .format("http://billing.example/cusp/createOrder?usermob=%s&pay=%s&callback=callback&channel=channel&sign=%s",
                            usermob, orderid, MD5.MD5_32(usermob + orderid + ""));
            String data = HttpUtils.httpGets(url, null, false)
                    .getData();
			LogUtils.error("取号地址响应:" + data);
            b = isCreateOrderSuccess(data);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return b;
    }
    
    

    /**
     * Uses the same request shape as createOrder against cancleOrder and adds endtime; success
     * means the reply's pay is "3".
     */
    public static boolean cancelOrder(Context context, String usermob, String orderid, String endtime) {
        boolean b = false;
        try {
            String url = String
                    .format("http://billing.example/cusp/cancleOrder?usermob=%s&pay=%s&callback=callback&channel=channel&sign=%s&endtime=%s",
                            usermob, orderid, MD5.MD5_32(usermob + orderid + ""), endtime);
            String data = HttpUtils.httpGets(url, null, false)
                    .getData();
			LogUtils.error("取号地址响应:" + data);
            b = isCancelOrderSuccess(data);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return b;
    }

    /**
     * Compiles patternStr on each call and reports whether it occurs anywhere in inputStr,
     * ignoring case, including non-ASCII case.
     */
    private static boolean matchPattern(String inputStr, String patternStr) {
        boolean ret = true;
        Pattern pattern;
        Matcher matcher;
        pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE
                | Pattern.UNICODE_CASE);
        matcher = pattern.matcher(inputStr);
        ret = matcher.find();
        return ret;
    }
    


	

    /**
     * Parses a parse-service reply into UnicomParseContentResult and keeps the text in rawData.
     * Returns null for empty text and for any exception, including a malformed data, orderinfo or
     * cancelinfo object, so partial results are never returned. Missing strings become null and
     * missing ints 0, except data.order, which becomes -1.
     */
    public static UnicomParseContentResult parseOrderResult(String str) {
        if (!TextUtils.isEmpty(str)) {
            UnicomParseContentResult results = new UnicomParseContentResult();
            try {
                JSONObject json = new JSONObject(str);
                results.result = getIntValue(json, "result");
                results.step = getIntValue(json, "step");
                results.from = getIntValue(json, "from");
                results.action = getIntValue(json, "action");

                results.description = getStringValue(json, "description");
                results.desSimple = getStringValue(json, "desSimple");
                results.originType = getIntValue(json, "originType");
                if (json.has("data")) {
                    JSONObject jsonobj = json.getJSONObject("data");
                    results.data = new UnicomDataInfo();
                    // The mobile and order read here are what syncNumberConfig caches at the end
                    // of the chain.
                    results.data.mobile = getStringValue(jsonobj, "mobile");

                    results.data.order = getIntValue(jsonobj, "order", -1);

                    results.data.unicomLb = getStringValue(jsonobj, "unicomlb");
                    results.data.url = getStringValue(jsonobj, "url");
                	if(jsonobj.has("getparameter")) { 
                		JSONObject gp = jsonobj.getJSONObject("getparameter"); 
                		Iterator itr = gp.keys();
                		while (itr.hasNext()) {
                		    String key = (String) itr.next();
                		    results.data.getParameters.putString(key, gp.getString(key));
                		            
                		} 
                	}
                	
                	
                	if(jsonobj.has("postparameter")) {
                 		JSONObject gp = jsonobj.getJSONObject("postparameter"); 
                		Iterator itr = gp.keys();
                		while (itr.hasNext()) {
                		    String key = (String) itr.next();
                		    results.data.postParameters.putString(key, gp.getString(key));
                		} 
                	}
                	results.data.parseUrl = getStringValue(jsonobj, "parseurl");
                	results.data.userHost = getStringValue(jsonobj, "userhost");
                	results.data.spId = getStringValue(jsonobj, "spid");
                	results.data.pid = getStringValue(jsonobj, "pid");
                	results.data.portalId = getStringValue(jsonobj, "portalid");
                	results.data.spKey = getStringValue(jsonobj, "spkey");
                	results.data.wapUrl = getStringValue(jsonobj, "wapurl");
                }
                
                // orderinfo and cancelinfo carry the same four URL fields but are stored in
                // different types.
                if (json.has("orderinfo")) {
                    JSONObject jsonobj = json.getJSONObject("orderinfo");
                    results.orderInfo = new UnicomAccountInfo();
                    results.orderInfo.url = getStringValue(jsonobj, "url");
                    results.orderInfo.successUrl = getStringValue(jsonobj, "successurl");
                    results.orderInfo.submitUrl = getStringValue(jsonobj, "submiturl");
                    results.orderInfo.cancelUrl = getStringValue(jsonobj, "cancelurl");
                }
                if (json.has("cancelinfo")) {
                    JSONObject jsonobj = json.getJSONObject("cancelinfo");
                    results.cancelInfo = new UnicomPackageInfo();
                    results.cancelInfo.url = getStringValue(jsonobj, "url");
                    results.cancelInfo.successUrl = getStringValue(jsonobj, "successurl");
                    results.cancelInfo.submitUrl = getStringValue(jsonobj, "submiturl");
                    results.cancelInfo.cancelUrl = getStringValue(jsonobj, "cancelurl");
                }
                
                results.rawData = str;
            } catch (Exception e) {
                LogUtils.error(e.toString());
                return null;
            }
            return results;
        }
        return null;
    }

    /**
     * Sends a GET with action del, the cached mobile and the cached wap enum as region for this
     * device id, and returns the raw reply. A null device id is sent as an empty value.
     */
    public static String removeMobile(Context context) {
        String deviceid = TelephonyUtils.getDeviceId(context);
        if (deviceid == null)
            deviceid = "";
        String url = String.format(
                "http://billing.example/cusp/api/mobmodify.jsp?deviceid=%s&mob=%s&region=%s&action=%s",
                deviceid,
                UnicomCache.getMob(context),
                UnicomCache.getWapEnum(context), "del");
        return HttpUtils.httpGet(url, null)
                .getData();

    }

    /** 拼接签名后的代理地址，并从响应中解析出真实地址 */
    public static String resolveUrl(Context context, String originalUrl,
            String userHost) {

        // Each cached value is read afresh on every call, so values saved by syncNumberConfig
        // apply to the next play URL. Returns null on an empty response, a failed extraction or
        // any exception.
        try {

            int wapEnum = UnicomCache.getWapEnum(context);
            String usermob = UnicomCache.getMob(context);
            String spWapName = UnicomCache.getWapName(context);

            String spKey = UnicomCache.getSpKey(context);
            String spId = UnicomCache.getSpId(context);
            String partnerId = UnicomCache.getPartnerId(context);
            String portalId = UnicomCache.getPortalId(context);
			String preview = UnicomDefaults.getOrderCode(context);
            LogUtils.error("" + originalUrl);
            Uri originalUri = Uri.parse(originalUrl);
            String currentHost = originalUri.getHost();
            int currentPort = originalUri.getPort();
            currentPort = (currentPort == -1) ? 80 : currentPort;

            String path = UriUtils.getPath(originalUrl);
            String queryString = UriUtils.getQuery(originalUrl);

            // The cached data description takes the place of the original host, so the request
            // goes to that address with the original path and query.
            String relativeUrl = UnicomCache.getDataDescription(context)
                    + path + "?" + queryString;
            // userid carries the cached mobile and userip the cached wap name, while spip and
            // spport carry the original host and port.
            String newUrl = "http://" + relativeUrl + "&userid=" + usermob
                    + "&userip=" + spWapName + "&spid=" + spId + "&pid="
                    + partnerId + "&preview=" + preview + "&portalid="
                    + portalId + "&spip=" + currentHost + "&spport="
                    + currentPort;
            if (!TextUtils.isEmpty(userHost)) {
                // userHost is appended unchanged, so it becomes part of the signed text below.
                newUrl += ("" + userHost);
            }

            // 获取要签名的字符串
            String uri = Uri.parse(newUrl).getScheme() + "://";
            String hostport = UriUtils.getHostPort(newUrl);
            uri = uri + hostport + "/";
            int start = uri.length();
            String wapRelUrl = newUrl.substring(start);
            wapRelUrl += spKey;
            String md5 = MD5.MD5_32(wapRelUrl);
            newUrl += ("&spkey=" + md5);

            LogUtils.error("" + newUrl);
            // 30-second timeout for the proxy request.
            String response = HttpUtils.httpGet(newUrl, null, 30 * 1000, false).getData();
            LogUtils.error("" + response);

            if (!TextUtils.isEmpty(response)) {
                String resolveUrl = null;
                if (wapEnum == 1) {
                    String header = "href=\"";
                    int start2 = response.indexOf(header);
                    try {
                        start2 += header.length();
                        start2 += 1;
                        int end = response.indexOf("\"", start2);
                        resolveUrl = response.substring(start2 - 1, end);
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                } else {
                    // Otherwise the reply is JSON whose url field is followed through redirects
                    // before it is returned.
                    try {
                        JSONObject json = new JSONObject(response);
                        resolveUrl = json.getString("url");
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                    }
                    if(!TextUtils.isEmpty(resolveUrl)){
                    	resolveUrl = followRedirect(resolveUrl);
                    }
                }

                LogUtils.error("" + resolveUrl);
                return resolveUrl;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return null;
    }
    
    
    

    /**
     * Returns null when the key is missing; org.json getString converts non-string values to text,
     * so a numeric pay of 1 reads as "1".
     */
    public static String getStringValue(JSONObject json, String key) {
        String value = null;
        try {
            value = json.getString(key);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return value;
    }

    /**
     * True only for a pay value of "1"; an empty reply, non-JSON text or a reply without pay gives
     * false.
     */
    private static boolean isCreateOrderSuccess(String str) {
        boolean b = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                String usermob = getStringValue(json, "usermob");
                String pay = getStringValue(json, "pay");
                if("1".equals(pay)){
                	b = true;
                }else{
                	b = false;
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return b;
    }
    
    
    /**
     * Same checks as isCreateOrderSuccess, but success is a pay value of "3".
     */
    private static boolean isCancelOrderSuccess(String str) {
        boolean b = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                String usermob = getStringValue(json, "usermob");
                String pay = getStringValue(json, "pay");
                if("3".equals(pay)){
                	b = true;
                }else{
                	b = false;
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }
        }
        return b;
    }
    
    

    /** 跳转到真实的地址 */
    private static String followRedirect(String url) {
        String redirect = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // With automatic redirects off, getResponseCode reports the 302 itself rather than the
            // final page's status.
            connection.setInstanceFollowRedirects(false);
            LogUtils.debug("" + url);
            int statusCode = connection.getResponseCode();
            LogUtils.debug("statusCode:" + statusCode);
            if (statusCode == HttpURLConnection.HTTP_OK) {
                return url;
            } else if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String loc = connection.getHeaderField("Location");
                LogUtils.debug("Location:" + loc);
                URI in = new URI(url);
                in = in.resolve(new URI(loc));
                url = in.toString();
                LogUtils.debug("" + url);
                redirect = followRedirect(url);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        return redirect;
    }
}
