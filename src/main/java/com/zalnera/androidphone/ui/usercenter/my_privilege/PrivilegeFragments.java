package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.util.Aggregates;
import com.zalnera.android.util.Lists;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.PMoneyFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VIPListAdapter;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VipFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VipPriceController;

import java.util.List;

/**
 * Builds the page list for MyPrivilegeActivity from its intent extras and forwards activity
 * results to those pages. The key selects a single page. Key 0 gives a VipFragment that receives
 * the whole extras bundle as its arguments, key 1 gives a PMoneyFragment, and any other value
 * gives an empty list. Without extras the list stays null.
 */
public class PrivilegeFragments {
	
	private final MyPrivilegeActivity activity;
	
	private List<Fragment> fragments;
	
	public PrivilegeFragments(MyPrivilegeActivity activity, Bundle intentExtras) {
		this.activity = activity;
		if (intentExtras != null) {
			fragments = buildFragments(activity, intentExtras);
		}
	}
	
	private static List<Fragment> buildFragments(Context context, Bundle intentExtras) {
		List<Fragment> result = Lists.newArrayList();
    	if (intentExtras != null) {
    		int i = intentExtras.getInt("MyPrivilegeActivity_Intent_Key");
    		if (i == 0) {
    			Fragment fragment = new VipFragment();
    			fragment.setArguments(intentExtras);
    			result.add(fragment);
    		} else if (1 == i) {
    			result.add(new PMoneyFragment());
    		}
    	}
    	return result;
	}
	
	
	/**
	 * Null when the constructor got no extras.
	 */
	public List<Fragment> getFragments() {
		return fragments;
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 51 refreshes the VIP prices; other codes are ignored.
		case 51:
			restartVipFragmentTask();
			break;
		}
	}
	
	private void restartVipFragmentTask() {
		List<Fragment> fragments = this.fragments;

		if (Aggregates.isNullOrEmpty(fragments)) {
			return;
		}

		// Only the first page is checked, since the list holds at most one. A null anywhere in the
		// fragment, adapter and controller chain stops the refresh.
		Fragment first = fragments.get(0);
		if (first instanceof VipFragment) {
			VIPListAdapter adapter = ((VipFragment) first).getAdapter();
			if (adapter != null) {
				VipPriceController controller = adapter.getPriceController();
				if (controller != null) {
					controller.bindPrice();
				}
			}
		}
	}
}
