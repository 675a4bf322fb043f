/*
 * Queries membership details and privileges for one username and maps the result object onto a
 * PrivilegeResult.
 */
package com.zalnera.android.data.account2;

import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询会员信息与特权
 */
public class PrivilegeRequest {
    private final PrivilegeQuery query;

    public PrivilegeRequest(PrivilegeQuery query) {
        this.query = query;
    }

    public PrivilegeResult fetchVipInfo() {
        // Only username and format are sent, not the common AccountRequest parameters.
        Bundle params = new Bundle();
        params.putString("username", query.username == null ? "" : query.username);
        params.putString("format", "json");
        ApiResult r = ApiResult.parse(HttpUtils.httpGet(AccountRequest.PASSPORT_HOST + "query/privilege.do",
                HttpUtils.generateQuery(params, false)));
        // Returns null when the call fails, the body is not JSON, errorCode is not "0" or result
        // is missing.
        if (r == null || !r.isOk() || r.result == null) {
            return null;
        }
        JSONObject json = r.result;
        PrivilegeResult result = new PrivilegeResult();
        // optString gives "" for absent keys, so missing fields read as empty rather than null.
        result.isValid = json.optString("isValid");
        result.grade = json.optString("grade");
        result.grade1ValidDate = json.optString("grade1ValidDate");
        result.grade10ValidDate = json.optString("grade10ValidDate");
        result.isYearVip = json.optString("isYearVip");
        result.isGrade10 = json.optString("isGrade10");
        // Without a privileges array the list stays empty, and entries that are not objects are
        // skipped; e.g. [{"ptype":"noad","isValid":"1"},5] yields one Privilege.
        JSONArray list = json.optJSONArray("privileges");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    Privilege p = new Privilege();
                    p.ptype = item.optString("ptype");
                    p.isValid = item.optString("isValid");
                    result.privileges.add(p);
                }
            }
        }
        return result;
    }
}
