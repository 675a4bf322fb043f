/*
 * Shows a calendar pager of daily sign records and lets the user make up missed days with re-sign
 * cards. onCreate needs a non-empty record map from the intent and finishes otherwise. It opens
 * the pager on item 1 and queries last month's record when that record is missing. Network
 * requests wrap a listener holding this activity in a CardRequestTask queued on ThreadPool;
 * without a network they send message 2455 to the handler instead. markSigned updates the map in
 * place, and refreshCards redraws the cards.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.DateKeys;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.dataload.CardRequestTask;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardAdapter;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardListener;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardPager;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Re-sign calendar. signRecord maps a "yyMM" key to a string whose character at index (day
 * - 1) is "1" when that day is signed. The map is handed back to the caller on finish.
 */
public class ReSignActivity extends BaseActivity {

    TextView reSignView = null;
    HashMap<String, String> signRecord = new HashMap();
    CalendarCardPager calendarPager = null;
    CalendarCell selectedCell = null;

    Handler handler = new ReSignHandler(this);

    View.OnClickListener clickListener = new ReSignCellClickListener(this);

    /**
     * Cell listener shared by every card in the adapter.
     */
    private CalendarCardListener mCellListener = new ReSignCellRenderer(this);


    /**
     * Each non-null card gets its index as its tag, the shared cell listener, and its own
     * navigation listener bound to this adapter.
     */
    private CalendarCardAdapter createCalendarAdapter() {
        CalendarCardAdapter adapter = new CalendarCardAdapter(this, 2, 1);
        for (int i = 0; i < adapter.getCount(); i++) {
            CalendarCard card = adapter.getCard(i);
            if (card != null) {
                card.setTag(Integer.valueOf(i));
                card.setCellListener(this.mCellListener);
                card.setNavListener(new CalendarPageListener(this, adapter));
            }
        }
        return adapter;
    }

    /**
     * The month key is handed to DailyCardRecordsTask, and the CardRequestTask itself gets an
     * empty string.
     */
    private void querySignCards(String str) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.handler.sendEmptyMessage(2455);
        } else {
            CardRequestTask task = new CardRequestTask("");
            task.setListener(new DailyCardRecordsTask(this, str));
            ThreadPool.add(task);
        }
    }

    /**
     * Nothing is shown while the activity is finishing. When the owned count is at least the
     * needed count, the text says that many cards will be used; otherwise it asks the user to buy
     * more. For example, owning 1 and needing 2 picks the second text. Touches outside the dialog
     * are disabled, and the listener receives both counts and the date.
     */
    final void showReSignDialog(String date, int selfResignCount, int useResignCount) {
        if (!isFinishing()) {
            String tips;
            if (selfResignCount >= useResignCount) {
                tips = "当前拥有<font color='#25BA00'>%d</font>张补签卡,将消耗<font color='#FF5E5E'>%d</font>张补签卡";
            } else {
                tips = "当前拥有<font color='#25BA00'>%d</font>张补签卡,需消耗<font color='#FF5E5E'>%d</font>张补签卡,<br/>请购买补签卡";
            }
            Bundle arg = new Bundle();
            arg.putBoolean("extra_touch_out_side", false);
            arg.putString("content", String.format(tips, selfResignCount, useResignCount));
            SimpleDialog simpleDialog = new SimpleDialog(this, new ReSignDialogListener(this, selfResignCount, useResignCount, date), arg);
            simpleDialog.show();
        }
    }

    /**
     * Reads the record under the calendar's yyMM key and checks the character at day minus one.
     * For example, day 5 with record "0000100" reads index 4, which is '1', so the day counts as
     * signed. A null calendar or a missing record counts as unsigned.
     */
    boolean isSigned(Calendar calendar) {
        boolean isSigned = false;
        if (calendar == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyMM");
        String record = signRecord.get(format.format(calendar.getTime()));
        if (!TextUtils.isEmpty(record))
            isSigned = "1".equals("" + record.charAt(calendar.get(Calendar.DAY_OF_MONTH) - 1));
        return isSigned;
    }

    /**
     * Does nothing unless the pager's adapter is a CalendarCardAdapter; otherwise every non-null
     * card is redrawn.
     */
    final void refreshCards() {
        PagerAdapter adapter = calendarPager.getAdapter();
        if ((adapter instanceof CalendarCardAdapter))
            for (int i = 0; i < ((CalendarCardAdapter) adapter).getCount(); i++) {
                CalendarCard card = ((CalendarCardAdapter) adapter).getCard(i);
                if (card != null) {
                    card.refresh();
                }
            }
    }

    /**
     * Same request pattern as querySignCards, with a ReSignTask listener for the given date.
     */
    final void requestSignIn(String date) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.handler.sendEmptyMessage(2455);
        } else {
            CardRequestTask task = new CardRequestTask("");
            task.setListener(new ReSignTask(this, date));
            ThreadPool.add(task);

        }
    }

    /**
     * Same request pattern, with a ReSignTipsTask listener for the given date.
     */
    final void requestMakeUp(String date) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            this.handler.sendEmptyMessage(2455);
        } else {
            CardRequestTask task = new CardRequestTask("");
            task.setListener(new ReSignTipsTask(this, date));
            ThreadPool.add(task);
        }
    }

    /**
     * Expects a six-character yyMMdd date, whose first four characters are the record key. Only a
     * month already present with a non-empty record is updated. For example, day 07 replaces index
     * 6 with "1". A parse failure is logged and leaves the map unchanged.
     */
    final void markSigned(String date) {
        if ((!TextUtils.isEmpty(date)) && (date.length() == 6)) {
            String record = signRecord.get(date.substring(0, 4));
            if (!TextUtils.isEmpty(record))
                try {
                    Date d = new SimpleDateFormat("yyMMdd").parse(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(d);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    StringBuilder sb = new StringBuilder(record);
                    sb.replace(day - 1, day, "1");
                    this.signRecord.put(date.substring(0, 4), sb.toString());
                } catch (Exception e) {
                    LogUtils.error("" + e, e);
                }
        }
    }

    @Override
    public void finish() {
        // The early finishes in onCreate also pass through here, so the result can carry a null or
        // empty map.
        Intent intent = new Intent();
        intent.putExtra("extra_months_sign_record", this.signRecord);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resign);
        try {
            // If reading or casting the extra throws, the field keeps its initial empty map.
            this.signRecord = ((HashMap) getIntent().getSerializableExtra("extra_months_sign_record"));
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
            finish();
            return;
        }
        // Everything below relies on at least one month of records being present.
        if ((this.signRecord == null) || (signRecord.isEmpty())) {
            finish();
            return;
        }
        reSignView = ((TextView) findViewById(R.id.re_sign));
        reSignView.setOnClickListener(new ReSignClickListener(this));
        calendarPager = ((CalendarCardPager) findViewById(R.id.calendar_card_pager));
        calendarPager.setAdapter(createCalendarAdapter());
        // Starts on item 1 of the pager.
        calendarPager.setCurrentItem(1);
        // Only last month's record is fetched here, and only when it is missing or empty.
        if (TextUtils.isEmpty(this.signRecord.get(DateKeys.getLastMonth())))
            querySignCards(DateKeys.getLastMonth());
    }
}
