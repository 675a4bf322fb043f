/*
 * Edits and sends one share. It takes the ShareTask named by the "task_id" extra, attaches it,
 * replaces its listener with a DetailShareListener, and shows the text plus an image or video
 * card. An unavailable WeixinShare target reports code 10 and closes, while other targets first
 * log in through OAuth20Activity. Confirming runs the task through TaskManager, and onDestroy
 * removes it.
 */
package com.zalnera.androidphone.ui.share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.share.weixin.WeixinShare;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlAdjuster;

public class ShareDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Strips leading characters only: a null trimChars drops whitespace, an empty one returns s
	 * unchanged, otherwise any character found in trimChars is dropped. For example trimChars("
	 * hi ", null) gives "hi " and trimChars("xxa", "x") gives "a"; a null or empty s comes back as
	 * is.
	 */
	public static String trimChars(String s, String trimChars) {
	    if (s != null) {
	        int length = s.length();
	        if (length != 0) {
	            char[] chars = s.toCharArray();
	            int start = 0;
	            if (trimChars == null) {
	                while ((start != length) && Character.isWhitespace(chars[start])) {
	                    start++;
	                }
	            } else if (trimChars.length() == 0) {
	                return s;
	            } else {
	                while ((start != length) && (trimChars.indexOf(chars[start]) != -1)) {
	                    start++;
	                }
	            }
	            s = s.substring(start);
	        }
	    }
	    return s;
	}
	
	private AsyncImageView imagePreview;
	
	EditText contentEdit;
	
	ProgressDialog progressDialog;
	
	ShareChannel target;
	
	Button okButton;
	
	TextView numView;
	
	TextView errorView;
	
	private int shareType;
	
	private TaskManager taskManager;
	
	private ShareContent content;
	
	ShareListener listener;
	
	private long taskId = 0;
	
	/**
	 * Installed on the task in onCreate, so share results reach this listener, while the caller's
	 * listener is kept in the listener field.
	 */
	private ShareListener shareListener = new DetailShareListener(this);
	
	private void bindViews() {
		TextView title = (TextView) findViewById(R.id.share_title);
		title.setText(target.getName());
		numView = (TextView) findViewById(R.id.share_num);
		numView.setText("0/140");
		errorView = (TextView) findViewById(R.id.share_error);
		imagePreview = (AsyncImageView) findViewById(R.id.image_preview);
		contentEdit = (EditText) findViewById(R.id.share_content);
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		okButton = (Button) findViewById(R.id.share_ok);
		okButton.setOnClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.share_loading));
		View atView = findViewById(R.id.share_at);
		AppUtils.postLayoutToParent(atView);
		atView.setVisibility(View.VISIBLE);
		atView.setOnClickListener(this);
	}
	
	/**
	 * Half the byte length in the platform default charset, rounded up: 5 bytes give 3, 6 bytes
	 * give 3.
	 */
	final int countHalfLength(String s) {
		int value = s.getBytes().length;
		if (value % 2 == 0) {
			return value / 2;
		}
		return value / 2 + 1;
	}
	
	private void showContent() {
		// Null text becomes empty, and the cursor goes to the end of the trimmed text.
		String text = (content.getText() == null ? "" : content.getText().trim());
		contentEdit.setText(text);
		contentEdit.setSelection(text.length());
		switch (content.getType()) {
		// Type 2 decodes a local file path, type 3 loads a URL, and type 1 fills the video card
		// unless the item is missing or unavailable; any other type shows no preview.
		case 2:
			imagePreview.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapFactory.decodeFile(content.getImageUrl());
	        imagePreview.setImageBitmap(bitmap);
			break;
		case 3:
			imagePreview.setVisibility(View.VISIBLE);
			imagePreview.setImageUrl(content.getImageUrl());
			break;
		case 1:
			VideoInfo item = content.getItem();
			if (item != null && !item.unavailable) {
				findViewById(R.id.info).setVisibility(View.VISIBLE);
				AsyncImageView videoImage = (AsyncImageView) findViewById(R.id.video_image);
				TextView titleText = (TextView) findViewById(R.id.title);
				TextView contentText = (TextView) findViewById(R.id.content);
				ImageUrlAdjuster imageUrlAdjuster = new ImageUrlAdjuster(this);
				String url = imageUrlAdjuster.replaceWithCp308(item.imageUrl);
				videoImage.setImageUrl(url);
				// Width is half of the screen height minus 30 dp, and height is 0.5625 of width: a
				// 1920 px height with 30 dp as 90 px gives width 915 and height 514.
				videoImage.getLayoutParams().width = (DisplayUtil.screenHeightPx(this) - DisplayUtil.dip2px(this, 30.0)) / 2;
				videoImage.getLayoutParams().height = (int) ((double)videoImage.getLayoutParams().width * 0.5625d);
				titleText.setText(item.title);
				contentText.setText(item.content);
			}
			break;
		}
	}
	
	private void submitShare(String content) {
		progressDialog.show();
		this.content.setText(content);
		startShareTask();
	}
	
	private void startShareTask() {
		taskManager.runTask(taskId);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Inserts the mentions at the cursor and moves the cursor after them: text "hello", cursor
		// 2 and at "@a " give "he@a llo" with cursor 5. A cursor at 0 prepends, and a cursor at
		// the end appends.
		if (requestCode == 54321 && resultCode == RESULT_OK) {
			String at = data.getStringExtra("at");
			LogUtils.error("at:" + at);
			if (!TextUtils.isEmpty(at)) {
				String content = contentEdit.getText().toString();
				int position = contentEdit.getSelectionEnd();
				int p = 0;
				if (position >= 0 && position < content.length()) {
					if (position == 0) {
						p = at.length();
						content = at + content;
					} else {
						p = at.length() + position;
						content = content.substring(0, position) + at + content.substring(position);
					}
				} else {
					p = at.length() + position;
					content = content + at;
				}
				contentEdit.setText(content);
				contentEdit.setSelection(p);
			}
		} else if (requestCode == 12345) {
			if (resultCode == RESULT_OK) {
				shareListener.onOAuthResult(200, "SUCCESS");
			} else {
				shareListener.onOAuthResult(0, "CANCELLED");
				this.setResult(RESULT_CANCELED);
				shareListener.onShareResult(shareType, 2, "ERROR_AUTH"); 
				finish();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		shareListener.onShareResult(shareType, 0, "CANCELLED");
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_ok) {
			// Text that is empty once leading whitespace is removed is rejected with a toast, and
			// the button is disabled only when sending starts.
			String content = trimChars(contentEdit.getText().toString(), null);
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(ShareDetailActivity.this,
						R.string.vote_create_error, Toast.LENGTH_SHORT).show();
			} else if (!NetworkUtils.isNetworkAvailable(this)) {
				Toast.makeText(ShareDetailActivity.this,
						R.string.network_error, Toast.LENGTH_SHORT).show();
			} else {
				okButton.setEnabled(false);
				submitShare(content);
			}
		} else if (v.getId() == R.id.share_cancel) {
			shareListener.onShareResult(shareType, 0, "CANCELLED");
			finish();
		} else if (v.getId() == R.id.share_at) {
			Intent intent = new Intent(this, ShareAtActivity.class);
			// shareType is passed as "share_to", which ShareAtActivity feeds to
			// ShareChannel.createChannel.
			intent.putExtra("share_to", shareType);
			startActivityForResult(intent, 54321);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);
		
		taskManager = TaskManager.getInstance(this);
		taskId = getIntent().getLongExtra("task_id", 0);
		if (taskId == 0) {
			shareListener.onShareResult(-1, -1, "FAILURE"); 
			finish();
		}
		ShareTask task = taskManager.getTask(taskId);
		task.attach(this);
		shareType = task.getShareType();
		content = task.getContent();
		listener = task.getListener();
		target = task.getTarget();
		task.setListener(shareListener);
		
		if (!target.isAvailable()) {
			if (target instanceof WeixinShare) {
				shareListener.onShareResult(shareType, 10, "WEIXIN_NOT_INSTALL"); 
				finish();
			} else {
				// The target is cast to OAuthShareTarget and stored in the static field that
				// OAuth20Activity reads in onCreate.
				OAuth20Activity.oauthTarget = (OAuthShareTarget) target;
				Intent intent = new Intent(this, OAuth20Activity.class);
				startActivityForResult(intent, 12345);
			}
		}
		
		// Views are bound even while login is pending, so the screen is ready when the login
		// result arrives.
		bindViews();
		showContent();
	}

	@Override
	protected void onDestroy() {
		taskManager.removeTask(taskId);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed only when finishing, so it stays up across a pause during
		// sending.
		if (isFinishing()) {
			progressDialog.dismiss();
		}
	}

}
