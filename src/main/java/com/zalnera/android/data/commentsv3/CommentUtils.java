package com.zalnera.android.data.commentsv3;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class CommentUtils {

	/**
	 * Template scheme:
	 *
	 * /host/path/{char var0}/path/{var1}/{var2}/{var3}/../../{varn}
	 *
	 * @param template URL地址模板.
	 * @param vars 可变参数.
	 * @return 模板填充后的各个可变参数都被替换过字串.
	 */
	public static String fillPlaceholders(String template, String... vars) {
		// A null or empty template, or a null vars array, returns the template unchanged.
		if (Strings.isNullOrEmpty(template) || vars == null) return template;
		String newUrl = template;
		for (String var : vars) {
			// Empty vars are skipped, so the next var fills that slot. For example, "/a/{x}/{y}"
			// with ("", "7") gives "/a/7/{y}".
			if (Strings.isNullOrEmpty(var)) continue;
			// Each var is a regex replacement string, so a '$' or '\' in it is interpreted rather
			// than copied.
			newUrl = newUrl.replaceFirst("[{].*?[}]", var);
		}
		return newUrl;
	}

	/**
	 * 生成认证头.
	 * @param sessionKey 会话key.
	 * @return HTTP Headers.
	 */
	public static Map<String,String> authHeaders(String sessionKey) {
		Map<String,String> headers = Maps.newHashMap();
		if (!Strings.isNullOrEmpty(sessionKey)) {
			// An empty or null key adds no header, and the map comes back empty.
			headers.put("Authorization", "tk=" + sessionKey);
		}
		return headers;
	}

}
