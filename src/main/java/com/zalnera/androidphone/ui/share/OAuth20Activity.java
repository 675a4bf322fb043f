/*
 * Runs an OAuth 2.0 login in the web view for the target a caller stores in the static oauthTarget
 * before starting this activity. It logs that target out, loads its authorization URL, and when
 * the callback URL carries a code, hands the code to a background TokenRequestThread.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

public class OAuth20Activity extends OAuthActivity {
	
	public static OAuthShareTarget oauthTarget;
	
	private TokenRequestThread loginThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (oauthTarget == null) {
			finish();
			return;
		}
		oauthTarget.logout();
		showTitle(oauthTarget.getName());
		loadUrl(oauthTarget.getAuthUrl());
	}

	@Override
	protected boolean handleRedirect(String url) {
		if("about:blank".equals(url)) {
			return true;
		}
		// A callback URL without a code is a failed login, so a toast is shown, the activity
		// finishes, and false is returned.
		if (oauthTarget != null && oauthTarget.isAuthCallbackUrl(url)) {
			String code = oauthTarget.getCode(url);
			if (code != null) {
				LogUtils.error("code received");
				startTokenRequest(code);
				return true;
			}
			Toast.makeText(OAuth20Activity.this, R.string.share_login_fail, Toast.LENGTH_SHORT).show();
			finish();
		}
		return false;
	}

	private void startTokenRequest(String code) {
		// The null check starts at most one token request per activity, even if the callback
		// arrives again.
		if (loginThread == null) {
			loginThread = new TokenRequestThread(this, code);
			loginThread.start();
		}
	}

}
