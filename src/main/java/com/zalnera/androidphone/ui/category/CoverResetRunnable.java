/*
 * Re-enables the cover header; pause posts it 350 ms after disabling, so showCover works again
 * after that delay.
 */
package com.zalnera.androidphone.ui.category;

class CoverResetRunnable implements Runnable {
		final ChannelListFragment fragment;
		
		CoverResetRunnable(ChannelListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void run() {
			fragment.coverEnabled = true;
		}
	}
