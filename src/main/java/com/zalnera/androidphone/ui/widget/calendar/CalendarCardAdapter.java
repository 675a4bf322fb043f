/*
 * Pager adapter that builds all count cards up front, each showing the month offset from today by
 * its distance to centerPosition, and hands those same card objects to the ViewPager on demand,
 * refreshing each as it is added.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarCardAdapter extends PagerAdapter {
	private List<CalendarCard> cards = new ArrayList<CalendarCard>();
	private Context context;
	private int count;
	private int centerPosition;

	private CalendarCard createCard(int position, boolean next, boolean previous) {
		Calendar cal = Calendar.getInstance();
		// E.g. with centerPosition 5, position 3 shows the month two before the current one and
		// position 5 the current month.
		cal.add(Calendar.MONTH, position - centerPosition);

		CalendarCard card = new CalendarCard(context);		
		card.setCalendar(cal);
		card.setNavVisibility(next, previous);
		
		return card;
	}

	public CalendarCardAdapter(Context context, int count,
			int centerPosition) {

		this.context = context;
		this.count = count;
		this.centerPosition = centerPosition;

		for (int i = 0; i < count; i++) {
			// Previous is hidden on the first card and next on the last, so the labels never point
			// past either end.
			cards.add(createCard(i, i + 1 < count, i > 0));
		}
	}

	public CalendarCard getCard(int position) {
		return position < cards.size() ? cards.get(position) : null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		pager.removeView((View) object);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		CalendarCard card = cards.get(position);
		ViewPager pager = (ViewPager) container;
		pager.addView(card, 0);

		// Refreshing here fills the grid, since createCard only set the month and title.
		card.refresh();

		return card;
	}

	@Override
	public boolean isViewFromObject(View container, Object card) {
		return container == (View)card;
	}
}
