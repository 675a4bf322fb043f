package com.zalnera.appstat;

final class FirstOpenCallback implements RequestCallback {
	@Override
	public void onSuccess(byte[] data) {
		String res = new String ( data) ;
		if ("ok".equalsIgnoreCase(res)) {
			AppLog.debug("send fst launch success");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		AppLog.debug("send fst launch failed");
	}
}
