/*
 * Collects the phone number for paying a VIP order by phone and routes it by the number's carrier
 * type. Empty or unrecognized numbers only get a toast. One carrier type shows the overlay, queues
 * an order task and logs a statistics event; another opens the code-input screen for a result; two
 * others are told they are not supported. A RESULT_OK from the code-input screen closes this
 * screen too.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.StatisticsHelper;

import java.util.Random;

public class VipBuyPhoneInputActivity extends VipBaseActivity implements View.OnClickListener {
	private EditText phoneInput = null;
	View progressLayout = null;
	String phoneNumber = "";
    int randomCode = 0;

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.vip_buy_phone_input_et);
		progressLayout = findViewById(R.id.progressbar_layout);
	}

	private void bindListeners() {
		findViewById(R.id.vip_buy_next_step_tv).setOnClickListener(this);
        // The overlay gets its own touch listener so that input behind it is blocked while a
        // request runs.
        progressLayout.setOnTouchListener(new BlockTouchListener(this));
	}

	private void submitPhone() {
		phoneNumber = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_phone_msg);
		} else if (PhoneUtil.getPhoneType(phoneNumber) == PhoneUtil.TYPE.OTHER) {
			ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_correct_phone_msg);
		} else {
			DeviceInfo.hideIme(this);
			// The carrier type is looked up again here; it is the same call already used for the
			// OTHER check above.
			switch (PhoneUtil.getPhoneType(phoneNumber)) {
				case CHINA_MOBILE:
					progressLayout.setVisibility(View.VISIBLE);
                    requestLoginCode();
                    // nextInt(999999) yields 0 through 999998, which is sent with the phone number
                    // in the statistics event.
                    randomCode = new Random().nextInt(999999);
                    StatisticsHelper.onEvent(this, "wabp_ap_login", StatisticsHelper.buildUdata(this,
                            phoneNumber, randomCode));
					break;
				case CHINA_UNICOM: {
					Intent intent = new Intent(this, VipBuyCodeInputActivity.class);
					intent.putExtra("extra_phone", phoneNumber);
					// Request code 256 + 9 = 265; onActivityResult does not check it and finishes
					// on any RESULT_OK.
					startActivityForResult(intent, 256 + 9);
					break;
				}
				case CHINA_NET:
					ToastUtil.showShortMsg(this, R.string.vip_buy_pay_china_net_not_support_msg);
					break;
				case VIRTUAL_ISP:
					ToastUtil.showShortMsg(this, R.string.vip_buy_pay_virtual_num_not_support_msg);
					break;
			}
		}
	}

    private void requestLoginCode() {
        String username = getUsername();
        if(!TextUtils.isEmpty(username)) {
            // Runs only with a username; otherwise the overlay shown by submitPhone is hidden again.
            ThreadPool.add(new ChinaMobileOrderTask(this));
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.vip_buy_next_step_tv:
				submitPhone();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_phone_input);
		bindViews();
		bindListeners();
        // The statistics agent is set up once here, and its onPause and onResume calls below
        // follow the activity lifecycle.
        StatisticsHelper.initAgent(this);
	}

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.onResume(this);
    }
    final Handler handler = new PhoneInputHandler(this);
}
