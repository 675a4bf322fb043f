/*
 * Process-wide holder of the current tab name, created lazily and starting as "home".
 */
package com.zalnera.android.data.dac2;

import android.text.TextUtils;

/**
 * 记录统计分析需要的tab_name
 */
public class TabState {
	private static TabState instance = null;
	private String tabName;

	private TabState() {
		tabName = "home";
	}

	public static TabState getInstance() {
		if (instance == null) {
			synchronized (TabState.class) {
				if (instance == null) {
					instance = new TabState();
				}
			}
		}
		return instance;
	}

	/**
	 * Stores the value as given; cleanup happens on read.
	 */
	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTabName() {
		return normalizeTabName();
	}

	/**
	 * Writes the normalised value back into tabName, so after setTabName("find") this and all
	 * later reads return "discover".
	 */
	private String normalizeTabName() {
		// 为空时默认使用home
		if (TextUtils.isEmpty(tabName)) {
			tabName = "home";
		}

		// find映射为discover，user映射为mine
		if ("find".equals(tabName)) {
			tabName = "discover";
		} else if ("user".equals(tabName)) {
			tabName = "mine";
		}
		return tabName;
	}
}
