/*
 * Backs the price list. setPrices copies plans into an internal list that getCount, getItem and
 * getView read. Each bound row's buy button gets a PriceClickListener that forwards its plan to
 * priceSelectListener. Callers must call notifyDataSetChanged after setPrices, as PriceListHandler
 * does.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.PricePlan;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员价格适配器
 */
public class VipPriceAdapter extends BaseAdapter {
	private List<PricePlan> prices = new ArrayList<PricePlan>();
	private Context context = null;
	PriceSelectListener priceSelectListener = null;

	public VipPriceAdapter(Context c, int type) {
		super();
		context = c;
	}

	/**
	 * 获取某个位置上的会员价格类
	 */
	public PricePlan getPrice(int position) {
		if (position < 0 || position >= prices.size()) {
			return null;
		}
		return prices.get(position);
	}

	/**
	 * 设置价格点击事件监听
	 */
	public void setPriceSelectListener(PriceSelectListener l) {
		priceSelectListener = l;
	}
	
	/**
	 * 设置价格列表
	 */
	public void setPrices(List<PricePlan> prices) {
		// The adapter copies the plans instead of keeping the caller's list, so later changes to
		// that list do not reach it until setPrices runs again.
		this.prices.clear();
		this.prices.addAll(prices);
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceViewHolder holder = null;
		// Rows are recycled. A new row looks up its views once and caches them in a
		// PriceViewHolder in its tag, and a reused row reads the holder back.
		if (convertView == null) {
			holder = new PriceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.vip_item_price_buy, parent, false);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.vip_buy_price);
			holder.unitText = (TextView) convertView.findViewById(R.id.vip_buy_unit);
			holder.buyButton = (TextView) convertView.findViewById(R.id.vip_buy);
			holder.tipsText = (TextView) convertView.findViewById(R.id.vip_buy_tips);
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}
		PricePlan item = getPrice(position);
		if (item != null) {
			holder.priceText.setText(Html.fromHtml("￥  <font color='#FFFAA519'>"
					+ RatingResult.formatScore(item.price)+"</font>"));
			String unit = item.getUnitName(item.durationUnit);
			String text;
			// Integer.MAX_VALUE marks the phone-payment plan, which shows the unit name alone.
			// Otherwise a duration of 3 shows as 3 followed by the unit name, and a duration of 0
			// shows the unit name only.
			if (item.durationUnit == Integer.MAX_VALUE) {
				text = unit;
			} else {
				text = (item.duration == 0 ? "" : String.valueOf(item.duration)) + unit;
			}
			holder.unitText.setText(text);
			if (item.originalPrice > 0.0f) {
				holder.tipsText.setVisibility(View.VISIBLE);
				// The value is rounded to a whole number, so 12.6 shows as 13.
				String v = String.format("%.0f", item.originalPrice);
				holder.tipsText.setText(Html.fromHtml("立省 <font color='#FFFAA519'>" + v + "</font>元"));
			} else {
				holder.tipsText.setVisibility(View.GONE);
			}
			// Logged-in IMEI accounts see the upgrade label, and all others see the normal buy
			// label.
			if (AccountPreferences.getLogin(context) && AccountPreferences.isImeiLogin(context)) {
				holder.buyButton.setText(context.getResources().getString(R.string.mvip_upgrade_vip));
			} else {
				holder.buyButton.setText(context.getResources()
						.getString(R.string.vip_buy_btn_text));
			}
			
			// A new listener is set on each bind, since a recycled row may now show a different
			// plan.
			holder.buyButton.setOnClickListener(new PriceClickListener(this, item));
		}
		return convertView;
	}
}
