/*
 * Caches a row's label so DeviceAdapter skips repeated view lookups.
 */
package com.ixraren.boxcontroller.coreservice;

import android.widget.TextView;

class ViewHolder {

	public TextView label;
}
