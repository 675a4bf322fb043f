/*
 * Receives the result of an update check; onResult gets null on failure, and onCancelled does
 * nothing by default.
 */
package com.zalnera.androidphone.update;

import java.util.ArrayList;

public abstract class UpdateCheckCallback {
	
	public void onCancelled(){
		
	}
	
	public abstract void onResult(ArrayList<UpdateInfo> result);

}
