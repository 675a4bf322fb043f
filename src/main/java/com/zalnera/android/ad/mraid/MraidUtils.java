/*
 * Reads an ad's HTML file from disk. hasMraidScript reports whether the HTML contains a script tag
 * that references mraid.js. injectMraidScript swaps the first such tag for one that loads mraid.js
 * from the app's assets and returns the rewritten HTML, which MraidContainer.loadMraidAd feeds to
 * the WebView. A missing file gives false and an empty string.
 */
package com.zalnera.android.ad.mraid;

import com.zalnera.android.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.Charsets;

public class MraidUtils {
	
	public static boolean hasMraidScript(String dir) {
		boolean result = false;
		File file = new File(dir);
		if(file.exists()) {
			BufferedInputStream inputStream = null;
			FileInputStream input = null;
			try {
				int c=0;
				byte[] buffer = new byte[1024];
				String htmlData = "";
				input = new FileInputStream(file);
				inputStream = new BufferedInputStream(input);
				// Each chunk of up to 1024 bytes is decoded to UTF-8 on its own and appended to
				// htmlData.
				while((c = inputStream.read(buffer)) != -1) {
					htmlData += new String(buffer, 0, c, Charsets.UTF_8);
				}
				// With DOTALL and greedy [\s\S]*, the match needs "<script", then a later
				// src="mraid.js", then a later "></script>". For example, <script
				// type="text/javascript" src="mraid.js"></script> matches.
				String regexp = "<script[\\s\\S]*src\\=\"mraid\\.js\"[\\s\\S]*></script>";				
				Pattern p = Pattern.compile(regexp, Pattern.DOTALL);
				System.out.println(htmlData);
				Matcher m = p.matcher(htmlData);
				if(m.find()) {
					LogUtils.info("adlog: match it!!!");
					result = true;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The two closes are wrapped separately, so a failure on one, or a stream never
				// opened, still lets the other close run.
				try {
					inputStream.close();
				} catch (Exception e) {
				}
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns "" when the file does not exist. When a read throws, the stack trace is printed and
	 * the value built so far is returned.
	 */
	public static String injectMraidScript(String dir) {
		String htmlData = "";
		File file = new File(dir);
		if(file.exists()) {
			BufferedInputStream inputStream = null;
			FileInputStream input = null;
			try {
				int c=0;
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				input = new FileInputStream(file);
				inputStream = new BufferedInputStream(input);
				while((c = inputStream.read(buffer)) != -1) {
					content.write(buffer, 0, c);
				}
				// decode once so multi-byte characters split across reads stay intact
				htmlData = new String(content.toByteArray(), Charsets.UTF_8);
				// [^>]* keeps src="mraid.js" inside the opening tag, and the lazy body stops at
				// the first closing tag. replaceFirst rewrites only the earliest match, so <script
				// src="mraid.js"></script> becomes a single tag that loads the asset copy.
				String regexp = "<script[^>]*src\\=\"mraid\\.js\"[^>]*>[\\s\\S]*?</script>";
				htmlData = htmlData.replaceFirst(regexp, "<script src=\"file:///android_asset/mraid.js\" type=\"text/javascript\"></script>");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (Exception e) {
				}
				try {
					input.close();
				} catch (Exception e) {
				}
			}
		}
		
		return htmlData;
	}
}
