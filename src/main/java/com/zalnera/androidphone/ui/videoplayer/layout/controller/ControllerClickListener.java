/*
 * Handles clicks on the video controller's buttons by view id. Each branch calls into the owning
 * controller, its playbackState or its playerHost, and then usually sends a tracking or statistics
 * event. Six buttons also require controller.enabled, two test isFullScreenMode(), and the other
 * six act without further checks. The danmu and double-screen buttons share the controller's
 * callback field and the danmu preference, which the danmu button writes and the double-screen
 * button reads.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.videoplayer.helper.PlayerManager;

class ControllerClickListener implements View.OnClickListener {
    /**
     * Set once at construction; every branch reads its playbackState, playerHost, enabled,
     * callback and context fields.
     */
    final BaseVideoController controller;

    ControllerClickListener(final BaseVideoController baseVideoController) {
        super();
        this.controller = baseVideoController;
    }
    
    @Override
    public void onClick(final View view) {
        // With no playbackState every click is ignored, even one that would only touch the
        // controller; ids not listed below also have no effect.
        if (this.controller.playbackState != null) {
        	if (view.getId() == R.id.player_back) {
        		// The back button calls playbackState.nextVideo() with no enabled or mode check.
        		this.controller.playbackState.nextVideo();
        	} else if (view.getId() == R.id.player_play) {
        		// While the controls are disabled (fullState false), or when isSomethingVisible() is
        		// false, the tap goes to playbackState.replay() and returns before any toggle, event or
        		// refreshView.
        		if (!this.controller.isFullScreenMode() || !this.controller.isSomethingVisible()) {
        			this.controller.playbackState.replay();
        			return;
        		}
        		// isPlayerReady() sets the direction of the toggle: true sends "pause" and calls
        		// release(), false sends "play" and calls resume(). refreshView() runs after
        		// either one.
        		if (this.controller.playbackState.isPlayerReady()) {
        			AccountManager.sendEvent(this.controller.getContext(), "play_pause_switch", "pause");
        			this.controller.playbackState.release();
        		}
        		else {
        			AccountManager.sendEvent(this.controller.getContext(), "play_pause_switch", "play");
        			this.controller.playbackState.resume();
        		}
                this.controller.refreshView();
    		} else if (view.getId() == R.id.player_halffull) {
    			// The button switches half and full screen only while the controls are enabled
    			// (fullState); otherwise the click has no effect.
    			if (this.controller.isFullScreenMode()) {
    				this.controller.playerHost.show();
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—bp—quanp");
    			}
    		}
    		else if (view.getId() == R.id.player_next) {
    			// Like the quality, select, DLNA, danmu and danmu-send buttons, this one does
    			// nothing while controller.enabled is false.
    			if (this.controller.enabled) {
    				this.controller.playbackState.hideController();
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—xiayj");
    			}
    		}
    		else if (view.getId() == R.id.player_quality) {
    			if (this.controller.enabled) {
    				this.controller.hide();
    				this.controller.onHideStart();
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—mal");
    			}
    		}
    		else if (R.id.player_select == view.getId()) {
    			if (this.controller.enabled) {
    				this.controller.hide();
    				this.controller.onResume();
    				AccountManager.sendEventNoWarning(this.controller.getContext(), "player_selection_click");
    			}
    		} else if (R.id.player_dlna == view.getId()) {
                if (this.controller.enabled) {
                    // In FULL mode the DLNA button only hides the controller and calls onPause.
                    // Otherwise it calls playbackState.startPlayback() and picks one of two tracking tags by
                    // playbackState.isLive().
                    if (this.controller.getControllerMode() == MediaControllerBase.ControllerMode.FULL) {
                        this.controller.hide();
                        this.controller.onPause();
                        DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—duop");
                    } else {
                        this.controller.playbackState.startPlayback();
                        if (this.controller.playbackState.isLive()) {
                          DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—zb—duop");
                        } else {
                          DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—db—duop");
                        }
                    }
                    // Runs after either DLNA branch, so the operation is recorded in FULL mode and
                    // in other modes alike.
                    PlayerManager.recordDlnaOperate(this.controller.getContext());
                }
            } else if (R.id.dlna_pull == view.getId()) {
                // The DLNA-pull button ignores enabled: it calls pausePlayback() and hides
                // playerHost whenever playbackState exists.
                this.controller.playbackState.pausePlayback();
                this.controller.playerHost.hide();
            } else if (R.id.player_menus == view.getId()) {
    			// The menu button also ignores enabled; it hides the controller and then calls
    			// onDestroy().
    			this.controller.hide();
    			this.controller.onDestroy();
    		} else if (R.id.player_danmubtn == view.getId()) {
    			if (this.controller.enabled) {
    				// Only ON and OFF toggle. ON becomes OFF with onAttach(), and OFF becomes ON
    				// with onLockChanged(true); each writes "false" or "true" to the danmu
    				// preference. Any other value, such as DISABLE, is logged and left unchanged.
    				if (this.controller.callback == DanmuSwitch.ON) {
    					this.controller.callback = DanmuSwitch.OFF;
    					// The field is assigned before setDanmuSwitch, so playbackState receives
    					// the new value and not the old one.
    					this.controller.playbackState.setDanmuSwitch(this.controller.callback);
    					this.controller.onAttach();
    					PlayerPreferences.setDanmuOn(this.controller.getContext(), "false");
    					DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—danmyc");
    				}
    				else if(this.controller.callback == DanmuSwitch.OFF){
    					this.controller.callback = DanmuSwitch.ON;
    					this.controller.playbackState.setDanmuSwitch(this.controller.callback);
    					this.controller.onLockChanged(true);
    					PlayerPreferences.setDanmuOn(this.controller.getContext(), "true");
    					DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—danmxs");
    				}
    				else{
    					LogUtils.error("~~danmu btn error~~");
    				}
    				// Runs in all three cases, so the dialog gets the new value, or the unchanged
    				// one after the error log.
    				this.controller.showDialog(this.controller.callback);
    			}
    		}
    		else if (R.id.player_danmu_send == view.getId()) {
    			if (this.controller.enabled) {
    				this.controller.playbackState.toggleFullScreen();
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—shurdm");
    			}
    		}
    		else if (R.id.player_lockbtn == view.getId()) {
    			// The lock state is read back after lockScreen(), so visibility and tracking
    			// follow whatever isPlaying() reports afterwards.
    			this.controller.playbackState.lockScreen();
    			final boolean locked = this.controller.playbackState.isPlaying();
    			this.controller.setVisibleState(locked);
    			// hide() followed by show() redisplays the controller after setVisibleState has
    			// applied the value read back.
    			this.controller.hide();
    			this.controller.show();
    			if (locked) {
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—suodxz");
    			}
    			else {
    				DetailTracker.trackPlayEvent(this.controller.getContext(), "bip—ad—qp—jiechusd");
    			}
    		}
            else if (R.id.vr_player_double_screen == view.getId()) {
                // The button's selected state mirrors isFullScreen(). While that is true danmu is
                // forced to DISABLE; otherwise the saved preference is restored.
                final boolean enable = this.controller.playbackState.isFullScreen();
                view.setSelected(enable);
                if (enable) {
                    this.controller.callback = DanmuSwitch.DISABLE;
                } else {
                    final String value = PlayerPreferences.getDanmuOn(this.controller.context);
                    // A missing (null) preference or "true" gives ON, and any other string gives
                    // OFF; so the "false" written by the danmu button gives OFF.
                    this.controller.callback = (value != null && !"true".equals(value) ? DanmuSwitch.OFF
                            : DanmuSwitch.ON);
                }
                this.controller.playbackState.setDanmuSwitch(this.controller.callback);
            } else if (R.id.vr_player_gyro == view.getId()) {
                // The gyro button only sets its own selected state from isSharable().
                view.setSelected(this.controller.playbackState.isSharable());
            }
        }
    }
}
