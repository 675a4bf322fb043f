/*
 * Turns VIP JSON replies into model objects. It returns null for empty input, a non-zero error
 * code or malformed JSON, and exceptions are logged, never thrown.
 */
package com.zalnera.android.data.vip;

import android.text.TextUtils;

import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipJsonParser {

	public MVipQueryInfo parseMVipInfo(String response) {
		MVipQueryInfo mvipInfo = null;

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Requires a numeric errorCode of 0. A missing "result" or "mvipinfo" object makes
				// getJSONObject throw, and the catch turns that into null.
				if (jsonObject != null && jsonObject.has("errorCode")
						&& (jsonObject.optInt("errorCode", -1) == 0)) {
					if (jsonObject.getJSONObject("result") != null) {
						JSONObject mvipInfoJson = jsonObject.getJSONObject(
								"result").getJSONObject("mvipinfo");
						if (mvipInfoJson != null) {
							mvipInfo = new MVipQueryInfo();
							mvipInfo.rewardStatus = mvipInfoJson.optInt(
									"rewardStatus", -1);
							mvipInfo.mvipStatus = mvipInfoJson.optInt(
									"mvipStatus", -1);
						}
					}
				}
			} catch (Exception e) {
				LogUtils.error(e + "");
			}
		}

		return mvipInfo;
	}

	public RatingResult parsePriceList(String response) {
		RatingResult result = null;

		if (!TextUtils.isEmpty(response)) {

			try {

				JSONObject rating = new JSONObject(response);
				// Only errorCode "0" builds a result, so title always holds "0" and summary holds
				// the message text.
				if ("0".equals(rating.getString("errorCode"))) {
					result = new RatingResult();
					result.title = rating.getString("errorCode");
					result.summary = rating.optString("message");

					// Without "detail" the items list stays null; with it, an empty array yields
					// an empty list.
					if (rating.has("detail")) {
						result.items = new ArrayList<PricePlan>();
						JSONArray plans = rating.getJSONArray("detail");
						PricePlan plan;
						JSONObject planObj;
						for (int i = 0; i < plans.length(); i++) {
							planObj = plans.getJSONObject(i);

							plan = new PricePlan();
							// A missing "amount" gives NaN, missing integer fields give 0 and
							// missing strings give "".
							plan.price = (float) planObj.optDouble("amount");
							plan.duration = planObj.optInt("counts");
							plan.detailId = planObj.optString("detailId");
							plan.originalPrice = planObj.optInt("economy");
							plan.priceCode = planObj.optString("priceCode");
							plan.durationUnit = planObj.optInt("formatUnit");

							result.items.add(plan);
						}

					}
				}
			} catch (Exception e) {
				// The result was created before the loop, so a bad plan entry returns it with the
				// plans read so far.
				LogUtils.error(e + "");
			}
		}

		return result;
	}
}
