/*
 * A month view that inflates a card layout, collects every CalendarCell found in the grid's rows
 * in row-major order, and wires the previous and next labels to listeners that forward to
 * navListener. populateCells fills those cells for the month in calendar, padding the first and
 * last week with disabled cells from the adjacent months and hiding unused cells. cellListener is
 * told about every cell bound. setCalendar only changes the title, so refresh must follow it for
 * the grid to change.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarCard extends RelativeLayout {

	/**
	 * The month to show; while null, the current date is used instead.
	 */
	private Calendar calendar;
	/**
	 * Index 0 is the top-left slot; since DAY_OF_WEEK counts Sunday as 1, column 0 holds Sundays.
	 */
	private ArrayList<CalendarCell> cells = new ArrayList<CalendarCell>();
	private TextView prevButton;
	private TextView nextButton;
	private TextView titleView;
	
	private CalendarCardListener cellListener;
	CalendarCardListener2 navListener;

	/**
	 * 返回当前月份1号之前的空白单元格数量
	 * 
	 * @param dayOfWeek 1号位于周几（Calendar.DAY_OF_WEEK）
	 * @return 空白单元格数量
	 */
	private int leadingBlankCount(int dayOfWeek) {
		// 将数据减一的到空的单元格数量
		return dayOfWeek - 1;
	}

	private void initViews(Context context) {
		// In the layout editor nothing is inflated, leaving the labels, title and cells unset.
		if (this.isInEditMode()) {
			return;
		}
		
		View view = LayoutInflater.from(context).inflate(R.layout.calendar_card_view, this);
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		prevButton = (TextView) view.findViewById(R.id.cardPre);
		prevButton.setOnClickListener(new PrevClickListener(this));

		nextButton = (TextView) view.findViewById(R.id.cardNext);
		nextButton.setOnClickListener(new NextClickListener(this));

		titleView = (TextView) view.findViewById(R.id.cardTitle);
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
		titleView.setText(df.format(calendar.getTime()));
		
		LinearLayout weekLayout = (LinearLayout)view.findViewById(R.id.cardGrid);
		for (int i = 0; i < weekLayout.getChildCount(); i++) {
			LinearLayout daysLayout = (LinearLayout)weekLayout.getChildAt(i);
			for (int j = 0; j < daysLayout.getChildCount(); j++) { 
				View cell = daysLayout.getChildAt(j);
				if (cell != null && cell instanceof CalendarCell) {
					cells.add((CalendarCell)cell);
				}
			}
		}
	}

	/**
	 * 返回当前月份最后一天之后的空白单元格数量
	 * 
	 * @param dayOfWeek 最后一天位于周几（Calendar.DAY_OF_WEEK）
	 * @return 空白单元格数量
	 */
	private int trailingBlankCount(int dayOfWeek) {
		// 用七减去数据得到空的单元格数量
		return 7 - dayOfWeek;
	}

	private void populateCells() {
		Calendar cal;
		
		// 填充本月1号前的日期
		if (calendar == null) {
			cal = Calendar.getInstance();
		} else {
			cal = (Calendar) calendar.clone();
		}
		cal.set(Calendar.DAY_OF_MONTH, 1);

		int startIndex = 0;
		// E.g. the 1st on a Wednesday (DAY_OF_WEEK 4) gives 3 blanks; with a 30-day previous month
		// cal moves to day 30 − 3 + 1 = 28 and the first three cells show 28, 29, 30.
		int blanks = leadingBlankCount(cal.get(Calendar.DAY_OF_WEEK));
		if (blanks > 0) {
			cal.add(Calendar.MONTH, -1);
			cal.set(
					Calendar.DAY_OF_MONTH,
					cal.getActualMaximum(Calendar.DAY_OF_MONTH) - blanks + 1);
			
			startIndex = blanks;
			for (int i = 0; i < startIndex; i++) {
				CalendarCell cell = cells.get(i);

				CalendarCellInfo info = new CalendarCellInfo(cal.get(Calendar.DAY_OF_MONTH));
				info.setInMonth(false);
				cell.setTag(info);
				cell.setEnabled(false);				
				cell.setText(info.getDay().toString());
				
				if (cellListener != null) {
					cellListener.onCellBound(cell, info);
				}
				
				// After the last blank this rolls cal over to day 1 of the shown month, which the
				// next block reads as its start.
				cal.add(Calendar.DAY_OF_MONTH, 1);				
			}
		}
		
		// 填充本月日期
		int start = cal.get(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		int last = cal.get(Calendar.DAY_OF_MONTH);
		for (int day = start; day < last + 1; day++) {
			// Calendar is lenient here: for day 1 this sets day 0, which becomes the previous
			// month's last day, and adding one below lands back on the 1st, so date matches the
			// day being bound.
			cal.set(Calendar.DAY_OF_MONTH, day - 1);
			Calendar date = (Calendar) cal.clone();
			date.add(Calendar.DAY_OF_MONTH, 1);
			
			CalendarCell cell = cells.get(startIndex);
			cell.setTag((new CalendarCellInfo(day)).setInMonth(true).setCalendar(date));
			cell.setEnabled(true);
			cell.setVisibility(View.VISIBLE);
			
			cell.setText(((CalendarCellInfo)cell.getTag()).getDay().toString());
			
			if (cellListener != null) {
				cellListener.onCellBound(cell, (CalendarCellInfo)(cell.getTag()));
			}
			
			startIndex++;
		}
		
		// 填充本月最后一天后的日期
		if (calendar == null) {
			cal = Calendar.getInstance();
		} else {
			cal = (Calendar) calendar.clone();
		}
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		// E.g. a last day on Thursday (DAY_OF_WEEK 5) leaves 7 − 5 = 2 cells showing 1 and 2 of
		// the next month; a Saturday leaves none.
		blanks = trailingBlankCount(cal.get(Calendar.DAY_OF_WEEK));
		if (blanks > 0) {
			for (int i = 0; i < blanks; i++) {
				CalendarCell cell = cells.get(startIndex);
				cell.setTag((new CalendarCellInfo(i + 1)).setInMonth(false));
				cell.setEnabled(false);
				cell.setVisibility(View.VISIBLE);
				
				cell.setText(((CalendarCellInfo)cell.getTag()).getDay().toString());
				
				if (cellListener != null) {
					cellListener.onCellBound(cell, (CalendarCellInfo)(cell.getTag()));
				}
				
				startIndex++;
			}
		}
		
		// Cells past the filled range are hidden; the in-month and trailing steps set VISIBLE
		// again, so a later month can reuse them.
		if (startIndex < cells.size()) {
			for (int i = startIndex; i < cells.size(); i++) {
				cells.get(i).setVisibility(View.GONE);
			}				
		}
	}
	
	public void refresh() {
		populateCells();
	}

	public CalendarCard(Context context) {
		this(context, null);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}
	
	public void setCellListener(CalendarCardListener listener) {
		cellListener = listener;
	}
	
	public void setNavListener(CalendarCardListener2 listener) {
		navListener = listener;
	}
	
	/**
	 * Relies on initViews having set titleView; the grid keeps its old content until refresh is
	 * called.
	 */
	public void setCalendar(Calendar month) {
		calendar = month;
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
		titleView.setText(df.format(calendar.getTime()));
	}
	
	public void setNavVisibility(boolean next, boolean pre) {
		prevButton.setVisibility(pre ? View.VISIBLE : View.GONE);
		nextButton.setVisibility(next ? View.VISIBLE : View.GONE);
	}
	
}
