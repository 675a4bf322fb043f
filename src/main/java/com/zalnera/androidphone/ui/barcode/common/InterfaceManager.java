/*
 * Subclasses register class names by minimum API level through addInterface, and build walks them
 * from the highest level down.
 */
package com.zalnera.androidphone.ui.barcode.common;

import android.os.Build;

import java.util.Map;
import java.util.TreeMap;

/**
 * Picks an implementation of an interface by API level: the class added for the highest level
 * not above the device's that can be loaded, else the default.
 */
public abstract class InterfaceManager<T> {

	private final Class<T> type;
	private final T defaultImplementation;
	private final TreeMap<Integer, String> implementations = new TreeMap<Integer, String>();

	protected InterfaceManager(Class<T> type, T defaultImplementation) {
		this.type = type;
		this.defaultImplementation = defaultImplementation;
	}

	protected final void addInterface(int minVersion, String className) {
		implementations.put(minVersion, className);
	}

	public final T build() {
		// For example, with entries 5 and 9 on a level 8 device, 9 is skipped and 5 is tried. The
		// default is returned only if 5 fails to load or instantiate.
		for (Map.Entry<Integer, String> entry : implementations.descendingMap().entrySet()) {
			if (Build.VERSION.SDK_INT >= entry.getKey()) {
				try {
					// Each call creates a new instance, and getInterface does the same.
					return Class.forName(entry.getValue()).asSubclass(type).newInstance();
				} catch (Exception e) {
					// not available here: try the next one
				}
			}
		}
		return defaultImplementation;
	}

	public final T getInterface() {
		return build();
	}
}
