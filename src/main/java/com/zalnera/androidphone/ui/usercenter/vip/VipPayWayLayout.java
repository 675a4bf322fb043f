/*
 * Bottom sheet for choosing a payment method over a translucent backdrop. initViews builds the
 * panel once from the constructor, and setPayWays fills rows from method codes and then clicks the
 * first row. show and hide slide the panel in and out, and hide ends with the layout set to GONE.
 * The confirm, close, backdrop and row listeners all receive this layout.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.model.RatingResult;
import com.zalnera.androidphone.nubia.R;

/**
 * 充值 - 选择支付方式界面
 */
public class VipPayWayLayout extends FrameLayout {

	private View rootView = null;
	private View sureButton = null;
	View closeButton = null;
	private TextView totalText = null;
	private LinearLayout payWayContainer = null;
	// 支付方式选择接口
	PayMethodListener payMethodListener = null;
	// 当前选中的支付方式对应的UI
	ToggleButton selectedToggle = null;
	// 用于View的事件监听
	private OnClickListener itemClickListener = new PayWayItemClickListener(this);
	
	

	public VipPayWayLayout(Context context) {
		this(context, null);
	}

	public VipPayWayLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so initViews runs exactly once per instance.
	 */
	public VipPayWayLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * 创建支付方式条目
	 */
	private View createPayWayItem(String code, ViewGroup parent) {
		// A code that PayMethod does not know yields null, and setPayWays skips that code.
		PayMethod method = PayMethod.fromCode(code);
		if (method == null) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The row is inflated with the parent for its layout params but is not attached;
		// setPayWays adds it later. The toggle is tagged with the code as well.
		View view = inflater.inflate(R.layout.vip_pay_way_item, parent, false);
		ToggleButton toggle = (ToggleButton)view.findViewById(R.id.vip_pay_way_item_tb);
		toggle.setTag(code);
		TextView label = (TextView)view.findViewById(R.id.vip_pay_way_item_tv);
		label.setText(method.getLabel());
		return view;
	}
	
	/**
	 * 构造控件
	 */
	private void initViews() {
		LayoutInflater factory = LayoutInflater.from(getContext());
		// The panel is inflated unattached so it can be added full width with bottom gravity,
		// which anchors it at the bottom of the backdrop.
		rootView = factory.inflate(R.layout.vip_pay_way_layout, this, false);
		sureButton = rootView.findViewById(R.id.vip_pay_sure_bt);
		sureButton.setOnClickListener(new PayWayConfirmListener(this));
		totalText = (TextView)rootView.findViewById(R.id.vip_total_tv);
		closeButton = rootView.findViewById(R.id.vip_pay_way_close);
		closeButton.setOnClickListener(new PayWayCancelListener(this));
		payWayContainer = (LinearLayout)rootView.findViewById(R.id.vip_pay_way);
		LayoutParams lps = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lps.gravity = Gravity.BOTTOM;
		addView(rootView, lps);
		setBackgroundColor(Color.parseColor("#A0000000"));
		setOnClickListener(new PayWayProxyClickListener(this));
		// Giving the panel its own click listener makes it clickable, so taps inside the panel are
		// consumed there and do not reach the backdrop listener.
		rootView.setOnClickListener(new NoOpClickListener(this));
	}
	
	/**
	 * 隐藏界面
	 */
	public void hide() {
		// Slides the panel down by its own height over 300 ms, after which
		// VipPayWayAnimationListener sets this layout to GONE.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(300);
		animation.setAnimationListener(new VipPayWayAnimationListener(this));
		rootView.startAnimation(animation);
	}
	
	/**
	 * 弹出界面
	 * @param total 支付总额
	 */
	public void show(float total) {
		totalText.setText(Html.fromHtml("需支付：￥  <font color='#FFFAA519'>"
				+ RatingResult.formatScore(total)+"</font>"));
		// The layout is made visible first so that the slide-up, from one panel height below to
		// its rest position, is drawn.
		setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		rootView.startAnimation(animation);
	}

	/**
	 * 设置支付方式点击事件监听
	 */
	public void setPayMethodListener(PayMethodListener l) {
		payMethodListener = l;
	}
	
	/**
	 * 设置支付方式
	 */
	public void setPayWays(String[] ways) {
		if (payWayContainer != null) {
			payWayContainer.removeAllViews();
			// Empty codes are skipped. Each added row is tagged with its code and shares
			// itemClickListener.
			for (String code : ways) {
				if (!TextUtils.isEmpty(code)) {
					View view = createPayWayItem(code, payWayContainer);
					if (view != null) {
						view.setTag(code);
						view.setOnClickListener(itemClickListener);
						payWayContainer.addView(view);
					}
				}
			}
			// 默认选中第一个支付方式
			if (payWayContainer.getChildCount() > 0) {
				// performClick runs itemClickListener just as a real tap would. When no rows were
				// added, this step is skipped.
				payWayContainer.getChildAt(0).performClick();
			}
		}
	}

}
