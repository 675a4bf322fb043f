/*
 * Bottom date picker with three wheels for year, month and day, limited to dates from 1900 up to
 * today. The value lists are static and shared by every dialog instance. The year, month and day
 * listener classes write the selected positions back here, and updateMonths and updateDays rebuild
 * the month and day lists and their adapters when an earlier wheel changes. createContentView must
 * run before onStart or either update method, since they all use the wheels it creates.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidphone.layout.wheelview.WheelView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日期选择
 */
public class DatePickerDialog extends BasePickerDialog {

    /**
     * Today's date is read once, when the class loads, and caps the lists for the current year and
     * month.
     */
    private static final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private static final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private static final int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Wheel contents indexed by wheel position; years is never changed after the static block,
     * while months and days are cleared and refilled by the update methods.
     */
    static ArrayList<Integer> years = new ArrayList<Integer>();
    static ArrayList<Integer> months = new ArrayList<Integer>();
    static ArrayList<Integer> days = new ArrayList<Integer>();

    static {
        for (int i = 1900; i <= currentYear; i++) {
            years.add(i);
        }
        for (int i = 1; i <= 12; i++) {
            months.add(i);
        }
        for (int i = 1; i <= 31; i++) {
            days.add(i);
        }
    }

    YearWheelAdapter yearAdapter;
    MonthWheelAdapter monthAdapter;
    DayWheelAdapter dayAdapter;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * True while the matching wheel is moving; the changed listeners do nothing then and leave the
     * work to the scroll-finished handlers.
     */
    boolean yearScrolling;
    boolean monthScrolling;
    boolean dayScrolling;

    /**
     * Selected positions in years, months and days; the adapters highlight these and the confirm
     * button reads them.
     */
    int yearIndex = 0;
    int monthIndex = 0;
    int dayIndex = 0;

    DateSelectListener listener;

    public DatePickerDialog(Context context) {
        super(context);
    }

    /**
     * Only the current year is cut short, e.g. if today is in May this returns 5; any other year
     * returns 12.
     */
    private int getMonthCount(int year) {
        if (year == currentYear) {
            return currentMonth;
        }
        return 12;
    }

    /**
     * The current year and month end at today's day; other months get calendar lengths, with
     * February following the Gregorian leap rule, e.g. 2000 gives 29 but 1900 gives 28.
     */
    private int getDayCount(int year, int month) {
        int dayCount = 0;
        if (year == currentYear && month == currentMonth) {
            dayCount = currentDay;
        } else {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    dayCount = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    dayCount = 30;
                    break;
                case 2:
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                        dayCount = 29;
                    } else {
                        dayCount = 28;
                    }
                    break;
            }
        }
        return dayCount;
    }

    final void updateMonths() {
        months.clear();
        int monthCount = getMonthCount(years.get(yearIndex));
        for (int i = 1; i <= monthCount; i++) {
            months.add(i);
        }
        // A fresh adapter makes the wheel re-read the shortened or lengthened list.
        monthAdapter = new MonthWheelAdapter(this, context);
        monthWheel.setViewAdapter(monthAdapter);
        // If the list shrank below the selection, the selection moves to the last valid month,
        // e.g. index 8 becomes 4 when only five months remain.
        if (monthIndex >= monthCount) {
            monthWheel.setCurrentItem(monthCount - 1, true);
            monthIndex = monthCount - 1;
        }
    }

    final void updateDays() {
        days.clear();
        // Reads months at monthIndex, so updateMonths must already have clamped that index when
        // the year changed.
        int dayCount = getDayCount(years.get(yearIndex), months.get(monthIndex));
        for (int i = 1; i <= dayCount; i++) {
            days.add(i);
        }
        dayAdapter = new DayWheelAdapter(this, context);
        dayWheel.setViewAdapter(dayAdapter);
        // Clamps the day the same way, e.g. index 30 (the 31st) becomes 29 (the 30th) on switching
        // to April.
        if (dayIndex >= dayCount) {
            dayWheel.setCurrentItem(dayCount - 1, true);
            dayIndex = dayCount - 1;
        }
    }

    @Override
    protected View createContentView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        // 取消，确定
        root.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        root.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmClickListener(this));
        // 年
        yearWheel = (WheelView) root.findViewById(R.id.wv_year);
        yearWheel.setVisibleItems(5);
        yearAdapter = new YearWheelAdapter(this, context);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addScrollingListener(new YearWheelScrollListener(this));
        yearWheel.addChangingListener(new YearWheelChangedListener(this));
        // 月
        monthWheel = (WheelView) root.findViewById(R.id.wv_month);
        monthWheel.setVisibleItems(5);
        monthAdapter = new MonthWheelAdapter(this, context);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addScrollingListener(new MonthWheelScrollListener(this));
        monthWheel.addChangingListener(new MonthWheelChangedListener(this));
        // 日
        dayWheel = (WheelView) root.findViewById(R.id.wv_day);
        dayWheel.setVisibleItems(5);
        dayAdapter = new DayWheelAdapter(this, context);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addScrollingListener(new DayWheelScrollListener(this));
        dayWheel.addChangingListener(new DayWheelChangedListener(this));
        return root;
    }

    public void setOnDateSetListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Index 90 is 1990 because the year list starts at 1900; a shorter list starts at its last
        // year instead. Month and day start at their first item.
        if (years.size() > 90) {
            yearWheel.setCurrentItem(90);
        } else {
            yearWheel.setCurrentItem(years.size() - 1);
        }
        monthWheel.setCurrentItem(0);
        dayWheel.setCurrentItem(0);
    }
}
