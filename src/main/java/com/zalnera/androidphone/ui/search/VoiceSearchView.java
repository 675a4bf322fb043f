/*
 * An ImageView that starts voice search when touched. On touch-down it logs a "search_voice_click"
 * event and, on first use, creates the speech utility and a RecognizerDialog. It then resets
 * resultBuffer and shows the dialog. VoiceRecognizerListener receives the recognizer's results.
 * appendResult turns each result's JSON into text and appends it to resultBuffer for the current
 * session.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.nubia.R;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearchView extends ImageView {

	VoiceResultCallback listener;
	private RecognizerDialog dialog;
	/**
	 * Recreated on each touch-down; it is null until the first touch, so appendResult needs a
	 * prior touch.
	 */
	StringBuilder resultBuffer;

	private InitListener initListener = new VoiceInitListener(this); 

	public VoiceSearchView(Context context) {
		super(context);
	}

	public VoiceSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoiceSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initDialog() {
		// The utility and dialog are created only once, with the app id read from resources.
		if (dialog == null) {
			String speechId = "appid=" + getContext().getString(R.string.MSC_appid);
			SpeechUtility.createUtility(getContext(), speechId);
			dialog = new RecognizerDialog(getContext(), initListener);

			dialog.setListener(new VoiceRecognizerListener(this));			
		}
	}

	void appendResult(RecognizerResult results) {
		// The recognized text comes from JsonResultParser; the same JSON is parsed again only to
		// read "sn".
		String text = JsonResultParser.parseResult(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The map is local and holds one entry per call, so the loop appends exactly this result's
		// text.
		LinkedHashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
		mIatResults.put(sn, text);
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
	}

	public void setListener(VoiceResultCallback callback) {
		listener = callback;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			AccountManager.sendEventNoWarning(getContext(), "search_voice_click");
			if (dialog == null) {
				initDialog();
			}
			// Starting with an empty buffer keeps text from an earlier session out of the new one.
			resultBuffer = new StringBuilder();
			dialog.show();
		}

		return super.onTouchEvent(event);
	}
}
