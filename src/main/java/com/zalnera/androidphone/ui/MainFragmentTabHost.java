/*
 * Tab host that swaps fragments into one container as tabs change, staying registered as the
 * TabHost listener itself and forwarding to any listener the caller sets. setup must run before
 * addTab, because addTab looks up existing fragments through the manager that setup stores. Each
 * switch detaches the previous tab's fragment, attaches or creates the new one under its tag, then
 * commits and runs the transaction at once.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments shown in the container given to setup, each under its tab tag.
 * Fragment changes are committed only while commits are allowed (between onResume and onPause);
 * a tab change at another time moves the tab but leaves the fragments as they are.
 */
public class MainFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	private final ArrayList<FragmentTabInfo> tabs = new ArrayList<FragmentTabInfo>();

	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	/**
	 * The tab whose fragment was last attached; switching to it again does nothing.
	 */
	private FragmentTabInfo lastTab;
	private boolean commitAllowed;
	private OnTabChangeListener onTabChangeListener;

	public MainFragmentTabHost(Context context) {
		super(context, null);
	}

	public MainFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// Registered on the superclass directly, because this class's override only stores the
		// caller's listener.
		super.setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, android.os.Bundle args) {
		// Each tab gets an empty placeholder from createTabContent; the fragment is the real
		// content.
		tabSpec.setContent(this);
		String tag = tabSpec.getTag();
		FragmentTabInfo info = new FragmentTabInfo(tag, clss, args);
		// A fragment left from a saved state is reused rather than added twice.
		info.fragment = fragmentManager.findFragmentByTag(tag);
		tabs.add(info);
		addTab(tabSpec);
	}

	public void setCommitAllowed(boolean allowed) {
		commitAllowed = allowed;
	}

	/**
	 * Shows the fragment of the current tab, the first one unless another was chosen.
	 */
	public void selectDefaultTab() {
		if (getCurrentTab() < 0 && !tabs.isEmpty()) {
			// Applies only when no tab is current yet.
			setCurrentTab(0);
		}
		switchTo(getCurrentTabTag());
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		onTabChangeListener = l;
	}

	@Override
	public void onTabChanged(String tabId) {
		switchTo(tabId);
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tabId);
		}
	}

	@Override
	public View createTabContent(String tag) {
		View v = new View(context);
		v.setMinimumWidth(0);
		v.setMinimumHeight(0);
		return v;
	}

	private void switchTo(String tabId) {
		if (!commitAllowed || fragmentManager == null) {
			return;
		}
		FragmentTabInfo newTab = null;
		for (FragmentTabInfo info : tabs) {
			// If two tabs share a tag, the later one wins, since the loop does not stop at the
			// first match.
			if (info.tag.equals(tabId)) {
				newTab = info;
			}
		}
		if (newTab == null || newTab == lastTab) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			ft.detach(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		lastTab = newTab;
		ft.commit();
		// Runs the commit immediately, so the fragment is in place before the caller continues.
		fragmentManager.executePendingTransactions();
	}
}
