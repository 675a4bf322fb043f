/*
 * Queries the user's grade with the common passport parameters and maps the result object onto a
 * UserGradeInfo.
 */
package com.zalnera.android.data.account2;

import com.zalnera.android.network.HttpUtils;

import org.json.JSONObject;

/**
 * 查询用户等级
 */
public class UserGradeRequest {
    private final AccountRequest request;

    public UserGradeRequest(AccountRequest request) {
        this.request = request;
    }

    public UserGradeInfo fetchGradeInfo() {
        ApiResult r = ApiResult.parse(HttpUtils.httpGet(AccountRequest.PASSPORT_HOST + "query/usergrade.do",
                HttpUtils.generateQuery(request.toParams(), false)));
        // Returns null when the call fails, the body is not JSON, errorCode is not "0" or result
        // is missing.
        if (r == null || !r.isOk() || r.result == null) {
            return null;
        }
        JSONObject json = r.result;
        UserGradeInfo info = new UserGradeInfo();
        info.grade = json.optString("grade");
        info.credit = json.optString("credit");
        info.gradeBegin = json.optString("gradeBegin");
        info.gradeEnd = json.optString("gradeEnd");
        info.gradeMedal = json.optString("gradeMedal");
        info.todayObtainCredit = json.optString("todayObtainCredit");
        // optInt yields 0 for absent or non-numeric values, so missing points read as zero.
        info.totalPoints = json.optInt("totalPoints");
        info.availablePoints = json.optInt("availablePoints");
        return info;
    }
}
