/*
 * Small UI and parsing helpers: a progress dialog that cannot be cancelled, an alert with a single
 * confirm button, and a parser that turns key=value pairs joined by a separator into a JSONObject.
 */
package com.zalnera.androidphone.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.ActivityCancelListener;

import org.json.JSONObject;

/**
 * 工具类
 */
public class DialogHelper {

    /**
     * context must be an Activity, since it is cast for the cancel listener. The dialog is already
     * showing when it is returned.
     */
    public static ProgressDialog showProgressDialog(Context context,
            CharSequence title, CharSequence message, boolean indeterminate,
            boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new ActivityCancelListener((Activity)context));
        dialog.show();
        return dialog;
    }

    /**
     * 把返回信息拆成json
     * 
     * @param separator
     *            分隔符
     */
    public static JSONObject parseQuery(String content, String separator) {

        JSONObject json = new JSONObject();

        try {
            // separator is a regular expression passed to String.split.
            String[] kvs = content.split(separator);

            for (int i = 0; i < kvs.length; i++) {

                // Only the key is taken from this split. The value is everything after the first
                // '=', so "a=b=c" stores key a with value b=c. An entry without '=' throws, and
                // the catch returns the pairs parsed so far; null content gives an empty object.
                String[] temp = kvs[i].split("=");

                json.put(temp[0],
                        kvs[i].substring(temp[0].length() + 1));

            }

        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return json;
    }

    /**
     * 显示对话框信息
     */
    public static void showAlertDialog(Activity context, String title,
            String message, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        // With a null listener, the button just dismisses the dialog.
        builder.setPositiveButton(R.string.confirm, null);
        builder.show();
    }

}
