package com.zalnera.androidphone.ui.usercenter.recommend;

import java.util.ArrayList;

public interface RecommendCallback {
	public void onResult(boolean status, ArrayList<RecommendInfo> items);
}
