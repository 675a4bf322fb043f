/*
 * Shows a DLNA tutorial image chosen by an intent extra, with a "don't show again" checkbox. The
 * checkbox state is stored inverted as a boolean preference, which isPromptEnabled reads back with
 * a default of true, so the prompt shows until the user opts out.
 */
package com.zalnera.androidphone.ui.manual;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * DLNA使用教程
 *
 */
public class DLNAManualAcitiviy extends BaseActivity {

	public static String PROMPT_DLNA_KEY = "prompt_dlna";
	public static String PROMPT_TYPE_KEY = "prompt_type";
	public static int MODE_DMC = 1;
	public static int MODE_DMP = 2;
	
	/** 不再提示 */
	private CheckBox rememberCheckBox;

	/** 教程图 */
	private ImageView manualImage;

	
	public static Boolean isPromptEnabled(final Context context) {
		return PreferencesUtils.getPreferences(context).getBoolean(PROMPT_DLNA_KEY, true);
	}

	public static void setPromptEnabled(final Context context, final Boolean prompt) {
		final SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
		editor.putBoolean(PROMPT_DLNA_KEY, prompt);
		// commit writes synchronously, so the next isPromptEnabled call already sees the new
		// value.
		editor.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dlna_manual);
		
		// A missing extra falls back to MODE_DMC. Any value other than 1 or 2 leaves the image
		// view with its layout default.
		int mode = getIntent().getIntExtra(PROMPT_TYPE_KEY, MODE_DMC);
		// init views
		manualImage = (ImageView) findViewById(R.id.manual_img);
		if(mode == MODE_DMC) {
		    manualImage.setImageResource(R.drawable.dlna_manual_dmc);
		} else if(mode == MODE_DMP) {
		    manualImage.setImageResource(R.drawable.dlna_manual_dmp);
		}
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_select);
		// Checked means prompts are disabled, so the stored flag is negated. The listener is
		// attached only after setChecked, so this initial state is not written back to
		// preferences.
		rememberCheckBox.setChecked(!isPromptEnabled(this));
		rememberCheckBox.setOnCheckedChangeListener(new PromptCheckListener(this));

	}

}
