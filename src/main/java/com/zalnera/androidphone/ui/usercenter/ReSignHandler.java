/*
 * Turns codes from the re-sign tasks into UI updates for ReSignActivity. 2454 comes from the
 * card-record load, 16 and 17 from the tips request, and 2456 and 2457 from the re-sign request.
 * 2455 is the failure code those tasks share. Every message first re-enables the re-sign button
 * that ReSignClickListener disabled.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import org.json.JSONObject;

class ReSignHandler extends Handler {

    final ReSignActivity activity;

    ReSignHandler(ReSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This also runs for code 16, before the cost dialog opens, so the button is enabled while
        // the dialog is shown.
        activity.reSignView.setEnabled(true);
        switch (msg.what) {
            case 2455:
                ToastUtil.showShortMsg(activity, R.string.network_error);
                break;

            case 2454:
                activity.refreshCards();
                break;

            case 17:
                ToastUtil.showShortMsg(activity, msg.obj + "");
                break;

            case 16:
                // instanceof also rejects null, so a tips reply whose result object was missing is
                // dropped silently.
                if (msg.obj == null || !(msg.obj instanceof JSONObject)) {
                    break;
                }

                JSONObject data = (JSONObject) msg.obj;
                int points = data.optInt("haveNum", 0);
                int needPoints = data.optInt("needNum", 0);
                // A negative needNum is treated as a date out of range, and a long toast replaces
                // the dialog.
                if (needPoints < 0) {
                    ToastUtil.showLongMsg(activity, "补签日期超出限制，请检查手机时间");
                    break;
                }

                // _selected_day is the date ReSignTipsTask added to the data, so the dialog knows
                // which day to sign; it is empty if absent.
                String reSignTime = data.optString("_selected_day", "");
                activity.showReSignDialog(reSignTime, points, needPoints);
                break;

            case 2457:
                ToastUtil.showShortMsg(activity, "补签成功");
                // msg.obj is the date string sent by ReSignTask; it is marked signed before the
                // cards are redrawn.
                activity.markSigned(msg.obj + "");
                activity.refreshCards();

                // The selected cell is recoloured and then cleared, so the next click asks for a
                // new date selection.
                if (activity.selectedCell != null) {
                    activity.selectedCell.setTextColor(Color.parseColor("#FF5E5E"));
                    activity.selectedCell.setTextBackgroundColor(Color.TRANSPARENT);
                    activity.selectedCell = null;
                }

                break;

            case 2456:
                ToastUtil.showShortMsg(activity, msg.obj + "");
                break;

            default:
                break;
        }
    }
}
