/*
 * A dialog-styled activity set up from intent extras: an optional title, HTML content, an optional
 * cancel button and confirm text. When extra_touch_out_side is true, which is the default, the
 * window passes outside touches on and reports ACTION_OUTSIDE, which closes the activity. The
 * confirm and cancel listeners are bound to this activity. removeFileAndResume deletes the file
 * named by the "file" extra and resumes the download task whose id is in "mid".
 */
package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

import java.io.File;

public class DownloadDialogActivity extends BaseActivity {
	
	private TextView titleView, contentView;
	private TextView confirmButton;
	private View divider;
	private View cancelButton;
	private View titleLayout;
	
	final void removeFileAndResume(){
		// The "file" extra must be present, since new File(null) throws NullPointerException.
		String filename = getIntent().getStringExtra("file");
		// Defaults to task id 0 when the extra is absent.
		int mid = getIntent().getIntExtra("mid", 0);
		File file = new File(filename);
		if(file.exists()){
			file.delete();
		}
		DownloadManager.getInstance(this).resumeTask(mid);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// NOT_TOUCH_MODAL lets touches outside reach the windows behind, and WATCH_OUTSIDE_TOUCH
		// delivers them here as ACTION_OUTSIDE.
		if (getIntent().getBooleanExtra("extra_touch_out_side", true)) {
			//can cancel out side
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		}
		setContentView(R.layout.simple_dialog_activity);
		
		titleLayout = findViewById(R.id.simple_dialog_title_layout);
		titleView = (TextView)findViewById(R.id.simple_dialog_title);
		confirmButton = (TextView)findViewById(R.id.simple_dialog_confirm);
		cancelButton = findViewById(R.id.simple_dialog_cancel);
		contentView = (TextView)findViewById(R.id.simple_dialog_content);
		divider = findViewById(R.id.simple_dialog_divide_line);

		// The intent must carry extras, because getExtras returns null when it has none.
		Bundle mBundle = getIntent().getExtras();
		
		String title = mBundle.getString("title");
		// Only a missing title hides the title bar; an empty string still shows it.
		if(title != null){
			titleLayout.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}else{
			titleLayout.setVisibility(View.GONE);
		}
		
		String content = mBundle.getString("content");
		// Without content, the layout's own text stays.
		if(content != null){
			contentView.setText(Html.fromHtml(content));
		}
		
		// Defaults to showing the cancel button; hiding it also hides the divider beside it.
		boolean cancel = mBundle.getBoolean("cancel", true);
		if(!cancel){
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		String confirmText = mBundle.getString("extra_confirm_text");
		// A null or empty value keeps the layout's default confirm text.
		if(!TextUtils.isEmpty(confirmText)){
			confirmButton.setText(confirmText);
		}
		
		confirmButton.setOnClickListener(new DownloadDialogConfirmListener(this));
		cancelButton.setOnClickListener(new DownloadDialogCancelListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Closes on a touch outside the window and consumes the event.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			finish();
			return true;
		}
		return super.onTouchEvent(event);
	}
	
}
