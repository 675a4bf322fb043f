/*
 * Fetches one URL at construction and offers several readers, each of which reads the stored reply
 * as a different endpoint's JSON. The constructor performs the HTTP GET at once and blocks the
 * calling thread until the request ends. Most readers check the "flag" field through
 * parseResultStatus, where 0 means success, and take their data from "result"; getExchangeResult
 * reads "errorCode" instead. Parse failures are logged and become a null or empty result rather
 * than an exception.
 */
package com.zalnera.android.data.account2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.account.MonthlyCardInfo;
import com.zalnera.android.data.model.account.UserInfo;
import com.zalnera.android.data.model.common.net.response.ApiResponse;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGrowthApi {

    /**
     * Raw reply body from the constructor's request, or null when the request returned nothing.
     * Every reader parses it anew.
     */
    private String response = null;
    private String url;

    public UserGrowthApi(Context context, String url)
    {
        this.url = url;
        LogUtils.info("url" + "\n" + this.url);
        response = fetchResponse(context);
    }

    /**
     * Copies "flag" and the URL-decoded "message" into the given ApiResponse and returns the flag.
     * A missing flag reads as 0 and so counts as success. If decoding fails, the message is left
     * unset.
     */
    private int parseResultStatus(JSONObject result, ApiResponse response)
    {
        int code = result.optInt("flag");
        String msg = result.optString("message");
        response.setCode(code);
        try {
            response.setMessage(URLDecoder.decode(msg, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(code != 0){
            LogUtils.info("code = " + code + " msg = " + msg);
        }
        return code;
    }

    private String fetchResponse(Context context)
    {
        BaseLocalModel localModel = HttpUtils.httpGet(
                context, this.url, null, 30000, true, null, true, null);

        // Null when the request produced no model, which every reader treats as no data.
        return localModel != null ? localModel.getData() : null;
    }

    /**
     * Returns the URL-decoded "result" string on success. It returns null when there is no reply,
     * the flag is non-zero or the body is not JSON.
     */
    public String getSignInfo()
    {
        String response = null;
        ApiResponse apiResponse = new ApiResponse();
        try {

            if(this.response != null) {
                JSONObject resultJson = new JSONObject(this.response);
                if (parseResultStatus(resultJson, apiResponse) == 0) {
                    String msg = resultJson.optString("result");
                    if(msg!=null)
                    {
                        try {
                            response = URLDecoder.decode(msg, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getUserSignInfo handler error");
        }
        return response;
    }

    /**
     * Returns null only when no reply was fetched; otherwise it returns an ApiResponse whose code
     * is the flag.
     */
    public ApiResponse claimDailyPcard()
    {
        ApiResponse apiResponse = new ApiResponse();
        try {
            if(this.response == null){
                return null;
            }
            JSONObject resultJson = new JSONObject(this.response);
            if (parseResultStatus(resultJson, apiResponse) == 0) {
                JSONObject result = resultJson.optJSONObject("result");
                if (result != null && result.has("obtainAward")) {
                    String award = result.optString("obtainAward");
                    // An award of "pt:5" becomes "5" and parses to 5; non-numeric text parses to
                    // the default 0.
                    if(!TextUtils.isEmpty(award) && award.contains("pt:"))
                        award = award.replace("pt:", "");
                    int pt = ParseUtil.parseInt(award, 0);
                    // Only a positive award replaces the server message, with "yyyyMMdd:points"
                    // for today's local date, such as "yyyyMMdd:5". Otherwise the decoded server
                    // message set by parseResultStatus stays.
                    if(pt > 0)
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String date = sdf.format(new Date());
                        apiResponse.setMessage(date + ":" + String.valueOf(pt));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }
        return apiResponse;
    }

    /**
     * Gives callers the whole reply as JSON without checking the flag. Returns null when the body
     * is empty or not valid JSON.
     */
    public JSONObject getResultJson()
    {
        JSONObject resultJson = null;
        try {
            if(!TextUtils.isEmpty(this.response))
                resultJson = new JSONObject(this.response);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }
        return resultJson;
    }

    /**
     * Maps each credit record onto a UserInfo: "log" (URL-decoded) goes into the token, "date"
     * into the user name, "value" into the email and "op" into the nickname. Returns null on no
     * reply, a non-zero flag or a missing "result" array, and an empty list for an empty array.
     */
    public ArrayList<UserInfo> getCreditRecords()
    {
        ArrayList<UserInfo> userinfos = null;
        ApiResponse apiResponse = new ApiResponse();
        try {

            if(this.response != null) {
                JSONObject resultJson = new JSONObject(this.response);

                if (parseResultStatus(resultJson, apiResponse) == 0) {
                    JSONArray result = resultJson.getJSONArray("result");
                    if(result != null){

                        int nCount = result.length();
                        userinfos = new ArrayList<UserInfo>();

                        for (int i = 0; i < nCount; ++i) {
                            UserInfo aRecord = new UserInfo();
                            JSONObject itemo = (JSONObject)result.opt(i);
                            try {
                                aRecord.setToken(URLDecoder.decode(itemo.optString("log"), "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            aRecord.setUserName(itemo.optString("date"));
                            aRecord.setEmail(itemo.optString("value"));
                            aRecord.setNickName(itemo.optString("op"));

                            userinfos.add(aRecord);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getCreditPointRecords handler error");
        }
        return userinfos;
    }

    /**
     * Reads "errorCode" as a string: only "0" gives code 0, and anything else gives -1.
     */
    public ApiResponse getExchangeResult(){
        ApiResponse apiResponse = new ApiResponse();
        // Preset to -1 so that a body that fails to parse, or lacks "errorCode", still comes back
        // as a failure rather than a success.
        apiResponse.setCode(-1);
        try {
            if(this.response == null){
                return null;
            }

            JSONObject resultJson = new JSONObject(this.response);

            String code = resultJson.getString("errorCode");

            int error = -1;
            if(code != null && code.equals("0")){
                error = 0;
            }
            String msg = resultJson.optString("message");
            apiResponse.setCode(error);
            try {
                apiResponse.setMessage(URLDecoder.decode(msg, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(error != 0){
                LogUtils.info("code = " + error + " msg = " + msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getExchangeResult handler error");
        }
        return apiResponse;
    }

    /**
     * On success, copies "monthPcardLog" into the card map, "pcardNumber" into the limit and
     * "leaveDays" into the count; missing fields become "" or 0. Returns null when there is no
     * reply, the flag is non-zero or "result" is absent.
     */
    public MonthlyCardInfo getDailyCardRecords()
    {
        ApiResponse apiResponse = new ApiResponse();
        MonthlyCardInfo cardInfo = null;
        try {
            if(this.response != null){
                JSONObject resultJson = new JSONObject(this.response);

                if (parseResultStatus(resultJson, apiResponse) == 0) {
                    JSONObject result = resultJson.optJSONObject("result");
                    if (result != null) {
                        cardInfo = new MonthlyCardInfo();

                        Log.v("month","string \n"+result.optString("monthPcardLog"));
                        cardInfo.setCardMap(result.optString("monthPcardLog"));
                        cardInfo.setLimit(result.optInt("pcardNumber"));
                        cardInfo.setCount(result.optInt("leaveDays"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getDailyCardRecords handler error");
        }
        return cardInfo;
    }

    /**
     * Uses strict getters, so a missing "result" object gives null. A missing "continuePcardDays"
     * throws after cardInfo is created, so an info object without a month set is returned.
     */
    public MonthlyCardInfo getContinueCardRecords()
    {
        ApiResponse apiResponse = new ApiResponse();
        MonthlyCardInfo cardInfo = null;
        try {
            if(this.response != null){
                JSONObject resultJson = new JSONObject(this.response);

                if (parseResultStatus(resultJson, apiResponse) == 0) {
                    JSONObject result = resultJson.getJSONObject("result");
                    cardInfo = new MonthlyCardInfo();
                    cardInfo.setMonth(result.getInt("continuePcardDays"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getContinueCardRecords handler error");
        }
        return cardInfo;
    }

    public String getResponse() {
        return response;
    }
}
