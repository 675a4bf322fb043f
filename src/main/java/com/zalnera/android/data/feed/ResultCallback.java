/*
 * Generic success-or-failure callback, typed by the parsed result.
 */
package com.zalnera.android.data.feed;

public interface ResultCallback<T> {
	public void onSuccess(T t);

	public void onFailure(Throwable throwable);

}
