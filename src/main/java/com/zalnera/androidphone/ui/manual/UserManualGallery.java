/*
 * A gallery for the manual pages. Each fling becomes a single left or right key step instead of a
 * free scroll. Flinging forward from the last item closes the hosting activity with result 2.
 */
package com.zalnera.androidphone.ui.manual;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.RecommGallery;

public class UserManualGallery extends RecommGallery{
	
	private Context context;
	
	public UserManualGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keycode=0;
        // A drag that ends to the right of where it started moves back. Anything else, even a
        // purely vertical fling, moves forward.
        if (e2.getX() > e1.getX()) {
        	keycode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
        	try {
        		if(getSelectedItemPosition() == (getCount()-1)){
        			if(context != null){
        				// The constructor context is cast to Activity here. A failed cast is
        				// caught and logged, and the forward step still runs.
        				Activity activity = (Activity) context;
        				activity.setResult(2);
        				activity.finish();
        			}
        		}
        	} catch (Exception e) {
        	    LogUtils.error("" + e);
        	}
            keycode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        
        super.onKeyDown(keycode, null);
        // Returning true marks the fling as handled.
        return true;
	}

}
