/*
 * Lazily created shared instance; checkStrength keeps no state, so one instance serves every
 * caller. Null input and input shorter than 6 characters score 1 regardless of content.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

/**
 * 密码强度：1 不合格（少于6位），2 弱，3 中，4 强（按数字、小写、大写、其他字符的种类数）
 */
public class PasswordStrengthChecker {

	private static PasswordStrengthChecker instance;

	public static synchronized PasswordStrengthChecker getInstance() {
		if (instance == null) {
			instance = new PasswordStrengthChecker();
		}
		return instance;
	}

	public int checkStrength(String password) {
		if (password == null || password.length() < 6) {
			return 1;
		}
		boolean digit = false, lower = false, upper = false, other = false;
		for (int i = 0; i < password.length(); i++) {
			char c = password.charAt(i);
			if (c >= '0' && c <= '9') {
				digit = true;
			} else if (c >= 'a' && c <= 'z') {
				lower = true;
			} else if (c >= 'A' && c <= 'Z') {
				upper = true;
			} else {
				other = true;
			}
		}
		// Non-ASCII letters count as other. For example, "abcdef" has one kind and scores 2,
		// "abc123" has two kinds and scores 3, and "aB3$xyz" has four kinds, which would give 5
		// but is capped at 4.
		int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
		return Math.min(kinds + 1, 4);
	}
}
