/*
 * Static helpers that call the account service with the signed-in user's stored username and login
 * token. Each query method builds an UpdateUserInfoRequest with one kind of lookup value, an id, a
 * name, a key and value pair or a token, runs it, and returns its ApiResult. uploadFile wraps the
 * same credentials in a FileUploadRequest and uploads the file. Every method returns null instead
 * of throwing when the call fails.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.AccountRequest;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.android.data.account2.FileUploadRequest;
import com.zalnera.android.data.account2.UpdateUserInfoRequest;
import com.zalnera.android.data.account2.UpdateUserInfoTask;

import java.io.File;

public class LoginRequests {

    /**
     * The id is sent as its decimal string, so 42 becomes "42".
     */
    public static ApiResult queryById(Context context, int id) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(context);
        request.id = id + "";
        request.username = AccountPreferences.getUsername(context);
        request.token = AccountPreferences.getLoginToken(context);
        try {
            // An exception from building or running the task is printed and the method returns
            // null.
            UpdateUserInfoTask task = new UpdateUserInfoTask(request);
            return task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ApiResult uploadFile(Context context, File file) {
        AccountRequest accountRequest = new AccountRequest(context);
        accountRequest.username = AccountPreferences.getUsername(context);
        accountRequest.token = AccountPreferences.getLoginToken(context);
        FileUploadRequest request = new FileUploadRequest(accountRequest, file);
        try {
            // Any exception here is swallowed without logging, so callers see only a null result.
            return request.upload(context, 0);
        } catch (Exception e) {
        }
        return null;
    }

    public static ApiResult queryByName(Context context, String name) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(context);
        request.name = name;
        request.username = AccountPreferences.getUsername(context);
        request.token = AccountPreferences.getLoginToken(context);
        try {
            UpdateUserInfoTask task = new UpdateUserInfoTask(request);
            return task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Key and value are passed through as given, without checking for null or empty.
     */
    public static ApiResult queryByNameAndValue(Context context, String key, String value) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(context);
        request.key = key;
        request.value = value;
        request.username = AccountPreferences.getUsername(context);
        request.token = AccountPreferences.getLoginToken(context);
        try {
            UpdateUserInfoTask task = new UpdateUserInfoTask(request);
            return task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The token argument goes into queryToken and is separate from the stored login token sent as
     * credentials.
     */
    public static ApiResult queryByToken(Context context, String token) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest(context);
        request.queryToken = token;
        request.username = AccountPreferences.getUsername(context);
        request.token = AccountPreferences.getLoginToken(context);
        try {
            UpdateUserInfoTask task = new UpdateUserInfoTask(request);
            return task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
