/*
 * Static helpers for account requests. One prefills an AccountRequest with the stored login token
 * and username. Another makes a random six-digit request id, and signRequest hashes that id
 * together with the username. Two more format a year and month as four digits, yyMM.
 */
package com.zalnera.android.data.model.account;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.util.MD5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RequestHelper {
	public static AccountRequest createAuthRequest(Context context) {
		AccountRequest request = new AccountRequest(context);
		request.token = AccountPreferences.getLoginToken(context);
		request.username = AccountPreferences.getUsername(context);
		return request;
	}
	
	public static String generateRequestId() {
		// randomInt is 1 to 100000. For example, 52307 splits into high 5 and low 2307, which
		// gives "05" + "2307" = "052307", while 100000 gives "10" + "0000".
		int randomInt = new Random().nextInt(100000) + 1;
		int high = randomInt / 10000;
		int low = randomInt % 10000;
		String high_str = (high < 10) ? ("0" + high) : (high + "");
		String low_str = String.valueOf(low);
		int low_len = low_str.length();
		for (int i = 0; i < 4 - low_len; i++) {
			low_str = "0" + low_str;
		}
		return (high_str + low_str);
	}
	
    // 签名算法，即sign
    public static String signRequest(String requestId, String encrypt, Context context) {
        String value = "";
        try {
            // Username, encrypt and request id are joined with $ and URL-encoded as UTF-8 before
            // hashing. If encoding throws, the trace is printed and the empty initial value is
            // what gets hashed.
            value = URLEncoder.encode(AccountPreferences.getUsername(context) + "$" + encrypt + "$" + requestId, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MD5.MD5_32(value);
    }
	
	public static String getCurrentYearMonth() {
		Date now = new Date();
		// getYear counts from 1900 and getMonth from 0. A getYear of 107 and a getMonth of 10
		// therefore give "07" and "11", and the result is "0711".
		int year = now.getYear() % 100;
		int month = now.getMonth() + 1; // begin from 0
		
		String month_str = (month < 10) ? "0" + month : "" + month;
		String year_str = (year < 10) ? "0" + year : "" + year;
		return (year_str + month_str);
	}
	
	public static String getLastMonth() {
		Calendar calendar = Calendar.getInstance();
		// Calendar rolls the year back when the month is January, so the formatted result is the
		// previous year's December.
		calendar.add(Calendar.MONTH, -1);
		Date date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyMM");
		return formatter.format(date);
	}
}
